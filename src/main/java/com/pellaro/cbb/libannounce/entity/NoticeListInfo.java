/*
 * Serializable bean for one notice row with every field a String; it adds no checks, so any field
 * the data leaves out stays null.
 */
package com.pellaro.cbb.libannounce.entity;

import java.io.Serializable;

/**
 * 一条公告（列表项）。notifyId和attmentIds供详情页加载正文和附件，isSignCheck为"1"表示已读。
 */
public class NoticeListInfo implements Serializable {
	/**
	 * Fixed at 1 so Java serialization does not compute the id from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String notifyId;
	private String subject;
	private String content;
	private String createUserName;
	/**
	 * Kept as raw text; any date formatting is left to whoever displays it.
	 */
	private String approveTime;
	/**
	 * A single String, not a list; splitting it into separate ids is up to the reader.
	 */
	private String attmentIds;
	private String isSignCheck;

	public String getNotifyId() {
		return notifyId;
	}
	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateUserName() {
		return createUserName;
	}
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	public String getApproveTime() {
		return approveTime;
	}
	public void setApproveTime(String approveTime) {
		this.approveTime = approveTime;
	}
	public String getAttmentIds() {
		return attmentIds;
	}
	public void setAttmentIds(String attmentIds) {
		this.attmentIds = attmentIds;
	}
	public String getIsSignCheck() {
		return isSignCheck;
	}
	public void setIsSignCheck(String isSignCheck) {
		this.isSignCheck = isSignCheck;
	}
}
