/*
 * Serializable bean for one attachment with four String fields; size is text, so any arithmetic on
 * it requires parsing first, which this class does not do.
 */
package com.pellaro.cbb.libdocandwflow.workflow.entity;

import java.io.Serializable;

/**
 * 流程的一个附件。
 */
public class AttachValue implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String size;
	private String url;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
