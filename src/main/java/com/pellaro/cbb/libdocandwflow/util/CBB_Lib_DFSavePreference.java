/*
 * Stores and reads string settings in the private shared preferences file named app. One fixed key
 * holds a configuration URL, with set, get and delete helpers. Two more helpers write or read any
 * named key in the same file. The getters return an empty string when the key is missing or its
 * value is empty, and null if reading throws.
 */
package com.pellaro.cbb.libdocandwflow.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @description:本地存储
 */
public class CBB_Lib_DFSavePreference {
	/**
	 * @param c
	 * @param configUrl
	 * @throws Exception
	 */
	public static void setConfigUrl(Context c, String configUrl)
			throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("docandworkflow", configUrl);
			// commit saves the change synchronously before the method returns.
			editor.commit();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 取得配置信息URL
	 * 
	 * @param c
	 * @return
	 */
	public static String getConfigUrl(Context c) {
		String result = "";
		try {
			String data = c
					.getSharedPreferences("app",
							Context.MODE_PRIVATE)
					.getString("docandworkflow", "");
			if (data.length() > 0) {
				result = data;
			}
		} catch (Exception e) {
			// Callers must therefore handle both null and the empty-string default.
			result = null;
		}
		return result;
	}

	/**
	 * 清空配置文件信息的URL
	 * 
	 * @param c
	 * @throws Exception
	 */
	public static void delConfigUrl(Context c) throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("docandworkflow");
			editor.commit();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 写入配置信息参数
	 * @param c
	 * @param name{参数名字}
	 * @param value{对应的参数值}
	 * @throws Exception
	 */
	public static void setConfigParameters(Context c, String name, String value)
			throws Exception {
		try {
			SharedPreferences sp = c.getSharedPreferences("app",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// The name shares the file with the URL key, so passing docandworkflow would overwrite
			// the stored configuration URL.
			editor.putString(name, value);
			editor.commit();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 取得无论什么参数的数据(只传参数名即可)
	 * @param c
	 * @param name{参数名}
	 * @return {参数值}
	 */
	public static String getConfigParameter(Context c, String name) {
		String result = "";
		try {
			String data = c
					.getSharedPreferences("app",
							Context.MODE_PRIVATE).getString(name, "");
			if (data.length() > 0)
				result = data;
		} catch (Exception e) {
			result = null;
		}
		return result;
	}
}
