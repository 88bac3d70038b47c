package com.pellaro.generictemplate.adapter;

import android.view.View;

import java.util.List;

/**
 * Template pages of the template picker: one page per given view (the same pager adapter as basestylelibrary's
 * ModleMainViewPagerAdapter).
 */
public class MBModleMainViewPagerAdapter extends cn.com.pellaro.basestylelibrary.adapter.ModleMainViewPagerAdapter {

	public MBModleMainViewPagerAdapter(List<View> views) {
		super(views);
	}
}
