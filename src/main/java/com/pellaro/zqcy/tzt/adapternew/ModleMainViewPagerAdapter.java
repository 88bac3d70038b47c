package com.pellaro.zqcy.tzt.adapternew;

import android.view.View;

import java.util.List;

/**
 * Template pages of the voice-notice template picker: one page per given view (the same pager adapter as basestylelibrary's
 * ModleMainViewPagerAdapter).
 */
public class ModleMainViewPagerAdapter extends cn.com.pellaro.basestylelibrary.adapter.ModleMainViewPagerAdapter {

	public ModleMainViewPagerAdapter(List<View> views) {
		super(views);
	}
}
