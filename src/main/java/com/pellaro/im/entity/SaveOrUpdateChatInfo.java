/*
 * Holds the SQL needed to save or update a chat: a list of table-creation statements, plus a map
 * from statement strings to their Object[] arguments.
 */
package com.pellaro.im.entity;

import java.util.List;
import java.util.Map;

/**
 * 保存或更新会话时要执行的建表语句和带参数的sql语句
 */
public class SaveOrUpdateChatInfo {

	private List<String> creatTableSqlList;

	private Map<String, Object[]> sqlObjects;

	public List<String> getCreatTableSqlList() {
		return creatTableSqlList;
	}

	public void setCreatTableSqlList(List<String> creatTableSqlList) {
		this.creatTableSqlList = creatTableSqlList;
	}

	public Map<String, Object[]> getSqlObjects() {
		return sqlObjects;
	}

	public void setSqlObjects(Map<String, Object[]> sqlObjects) {
		this.sqlObjects = sqlObjects;
	}
}
