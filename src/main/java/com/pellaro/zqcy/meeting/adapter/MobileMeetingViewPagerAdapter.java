/*
 * Passes the list of page views straight to ViewPagerAdapter and adds no behaviour of its own.
 */
package com.pellaro.zqcy.meeting.adapter;

import android.view.View;

import java.util.List;

import cn.com.pellaro.zqcy.main.adapter.ViewPagerAdapter;

/**
 * 会议监控页（已到/未到）ViewPager 适配器：每页一个已填充好的 View，与引导页适配器相同。
 */
public class MobileMeetingViewPagerAdapter extends ViewPagerAdapter {

	public MobileMeetingViewPagerAdapter(List<View> views) {
		super(views);
	}
}
