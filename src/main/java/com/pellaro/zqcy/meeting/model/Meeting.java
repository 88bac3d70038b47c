/*
 * Carries one meeting's data as a serializable bean: subject, schedule strings, host and invitee
 * details, notification and speaking settings, cancellation fields and a member list. Every
 * instance field other than the serial version is reached only through a plain getter and setter,
 * with no checks or conversions, so values come back exactly as they were set. Three counters
 * start with defaults (callNumber 3, splitTime 20, maxSpeakNum 5). All other object fields begin
 * null, and the long times begins at 0.
 */
package com.pellaro.zqcy.meeting.model;

import java.io.Serializable;
import java.util.List;

public class Meeting implements Serializable {
	/**
	 * Fixed version used by Java serialization; changing it makes streams written with the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Like every Integer field here, this stays null until set, so unboxing an unset value into an
	 * int throws NullPointerException.
	 */
	private Integer meetingId;
	private Integer state;
	private Integer compyId;
	private String subject;
	private String meetingContent;
	/**
	 * Date-like values here are kept as plain strings; this class neither parses nor checks their
	 * format, so callers must agree on it.
	 */
	private String nowDate;
	private String meetingEndDate;
	private String meetingPass;
	private Integer callState;
	private String meetingOpenDate;
	/**
	 * Separate from the String field types; setting one leaves the other unchanged.
	 */
	private Integer type;
	/**
	 * The initializer applies only to instances built by the constructor, and Java deserialization
	 * restores the stored value instead; setCallNumber can replace it with any value, including
	 * null.
	 */
	private Integer callNumber = 3;// 默认发送通知次数
	private Integer splitTime = 20;// 默认发送通知间隔时间
	private Integer sceneState;
	private String sms;
	private String hostId;

	private String hostUserPhone;// 主持人电话
	private String hostUserName;// 主持人姓名
	private String hostUserJob;
	private String userId;

	/**
	 * The four fields ending in Array are single strings, not arrays; this class neither splits
	 * them nor keeps them aligned with one another.
	 */
	private String userIdArray;
	private String inviteUserPhoneArray;
	private String inviteUserNameArray;
	private String inviteUserJobArray;

	private Integer isSendMs;// 0手动发送 1自动发送 2已手动发送
	private String sendMsDate;// 定时发送时间
	private Integer submitWay;// 0 会议添加时选择人发送 1 会议添加完成在选人发送
	private Integer showNum;// 0:可以查看列表，1：不可以查看列表

	/**
	 * Getter and setter hand over the same array reference, so edits through either affect this
	 * meeting; serializing the meeting needs every element to be Serializable, otherwise
	 * NotSerializableException is thrown.
	 */
	private Object[] swapObject;// 人员id，姓名，电话集合 Object[3]

	/**
	 * reserveNum, meetingUserNum, num, allNum and usernum are independent counts; no method here
	 * derives one from another or from meetingUsers.
	 */
	private Integer reserveNum;// 预约人数

	private Integer meetingUserNum;// 会议实际人数
	private Integer num;
	private Integer allNum;// 可参与会议人数
	private Integer sendSms;// 是否发送短信提醒，默认1发送
	private Integer canSpeak;// 发言/听会模式，默认1为发言
	private Integer recordVox;// 是否参数录像，默认0不录像
	/**
	 * sendSms and sendAlarm are separate flags, and alarmMinutes is stored even when sendAlarm is
	 * 0 or null, since nothing here checks the pairing.
	 */
	private Integer sendAlarm;// 是否发送提醒（短信），0不发送，1发送，默认为0；
	private Integer alarmMinutes;// sendAlarm为1时有用，单位分钟，提醒时间为会议开始前多少分钟
	/**
	 * The list reference is stored and returned as is, so it stays shared with whoever set it.
	 */
	private List<MeetingUser> meetingUsers;// 会议人员
	/**
	 * masterName, master, hostId and hostUserName are separate fields, and setting one never
	 * updates another.
	 */
	private String masterName;
	private Integer packID;
	private Integer parketId;
	/**
	 * The default of 5 holds only until setMaxSpeakNum runs; the setter takes any value without a
	 * bounds check.
	 */
	private Integer maxSpeakNum=5;// 最大发言人数
	private String master;
	/**
	 * Primitive long, so it reads 0 when never set and cannot be null, unlike the Integer fields.
	 */
	private long times;
	private String job;
	/**
	 * phone and job are kept apart from hostUserPhone and hostUserJob; each pair is set
	 * independently.
	 */
	private String phone;
	private String groupName;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Declared after its accessors, as are the fields from types onward; Java lets methods use
	 * fields declared further down.
	 */
	private String startTime;


