/*
 * Serializable bean grouping three lists for one detail view: form elements, attachments and
 * history steps. Each list stays null until set, so callers must check before iterating.
 */
package com.pellaro.cbb.libdocandwflow.workflow.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 流程详情：表单字段、附件和审批历史。
 */
public class DataElementImplDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<HtmlElement> detail;
	/**
	 * AttachValue entries, each with its own id, name, size and url.
	 */
	private List<AttachValue> attach;
	private List<ApproveHistory> history;

	public List<HtmlElement> getDetail() {
		return detail;
	}
	public void setDetail(List<HtmlElement> detail) {
		this.detail = detail;
	}
	public List<AttachValue> getAttach() {
		return attach;
	}
	public void setAttach(List<AttachValue> attach) {
		this.attach = attach;
	}
	public List<ApproveHistory> getHistory() {
		return history;
	}
	public void setHistory(List<ApproveHistory> history) {
		this.history = history;
	}
}
