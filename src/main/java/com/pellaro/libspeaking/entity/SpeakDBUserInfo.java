/*
 * Lets a contact record be used wherever a SelectObjectInter is expected. The generic name, value
 * and head URL map onto the inherited user name, phone and photo fields, and the id passes
 * straight through.
 */
package com.pellaro.libspeaking.entity;

import cn.com.pellaro.contact.model.DBUserInfo;

import com.pellaro.cbb.xrkj.inter.SelectObjectInter;

public class SpeakDBUserInfo extends DBUserInfo implements SelectObjectInter {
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
		// The selectable "value" is the contact's phone number.
		return super.getPhone();
	}

	@Override
	public void setValue(String value) {
		super.setPhone(value);
	}

	@Override
	public String getHeadUrl() {
		return super.getPhoto();
	}

	@Override
	public void setHeadUrl(String url) {
		super.setPhoto(url);
	}
}
