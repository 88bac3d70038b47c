package com.pellaro.zqcy.xzry.db;

import com.pellaro.base.entity.BaseEntity;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * One row of the shared table group_list. unitType 1 is a department of the organisation, 4 a public group,
 * 5 a personal group. userIds is the member list the server sends; it is not stored: userIdstr keeps it as "(1,2)".
 */
@Table(name = "group_list")
public class DBGroupInfo extends BaseEntity {

	private int id;
	private int groupId;
	private String groupName;
	private int parentId;
	private String path;
	private int grade;
	private int orderIndex;
	private int unitType;
	@Transient
	private java.util.List<Integer> userIds;
	private String userIdstr;
	private int createUserId;
	private int groupUserNum;
	private int action;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	public int getUnitType() {
		return unitType;
	}

	public void setUnitType(int unitType) {
		this.unitType = unitType;
	}

	public java.util.List<Integer> getUserIds() {
		return userIds;
	}

	public void setUserIds(java.util.List<Integer> userIds) {
		this.userIds = userIds;
	}

	public String getUserIdstr() {
		return userIdstr;
	}

	public void setUserIdstr(String userIdstr) {
		this.userIdstr = userIdstr;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getGroupUserNum() {
		return groupUserNum;
	}

	public void setGroupUserNum(int groupUserNum) {
		this.groupUserNum = groupUserNum;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

}
