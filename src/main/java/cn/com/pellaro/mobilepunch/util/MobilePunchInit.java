/*
 * Sets the punch module up once and hands its configuration back later. init stores the server
 * URL, saves the whole PunchCardEntity as JSON under "cbbmobilepunch", and starts the map SDK with
 * the application context. getIntanceEntity caches the entity in a static field, parsing the saved
 * JSON only when that field is still null.
 */
package cn.com.pellaro.mobilepunch.util;

import android.app.Activity;
import android.content.Context;

import cn.com.pellaro.mobilepunch.entity.PunchCardEntity;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;

public class MobilePunchInit {

    public static PunchCardEntity entity;

    /**
     * 初始化entity
     */
    public static void init(Context c, PunchCardEntity entity)throws Exception{
        CBB_LibSavePreference.setConfigUrl(c, entity.getConfigUrl());
        CBB_LibSavePreference.setConfigParameters(c, "cbbmobilepunch", new Gson().toJson(entity));
        SDKInitializer.initialize(c.getApplicationContext());
    }

    /**
     * If nothing was saved, it shows a toast, finishes the given activity and returns null, so
     * callers must check for null.
     */
    public static PunchCardEntity getIntanceEntity(Activity context) {
        if (entity == null) {
            entity = JSON.parseObject(CBB_LibSavePreference.getConfigParameter(context, "cbbmobilepunch"), PunchCardEntity.class);
        }
        if (entity != null) {
        	return entity;
        } else {
            Tools.showToast(context, "移动打卡模块暂未初始化");
            context.finish();
        }
        return null;
    }
}
