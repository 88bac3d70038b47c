/*
 * Serializable bean holding three private strings: a person count, a person value and a department
 * name, each reached only through its getter and setter. The count is a String, so any arithmetic
 * needs a parse first, and no setter checks its input.
 */
package com.pellaro.cbb.libannounce.entity;

import java.io.Serializable;

public class SendAreaInfo implements Serializable{
	/**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    private String personCount;
	private String person;
	private String departName;
	public String getPersonCount() {
		return personCount;
	}
	public void setPersonCount(String personCount) {
		this.personCount = personCount;
	}
	public String getPerson() {
		return person;
	}
	public void setPerson(String person) {
		this.person = person;
	}
	public String getDepartName() {
		return departName;
	}
	public void setDepartName(String departName) {
		this.departName = departName;
	}
}
