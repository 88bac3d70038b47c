package com.pellaro.zqcy.tzt.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView that shows all its rows inside a scrolling page: the same as basestylelibrary's
 * NoScrollListView.
 */
public class NoScrollListView extends cn.com.pellaro.basestylelibrary.view.NoScrollListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
