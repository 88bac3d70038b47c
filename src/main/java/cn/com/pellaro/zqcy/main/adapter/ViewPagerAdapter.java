/*
 * Hands the list of ready-built pages to the shared base pager adapter unchanged and adds no
 * behaviour of its own.
 */
package cn.com.pellaro.zqcy.main.adapter;

import android.view.View;

import cn.com.pellaro.basestylelibrary.adapter.ModleMainViewPagerAdapter;

import java.util.List;

/**
 * 引导页适配器：每页一个已填充好的 View。
 */
public class ViewPagerAdapter extends ModleMainViewPagerAdapter {

	public ViewPagerAdapter(List<View> views) {
		super(views);
	}
}
