package com.pellaro.cbb.libdocandwflow.workflow.entity;

import com.pellaro.cbb.libdocandwflow.util.UserInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 流程的一个下一步：步骤名、当前任务id、是否只能选一人、候选处理人。
 */
public class DataElementImplNextTaskInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nextTaskName;
	private String currentTaskId;
	private boolean onlySelectOne;
	private List<UserInfo> candidate;

	public String getNextTaskName() {
		return nextTaskName;
	}
	public void setNextTaskName(String nextTaskName) {
		this.nextTaskName = nextTaskName;
	}
	public String getCurrentTaskId() {
		return currentTaskId;
	}
	public void setCurrentTaskId(String currentTaskId) {
		this.currentTaskId = currentTaskId;
	}
	public boolean isOnlySelectOne() {
		return onlySelectOne;
	}
	public void setOnlySelectOne(boolean onlySelectOne) {
		this.onlySelectOne = onlySelectOne;
	}
	public List<UserInfo> getCandidate() {
		return candidate;
	}
	public void setCandidate(List<UserInfo> candidate) {
		this.candidate = candidate;
	}
}
