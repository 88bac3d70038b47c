/*
 * Adds nothing to ModleMainViewPagerAdapter; its one constructor hands the list of page views
 * straight to the base class.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapply.adapter;

import android.view.View;

import cn.com.pellaro.basestylelibrary.adapter.ModleMainViewPagerAdapter;

import java.util.List;

/**
 * 详情页的分页：每页是列表里的一个现成视图。
 */
public class MyApplyDetailViewPagerAdapter extends ModleMainViewPagerAdapter {

	public MyApplyDetailViewPagerAdapter(List<View> views) {
		super(views);
	}
}
