/*
 * Holds one recipient or listener; unlike in SpeakItem, userId is text here.
 */
package com.pellaro.libspeaking.entity;

/**
 * 接收人/听讲人；viewTime 为听讲时间。
 */
public class SpeakUser {
	private String userId;
	private String userName;
	private String job;
	private String photo;
	/**
	 * sex is an int whose values are not checked here.
	 */
	private int sex;
	private String viewTime;

	/**
	 * Sets every field except viewTime, which stays null until setViewTime is called; there is no
	 * no-argument constructor, so each instance must be built with these five values.
	 */
	public SpeakUser(String userId, String userName, String job, String photo, int sex) {
		this.userId = userId;
		this.userName = userName;
		this.job = job;
		this.photo = photo;
		this.sex = sex;
	}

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

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getViewTime() {
		return viewTime;
	}

	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}
}
