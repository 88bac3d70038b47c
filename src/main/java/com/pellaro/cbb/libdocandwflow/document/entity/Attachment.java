/*
 * Serializable bean holding a single String key with no logic; the key is null until set.
 */
package com.pellaro.cbb.libdocandwflow.document.entity;

import java.io.Serializable;

/**
 * 一个附件的键。
 */
public class Attachment implements Serializable {
	private static final long serialVersionUID = 1L;
	private String key;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
}
