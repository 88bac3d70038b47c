/*
 * Pairs a group name with its users; the list is stored as given, with no copy, and stays null
 * until set.
 */
package com.pellaro.libspeaking.entity;

import java.util.List;

/**
 * 按部门分组的人员（接收人、听讲人）。
 */
public class SpeakDepart {
	private String groupName;
	private List<SpeakUser> users;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<SpeakUser> getUsers() {
		return users;
	}

	public void setUsers(List<SpeakUser> users) {
		this.users = users;
	}
}
