/*
 * Static shortcuts that take the object returned by DxtApplation.getDxtImpleObject(context) and
 * forward to its lookups for the logged-in user, for a database user by phone and for a group by
 * id.
 */
package com.pellaro.zqcy.dxt.utils;

import android.content.Context;

import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;

import com.pellaro.zqcy.dxt.DxtApplation;

public class MyAppUtil {
	public static CbbUserInfo getLoginUser(Context context){
		return  DxtApplation.getDxtImpleObject(context).getLoginUser();
	}
	public static DBUserInfo getDbUserByPhone(Context context, String ecode){
		return   DxtApplation.getDxtImpleObject(context).getDbUserByPhone(ecode);
	}
	public static DBGroupInfo getDBGroupInfoById(Context context, String groupId){
		return  DxtApplation.getDxtImpleObject(context).getDBGroupInfoById(groupId);
	}
}
