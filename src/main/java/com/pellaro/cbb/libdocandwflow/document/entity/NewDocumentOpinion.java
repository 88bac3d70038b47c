/*
 * Serializable bean for one opinion, all Strings; NewDocumentOpinionAdapter shows userName and
 * content as they are and passes time through Tools.formatDate.
 */
package com.pellaro.cbb.libdocandwflow.document.entity;

import java.io.Serializable;

/**
 * 一条审批意见：填写人、内容和时间。
 */
public class NewDocumentOpinion implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String content;
	/**
	 * Raw text; formatting happens at display time.
	 */
	private String time;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
