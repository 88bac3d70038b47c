/*
 * Serializable bean for one processed item, every field a String with no checks, so absent values
 * stay null.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.entity;

import java.io.Serializable;

/**
 * 我已审批的一条。
 */
public class MyProcessed implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text, so comparisons against a module code must use equals.
	 */
	private String moduleCode;
	private String instanceId;
	private String title;
	private String categoryName;
	private String processerName;
	/**
	 * Raw text; formatting, if any, is left to the code that displays it.
	 */
	private String endTime;
	/**
	 * Free text as received; nothing here limits its length or content.
	 */
	private String advice;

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
	public String getProcesserName() {
		return processerName;
	}
	public void setProcesserName(String processerName) {
		this.processerName = processerName;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getAdvice() {
		return advice;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}
}
