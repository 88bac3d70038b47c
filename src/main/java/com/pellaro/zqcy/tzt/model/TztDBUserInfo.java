/*
 * Adapts the stored contact type to the people-picker interface by mapping each accessor onto an
 * inherited field: id to id, name to userName, value to phone, and head URL to photo. The setters
 * write those same fields, so both views of the object always agree.
 */
package com.pellaro.zqcy.tzt.model;

import cn.com.pellaro.contact.model.DBUserInfo;

import com.pellaro.cbb.xrkj.inter.SelectObjectInter;

/**
 *<p>
 * 说明: 选人控件里的内容
 *</p>
 */
public class TztDBUserInfo extends DBUserInfo implements SelectObjectInter{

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
