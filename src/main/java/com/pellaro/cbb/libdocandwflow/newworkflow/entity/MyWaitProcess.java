/*
 * Serializable bean for one pending item with every field a String. MyApprovalWaitMainListAdapter
 * shows categoryName in brackets, and shows title, createrName and state as they are; for the time
 * it prefers startTime, falling back to createrTime only when startTime is null.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.entity;

import java.io.Serializable;

/**
 * 我的申请或待我审批的一条。moduleCode为workflow、news或notify。
 */
public class MyWaitProcess implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A String, so matching it against a code needs equals, not ==.
	 */
	private String moduleCode;
	private String instanceId;
	private String title;
	private String categoryName;
	private String createrName;
	/**
	 * Used for the list time only when startTime is null, not when startTime is blank.
	 */
	private String createrTime;
	private String startTime;
	private String state;

	public String getModuleCode() {
		return moduleCode;
	}
	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}
	public String getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCreaterName() {
		return createrName;
	}
	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
	public String getCreaterTime() {
		return createrTime;
	}
	public void setCreaterTime(String createrTime) {
		this.createrTime = createrTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
