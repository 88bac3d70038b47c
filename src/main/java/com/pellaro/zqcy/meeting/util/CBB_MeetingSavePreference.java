/*
 * Stores and reads the meeting server base address in the private SharedPreferences file "app"
 * under the key "meetingUrl"; CallService reads it before every request.
 */
package com.pellaro.zqcy.meeting.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CBB_MeetingSavePreference {

	/**
	 * 保存服务器配置地址
	 * 
	 * @param context
	 *            上下文
	 * @param provialFilePath
	 *            服务器配置地址
	 */
	public static void setConfigUrl(Context context, String provialFilePath)
			throws Exception {
		try {
			SharedPreferences prefs = context.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("meetingUrl", provialFilePath);
			// commit writes synchronously, so the next getConfigUrl call sees the address; any
			// failure is rethrown to the caller.
			editor.commit();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获得服务器配置地址
	 * 
	 * @param context
	 *            上下文
	 */
	public static String getConfigUrl(Context context) {
		String filePath = "";
		try {
			SharedPreferences prefs = context.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			String p = prefs.getString("meetingUrl", "");
			// A missing key or any exception yields an empty string, never null.
			if (p.length() > 0) {
				filePath = p;
			}
		} catch (Exception ex) {

		}
		return filePath;
	}

}
