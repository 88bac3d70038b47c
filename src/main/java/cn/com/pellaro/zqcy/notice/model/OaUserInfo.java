/*
 * Holds the notice user's ids, names and company fields as plain getters and setters with no
 * logic.
 */
package cn.com.pellaro.zqcy.notice.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * The notice user: read as JSON from the login record or from the noticeMobileUser preference (NoticeCBBInit).
 */
public class OaUserInfo extends BaseEntity {
	/**
	 * Int fields stay 0 if a parse never sets them, so a 0 cannot be told apart from a missing id.
	 */
	private int userId;
	private int companyId;
	private int groupId;
	private String userName;
	private String loginName;
	private String realPwd;
	/**
	 * companyCode is text while companyId is an int; both are kept side by side and not compared.
	 */
	private String companyCode;
	/**
	 * An int, not a boolean; its values are not checked here.
	 */
	private int botherUser;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getRealPwd() {
		return realPwd;
	}

	public void setRealPwd(String realPwd) {
		this.realPwd = realPwd;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public int getBotherUser() {
		return botherUser;
	}

	public void setBotherUser(int botherUser) {
		this.botherUser = botherUser;
	}
}
