/*
 * Plain holder for the four SelectObjectInter properties (id, name, value, head image URL): each
 * getter returns what its setter last stored, and every field stays unset until its setter runs.
 */
package com.pellaro.cbb.xrkj.demon;

import com.pellaro.cbb.xrkj.inter.SelectObjectInter;

/**
 * 默认的可选对象：宿主没有提供自己的对象时，SelectUserView 用它装手动输入的号码等。
 */
public class DefSelectUser implements SelectObjectInter {

	private int id;
	private String name;
	private String value;
	private String headUrl;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getHeadUrl() {
		return headUrl;
	}

	@Override
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
}
