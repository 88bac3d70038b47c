/*
 * List with pull-to-refresh at the top and load-more at the bottom. onTouchEvent turns vertical
 * drags into growth of the header's visible height or of the footer's bottom margin, damped by
 * 1.8. On release it decides whether to start refreshing or loading. A Scroller, driven from
 * computeScroll, then animates whichever view scrollBack names back to its rest size. The flags
 * pullRefreshing and pullLoading block repeat callbacks until the caller invokes stopRefresh or
 * stopLoadMore. The footer enters the list only through setAdapter.
 */
package cn.com.pellaro.basestylelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.ImageView;

import cn.com.pellaro.basestylelibrary.R;

/**
 * 下拉刷新、上拉加载更多的列表
 *
 * Pulling the first row down past the header's height and letting go calls onRefresh; pulling the
 * last row up (or clicking the footer) calls onLoadMore. The caller ends either state with
 * stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

	/** 刷新、加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 拖动距离与移动距离的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 上拉超过此距离（px）松开即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	private static final int SCROLL_DURATION = 400;
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;

	/**
	 * -1 means no drag is in progress; the next event seeds lastY so that its delta is 0 rather
	 * than a jump.
	 */
	private float lastY = -1;
	private Scroller scroller;
	/**
	 * Says which view the running Scroller animation drives: SCROLLBACK_HEADER or
	 * SCROLLBACK_FOOTER.
	 */
	private int scrollBack;
	private IXListViewListener listener;

	private Header header;
	private View headerContent;
	private TextView headerTime;
	/**
	 * Full height of the header content, learned from layout. It stays 0 until the first layout
	 * with a non-zero height, and a pull must pass it to trigger a refresh.
	 */
	private int headerViewHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private Footer footer;
	/**
	 * Off until setPullLoadEnable(true) is called; until then a release never starts loading and
	 * the footer has no click handler.
	 */
	private boolean enablePullLoad;
	private boolean pullLoading;
	/**
	 * Guards setAdapter so that repeated calls do not add a second footer.
	 */
	private boolean footerAdded = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The decelerating interpolator makes the snap-back start fast and then ease out.
		scroller = new Scroller(context, new DecelerateInterpolator());
		header = new Header(context);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Added as a non-selectable header before any adapter, so it is row 0, and
		// getFirstVisiblePosition() == 0 means the header row is on screen.
		addHeaderView(header, null, false);
		footer = new Footer(context);
		// The content height is known only after layout, so it is captured here and updated on
		// later layouts; a reading of 0 is skipped, which keeps the last known value.
		header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (headerContent.getHeight() > 0) {
					headerViewHeight = headerContent.getHeight();
				}
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the adapter, so it is always the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 是否可下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// The header row stays in the list; only its content is hidden or shown.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 是否可上拉加载更多 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			// Enabling clears a stale loading flag and resets the footer to its normal hint, so
			// the next pull or click can load again.
			pullLoading = false;
			footer.show();
			footer.setState(Footer.STATE_NORMAL);
			footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** 结束刷新 */
	public void stopRefresh() {
		// The header shrinks only if a refresh was running; the state reset below runs either way,
		// which also drops a leftover ready hint.
		if (pullRefreshing) {
			pullRefreshing = false;
			resetHeaderHeight();
		}
		header.setState(Header.STATE_NORMAL);
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		// Does nothing unless loading; the footer margin was already reset on release, so only the
		// hint changes.
		if (pullLoading) {
			pullLoading = false;
			footer.setState(Footer.STATE_NORMAL);
		}
	}

	/** 设置上次刷新时间 */
	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	private void updateHeaderHeight(float delta) {
		// setVisibleHeight clamps the result at 0, so an upward drag cannot make the header
		// shorter than nothing.
		header.setVisibleHeight((int) delta + header.getVisibleHeight());
		if (enablePullRefresh && !pullRefreshing) {
			// Crossing headerViewHeight flips the hint between ready and normal; during a refresh
			// the refreshing hint is left in place.
			header.setState(header.getVisibleHeight() > headerViewHeight ? Header.STATE_READY : Header.STATE_NORMAL);
		}
		// Keeps the list pinned at the top while the header grows, so the pull moves the header
		// instead of scrolling the rows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = header.getVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing and the header is only partly shown, leave it as it is.
		if (pullRefreshing && height <= headerViewHeight) {
			return;
		}
		// After a release during a refresh, the header snaps back to exactly its full height so
		// the refreshing header stays shown; in every other case it collapses to 0. With height
		// 180 and headerViewHeight 120, a refreshing header scrolls by -60; when not refreshing,
		// it scrolls by -180.
		int finalHeight = 0;
		if (pullRefreshing && height > headerViewHeight) {
			finalHeight = headerViewHeight;
		}
		scrollBack = SCROLLBACK_HEADER;
		// Animates the y value from height to finalHeight; computeScroll applies each step to the
		// header.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// invalidate starts the draw pass that calls computeScroll.
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The footer's pull distance is stored as the bottom margin of its content.
		int height = footer.getBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			// A margin of 40 shows the normal hint, and 60 passes PULL_LOAD_MORE_DELTA (50) and
			// shows the ready hint. While loading, the hint is left alone.
			footer.setState(height > PULL_LOAD_MORE_DELTA ? Footer.STATE_READY : Footer.STATE_NORMAL);
		}
		// setBottomMargin ignores negative values: a margin of 10 followed by a delta of -20 gives
		// -10, and the margin stays at 10.
		footer.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		// Only a stretched footer is animated back to margin 0.
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Stops a second onLoadMore, from a click plus a release for example, until stopLoadMore
		// clears the flag.
		if (pullLoading) {
			return;
		}
		pullLoading = true;
		footer.setState(Footer.STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event after a reset seeds lastY, so deltaY starts at 0 instead of being
		// measured from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used so the delta does not move with the list's own
			// scrolling.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top, the header grows on a downward drag, and once it is stretched it also
			// follows upward drags so it can shrink back. Dividing by 1.8 damps the pull: a 90 px
			// finger move changes the height by 50 px.
			if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == getCount() - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// The bottom works the same way with the sign flipped: an upward drag, which has a
				// negative deltaY, grows the footer margin.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// UP, CANCEL and every other action end the drag.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only on a release past the full header height, and only once
				// until stopRefresh is called.
				if (enablePullRefresh && !pullRefreshing && header.getVisibleHeight() > headerViewHeight) {
					pullRefreshing = true;
					header.setState(Header.STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// Runs whether or not a refresh started: it either collapses the header or settles
				// it at full height while refreshing.
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				// A release with the footer stretched past 50 px starts loading.
				if (enablePullLoad && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The base ListView still receives every event, so normal scrolling and clicks keep
		// working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Returns true while the animation runs; each frame writes the current value to the header
		// height or to the footer margin.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			// Requests the next frame until the Scroller finishes.
			postInvalidate();
		}
		super.computeScroll();
	}

	/** 列表头：下拉提示、箭头、进度、上次刷新时间 */
	private static class Header extends LinearLayout {
		static final int STATE_NORMAL = 0;
		static final int STATE_READY = 1;
		static final int STATE_REFRESHING = 2;

		private LinearLayout container;
		private ImageView arrow;
		private ProgressBar progressBar;
		private TextView hint;
		/**
		 * Tracks the state on display so that setState can skip updates that change nothing.
		 */
		private int state = STATE_NORMAL;

		Header(Context context) {
			super(context);
			// The container starts at height 0; pulling grows it.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
			container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
			addView(container, lp);
			arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
			hint = (TextView) findViewById(R.id.xlistview_header_hint_textview);
			progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		}

		void setState(int newState) {
			if (newState == state) {
				return;
			}
			if (newState == STATE_REFRESHING) {
				arrow.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				hint.setText(R.string.xlistview_header_hint_loading);
			} else {
				arrow.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				hint.setText(newState == STATE_READY ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			state = newState;
		}

		void setVisibleHeight(int height) {
			// Clamped so the layout never receives a negative height.
			if (height < 0) {
				height = 0;
			}
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
			lp.height = height;
			container.setLayoutParams(lp);
		}

		int getVisibleHeight() {
			// Reads the height from the layout params rather than the measured height, so it
			// reflects the last setVisibleHeight value at once.
			return container.getLayoutParams().height;
		}
	}

	/** 列表尾：加载更多 */
	private static class Footer extends LinearLayout {
		static final int STATE_NORMAL = 0;
		static final int STATE_READY = 1;
		static final int STATE_LOADING = 2;

		private View content;
		private View progressBar;
		private TextView hint;

		Footer(Context context) {
			super(context);
			LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
			addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			content = layout.findViewById(R.id.xlistview_footer_content);
			progressBar = layout.findViewById(R.id.xlistview_footer_progressbar);
			hint = (TextView) layout.findViewById(R.id.tv_more);
		}

		/**
		 * Unlike the header, the footer stores no state, so every call rewrites the views.
		 */
		void setState(int state) {
			if (state == STATE_LOADING) {
				hint.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.INVISIBLE);
				hint.setVisibility(View.VISIBLE);
				hint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
		}

		void setBottomMargin(int height) {
			// Negative values are ignored and leave the margin unchanged.
			if (height < 0) {
				return;
			}
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
			lp.bottomMargin = height;
			content.setLayoutParams(lp);
		}

		int getBottomMargin() {
			return ((LinearLayout.LayoutParams) content.getLayoutParams()).bottomMargin;
		}

		/**
		 * A zero height plus GONE collapses the footer content so the row takes almost no space.
		 */
		void hide() {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
			lp.height = 0;
			content.setLayoutParams(lp);
			content.setVisibility(View.GONE);
		}

		void show() {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			content.setLayoutParams(lp);
			content.setVisibility(View.VISIBLE);
		}
	}
}
