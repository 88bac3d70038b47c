package com.pellaro.cbb.unreadcount.entity;

/**
 * 未读数初始化参数：模块列表（JSON）。
 * 每个模块形如 {"name":"更新","parent":"更多"}，parent 为空表示顶层模块。
 */
public class UnreadCountObject {
	private String modulejson;

	public String getModulejson() {
		return modulejson;
	}

	public void setModulejson(String modulejson) {
		this.modulejson = modulejson;
	}
}
