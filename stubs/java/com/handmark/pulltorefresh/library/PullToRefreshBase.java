// Stand-in for the Android-PullToRefresh library's PullToRefreshBase
// (com.handmark.pulltorefresh.library.PullToRefreshBase): a vertical layout around a scrolling
// view (getRefreshableView()). Pulling down while that view is at its top (and, in Mode.BOTH,
// pulling up while it is at its bottom) opens a header/footer strip; releasing it far enough
// starts a refresh and calls the listener, and onRefreshComplete() closes the strip again.
// Attributes from the layout go to the wrapped view; child views from the layout are added to it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls are allowed. */
	public enum Mode {
		/** Only pulling down at the top. */
		PULL_FROM_START,
		/** Pulling down at the top and up at the bottom. */
		BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int touchSlop;
	private final int stripHeight;
	private final boolean built;

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;

	private boolean refreshing;
	private float downY;
	/** 1 = pulling down at the top, -1 = pulling up at the bottom, 0 = not pulling. */
	private int pulling;
	private int pullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setPadding(0, 0, 0, 0);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		stripHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
		header = strip(context);
		footer = strip(context);
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(View.NO_ID);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		built = true;
	}

	private static TextView strip(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setTextColor(0xFF666666);
		return tv;
	}

	/** Builds the wrapped scrolling view, given the layout's attributes. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the wrapped view shows its very first content at the top. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the wrapped view shows its very last content at the bottom. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
		this.listener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
		this.listener = null;
	}

	/** Ends the refresh: the header/footer strip closes. */
	public final void onRefreshComplete() {
		refreshing = false;
		pulling = 0;
		setStrip(header, 0);
		setStrip(footer, 0);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (built && refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	private void setStrip(TextView strip, int height) {
		ViewGroup.LayoutParams lp = strip.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			strip.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && isReadyForPullStart()) {
				pulling = 1;
			} else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
				pulling = -1;
			}
			if (pulling != 0) {
				downY = ev.getY();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || pulling == 0) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			pullDistance = (int) Math.max(0, (ev.getY() - downY) * pulling / 2);
			boolean enough = pullDistance >= stripHeight;
			if (pulling > 0) {
				header.setText(enough ? "松开刷新" : "下拉刷新");
				setStrip(header, pullDistance);
			} else {
				footer.setText(enough ? "松开加载" : "上拉加载更多");
				setStrip(footer, pullDistance);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (pullDistance >= stripHeight) {
				startRefresh(pulling > 0);
			} else {
				onRefreshComplete();
			}
			pullDistance = 0;
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			pullDistance = 0;
			return true;
		default:
			return true;
		}
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		if (fromStart) {
			header.setText("正在刷新…");
			setStrip(header, stripHeight);
		} else {
			footer.setText("正在加载…");
			setStrip(footer, stripHeight);
		}
		if (listener != null) {
			listener.onRefresh(this);
		} else if (listener2 != null) {
			if (fromStart) {
				listener2.onPullDownToRefresh(this);
			} else {
				listener2.onPullUpToRefresh(this);
			}
		}
	}
}
