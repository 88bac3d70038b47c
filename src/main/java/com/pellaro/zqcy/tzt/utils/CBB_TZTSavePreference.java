/*
 * Saves and reads the web service address in the private "app" SharedPreferences file under the
 * key "tztUrl".
 */
package com.pellaro.zqcy.tzt.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CBB_TZTSavePreference {

	// 配置webService地址
	public static void setConfigUrl(Context context, String url) throws Exception{
		try {
			
			// setConfigUrl and getConfigUrl share the "app" preferences file and the "tztUrl" key.
			SharedPreferences preferences = context.getSharedPreferences("app",Context.MODE_PRIVATE);
			SharedPreferences.Editor localEditor = preferences.edit();
			localEditor.putString("tztUrl", url);
			// commit writes synchronously; its boolean result is ignored.
			localEditor.commit();
		} catch (Exception e) {
			// Any failure is rethrown to the caller.
			throw e;
		}
	}

	// 获取webService的地址
	public static String getConfigUrl(Context context){
		String url = "";
		try {
			SharedPreferences p = context.getSharedPreferences("app", Context.MODE_PRIVATE);
			String tztUrl = p.getString("tztUrl", "");
			// A saved empty string and a missing key both end up returning "".
			if(tztUrl.length()>0){
				url = tztUrl;
			}
		} catch (Exception e) {
			
		}
		return url;
	}
}
