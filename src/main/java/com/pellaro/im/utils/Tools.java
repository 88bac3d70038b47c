/*
 * Short toast helper; Toast needs a thread with a Looper, normally the main thread.
 */
package com.pellaro.im.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 即时通讯模块的通用工具。
 */
public class Tools {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
