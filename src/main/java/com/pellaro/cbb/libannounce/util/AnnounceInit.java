/*
 * Saves the entity's configUrl under the preference key read by CallService, then stores the whole
 * entity as Gson JSON under the key cbbannounce.
 */
package com.pellaro.cbb.libannounce.util;

import android.content.Context;

import com.google.gson.Gson;

/**
 * 
 * @Description 初始化
 *
 */
public class AnnounceInit {
	public static void init(Context c, CBBAnnounceEntity entity)throws Exception{
		CBB_LibSavePreference.setConfigUrl(c,entity.getConfigUrl());      // 设置WEB服务器配置路径
        Gson gson = new Gson();
		CBB_LibSavePreference.setConfigParameters(c, "cbbannounce", gson.toJson(entity));
		
		
	}
}
