package cn.com.pellaro.zqcy.notice.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of the notice detail, approval and read-record screens: one page per given view (the same pager adapter as basestylelibrary's
 * ModleMainViewPagerAdapter).
 */
public class ReserveDetailViewPagerAdapter extends cn.com.pellaro.basestylelibrary.adapter.ModleMainViewPagerAdapter {

	public ReserveDetailViewPagerAdapter(List<View> views) {
		super(views);
	}
}
