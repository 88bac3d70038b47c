/*
 * Serializable bean with no logic beyond getters and setters; every field, including the two flags
 * and the id list, is held as a String.
 */
package com.pellaro.cbb.libannounce.entity;

import java.io.Serializable;

/**
 * 栏目列表里的一条信息。字段名与NoticeListInfo相同，详情页把它当NoticeListInfo读取。
 * isSignCheck、isTop为"1"表示已读、置顶。
 */
public class AllWapNotify implements Serializable {
	/**
	 * The fixed serialVersionUID stops Java serialization from deriving one from the class shape,
	 * so serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String notifyId;
	private String subject;
	private String content;
	private String image;
	/**
	 * As a String, the flag is checked by comparing text, and an absent value is null, not a
	 * default such as "0".
	 */
	private String isSignCheck;
	private String isTop;
	private String attmentIds;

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
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getIsSignCheck() {
		return isSignCheck;
	}
	public void setIsSignCheck(String isSignCheck) {
		this.isSignCheck = isSignCheck;
	}
	public String getIsTop() {
		return isTop;
	}
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}
	public String getAttmentIds() {
		return attmentIds;
	}
	public void setAttmentIds(String attmentIds) {
		this.attmentIds = attmentIds;
	}
}
