/*
 * Saves an entity's server address, which CallService reads for every request URL, and stores the
 * whole entity as Gson JSON under "docandwfEntity".
 */
package com.pellaro.cbb.libdocandwflow.util;

import android.content.Context;

import com.google.gson.Gson;

public class DocAndWflowInit {

    /**
	 * 初始化
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static void init(Context context, Cbb_WapUser entity) throws Exception {
        CBB_Lib_DFSavePreference.setConfigUrl(context,entity.getConfigUrl());
        // 存储配置参数
        CBB_Lib_DFSavePreference.setConfigParameters(context, "docandwfEntity",
                new Gson().toJson(entity));
	}
}
