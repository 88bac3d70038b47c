/*
 * Serializable bean with one String name, which NewDocumentTypeAdapter shows as the row text.
 */
package com.pellaro.cbb.libdocandwflow.document.entity;

import java.io.Serializable;

/**
 * 一个可选项的名称（下一步步骤等）。
 */
public class NewDocumentType implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
