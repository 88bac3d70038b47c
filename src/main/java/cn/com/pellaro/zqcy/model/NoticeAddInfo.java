/*
 * Data submitted when a meeting is created: company and user ids, subject, content, time, host
 * phone, recording, SMS and recall settings, participant ids, invitees and a notice type. It
 * extends BaseEntity and has only plain accessors. Every number is a boxed Integer, so any field
 * may be null when unset, which differs from 0.
 */
package cn.com.pellaro.zqcy.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * 
 * 创建会议提交数据实体
 * 
 */
public class NoticeAddInfo extends BaseEntity {
	private Integer companyId;// loginInfo返回的id
	private String subject;// 会议主题
	private Integer userId;// loginInfo返回的id
	private String callContent;// 会议内容
	private String sendTime;// 会议时间
	private String masterPhone;// 主持人手机号
	/**
	 * voxType and smsType are Integers rather than booleans, so null stands for "not chosen" apart
	 * from any real value.
	 */
	private Integer voxType;// 是否录音
	private Integer smsType;// 是否短信
	private Integer recallNum;// 回呼次数
	/**
	 * In seconds, so 60 means one minute.
	 */
	private Integer intervalTime;// 间隔时间，单位为秒
	/**
	 * A single string rather than a list: the ids are joined with commas, so "3,5,8" stands for
	 * three participants. Splitting and checking the ids are left to whatever code reads the
	 * string.
	 */
	private String userIdArr;// 以逗号分隔参加人的主键ID串
	/**
	 * Phones and names are held as separate single strings, and nothing here keeps them in step.
	 */
	private String invitePhones;// 邀请人手机号
	private String inviteUserNames;// 邀请人名
	/**
	 * Has no comment of its own and, like the other numbers, is null until set.
	 */
	private Integer noticeType;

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

	public Integer getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(Integer noticeType) {
		this.noticeType = noticeType;
	}

}
