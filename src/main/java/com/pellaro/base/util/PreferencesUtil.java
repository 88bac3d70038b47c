/*
 * Reads and writes strings, booleans, ints and Gson-serialised objects in one private preference
 * file named app. Each setter opens an editor and commits at once. The model reader parses the
 * stored string with Gson, so JSON saved with setMobileLoginInfo comes back from
 * getMobileLoginInfo as the caller's class.
 */
package com.pellaro.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 偏好设置工具类。所有值都存放在私有的"app"偏好文件中，对象以JSON字符串保存。
 */
public class PreferencesUtil {

	private static final String PREFERENCE_NAME = "app";

	/**
	 * 登录用户信息的key，退出登录时也直接写这个key
	 */
	private static final String MOBILE_USER_KEY = "mobileUser";

	private static SharedPreferences getPreferences(Context c) {
		// Every method resolves the file here, so all keys share one namespace, including those
		// written by UserActionLogUtil.
		return c.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存字符串
	 */
	public static void setPreferenceData(Context c, String key, String value) {
		SharedPreferences.Editor editor = getPreferences(c).edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored when the method returns; the other
		// setters do the same.
		editor.commit();
	}

	/**
	 * 保存布尔值
	 */
	public static void setPreferenceData(Context c, String key, boolean value) {
		SharedPreferences.Editor editor = getPreferences(c).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 读取字符串，没有保存过时返回defaultValue
	 */
	public static String getPreferenceData(Context c, String key, String defaultValue) {
		return getPreferences(c).getString(key, defaultValue);
	}

	/**
	 * 保存整数
	 */
	public static void setPreferenceIntData(Context c, String key, int value) {
		SharedPreferences.Editor editor = getPreferences(c).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 读取整数，没有保存过时返回defaultValue
	 */
	public static int getPreferenceIntData(Context c, String key, int defaultValue) {
		return getPreferences(c).getInt(key, defaultValue);
	}

	/**
	 * 读取以JSON保存的对象
	 * @return 没有保存、为空或者解析失败时返回null
	 */
	public static <T> T getPreferenceModel(Context c, String key, Class<T> clazz) {
		T model = null;
		try {
			// A missing key reads as empty and yields null without calling Gson; a parse error is
			// printed and also yields null.
			String json = getPreferences(c).getString(key, "");
			if (json != null && json.length() > 0) {
				model = new Gson().fromJson(json, clazz);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 保存登录用户信息（JSON字符串）
	 */
	public static void setMobileLoginInfo(Context c, String json) {
		setPreferenceData(c, MOBILE_USER_KEY, json);
	}

	/**
	 * 读取登录用户信息
	 * @return 没有登录过时返回null
	 */
	public static <T> T getMobileLoginInfo(Context c, Class<T> clazz) {
		return getPreferenceModel(c, MOBILE_USER_KEY, clazz);
	}
}
