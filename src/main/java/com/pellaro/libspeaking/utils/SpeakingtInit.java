package com.pellaro.libspeaking.utils;

import android.content.Context;

import com.google.gson.Gson;

/**
 * 配置老板说
 */
public class SpeakingtInit {

	/**
	 * 保存老板说包配置信息
	 * 
	 * @throws Exception
	 */
	public static void init(Context c, CBBSpeakingEntity ent) throws Exception {
		//保存老板说url到本地
		CBB_LibSpeakSavePreference.setConfigUrl(c, ent.getConfigUrl());
		//保存老板说配置信息到本地
		CBB_LibSpeakSavePreference.setConfigParameters(c, "bossSpeaking",
				new Gson().toJson(ent));
	}
}
