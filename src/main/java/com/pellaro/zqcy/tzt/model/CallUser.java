/*
 * Holds one voice-notice recipient with call results, confirmation, template and contact details,
 * plus the call attempts in ticketList. Every field is read and written directly through its
 * accessors, with no checks or conversion.
 */
package com.pellaro.zqcy.tzt.model;

import com.pellaro.base.entity.BaseEntity;

import java.util.List;

/**
 * One recipient of a voice notice (the tzt twin of the dxt CallUser): who was called, the call
 * state and times, and the list of call attempts. All numeric fields are boxed and stay null until set.
 */
public class CallUser extends BaseEntity {
    /**
     * vid and callId are boxed, so a value that was never set is null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer vid;
    private Integer callId;
    private String userId;
    private String userName;
    private String phone;
    /**
     * callState is null until set, so code comparing it with an int constant must check for null
     * first.
     */
    private Integer callState;
    /**
     * callTime and endTime are kept as text; nothing here parses them.
     */
    private String callTime;
    private String endTime;
    /**
     * Boxed, unlike the int calledNum of MeetingUser.
     */
    private Integer calledNum;//被叫次数
    /**
     * bconfirm may also be null, a third case beside the two documented values.
     */
    private Integer bconfirm;//确认情况：1：已确认，0:未确认
    private String title;
    private String voxName;
    /**
     * ttsstate and smsstate are boxed codes whose values are not checked here.
     */
    private Integer ttsstate;
    /**
     * companyId is boxed here while UserInfo holds an int, so comparing the two unboxes this one
     * and needs a null check.
     */
    private Integer companyId;
    private Integer smsstate;
    /**
     * Talk time in seconds.
     */
    private long timeLong;//呼叫时长

    private String job;
    private String groupName;
    /**
     * The accessors are named getVNum and setVNum. Under JavaBeans naming they define the property
     * "VNum", not "vNum".
     */
    private String vNum;
    private String email;
    private String photo;
    /**
     * ticketList is null until set, so callers iterating it must check for null.
     */
    private List<TicketList> ticketList;

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public Integer getCallId() {
        return callId;
    }

    public void setCallId(Integer callId) {
        this.callId = callId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getCallState() {
        return callState;
    }

    public void setCallState(Integer callState) {
        this.callState = callState;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getCalledNum() {
        return calledNum;
    }

    public void setCalledNum(Integer calledNum) {
        this.calledNum = calledNum;
    }

    public Integer getBconfirm() {
        return bconfirm;
    }

    public void setBconfirm(Integer bconfirm) {
        this.bconfirm = bconfirm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVoxName() {
        return voxName;
    }

    public void setVoxName(String voxName) {
        this.voxName = voxName;
    }

    public Integer getTtsstate() {
        return ttsstate;
    }

    public void setTtsstate(Integer ttsstate) {
        this.ttsstate = ttsstate;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public Integer getSmsstate() {
        return smsstate;
    }

    public void setSmsstate(Integer smsstate) {
        this.smsstate = smsstate;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the vNum field, so reflective tools and direct callers see different names for the
     * same value.
     */
    public String getVNum() {
        return vNum;
    }

    public void setVNum(String vNum) {
        this.vNum = vNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<TicketList> getTicketList() {
        return ticketList;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setTicketList(List<TicketList> ticketList) {
        this.ticketList = ticketList;
    }

}
