/*
 * Stores and reads string values by key in the private SharedPreferences file named "app".
 */
package cn.com.pellaro.contact.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CBB_ContactSavePreference {
	public static void setConfigUrl(Context c, String key, String configUrl)
			throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
			editor.putString(key, configUrl);
			// commit writes synchronously and its boolean result is not checked. Exceptions are
			// rethrown to the caller.
			editor.commit();// 提交修改
		} catch (Exception e) {
			throw e;
		}
	}
	public static String getConfigUrl(Context c, String key) {
		String configUrl = "";
		try {
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);// 取得sharedpreferences对象
			String spContent = sp.getString(key, "");
			// A missing key, a stored empty string and any exception all yield "".
			if (spContent.length() > 0) {
				configUrl = spContent;
			}
		} catch (Exception e) {
		}
		return configUrl;
	}
}
