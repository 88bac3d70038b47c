/*
 * Bean for one behaviour record, mapped by the afinal @Table annotation to the action_info table;
 * UserActionLogUtil fills it and saves it through UserActionDBHelper.
 */
package com.pellaro.base.step.entity;

import com.pellaro.base.entity.BaseEntity;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 一条用户行为记录，保存在stepdb的action_info表中，上传时整批转成JSON数组。
 * actionType：page（在某个页面停留，startTime到endTime）、exit（退出应用）、systemInfo（设备信息）。
 */
@Table(name = "action_info")
public class UserActionInfo extends BaseEntity {

	private int id;
	/**
	 * One of page, exit or systemInfo, as set by UserActionLogUtil.
	 */
	private String actionType;
	/** 页面的类名 */
	private String pageName;
	/**
	 * Epoch milliseconds; equal to endTime for exit and systemInfo rows, and the start of the
	 * visible span for page rows.
	 */
	private long startTime;
	private long endTime;
	/**
	 * Copied from the values given to init, so each row carries the ids of the user logged in when
	 * it was recorded.
	 */
	private String companyId;
	private String userId;
	private String appKey;
	/** 附加信息，systemInfo时为设备和版本信息 */
	private String info;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
