package com.pellaro.cbb.libdocandwflow.workflow.entity;

import java.io.Serializable;

/**
 * 一个待审批或挂起的流程。
 */
public class DataElementImplWaitApprove implements Serializable {
	private static final long serialVersionUID = 1L;
	private String instanceId;
	private String flowName;
	private String starter;
	private String time;
	private int attachFileSize;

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
	public String getStarter() {
		return starter;
	}
	public void setStarter(String starter) {
		this.starter = starter;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getAttachFileSize() {
		return attachFileSize;
	}
	public void setAttachFileSize(int attachFileSize) {
		this.attachFileSize = attachFileSize;
	}
}
