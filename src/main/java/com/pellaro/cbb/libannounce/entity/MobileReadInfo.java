/*
 * Serializable bean for one reader row. NoticeDetailRecordActivity fills lists of it with
 * fastjson's JSON.parseArray, which matches incoming keys to these property names, so renaming a
 * setter stops that field from being filled.
 */
package com.pellaro.cbb.libannounce.entity;

import java.io.Serializable;

/**
 * 一条阅读记录：读者、职务、部门、头像和阅读时间。
 */
public class MobileReadInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String username;
	private String job;
	private String groupName;
	private String photo;
	/**
	 * Text as sent by the service; no date parsing happens here.
	 */
	private String createDate;

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
