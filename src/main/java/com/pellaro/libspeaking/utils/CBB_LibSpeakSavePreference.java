/*
 * Persists the speaking module's settings as strings in the private "app" SharedPreferences file:
 * a base URL under the key speakingUrl, plus arbitrary name/value entries. Writes use a blocking
 * commit, and a missing key reads back as an empty string.
 */
package com.pellaro.libspeaking.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CBB_LibSpeakSavePreference {

	/**
	 * 将老板说url保存在本地
	 * 
	 * @throws Exception
	 */
	public static void setConfigUrl(Context c, String configUrl)
			throws Exception {
		try {
			// Every method opens the same "app" file, so the URL and the parameter entries share
			// one key space; a parameter named speakingUrl would overwrite the URL.
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("speakingUrl", configUrl);
			// commit() writes synchronously, so a getter called right afterwards sees the new
			// value; the catch only rethrows, so failures reach the caller.
			editor.commit();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取老板说url
	 * 
	 * @param c
	 * @return
	 */
	public static String getConfigUrl(Context c) {
		String result = "";
		try {
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			String data = sp.getString("speakingUrl", "");
			if (data.length() > 0) {
				result = data;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 删除老板说url
	 * 
	 * @throws Exception
	 */
	public static void delConfigUrl(Context c) throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("speakingUrl");
			editor.commit();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 设置老板说配置
	 * 
	 * @param name
	 * @param value
	 * @throws Exception
	 */
	public static void setConfigParameters(Context c, String name, String value)
			throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(name, value);
			editor.commit();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取老板说配置信息
	 * 
	 * @param c
	 * @return
	 */
	public static String getConfigParameter(Context c, String name) {
		String result = "";
		try {
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			String data = sp.getString(name, "");
			if (data.length() > 0) {
				result = data;
			}
		} catch (Exception e) {
			// Unlike getConfigUrl, a failure here yields null rather than an empty string, so
			// callers must handle both results.
			result = null;
		}
		return result;
	}
}
