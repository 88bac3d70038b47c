/*
 * Wraps reads and writes of the private shared-preferences file named "app", storing every value
 * as a string. The server base URL lives under the fixed key "mobilepunchUrl", while the parameter
 * and guide-flag methods take any key, so all of them work on one store. Setters save with
 * commit(), which writes synchronously before returning, and rethrow any exception to the caller.
 * Getters swallow failures and differ in what they return for a missing or empty value.
 */
package cn.com.pellaro.mobilepunch.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CBB_LibSavePreference {

    /**
     * @param c  上下文
     * @param configUrl  服务器地址
     */
    public static void setConfigUrl(Context c, String configUrl)
            throws Exception {
        // Because commit() finishes before returning, a getter called right after sees the new
        // URL.
        try {
            SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("mobilepunchUrl", configUrl);
            editor.commit();
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Returns the stored URL, or "" when the key is missing or holds an empty string, or null if
     * reading throws.
     */
    public static String getConfigUrl(Context c) {
        String result = "";
        try {
            SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
            String data = sp.getString("mobilepunchUrl", "");
            if (data.length() > 0) {
                result = data;
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 删除服务器地址
     */
    public static void delConfigUrl(Context c) throws Exception {
        try {
            SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("mobilepunchUrl");
            editor.commit();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 设置参数信息
     */
    public static void setConfigParameters(Context c, String name, String value)
            throws Exception {
        try {
            SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(name, value);
            editor.commit();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 读取参数信息
     */
    public static String getConfigParameter(Context c, String name) {
        String result = "";
        try {
            SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
            String data = sp.getString(name, "");
            if (data.length() > 0) {
                result = data;
            }
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * 获取首次启动APP引导标记
     */
    public static String getGuideFlag(Context c, String key) {
        String result = null;
        try {
            SharedPreferences sp = c.getSharedPreferences("app",Context.MODE_PRIVATE);
            String data = sp.getString(key, "");
            if (data.length() > 0) {
                result = data;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 设置首次启动APP引导标记
     */
    public static void setGuideFlag(Context c, String key, String data) throws Exception {
        try {
            SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, data);
            editor.commit();
        } catch (Exception ex) {
            throw ex;
        }
    }
}
