/*
 * Runs work on the main thread through one lazily created Handler bound to the main Looper.
 */
package com.pellaro.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public class TaskExecutor {

	private static Handler mainHandler;

	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * 在主线程执行；当前就是主线程时立即执行
	 */
	public static void runTaskOnUiThread(Runnable task) {
		// On the main thread the task runs before this method returns; on any other thread it is
		// queued.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			getMainHandler().post(task);
		}
	}

	/**
	 * 延迟delayMillis毫秒后在主线程执行
	 */
	public static void scheduleTaskOnUiThread(long delayMillis, Runnable task) {
		// Always queued, even when called from the main thread.
		getMainHandler().postDelayed(task, delayMillis);
	}
}
