/*
 * Reads and writes string values in the private SharedPreferences file named app, opening it again
 * from the given Context on each call. The setters write with commit, which blocks until the value
 * is saved, and rethrow any exception. The getters swallow exceptions and return a fallback
 * instead. The announcement server URL lives under announceUrl; other keys are chosen by the
 * caller.
 */
package com.pellaro.cbb.libannounce.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @Description 配置文件
 *
 */
public class CBB_LibSavePreference {
        public static void setConfigUrl(Context c,String configUrl) throws Exception{
    		try{
    			SharedPreferences sp=c.getSharedPreferences("app",Context.MODE_PRIVATE);
    			SharedPreferences.Editor Ed=sp.edit();
    			Ed.putString("announceUrl", configUrl);
    			Ed.commit();
    		}
    		catch(Exception ex){
    			throw ex;
    		}
    	}
        
        public static String getConfigUrl(Context c){
        	// An absent key, an empty stored value and a read failure all produce the empty
        	// string, so URLs built from this fall back to just their relative part.
        	String t="";
           	try{
    			String data= c.getSharedPreferences("app",Context.MODE_PRIVATE).getString("announceUrl", "");
                if(data.length()>0){
                	t=data;
                }
    		}
    		catch(Exception ex){
    			
    		}
    		return t;
    	}
        
        /**
         * Removes only the announceUrl key; values saved by setConfigParameters, such as
         * cbbannounce, stay in place.
         */
        public static void delConfigUrl(Context c) throws Exception{
    		try{
    			SharedPreferences sp=c.getSharedPreferences("app",Context.MODE_PRIVATE);
    			SharedPreferences.Editor Ed=sp.edit();
    			Ed.remove("announceUrl");
    			Ed.commit();
    		}
    		catch(Exception ex){
    			throw ex;
    		}
    	}
        
        public static void setConfigParameters(Context c,String name,String value) throws Exception{
    		try{
    			SharedPreferences sp=c.getSharedPreferences("app",Context.MODE_PRIVATE);
    			SharedPreferences.Editor Ed=sp.edit();
    			Ed.putString(name, value);
    			Ed.commit();
    		}
    		catch(Exception ex){
    			throw ex;
    		}
    	}
        
        public static String getConfigParameter(Context c,String name){
        	String t="";
        	try{
    			String data= c.getSharedPreferences("app",Context.MODE_PRIVATE).getString(name, "");
                if(data.length()>0){
                	t=data;
                }
    		}
    		catch(Exception ex){
    			// Unlike getConfigUrl, a failed read returns null here, while a missing or empty
    			// value still returns the empty string.
    			t=null;
    		}
    		return t;
    	}
        
        // 获取是否是第一次从进入系统
        public static String getGuideFlag(Context c,String key) {
    		try {
    			String data = c.getSharedPreferences("app", Context.MODE_PRIVATE).getString(key, "");
    			if (data.length() > 0) {
    				return data;
    			}
    		} catch (Exception ex) {

    		}
    		// Null covers a missing key, an empty stored value and a read failure alike, so
    		// callers cannot tell these cases apart.
    		return null;
    	}

        //设置是否是第一次进入系统
        public static void setGuideFlag(Context c, String key, String data) throws Exception {
    		try {
    			SharedPreferences sp = c.getSharedPreferences("app", Context.MODE_PRIVATE);
    			SharedPreferences.Editor Ed = sp.edit();
    			Ed.putString(key, data);
    			Ed.commit();
    		} catch (Exception ex) {
    			throw ex;
    		}
    	}
}
