/*
 * Wraps one page of comments; totalCount is text, so it must be parsed before any arithmetic, and
 * listMap stays null until set.
 */
package com.pellaro.libspeaking.entity;

import java.util.List;

/**
 * 评论列表应答：评论总数和本页评论。
 */
public class CommentList {
	private String totalCount;
	private List<CommentInfo> listMap;

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public List<CommentInfo> getListMap() {
		return listMap;
	}

	public void setListMap(List<CommentInfo> listMap) {
		this.listMap = listMap;
	}
}
