package com.pellaro.zqcy.tzt.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A flow layout: children are laid out left to right in their measured size and wrap to a new
 * row when the width is used up. The same view as the dxt MyViewGroup, under the voice-notice
 * package the tzt screens name.
 */
public class MyViewGroup extends com.pellaro.zqcy.dxt.view.MyViewGroup {

	public MyViewGroup(Context context) {
		super(context);
	}

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
