/*
 * Serializable bean for one candidate with a String id and name.
 */
package com.pellaro.cbb.libdocandwflow.util;

import java.io.Serializable;

/**
 * 流程下一步的一个候选处理人。
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * Mutable selection flag; it starts false and is changed through setChecked.
	 */
	private boolean checked;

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
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
