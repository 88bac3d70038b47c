/*
 * Serializable bean pairing a group id with its display name, both Strings, with no logic of its
 * own.
 */
package com.pellaro.cbb.libannounce.entity;

import java.io.Serializable;

/**
 * 栏目下的一个分组。
 */
public class NewProCateEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String groupId;
	private String groupName;

	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
