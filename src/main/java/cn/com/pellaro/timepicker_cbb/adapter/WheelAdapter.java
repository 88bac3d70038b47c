package cn.com.pellaro.timepicker_cbb.adapter;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
	// number of items
	public int getItemsCount();
	/**
	 * Text for the item at a zero-based index below getItemsCount().
	 */
	public String getItem(int index);
    public int getMaximumLength();
}
