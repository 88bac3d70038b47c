/*
 * Configuration bean for the announcement module: a server config URL, a user id, a column flag
 * and three display switches that default to true. AnnounceInit serializes the whole object with
 * Gson and stores it in preferences, so the field names below become the stored JSON keys.
 */
package com.pellaro.cbb.libannounce.util;

import com.pellaro.base.entity.BaseEntity;

/**
 * 
 * @Description 公告
 *
 */
public class CBBAnnounceEntity extends BaseEntity{
	private String configUrl;
	private int userId;
	private int columnFlag;
	/**
	 * Gson reads fields, not accessors, so this switch is stored as isShowAttach and the next one
	 * as isShowShare, even though their accessors are named showAttach and showShare.
	 */
	private boolean isShowAttach = true;                   //是否新增时是否显示附件功能
	private boolean isShowShare = true;                    //是否显示分享功能
	private boolean visMore=true;				//是否显示更多功能
	public boolean isVisMore() {
		return visMore;
	}
	public void setVisMore(boolean visMore) {
		this.visMore = visMore;
	}
	public String getConfigUrl() {
		return configUrl;
	}
	public void setConfigUrl(String configUrl) {
		this.configUrl = configUrl;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getColumnFlag() {
		return columnFlag;
	}
	public void setColumnFlag(int columnFlag) {
		this.columnFlag = columnFlag;
	}
	public boolean isShowAttach() {
		return isShowAttach;
	}
	public void setShowAttach(boolean isShowAttach) {
		this.isShowAttach = isShowAttach;
	}
	public boolean isShowShare() {
		return isShowShare;
	}
	public void setShowShare(boolean isShowShare) {
		this.isShowShare = isShowShare;
	}
	
}
