/*
 * Saves the user info and HttpModel as JSON in preferences, then records completion; CallService
 * reads the model back and isInitFinish reads the flag.
 */
package cn.com.pellaro.zqcy.notice.base;

import android.content.Context;

import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.google.gson.Gson;
import com.pellaro.base.util.PreferencesUtil;

/**
 * 公共基础CBB初始化
 */
public class NoticeCBBInit {

	public  static final String MOBILE_KEY="noticeMobileUser";
	/**
	 * The key under which CallService.getHttpInterface reads the stored model back.
	 */
	public static final String HTTPMODEL = "httpModel";
	public static final String ISFINISH = "isFinish";
	/**
	 * 初始化保存公共基础的配置信息
	 * @param context
	 * @param httpModel
	 * @param oaUserInfo
	 */
	public static void init(Context context,HttpModel httpModel,OaUserInfo  oaUserInfo){
		Gson gson = new Gson();
		try {
			PreferencesUtil.setPreferenceData(context, NoticeCBBInit.MOBILE_KEY, gson.toJson(oaUserInfo));
			PreferencesUtil.setPreferenceData(context, NoticeCBBInit.HTTPMODEL, gson.toJson(httpModel));		
			// Written last, so if an earlier write throws, the flag keeps its previous value.
			PreferencesUtil.setPreferenceData(context, ISFINISH, "1");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 是否已完成初始化
	 * @param context
	 * @return
	 */
	public static boolean isInitFinish(Context context){
		boolean isFinish = false;
		// Defaults to "0" when no flag is stored, so before init this reads as not finished.
		String isFinishStr = PreferencesUtil.getPreferenceData(context, ISFINISH,"0");
		if("1".equals(isFinishStr)){
			isFinish = true;
		}
		return isFinish;		
	}
}
