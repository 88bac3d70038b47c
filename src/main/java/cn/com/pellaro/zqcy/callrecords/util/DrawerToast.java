/*
 * Keeps one shared floating window at the top of the screen. show adds a view through the app-wide
 * WindowManager and posts a delayed hide, while hide and removeShown take the view off again. A
 * failed add sets the flag that isHasReflectException reports. All timing goes through one
 * main-looper Handler, and at most one view is attached at a time because show first clears
 * pending hides and removes the current view.
 */
package cn.com.pellaro.zqcy.callrecords.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 来电/去电提醒的悬浮窗：把一个视图放到屏幕顶部（系统悬浮窗），显示给定毫秒后自动移去。
 * 悬浮窗加不上（没有悬浮窗权限等）时记下 hasReflectException，调用方据此不再显示。
 */
public class DrawerToast {

	private static DrawerToast instance;

	private final WindowManager windowManager;
	/**
	 * Bound to the main looper so the delayed hide runs on the UI thread whatever thread called
	 * show.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean hasReflectException = false;
	private View shown;

	private DrawerToast(Context context) {
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null) {
			hasReflectException = true;
		}
	}

	public static synchronized DrawerToast getInstance(Context context) {
		if (instance == null) {
			instance = new DrawerToast(context);
		}
		return instance;
	}

	public boolean isHasReflectException() {
		return hasReflectException;
	}

	/** 显示 view，duration 毫秒后自动移去。 */
	public void show(final View view, long duration) {
		handler.removeCallbacksAndMessages(null);
		removeShown();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.TOP;
		params.format = PixelFormat.TRANSLUCENT;
		// Not focusable, so key input stays with the window below, and not touch-modal, so touches
		// outside this strip pass through.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// API 26 and later use TYPE_APPLICATION_OVERLAY, and older versions use TYPE_SYSTEM_ALERT.
		params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		try {
			windowManager.addView(view, params);
			shown = view;
		} catch (Exception e) {
			hasReflectException = true;
			e.printStackTrace();
			return;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				hide(view, null);
			}
		}, duration);
	}

	/** 移去 view；afterHide 不为空时在移去后执行。 */
	public void hide(View view, Runnable afterHide) {
		// A view that is no longer the one shown is not removed, but afterHide still runs.
		if (view != null && view == shown) {
			removeShown();
		}
		if (afterHide != null) {
			afterHide.run();
		}
	}

	private void removeShown() {
		if (shown != null) {
			try {
				windowManager.removeView(shown);
			} catch (Exception e) {
				e.printStackTrace();
			}
			shown = null;
		}
	}
}
