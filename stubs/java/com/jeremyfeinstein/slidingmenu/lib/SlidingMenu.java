// Stand-in for the SlidingMenu library's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu):
// a working side menu. attachToActivity moves the activity's content into a layer (CustomViewAbove)
// that lies over the menu; showMenu/toggle slide that layer aside (animated) to uncover the menu
// on the LEFT or RIGHT, showContent slides it back. Depending on the touch modes the content can
// also be dragged open or shut with a finger; a tap on the content while the menu shows closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	/** attachToActivity style: the menu slides in under the activity's content view. */
	public static final int SLIDING_CONTENT = 1;

	/** Touch modes: drag from the edge only, from anywhere, or not at all. */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	/** Which side the menu is on. */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private final FrameLayout behind;
	private final CustomViewAbove above;
	private final int touchSlop;
	private final int marginWidth;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int touchModeBehind = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int behindWidth = -1;
	private float fadeDegree;
	private boolean slidingEnabled = true;

	/** 0 = content shown, 1 = menu fully open. */
	private float openFraction;
	private boolean menuShowing;
	private ValueAnimator animator;

	private float downX, downY;
	private float dragStartFraction;
	private boolean mayDrag, dragging, tapOnContent;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new CustomViewAbove(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(INVISIBLE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
	}

	/** Puts the activity's current content on the sliding layer and this menu in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			return;
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			content.removeViewAt(0);
			above.addView(child, lp != null ? new LayoutParams(lp) : new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}
		// The content layer is opaque, with the window's background, so the menu shows only when uncovered.
		android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		above.setBackgroundResource(a.getResourceId(0, 0));
		a.recycle();
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setTouchModeBehind(int touchMode) {
		touchModeBehind = touchMode;
	}

	/** The menu is as wide as this view less this offset (a dimension resource). */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		behindWidth = -1;
		requestLayout();
	}

	/** The menu's width in pixels. */
	public void setBehindWidth(int width) {
		behindWidth = width;
		requestLayout();
	}

	/** How faint the menu starts while it is being uncovered (0 = not at all, 1 = invisible). */
	public void setFadeDegree(float degree) {
		fadeDegree = Math.max(0f, Math.min(1f, degree));
		apply();
	}

	/** Whether the content can be dragged with a finger. */
	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		animateTo(1f);
	}

	public void showContent() {
		menuShowing = false;
		animateTo(0f);
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	// ---- layout and drawing ----

	private int menuWidth() {
		int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
		if (behindWidth > 0) {
			return Math.min(behindWidth, w);
		}
		return Math.max(0, w - behindOffset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
		int mw = behindWidth > 0 ? Math.min(behindWidth, w) : Math.max(0, w - behindOffset);
		above.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h,
				MeasureSpec.EXACTLY));
		behind.measure(MeasureSpec.makeMeasureSpec(mw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h,
				MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		int h = b - t;
		int mw = behind.getMeasuredWidth();
		above.layout(0, 0, w, h);
		if (mode == RIGHT) {
			behind.layout(w - mw, 0, w, h);
		} else {
			behind.layout(0, 0, mw, h);
		}
		apply();
	}

	/** Places the layers for the current openFraction. */
	private void apply() {
		float shift = menuWidth() * openFraction;
		above.setTranslationX(mode == RIGHT ? -shift : shift);
		behind.setVisibility(openFraction > 0f ? VISIBLE : INVISIBLE);
		behind.setAlpha(1f - fadeDegree * (1f - openFraction));
	}

	private void animateTo(float target) {
		if (animator != null) {
			animator.cancel();
		}
		if (getWidth() == 0 || openFraction == target) {
			openFraction = target;
			apply();
			return;
		}
		animator = ValueAnimator.ofFloat(openFraction, target);
		animator.setDuration((long) (250 * Math.abs(target - openFraction)) + 1);
		animator.addUpdateListener(a -> {
			openFraction = (Float) a.getAnimatedValue();
			apply();
		});
		animator.start();
	}

	// ---- touch ----

	/** Whether x lies on the visible part of the content while the menu is open. */
	private boolean onContent(float x) {
		int mw = menuWidth();
		return mode == RIGHT ? x < getWidth() - mw : x > mw;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			dragStartFraction = openFraction;
			tapOnContent = menuShowing && onContent(downX);
			if (!slidingEnabled) {
				mayDrag = false;
			} else if (menuShowing) {
				mayDrag = tapOnContent || touchModeBehind == TOUCHMODE_FULLSCREEN;
			} else if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
				mayDrag = true;
			} else if (touchModeAbove == TOUCHMODE_MARGIN) {
				mayDrag = mode == RIGHT ? downX > getWidth() - marginWidth : downX < marginWidth;
			} else {
				mayDrag = false;
			}
			// A touch on the uncovered content belongs to the menu: it closes it.
			return tapOnContent;
		case MotionEvent.ACTION_MOVE:
			if (mayDrag && startsDrag(ev)) {
				dragging = true;
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private boolean startsDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return tapOnContent || mayDrag;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && mayDrag && startsDrag(ev)) {
				dragging = true;
			}
			if (dragging) {
				if (animator != null) {
					animator.cancel();
				}
				int mw = Math.max(1, menuWidth());
				float dx = ev.getX() - downX;
				float f = dragStartFraction + (mode == RIGHT ? -dx : dx) / mw;
				openFraction = Math.max(0f, Math.min(1f, f));
				apply();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (openFraction > 0.5f) {
					showMenu();
				} else {
					showContent();
				}
			} else if (tapOnContent) {
				showContent();
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				animateTo(menuShowing ? 1f : 0f);
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}
}
