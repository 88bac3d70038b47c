/*
 * Serializable bean with one String name; a different class of the same simple name lives in the
 * util package.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.entity;

import java.io.Serializable;

/**
 * 审批页的一个标签（待审批、已审批）。
 */
public class ModuleList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
