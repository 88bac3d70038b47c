package com.pellaro.cbb.unreadcount.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各模块未读数：按模块名保存在 SharedPreferences("unreadcount") 中。
 * 数值 -1 表示只显示红点不显示数字（如“更新”）。
 */
public class UnreadCountManager {
	private static final String PREF_NAME = "unreadcount";
	private static final String MODULES_KEY = "unread_modules";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** 保存模块列表（由 UnreadCountApplation.initUnreadCount 调用） */
	public static void setModules(Context context, String moduleJson) {
		getPrefs(context).edit().putString(MODULES_KEY, moduleJson == null ? "" : moduleJson).commit();
	}

	/** 给模块的未读数加上 count */
	public static synchronized void addUnreadCount(Context context, String name, int count) {
		int old = getPrefs(context).getInt(name, 0);
		if (old < 0) {
			old = 0;
		}
		getPrefs(context).edit().putInt(name, old + count).commit();
	}

	/**
	 * 取模块的未读数。
	 * @param withChildren 为 true 时加上模块列表中以它为父模块的各子模块（逐级）的未读数；
	 *                     合计为 0 但有红点(-1)时返回 -1
	 */
	public static int getUnreadCount2(Context context, String name, boolean withChildren) {
		int own = getPrefs(context).getInt(name, 0);
		if (!withChildren) {
			return own;
		}
		int sum = own > 0 ? own : 0;
		boolean dot = own < 0;
		JSONArray modules = readModules(context);
		for (int i = 0; i < modules.length(); i++) {
			JSONObject m = modules.optJSONObject(i);
			if (m != null && name.equals(m.optString("parent"))) {
				int child = getUnreadCount2(context, m.optString("name"), true);
				if (child > 0) {
					sum += child;
				} else if (child < 0) {
					dot = true;
				}
			}
		}
		return sum == 0 && dot ? -1 : sum;
	}

	/**
	 * 设置桌面图标角标数字
	 * @param component 启动组件，形如 "包名/.类名"
	 */
	public static void showAppIoc(Context context, String component, int count) {
		ComponentName cn = ComponentName.unflattenFromString(component);
		if (cn == null) {
			return;
		}
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", cn.getPackageName());
		intent.putExtra("badge_count_class_name", cn.getClassName());
		context.sendBroadcast(intent);
	}

	private static JSONArray readModules(Context context) {
		String json = getPrefs(context).getString(MODULES_KEY, "");
		try {
			return json.length() == 0 ? new JSONArray() : new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}
}
