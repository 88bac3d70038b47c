/*
 * Serializable bean for one history step, all fields Strings except the int index, which reads 0
 * when unset.
 */
package com.pellaro.cbb.libdocandwflow.workflow.entity;

import java.io.Serializable;

/**
 * 一条审批历史。state为"0"表示该步未完成（当前步）。
 */
public class ApproveHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String taskName;
	/**
	 * Text, so the check for "0" must compare strings; a null state never equals "0".
	 */
	private String state;
	private String approver;
	private String content;
	private String advice;
	private String time;
	/**
	 * Defaults to 0, so an unset index cannot be told apart from a real 0.
	 */
	private int index;

	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getApprover() {
		return approver;
	}
	public void setApprover(String approver) {
		this.approver = approver;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAdvice() {
		return advice;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
}
