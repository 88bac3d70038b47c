/*
 * Holds one post with its author, text, counters, voice attachment and viewing data; every
 * accessor reads or writes its field directly.
 */
package com.pellaro.libspeaking.entity;

/**
 * 一条老板说（列表项和详情）。userNameStr 形如 "姓名 (职务)"；voice 是语音附件 id。
 */
public class SpeakItem {
	/**
	 * speakId is a primitive, so an id that was never set reads as 0.
	 */
	private int speakId;
	private int userId;
	private String userName;
	private String userNameStr;
	private String title;
	private String content;
	private String createTime;
	/**
	 * The counters are primitives, so a value that was never set reads as 0 rather than null.
	 */
	private int supportCount;
	private int commentCount;
	private String viewUsers;
	/**
	 * showViewUsers is an int kept beside the viewUsers text; its values are not checked here.
	 */
	private int showViewUsers;
	/**
	 * hasVoice is an int flag while voice holds the attachment id as text; the two are set
	 * independently, and nothing here keeps them consistent.
	 */
	private int hasVoice;
	private String voice;
	/**
	 * Unlike hasVoice this flag is a boolean, and its getter is isHasSupport, which JavaBeans
	 * reads as the property hasSupport.
	 */
	private boolean hasSupport;
	/**
	 * viewStatus reads as 0 when it was never set.
	 */
	private int viewStatus;

	public int getSpeakId() {
		return speakId;
	}

	public void setSpeakId(int speakId) {
		this.speakId = speakId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNameStr() {
		return userNameStr;
	}

	public void setUserNameStr(String userNameStr) {
		this.userNameStr = userNameStr;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(int supportCount) {
		this.supportCount = supportCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getViewUsers() {
		return viewUsers;
	}

	public void setViewUsers(String viewUsers) {
		this.viewUsers = viewUsers;
	}

	public int getShowViewUsers() {
		return showViewUsers;
	}

	public void setShowViewUsers(int showViewUsers) {
		this.showViewUsers = showViewUsers;
	}

	public int getHasVoice() {
		return hasVoice;
	}

	public void setHasVoice(int hasVoice) {
		this.hasVoice = hasVoice;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public boolean isHasSupport() {
		return hasSupport;
	}

	public void setHasSupport(boolean hasSupport) {
		this.hasSupport = hasSupport;
	}

	public int getViewStatus() {
		return viewStatus;
	}

	public void setViewStatus(int viewStatus) {
		this.viewStatus = viewStatus;
	}
}
