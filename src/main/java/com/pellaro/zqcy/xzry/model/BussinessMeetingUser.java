/*
 * Holds one meeting-assistant account: company, phone, name, account and password, each read and
 * written directly.
 */
package com.pellaro.zqcy.xzry.model;

import java.io.Serializable;

import com.pellaro.base.entity.BaseEntity;

/**
 * 会议助理账号：appLogin 接口的返回，原样转交会议助理应用。
 */
public class BussinessMeetingUser extends BaseEntity implements Serializable {

	/**
	 * CbbUserInfo holds this type as a field, so it must stay Serializable or else serializing a
	 * user that carries one throws NotSerializableException. The fixed id keeps stored forms
	 * readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private int companyId;//单位id
	private String phone;//手机号
	private String userName;//姓名
	private String account;//会议助理账号
	private String meetingPass;//会议助理密码

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getMeetingPass() {
		return meetingPass;
	}

	public void setMeetingPass(String meetingPass) {
		this.meetingPass = meetingPass;
	}
}
