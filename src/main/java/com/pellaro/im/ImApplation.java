package com.pellaro.im;

import android.content.Context;

/**
 * 即时通讯模块的入口单例。
 */
public class ImApplation {

	private static ImApplation singleTon;

	public static synchronized ImApplation getSingleTon() {
		if (singleTon == null) {
			singleTon = new ImApplation();
		}
		return singleTon;
	}

	/**
	 * 退出登录：清除本地保存的即时通讯登录信息（IM_info）。
	 */
	public void loginOut(Context context) {
		context.getSharedPreferences("IM_info", Context.MODE_PRIVATE).edit().clear().commit();
	}
}
