/*
 * Plain afinal entity: each field maps to a column of the table named in @Table and is read and
 * written through its getter and setter.
 */
package com.pellaro.generictemplate.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 公共通讯录分类（publicphone库的publicphonebookcategory表）。phoneList是该分类号码的JSON，
 * 由CreateDBHelper.savePhoneBookInfo存入publicPhoneBook表。
 */
@Table(name = "publicphonebookcategory")
public class PublicPhoneBookCategory {
	private int id;
	/**
	 * The value that PublicPhoneBook.categoryId points to; the row key id is a separate number.
	 */
	private int vid;              //分类ID，号码的categoryId
	private String categroyName;  //分类名称
	/**
	 * Stored on its own; nothing here keeps it in step with the entries in phoneList.
	 */
	private int phoneCount;       //号码数
	private String phoneList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public String getCategroyName() {
		return categroyName;
	}

	public void setCategroyName(String categroyName) {
		this.categroyName = categroyName;
	}

	public int getPhoneCount() {
		return phoneCount;
	}

	public void setPhoneCount(int phoneCount) {
		this.phoneCount = phoneCount;
	}

	public String getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(String phoneList) {
		this.phoneList = phoneList;
	}
}
