/*
 * Holds one group-call notice record: its subject, content, send and schedule settings, retry and
 * SMS follow-up options, result counts and its recipients as CallUser entries. Every member is a
 * plain getter or setter with no checks or conversions. Numeric fields are boxed Integers, so they
 * stay null until set. The recipient list starts as an empty ArrayList, and the getter hands out
 * that same list object.
 */
package com.pellaro.zqcy.tzt.model;

import com.pellaro.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Coded fields such as send type, send state and schedule type hold whatever value was set; no
 * method here maps or validates them.
 */
public class CallInfo extends BaseEntity {
	
    /**
     * Unboxing a null result from any Integer getter into an int throws NullPointerException, so
     * callers must check for null before doing arithmetic.
     */
    private Integer     callId ;            //  通知ID
    private String 	    subject;            //  通知主题
    private String      callContent;        //  通知内容
    private String      sendTime;           //  群呼发送时间
    private Integer     userNum;           //  发送号码(本阶段仅允许群呼一个号码)
    private Integer     callNumSucceed;  //  发送成功的个数
    private Integer     callNumFail;  //  发送失败的个数
    private String      insertTime;         //  插入记录的时间
    private String      endTime;            //  该通知最后发送时间
    private Integer 	intervalTime;    //  振铃间隔(秒)
    private Integer 	recallNum;    //  重播次数
    private Integer     followSendSms;      //  是否追加短信 0 不追加；1短信追加,追加需要制定短信模板
    private String 	    sms;                //  追加的短信
    private Integer     sendType;//           1,实时发送、2,定时发送、3，立即发送群呼+短信通知
    private Integer		sendState ;     //   发送状态 1 待发送；2 发送中；3 发送结束；4 手动停止';
    private Integer 	scheduleType;       //    群呼周期(没有周期为空，周期值为1天，2每周，3每月',
    /**
     * Kept only as a string; nothing in this class parses the daily, weekly or monthly pattern or
     * checks its length.
     */
    private String 	    scheduleWeek;       //    定时群呼的周期，目前支持每天、每周、每月；格式为字符串 1111111（如果为每天 1 表示每天发送,每周 第一位表示星期日  0 代表不发送 如0111110  为周1到周5 其他如此类推；如果为每月,格式为 1-31,0 表示哪一日发送,多个天数 用英文,逗号分隔）  ',
    private Integer     ttstype;              //  语音合成方式 1 表示自定义语音 2 表示TTS
    private String      voxName;
    private Integer		companyId ;
    /**
     * Stored as a String here, while NoticeAddInfo keeps its userId as an Integer, so values
     * moving between the two must be converted.
     */
    private String      userId;
    private String      lastUpdateTime;     //  短信发送成功后该字段来判断是否停止(改字段为空一直走）待定
    
    // 增加参会人员
    private String masterPhone;    // 群呼成功的人的电话号码,用,逗号分开
    /**
     * Independent of userList; setting one does not update the other.
     */
    private String    userNames;
    
    private String showNum;
    private String showContent;
    private String systemId ;
    private String systemName ;
    
    /**剩余时间*/
    private String remainingTime;
    
    /**通话时长*/
    private String callTimeLength;
    
    
    //歌曲名(可能有多个 "，"分隔),;(分号和逗号随意选一个即可)
    private String srcId;
    
   
    private String moduleName;       //模块名称(所属系统)
    
    
    /**
     * Initialised so that a fresh instance returns an empty list rather than null.
     */
    private List<CallUser> userList = new ArrayList<CallUser>();
    
    private Integer      defineTime;  //  定时群呼时间
    private Integer      needConfirm; //  是否需要确认 0 不确认；1需要确认
    /**
     * The signature text and its type are stored separately and are never checked against each
     * other.
     */
    private String      sign;//签名 
    private Integer      signType;
    

	public String getSrcId() {
		return srcId;
	}

	public void setSrcId(String srcId) {
		this.srcId = srcId;
	}

	public String getUserNames() {
		return userNames;
	}

	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}

	public String getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(String remainingTime) {
		this.remainingTime = remainingTime;
	}


	public String getCallTimeLength() {
		return callTimeLength;
	}

	public void setCallTimeLength(String callTimeLength) {
		this.callTimeLength = callTimeLength;
	}

	public Integer getUserNum() {
		return userNum;
	}

	public void setUserNum(Integer userNum) {
		this.userNum = userNum;
	}

	public Integer getCallNumFail() {
		return callNumFail;
	}

	public void setCallNumFail(Integer callNumFail) {
		this.callNumFail = callNumFail;
	}

	public Integer getCallId() {
		return callId;
	}

	public void setCallId(Integer callId) {
		this.callId = callId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCallContent() {
		return callContent;
	}

	public void setCallContent(String callContent) {
		this.callContent = callContent;
	}

	public String getShowNum() {
		return showNum;
	}

	public void setShowNum(String showNum) {
		this.showNum = showNum;
	}

	public String getShowContent() {
		return showContent;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}


	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Integer getSendType() {
		return sendType;
	}

	public void setSendType(Integer sendType) {
		this.sendType = sendType;
	}

	public Integer getNeedConfirm() {
		return needConfirm;
	}

	public void setNeedConfirm(Integer needConfirm) {
		this.needConfirm = needConfirm;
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

	public Integer getFollowSendSms() {
		return followSendSms;
	}

	public void setFollowSendSms(Integer followSendSms) {
		this.followSendSms = followSendSms;
	}

	public String getSms() {
		return sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public Integer getSendState() {
		return sendState;
	}

	public void setSendState(Integer sendState) {
		this.sendState = sendState;
	}

	public Integer getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(Integer scheduleType) {
		this.scheduleType = scheduleType;
	}

	public String getScheduleWeek() {
		return scheduleWeek;
	}

	public void setScheduleWeek(String scheduleWeek) {
		this.scheduleWeek = scheduleWeek;
	}

	public Integer getTtstype() {
		return ttstype;
	}

	public void setTtstype(Integer ttstype) {
		this.ttstype = ttstype;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getVoxName() {
		return voxName;
	}

	public void setVoxName(String voxName) {
		this.voxName = voxName;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	/**
	 * @return the masterPhone
	 */
	public String getMasterPhone() {
		return masterPhone;
	}

	/**
	 * @param masterPhone
	 *            the masterPhone to set
	 */
	public void setMasterPhone(String masterPhone) {
		this.masterPhone = masterPhone;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this record's
	 * recipients directly.
	 */
	public List<CallUser> getUserList() {
		return userList;
	}

	/**
	 * Replaces the reference outright; passing null makes getUserList return null, and the empty
	 * default is lost.
	 */
	public void setUserList(List<CallUser> userList) {
		this.userList = userList;
	}

	public Integer getDefineTime() {
		return defineTime;
	}

	public void setDefineTime(Integer defineTime) {
		this.defineTime = defineTime;
	}

	public Integer getSignType() {
		return signType;
	}

	public void setSignType(Integer signType) {
		this.signType = signType;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Success and failure counts are stored independently; nothing here derives one from the other
	 * or from the size of userList.
	 */
	public Integer getCallNumSucceed() {
		return callNumSucceed;
	}

	public void setCallNumSucceed(Integer callNumSucceed) {
		this.callNumSucceed = callNumSucceed;
	}

    
}
