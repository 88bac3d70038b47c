/*
 * Holds one meeting participant with contact data, role, in-room state, times and call count;
 * being Serializable, a whole instance can be written out, for example into an Intent extra.
 */
package com.pellaro.zqcy.meeting.model;

import java.io.Serializable;

/**
 * 会议人员（参会人）
 */
public class MeetingUser implements Serializable {
	/**
	 * Kept fixed so that serialized instances stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Apart from the int codes and the count, every field is a String and stays null until set.
	 */
	private String userId;
	private String userName;
	private String phone;
	private String job;
	private String email;
	private String groupName;
	private int power;// 1参会人，3主持人
	private int phoneState;// 1/4/5 在会场；0/-1/2/3 不在会场；-2 忽略
	/**
	 * beginTime and endTime are kept as text; nothing here parses them.
	 */
	private String beginTime;
	private String endTime;
	/**
	 * calledNum is a primitive, so a count that was never set reads as 0.
	 */
	private int calledNum;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getPhoneState() {
		return phoneState;
	}

	public void setPhoneState(int phoneState) {
		this.phoneState = phoneState;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getCalledNum() {
		return calledNum;
	}

	public void setCalledNum(int calledNum) {
		this.calledNum = calledNum;
	}
}
