// Stand-in for the Android-PullToRefresh library's PullToRefreshScrollView
// (com.handmark.pulltorefresh.library.PullToRefreshScrollView): PullToRefreshBase around a
// ScrollView; the layout's child view goes into the ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView sv = getRefreshableView();
		View child = sv.getChildAt(0);
		// With no child this stub reports the bottom reached; the library's version returns false
		// then.
		return child == null || sv.getScrollY() + sv.getHeight() >= child.getHeight();
	}
}