	public Integer getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(Integer meetingId) {
		this.meetingId = meetingId;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getCompyId() {
		return compyId;
	}

	public void setCompyId(Integer compyId) {
		this.compyId = compyId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMeetingContent() {
		return meetingContent;
	}

	public void setMeetingContent(String meetingContent) {
		this.meetingContent = meetingContent;
	}

	public String getNowDate() {
		return nowDate;
	}

	public void setNowDate(String nowDate) {
		this.nowDate = nowDate;
	}

	public String getMeetingEndDate() {
		return meetingEndDate;
	}

	public String getMeetingOpenDate() {
		return meetingOpenDate;
	}

	public void setMeetingOpenDate(String meetingOpenDate) {
		this.meetingOpenDate = meetingOpenDate;
	}

	public void setMeetingEndDate(String meetingEndDate) {
		this.meetingEndDate = meetingEndDate;
	}

	public String getMeetingPass() {
		return meetingPass;
	}

	public void setMeetingPass(String meetingPass) {
		this.meetingPass = meetingPass;
	}

	public Integer getCallState() {
		return callState;
	}

	public void setCallState(Integer callState) {
		this.callState = callState;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getCallNumber() {
		return callNumber;
	}

	public void setCallNumber(Integer callNumber) {
		this.callNumber = callNumber;
	}

	public Integer getSplitTime() {
		return splitTime;
	}

	public void setSplitTime(Integer splitTime) {
		this.splitTime = splitTime;
	}

	public Integer getSceneState() {
		return sceneState;
	}

	public void setSceneState(Integer sceneState) {
		this.sceneState = sceneState;
	}

	public String getSms() {
		return sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public String getHostUserPhone() {
		return hostUserPhone;
	}

	public void setHostUserPhone(String hostUserPhone) {
		this.hostUserPhone = hostUserPhone;
	}

	public String getHostUserName() {
		return hostUserName;
	}

	public void setHostUserName(String hostUserName) {
		this.hostUserName = hostUserName;
	}

	public String getHostUserJob() {
		return hostUserJob;
	}

	public void setHostUserJob(String hostUserJob) {
		this.hostUserJob = hostUserJob;
	}

	public String getUserIdArray() {
		return userIdArray;
	}

	public void setUserIdArray(String userIdArray) {
		this.userIdArray = userIdArray;
	}

	public String getInviteUserPhoneArray() {
		return inviteUserPhoneArray;
	}

	public void setInviteUserPhoneArray(String inviteUserPhoneArray) {
		this.inviteUserPhoneArray = inviteUserPhoneArray;
	}

	public String getInviteUserNameArray() {
		return inviteUserNameArray;
	}

	public void setInviteUserNameArray(String inviteUserNameArray) {
		this.inviteUserNameArray = inviteUserNameArray;
	}

	public String getInviteUserJobArray() {
		return inviteUserJobArray;
	}

	public void setInviteUserJobArray(String inviteUserJobArray) {
		this.inviteUserJobArray = inviteUserJobArray;
	}

	public Integer getIsSendMs() {
		return isSendMs;
	}

	/**
	 * The codes in the field comment are not enforced here; any Integer, including null, is
	 * stored.
	 */
	public void setIsSendMs(Integer isSendMs) {
		this.isSendMs = isSendMs;
	}

	public String getSendMsDate() {
		return sendMsDate;
	}

	public void setSendMsDate(String sendMsDate) {
		this.sendMsDate = sendMsDate;
	}

	public Integer getSubmitWay() {
		return submitWay;
	}

	public void setSubmitWay(Integer submitWay) {
		this.submitWay = submitWay;
	}

	public Integer getShowNum() {
		return showNum;
	}

	public void setShowNum(Integer showNum) {
		this.showNum = showNum;
	}

	public Object[] getSwapObject() {
		return swapObject;
	}

	public void setSwapObject(Object[] swapObject) {
		this.swapObject = swapObject;
	}

	public Integer getSendSms() {
		return sendSms;
	}

	public void setSendSms(Integer sendSms) {
		this.sendSms = sendSms;
	}

	public Integer getCanSpeak() {
		return canSpeak;
	}

	public void setCanSpeak(Integer canSpeak) {
		this.canSpeak = canSpeak;
	}

	public Integer getRecordVox() {
		return recordVox;
	}

	public void setRecordVox(Integer recordVox) {
		this.recordVox = recordVox;
	}

	public Integer getSendAlarm() {
		return sendAlarm;
	}

	public void setSendAlarm(Integer sendAlarm) {
		this.sendAlarm = sendAlarm;
	}

	public Integer getAlarmMinutes() {
		return alarmMinutes;
	}

	public void setAlarmMinutes(Integer alarmMinutes) {
		this.alarmMinutes = alarmMinutes;
	}

	public List<MeetingUser> getMeetingUsers() {
		return meetingUsers;
	}

	public void setMeetingUsers(List<MeetingUser> meetingUsers) {
		this.meetingUsers = meetingUsers;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public Integer getPackID() {
		return packID;
	}

	public void setPackID(Integer packID) {
		this.packID = packID;
	}

	public Integer getParketId() {
		return parketId;
	}

	public void setParketId(Integer parketId) {
		this.parketId = parketId;
	}

	public long getTimes() {
		return times;
	}

	public void setTimes(long times) {
		this.times = times;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getReserveNum() {
		return reserveNum;
	}

	public void setReserveNum(Integer reserveNum) {
		this.reserveNum = reserveNum;
	}

	public Integer getMeetingUserNum() {
		return meetingUserNum;
	}

	public void setMeetingUserNum(Integer meetingUserNum) {
		this.meetingUserNum = meetingUserNum;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getAllNum() {
		return allNum;
	}

	public void setAllNum(Integer allNum) {
		this.allNum = allNum;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * A String kept apart from meetingUsers, so setting the list does not update it, nor the
	 * reverse.
	 */
	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public Integer getUsernum() {
		return usernum;
	}

	public void setUsernum(Integer usernum) {
		this.usernum = usernum;
	}

	public String getCancelDate() {
		return cancelDate;
	}

	public void setCancelDate(String cancelDate) {
		this.cancelDate = cancelDate;
	}

	public String getCancelMes() {
		return cancelMes;
	}

	public void setCancelMes(String cancelMes) {
		this.cancelMes = cancelMes;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	private String types;
	private String content;
	private String users;
	private Integer usernum;
	private String cancelDate;
	private String cancelMes;
	private String cancelReason;
	private String buildDate;

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public String getHostId() {
		return hostId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	/**
	 * userId and userIdArray are both strings, and neither is derived from the other.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getMaxSpeakNum() {
		return maxSpeakNum;
	}

	public void setMaxSpeakNum(Integer maxSpeakNum) {
		this.maxSpeakNum = maxSpeakNum;
	}

}
