/*
 * Serializable bean for one process row. Most fields are Strings, but attachFileSize is an int and
 * canDelete a boolean, so unset values read 0 and false.
 */
package com.pellaro.cbb.libdocandwflow.workflow.entity;

import java.io.Serializable;

/**
 * 我发起的或我处理过的一个流程。
 */
public class DataElementImplMyStart implements Serializable {
	private static final long serialVersionUID = 1L;
	private String instanceId;
	private String flowName;
	private String state;
	/**
	 * The property name follows the getter as spelled, curentTaskName, so a bean mapper fills it
	 * only from a key spelled the same way.
	 */
	private String curentTaskName;
	private String currentTaskAssigner;
	private int attachFileSize;
	/**
	 * Kept apart from approveTime; both are raw text.
	 */
	private String time;
	private String starter;
	private String approveTime;
	/**
	 * isCanDelete follows the JavaBeans boolean getter rule, so mappers see the property as
	 * canDelete; left unset it is false.
	 */
	private boolean canDelete;

	public String getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	public String getFlowName() {
		return flowName;
	}
	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCurentTaskName() {
		return curentTaskName;
	}
	public void setCurentTaskName(String curentTaskName) {
		this.curentTaskName = curentTaskName;
	}
	public String getCurrentTaskAssigner() {
		return currentTaskAssigner;
	}
	public void setCurrentTaskAssigner(String currentTaskAssigner) {
		this.currentTaskAssigner = currentTaskAssigner;
	}
	public int getAttachFileSize() {
		return attachFileSize;
	}
	public void setAttachFileSize(int attachFileSize) {
		this.attachFileSize = attachFileSize;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getStarter() {
		return starter;
	}
	public void setStarter(String starter) {
		this.starter = starter;
	}
	public String getApproveTime() {
		return approveTime;
	}
	public void setApproveTime(String approveTime) {
		this.approveTime = approveTime;
	}
	public boolean isCanDelete() {
		return canDelete;
	}
	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}
}
