/*
 * Holds the logged-in user's account, profile, company data, option flags, role map and
 * meeting-assistant account. Being Serializable, the whole object can be written out and read
 * back, and every nested value must then be serializable too.
 */
package com.pellaro.zqcy.xzry.model;

import java.io.Serializable;
import java.util.Map;

import com.pellaro.base.entity.BaseEntity;

/**
 * 登录用户：login 接口返回的一个单位下的用户信息，保存在本地作为当前登录用户。
 */
public class CbbUserInfo extends BaseEntity implements Serializable {

	/**
	 * The fixed id keeps stored instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * userId, companyId and groupId are ints here, while several other entities carry user ids as
	 * text, so values moved between them need conversion.
	 */
	private int userId;
	private int companyId;
	private String userName;
	private String loginName;
	/**
	 * realPwd and pwd are two separate fields, set independently; nothing here derives one from
	 * the other.
	 */
	private String realPwd;
	private String pwd;
	private String phone;
	private String photo;
	private int groupId;
	private String job;
	/**
	 * sex is an int here, whereas ChatUser keeps it as text.
	 */
	private int sex;
	private String signName;
	private String email;
	private String companyName;
	private String companyLogo;
	private String companyPhone;
	private String slogan;
	/**
	 * vgroup is kept as text, and its format is not checked here.
	 */
	private String vgroup;
	private String companyCode;
	/**
	 * The int flags from here down read as 0 when absent, so a flag that was never set cannot be
	 * told apart from an explicit 0.
	 */
	private int regesiter;
	private int clientCanLogin;
	private int orderType;
	private int needCompleted;
	private int isCompleted;
	private int botherUser;
	private int hangUpSms;
	/**
	 * Map is not itself Serializable, so serializing this object succeeds only when the stored map
	 * and its inner maps are serializable types such as HashMap.
	 */
	private Map<String, Map<String, String>> userRoleMap;
	/**
	 * Null until set; when present it is serialized along with the user.
	 */
	private BussinessMeetingUser meetingUser;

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

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSignName() {
		return signName;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public String getCompanyPhone() {
		return companyPhone;
	}

	public void setCompanyPhone(String companyPhone) {
		this.companyPhone = companyPhone;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getVgroup() {
		return vgroup;
	}

	public void setVgroup(String vgroup) {
		this.vgroup = vgroup;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public int getRegesiter() {
		return regesiter;
	}

	public void setRegesiter(int regesiter) {
		this.regesiter = regesiter;
	}

	public int getClientCanLogin() {
		return clientCanLogin;
	}

	public void setClientCanLogin(int clientCanLogin) {
		this.clientCanLogin = clientCanLogin;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getNeedCompleted() {
		return needCompleted;
	}

	public void setNeedCompleted(int needCompleted) {
		this.needCompleted = needCompleted;
	}

	public int getIsCompleted() {
		return isCompleted;
	}

	public void setIsCompleted(int isCompleted) {
		this.isCompleted = isCompleted;
	}

	public int getBotherUser() {
		return botherUser;
	}

	public void setBotherUser(int botherUser) {
		this.botherUser = botherUser;
	}

	public int getHangUpSms() {
		return hangUpSms;
	}

	public void setHangUpSms(int hangUpSms) {
		this.hangUpSms = hangUpSms;
	}

	/**
	 * Returns the stored map itself, so changes made through it alter this user.
	 */
	public Map<String, Map<String, String>> getUserRoleMap() {
		return userRoleMap;
	}

	/**
	 * Keeps the given map reference without copying it.
	 */
	public void setUserRoleMap(Map<String, Map<String, String>> userRoleMap) {
		this.userRoleMap = userRoleMap;
	}

	public BussinessMeetingUser getMeetingUser() {
		return meetingUser;
	}

	/**
	 * Stores the account object itself, so later changes to it show through getMeetingUser.
	 */
	public void setMeetingUser(BussinessMeetingUser meetingUser) {
		this.meetingUser = meetingUser;
	}
}
