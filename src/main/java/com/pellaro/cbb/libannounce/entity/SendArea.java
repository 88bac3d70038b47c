/*
 * Serializable bean for a send range. totalCount is text, not a number, and data stays null until
 * set, so callers must check it before iterating.
 */
package com.pellaro.cbb.libannounce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 公告的发布范围：总人数和各部门的人员。
 */
public class SendArea implements Serializable {
	private static final long serialVersionUID = 1L;
	private String totalCount;
	private List<SendAreaInfo> data;

	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public List<SendAreaInfo> getData() {
		return data;
	}
	public void setData(List<SendAreaInfo> data) {
		this.data = data;
	}
}
