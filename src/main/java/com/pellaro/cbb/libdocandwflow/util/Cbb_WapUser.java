/*
 * Serializable bean for one user record: a numeric userId, login names, authInfo, configUrl and a
 * list of modules.
 */
package com.pellaro.cbb.libdocandwflow.util;

import java.io.Serializable;
import java.util.List;

/**
 * 公文流程模块的登录用户和服务器地址，由DocAndWflowInit以JSON存入配置。
 */
public class Cbb_WapUser implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An int, so an unset id reads as 0.
	 */
	private int userId;
	private String loginName;
	private String loginUserName;
	private String authInfo;
	private String configUrl;
	/**
	 * Unqualified, ModuleList here resolves to the class in this same util package, which has
	 * moduleName, moduleId and parentId, not to the one-field class in newworkflow.entity.
	 */
	private List<ModuleList> moduleList;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getLoginUserName() {
		return loginUserName;
	}
	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}
	public String getAuthInfo() {
		return authInfo;
	}
	public void setAuthInfo(String authInfo) {
		this.authInfo = authInfo;
	}
	public String getConfigUrl() {
		return configUrl;
	}
	public void setConfigUrl(String configUrl) {
		this.configUrl = configUrl;
	}
	public List<ModuleList> getModuleList() {
		return moduleList;
	}
	public void setModuleList(List<ModuleList> moduleList) {
		this.moduleList = moduleList;
	}
}
