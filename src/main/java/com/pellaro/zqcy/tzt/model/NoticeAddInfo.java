/*
 * Carries the fields for creating a new notice: company, author, subject, content, send time and
 * number, voice and SMS options, retry settings, signature and the invited people. Every member is
 * a plain getter or setter without validation. Numeric fields are boxed Integers that stay null
 * until set. The invitee data is held as single strings rather than lists.
 */
package com.pellaro.zqcy.tzt.model;

import com.pellaro.base.entity.BaseEntity;

/**
 *<p>
 * 说明: 新增通知
 *</p>
 *
 */
public class NoticeAddInfo extends BaseEntity {
	private Integer companyId;// 公司ID
	private String subject;// 主题

	/**
	 * An Integer here but a String in CallInfo, so copying between the two types needs a
	 * conversion.
	 */
	private Integer userId;// 用户ID

	private String callContent;// 通知详情

	private String sendTime;// 发送时间

	private String masterPhone;// 发送号码

	private Integer voxType;// 语音合成方式

	private Integer smsType;// 是否短信

	private Integer recallNum;// 重拨次数

	private Integer intervalTime;// 间隔时间

	/**
	 * Each invite field is one String; the class never splits or joins them, nor checks them
	 * against each other or against this ID string.
	 */
	private String userIdArr;// 参会人员ID串
	
	private String invitePhones;//参会电话
	
	private String inviteUserNames;//参会姓名
	
	private String invitePositions;//参会职务
	
	private String inviteDepartments;//参会部门
	
	private String inviteVnetWorks;//参会短网
	
	private String inviteEmails;//参会邮箱
	
	/**
	 * Only stored; no code here interprets which creation type a value means.
	 */
	private Integer noticeType;//创建类型
	
	private String signName;//签名

	public String getSignName() {
		return signName;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getCallContent() {
		return callContent;
	}

	public void setCallContent(String callContent) {
		this.callContent = callContent;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getMasterPhone() {
		return masterPhone;
	}

	public void setMasterPhone(String masterPhone) {
		this.masterPhone = masterPhone;
	}

	/**
	 * Returns the boxed value, which is null if never set, so unboxing it to int throws
	 * NullPointerException.
	 */
	public Integer getVoxType() {
		return voxType;
	}

	public void setVoxType(Integer voxType) {
		this.voxType = voxType;
	}

	public Integer getSmsType() {
		return smsType;
	}

	public void setSmsType(Integer smsType) {
		this.smsType = smsType;
	}

	public Integer getRecallNum() {
		return recallNum;
	}

	public void setRecallNum(Integer recallNum) {
		this.recallNum = recallNum;
	}

	public Integer getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(Integer intervalTime) {
		this.intervalTime = intervalTime;
	}

	public String getUserIdArr() {
		return userIdArr;
	}

	public void setUserIdArr(String userIdArr) {
		this.userIdArr = userIdArr;
	}

	public String getInvitePhones() {
		return invitePhones;
	}

	public void setInvitePhones(String invitePhones) {
		this.invitePhones = invitePhones;
	}

	public String getInviteUserNames() {
		return inviteUserNames;
	}

	public void setInviteUserNames(String inviteUserNames) {
		this.inviteUserNames = inviteUserNames;
	}

	public String getInvitePositions() {
		return invitePositions;
	}

	public void setInvitePositions(String invitePositions) {
		this.invitePositions = invitePositions;
	}

	public String getInviteDepartments() {
		return inviteDepartments;
	}

	public void setInviteDepartments(String inviteDepartments) {
		this.inviteDepartments = inviteDepartments;
	}

	public String getInviteVnetWorks() {
		return inviteVnetWorks;
	}

	public void setInviteVnetWorks(String inviteVnetWorks) {
		this.inviteVnetWorks = inviteVnetWorks;
	}

	public String getInviteEmails() {
		return inviteEmails;
	}

	public void setInviteEmails(String inviteEmails) {
		this.inviteEmails = inviteEmails;
	}

	/**
	 * Returned unchanged, with null when unset, like every other getter here.
	 */
	public Integer getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(Integer noticeType) {
		this.noticeType = noticeType;
	}

}
