/*
 * Plain afinal entity: each field maps to a column of the table named in @Table and is read and
 * written through its getter and setter.
 */
package com.pellaro.generictemplate.model;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 公共通讯录号码（publicphone库的publicPhoneBook表），按categoryId归入分类。
 */
@Table(name = "publicPhoneBook")
public class PublicPhoneBook {
	private int id;
	/**
	 * Matches a category's vid, not its row id, so lookups by category must compare with vid.
	 */
	private int categoryId;       //所属分类的vid
	private String categoryName;  //所属分类名称
	private String name;
	/**
	 * The number is kept as a string exactly as given; nothing here checks or formats it.
	 */
	private String phone;
	private String pictureUrl;    //图标地址，空时显示默认图标

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
