/*
 * Static shortcuts that look up the TztInterface implementation from TztApplation for the given
 * Context and forward one query to it: the logged-in user, a user by phone number, or a group by
 * id.
 */
package com.pellaro.zqcy.tzt.utils;

import android.content.Context;

import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;

import com.pellaro.zqcy.tzt.TztApplation;
import com.pellaro.zqcy.tzt.TztInterface;

public class MyAppUtil {
	
	
	/**
	 * 获取当前登录用户
	 */
	public static CbbUserInfo getLoginUser(Context context){
		// The implementation is fetched anew on each call; nothing is cached here.
		TztInterface tzta = TztApplation.getTztImpleObject(context);
		return tzta.getLoginUser();
	}
	
	/**
	 * 根据手机号获取用户
	 */
	public static DBUserInfo getDbUserByPhone(Context context,String phone){
		TztInterface tzta = TztApplation.getTztImpleObject(context);
		return tzta.getDbUserByPhone(phone);
	}
	
	/**
	 * 根据群组id获取群组信息
	 */
	public static DBGroupInfo getDBGroupInfoById(Context context,String groupId){
		TztInterface tzta = TztApplation.getTztImpleObject(context);
		return tzta.getDBGroupInfoById(groupId);
	}

}
