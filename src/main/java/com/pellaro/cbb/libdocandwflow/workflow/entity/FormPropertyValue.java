package com.pellaro.cbb.libdocandwflow.workflow.entity;

import java.io.Serializable;

/**
 * 提交的一个表单字段值。
 */
public class FormPropertyValue implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
