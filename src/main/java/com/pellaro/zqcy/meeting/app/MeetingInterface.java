/*
 * Declares the callbacks a host app supplies so the meeting module can read the logged-in user,
 * look up groups and users by id or phone, and run a user picker.
 */
package com.pellaro.zqcy.meeting.app;

import android.app.Activity;
import android.content.Intent;

import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;

import java.util.List;

public interface MeetingInterface {

	/**
	 * 获取登录人信息
	 * */
	CbbUserInfo getLoginUser();

	/**
	 * 根据id获取组信息
	 * */
	DBGroupInfo getDBGroupInfoById(String id);

	/**
	 * 根据手机号码获取人员信息
	 * */
	DBUserInfo getDbUserByPhone(String loginName);

	void doSelectUser(Activity ac, List<DBUserInfo> selectedUsers, int code);

	/**
	 * Takes the same three values that Activity.onActivityResult receives and returns the picked
	 * users.
	 */
	List<DBUserInfo> doSelectedUser(int requestCode, int resultCode, Intent data);

}
