/*
 * Lets a DBUserInfo act as a SelectObjectInter by mapping name to user name, value to phone and
 * head URL to photo, while id passes straight through.
 */
package com.pellaro.zqcy.meeting.model;

import cn.com.pellaro.contact.model.DBUserInfo;

import com.pellaro.cbb.xrkj.inter.SelectObjectInter;

/**
 * DBUserInfo 到 SelectObjectInter 的转换器
 */
public class MeetingDBUserInfo extends DBUserInfo implements SelectObjectInter {

	/**
	 * Each override only delegates to an inherited method, and the class declares no fields of its
	 * own.
	 */
	@Override
	public int getId() {
		return super.getId();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

	@Override
	public String getName() {
		return super.getUserName();
	}

	@Override
	public void setName(String name) {
		super.setUserName(name);
	}

	@Override
	public String getValue() {
		return super.getPhone();
	}

	@Override
	public void setValue(String phone) {
		super.setPhone(phone);
	}

	@Override
	public String getHeadUrl() {
		return super.getPhoto();
	}

	@Override
	public void setHeadUrl(String headUrl) {
		super.setPhoto(headUrl);
	}
}
