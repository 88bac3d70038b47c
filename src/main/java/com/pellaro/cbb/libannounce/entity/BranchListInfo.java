/*
 * Serializable bean for one sub-section summary. notifyType is an int and hasRead a boolean, the
 * rest Strings, so unset numbers and flags default to 0 and false.
 */
package com.pellaro.cbb.libannounce.entity;

import java.io.Serializable;

/**
 * 一个子栏目：名称、类型、最新一条的标题和时间、图片。
 */
public class BranchListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * An int, so a missing value reads as 0 rather than null.
	 */
	private int notifyType;
	private String subject;
	private String createDate;
	private String image;
	private String showImage;
	private boolean hasRead;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getNotifyType() {
		return notifyType;
	}
	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getShowImage() {
		return showImage;
	}
	public void setShowImage(String showImage) {
		this.showImage = showImage;
	}
	/**
	 * Named isHasRead after the JavaBeans rule for boolean getters, so bean-based mappers see the
	 * property as hasRead.
	 */
	public boolean isHasRead() {
		return hasRead;
	}
	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}
}
