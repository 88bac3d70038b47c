/*
 * Only re-exposes the three constructors of the shared library class and passes each argument
 * straight through. It adds no behaviour, so all its measuring and scrolling come from that base
 * class.
 */
package cn.com.pellaro.zqcy.more.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的ListView（more、选择单位、V网用）：同basestylelibrary的NoScrollListView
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
