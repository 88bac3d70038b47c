/*
 * TextView that reports whether its text, laid out on one line, is wider than the space inside its
 * padding.
 */
package com.pellaro.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 能判断文字是否显示不下的TextView
 */
public class STextView extends TextView {

	public STextView(Context context) {
		super(context);
	}

	public STextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public STextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 文字一行排开的宽度是否超出了可用宽度
	 */
	public boolean isOverFlowed() {
		int available = getWidth() - getPaddingLeft() - getPaddingRight();
		float textWidth = getPaint().measureText(getText().toString());
		// Before layout the width is 0, so this gives false. E.g. width 200 with 10 padding on
		// each side leaves 180, and text 190 wide overflows.
		return available > 0 && textWidth > available;
	}
}
