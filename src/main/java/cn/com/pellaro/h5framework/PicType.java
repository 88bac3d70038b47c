/*
 * Button kinds for the page, each carrying the layout resource inflated for it.
 */
package cn.com.pellaro.h5framework;

/**
 * 界面上的按钮类型
 *
 */
public enum PicType {
	toAdd( R.layout.h5_button_pic_add);
	private PicType(int buttonLayout)
	{
		this.buttonLayout = buttonLayout;
	}
	
	public int getButtonLayout() {
		return buttonLayout;
	}

	int buttonLayout;
}
