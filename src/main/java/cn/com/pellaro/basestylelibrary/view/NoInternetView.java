/*
 * No-network notice that inflates inc_no_internet into itself and marks itself clickable, so taps
 * go to whatever listener the caller sets and are not passed to the views underneath.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.pellaro.basestylelibrary.R;

/**
 * 无网络提示界面，点击由调用方处理（重试）
 */
public class NoInternetView extends LinearLayout {

	public NoInternetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NoInternetView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.inc_no_internet, this, true);
		setClickable(true);
	}
}
