/*
 * Wraps android Log and measures the time between start and end calls that share a tag and label.
 */
package com.pellaro.base.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志工具，start/end 用来记录一段操作的耗时
 */
public class LogUtils {

	/**
	 * Keys are tag:label, so the same label under two tags is timed separately; a repeated start
	 * overwrites the earlier time.
	 */
	private static final Map<String, Long> startTimes = new HashMap<String, Long>();

	/**
	 * 记录label的开始时间
	 */
	public static synchronized void start(String tag, String label) {
		startTimes.put(tag + ":" + label, System.currentTimeMillis());
		Log.i(tag, label + " 开始");
	}

	/**
	 * 打印label从start到现在的耗时，没有调用过start时只打印结束
	 */
	public static synchronized void end(String tag, String label) {
		// remove means a second end without a new start logs no duration.
		Long start = startTimes.remove(tag + ":" + label);
		if (start != null) {
			Log.i(tag, label + " 结束，耗时 " + (System.currentTimeMillis() - start) + "ms");
		} else {
			Log.i(tag, label + " 结束");
		}
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
