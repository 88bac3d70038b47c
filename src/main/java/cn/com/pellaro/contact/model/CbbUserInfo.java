/*
 * Plain serializable holder of the current user's fields, with a getter and setter for each and no
 * other logic. It extends BaseEntity, and nothing here checks or converts the values.
 */
package cn.com.pellaro.contact.model;

import com.pellaro.base.entity.BaseEntity;
import java.io.Serializable;

/**
 * 登录用户（通讯录库所见）：login 接口返回、保存在本地的当前用户；与 xzry 的 CbbUserInfo 同一份 JSON。
 */
public class CbbUserInfo extends BaseEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps copies serialized earlier readable after compatible changes
	 * to the class, since Java would otherwise derive an id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The int fields are 0 and the String fields null until set, so an id of 0 also stands for a
	 * value that was never filled in.
	 */
	private int userId;
	private int companyId;
	private String companyName;
	private int groupId;
	private String userName;
	private String vgroup;
	private int regesiter;
	private String phone;
	private String job;
	private String email;
	private String serviceInfo;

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

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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

	public String getVgroup() {
		return vgroup;
	}

	public void setVgroup(String vgroup) {
		this.vgroup = vgroup;
	}

	public int getRegesiter() {
		return regesiter;
	}

	public void setRegesiter(int regesiter) {
		this.regesiter = regesiter;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(String serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

}
