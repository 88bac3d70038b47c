/*
 * Holds user names, photo references and ChatUser objects in three in-memory maps behind one
 * lazily created instance. The same data is shared by every caller until clearCache empties all
 * three maps together.
 */
package com.pellaro.im.utils;

import android.util.Log;

import com.pellaro.model.ChatUser;

import java.util.HashMap;
import java.util.Map;

public class ImMemaryCacheUtil {
    private final String tag = "ImMemaryCacheUtil";
    private static ImMemaryCacheUtil singleTon;
	private Map<Integer, String> userId_name;
	private Map<Integer, Object> userId_uri;
	private Map<String, ChatUser> userId_user;
	private ImMemaryCacheUtil(){
		userId_name = new HashMap<Integer, String>();
		userId_uri = new HashMap<Integer, Object>();
		userId_user = new HashMap<String, ChatUser>();
	}
	
	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static ImMemaryCacheUtil getSingleTon(){
		if(singleTon==null){
			singleTon = new ImMemaryCacheUtil();
		}
		return singleTon;
	}

	/**
	 * Storing under an existing id replaces the earlier value. Names and photos use int ids, while
	 * users use String ids.
	 */
	public void cacheUserName(int userId,String userName){
		userId_name.put(userId, userName);
	}
	public void cacheUserPhotoUri(int userId,Object object){
		userId_uri.put(userId, object);
	}
	public void cacheUser(String userId,ChatUser user){
		userId_user.put(userId, user);
	}
	
	/**
	 * 清除所有缓存<br>
	 */
	public void clearCache() {
		Log.i(tag, "clearCache...");
		userId_name.clear();
		userId_uri.clear();
		userId_user.clear();
	}
	
	/**
	 * The cached checks use containsKey, so an entry stored with a null value counts as cached
	 * while its getter returns null, the same as for a missing id.
	 */
	public boolean isNameCached(int userId){
		return userId_name.containsKey(userId);
	}
	
	public boolean isUserCached(String userId){
		return userId_user.containsKey(userId);
	}
	public boolean isHeadUriCached(int userId){
		return userId_uri.containsKey(userId);
	}
	
	
	public String getCacheName(int userId){
		return userId_name.get(userId);
	}
	
	public Object getCacheHeadUri(int userId){
		return userId_uri.get(userId);
	}
	
	public ChatUser getCacheUser(String userId){
		return userId_user.get(userId);
	}
}
