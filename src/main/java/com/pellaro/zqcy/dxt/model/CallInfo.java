/*
 * Data holder for one call or notice record, with a private field plus a getter and setter for
 * each value, including a list of CallUser entries. Numbers are boxed Integers and times are
 * Strings, so any field not yet set reads as null. getUserList is the exception: it starts as an
 * empty list until a setter replaces it. NoticeSMSListAdapter reads sendState, userNum, userNames,
 * sendTime and callContent to build each list row.
 */
package com.pellaro.zqcy.dxt.model;

import com.pellaro.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CallInfo extends BaseEntity {

    /**
     * CallUser also has a callId field of the same Integer type.
     */
    private Integer callId;
    private String subject;
    private String userId;
    /**
     * The list adapter trims this before display.
     */
    private String callContent;
    private String showNum;
    private String showContent;
    /**
     * The adapter passes this to DateUtil with the pattern yyyyMMdd HH:mm:ss, and its date helper
     * parses it with that same pattern.
     */
    private String sendTime;
    private String insertTime;
    private String endTime;
    private String overTime;//结束时间
    private Integer sendType;
    private Integer needConfirm;
    private Integer recallNum;
    private Integer intervalTime;
    private Integer followSendSms;
    private String sms;
    /**
     * The adapter reads 0 to 3 as pending, sending, sent and cancelled, colouring 0 blue, 1 green
     * and the rest grey; other values show no label.
     */
    private Integer sendState;
    private Integer scheduleType;
    private String scheduleWeek;
    private Integer ttstype;
    private Integer companyId;
    private String voxName;
    private String lastUpdateTime;
    private String systemName;
    private String moduleName;
    private String systemId;
    private String masterPhone;
    /**
     * The adapter treats 1 or less as a single recipient and hides the count; above 1 it shows the
     * count and a group icon.
     */
    private Integer userNum;
    /**
     * Held as one string; the adapter turns its full-width commas into 、 before showing it.
     */
    private String userNames;
    private Integer hangupUserCount;
    /**
     * Stored as text, so arithmetic on it needs parsing first.
     */
    private String duration;//会议时长，单位秒
    private String srcId;
    private Integer defineTime;
    private Integer signType;//短信签名备案类型（0：无需备案，1：全局备案；2：独立备案）
    private String sign;//短信签名;

    /**
     * Starts empty rather than null so callers can add entries at once; setUserList swaps in the
     * given reference, null included.
     */
    private List<CallUser> userList = new ArrayList<CallUser>();

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns the boxed value, so null comes back when it was never set.
     */
    public Integer getUserNum() {
        return userNum;
    }

    public void setUserNum(Integer userNum) {
        this.userNum = userNum;
    }

    public Integer getHangupUserCount() {
        return hangupUserCount;
    }

    public void setHangupUserCount(Integer hangupUserCount) {
        this.hangupUserCount = hangupUserCount;
    }

    public String getUserNames() {
        return userNames;
    }

    public void setUserNames(String userNames) {
        this.userNames = userNames;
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

    public String getMasterPhone() {
        return masterPhone;
    }

    public void setMasterPhone(String masterPhone) {
        this.masterPhone = masterPhone;
    }

    public List<CallUser> getUserList() {
        return userList;
    }

    public void setUserList(List<CallUser> userList) {
        // Stores the given reference as is, so later changes to that list are seen through
        // getUserList.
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

}
