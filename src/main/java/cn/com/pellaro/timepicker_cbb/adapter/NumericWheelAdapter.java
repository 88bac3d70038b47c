/*
 * Maps wheel rows to an integer range by index: row i shows minValue + i, optionally passed
 * through the format string.
 */
package cn.com.pellaro.timepicker_cbb.adapter;

/**
 * Numeric wheel adapter: the integers from minValue to maxValue, optionally formatted
 * (e.g. "%02d" shows 5 as "05").
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 0 to 59 gives 60 rows.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		// Indices outside the range give null, and WheelView skips such rows when drawing.
		return null;
	}

	@Override
	public int getMaximumLength() {
		// Counts the characters of the widest value. For -5 to 12, 12 has two digits and one more
		// is added for the minus sign, giving 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int length = Integer.toString(max).length();
		if (format != null) {
			length = Math.max(length, String.format(format, max).length());
		}
		if (minValue < 0) {
			length++;
		}
		return length;
	}
}
