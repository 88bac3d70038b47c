package com.pellaro.cbb.libdocandwflow.workflow.entity;

import java.io.Serializable;

/**
 * 表单的一个字段：htmlType决定控件（text、select、radio、checkbox、calendar、calc、readers、users、group、approve），
 * options和radios是下拉和单选的选项，expr是计算公式。
 */
public class HtmlElement implements Serializable {
	private static final long serialVersionUID = 1L;
	private int propertyId;
	private String name;
	private String cnName;
	private String value;
	private String htmlType;
	private boolean canEdit;
	private String expr;
	private String[] options;
	private String[] radios;

	public int getPropertyId() {
		return propertyId;
	}
	public void setPropertyId(int propertyId) {
		this.propertyId = propertyId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCnName() {
		return cnName;
	}
	public void setCnName(String cnName) {
		this.cnName = cnName;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getHtmlType() {
		return htmlType;
	}
	public void setHtmlType(String htmlType) {
		this.htmlType = htmlType;
	}
	public boolean isCanEdit() {
		return canEdit;
	}
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}
	public String getExpr() {
		return expr;
	}
	public void setExpr(String expr) {
		this.expr = expr;
	}
	public String[] getOptions() {
		return options;
	}
	public void setOptions(String[] options) {
		this.options = options;
	}
	public String[] getRadios() {
		return radios;
	}
	public void setRadios(String[] radios) {
		this.radios = radios;
	}
}
