/*
 * Holds one comment as the server sends it; every field is a plain value with no checks, and
 * delete is kept as a String rather than as a flag.
 */
package com.pellaro.libspeaking.entity;

/**
 * 一条评论；delete 为 "1" 表示本人的评论，可删除。
 */
public class CommentInfo {
	private int id;
	private int userId;
	private String userName;
	/**
	 * createTime is kept as the server's text; nothing here parses or formats it.
	 */
	private String createTime;
	private String comment;
	private String delete;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}
}
