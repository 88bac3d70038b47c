/*
 * Data holder for the values of a new notice, with a getter and setter for each field. Unlike
 * CallInfo, userId here is an Integer and the signature value is named signName. userIdArr and
 * each invite field is a single String, so several entries have to be joined into one value by the
 * code that fills it. Unset fields read as null.
 */
package com.pellaro.zqcy.dxt.model;

import com.pellaro.base.entity.BaseEntity;

public class NoticeAddInfo extends BaseEntity {

    private String subject;
    private Integer companyId;
    /**
     * An Integer here, while CallInfo.userId is a String, so moving a value between them needs
     * conversion.
     */
    private Integer userId;
    private String callContent;
    /**
     * Kept as text; no format is checked here.
     */
    private String sendTime;
    /**
     * smsType and voxType are plain Integers with no range check; any value, or null, is stored as
     * given.
     */
    private Integer smsType;
    private Integer voxType;
    private Integer recallNum;
    private Integer intervalTime;
    private String masterPhone;
    private String signName;

    /**
     * A single String value; any grouping of ids lives inside its text.
     */
    private String userIdArr;
    private String invitePhones;
    private String inviteUserNames;
    private String invitePositions;
    private String inviteDepartments;
    private String inviteVnetWorks;
    private String inviteEmails;
    /**
     * Boxed, so null when not set.
     */
    private Integer noticeType;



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

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

}
