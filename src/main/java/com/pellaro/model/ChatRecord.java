/*
 * One chat message as a mutable bean: sender, content, time, read and send states, media kind and
 * voice playback flags. The state fields are plain ints whose meanings live only in their
 * comments. No setter checks ranges, so any int is stored as given.
 */
package com.pellaro.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * 会话内容实体
 */
public class ChatRecord extends BaseEntity {

    private int id;//消息id

    private int chatid;

    /**
     * The fields from here to MessageMediaType begin with a capital while their accessors use
     * lower camel case, so getter-based mapping sees fromUserId and the like, and reflection over
     * fields sees the capitalised names.
     */
    private int FromUserId;//发送方userid

    private int SendState;//状态 0发送中 1发送成功 2出现异常

    private String Content; //发送的内容

    private String Time;//发送时间

    private int IsRead;    //0 表示未读 1表示已读

    private int MessageType; //0表示文本 1表示图片 2表示音频 3表示位置

    /**
     * Its meaning depends on MessageType: for text it stays empty, and for audio it holds the file
     * path.
     */
    private String MessageMediaType;  //文本为空,  音频为路径,

    /**
     * Exposed through isRetransmission and setRetransmission, so the bean property is named
     * retransmission; every new record starts with false.
     */
    private boolean isRetransmission = false; //发送失败，重新发送标志

    private int sendUser;

    /**
     * Defaults to 0, and this class only stores and returns it.
     */
    private int voicestate;//播放状态

    private int isVoiceRead;//是否已读(音频)

    /**
     * Primitive boolean exposed as isShowTime and setShowTime, so it is false until a caller sets
     * it.
     */
    private boolean isShowTime;//时间控制

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChatid() {
        return chatid;
    }

    public void setChatid(int chatid) {
        this.chatid = chatid;
    }

    public int getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(int fromUserId) {
        FromUserId = fromUserId;
    }

    public int getSendState() {
        return SendState;
    }

    public void setSendState(int sendState) {
        SendState = sendState;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public String getMessageMediaType() {
        return MessageMediaType;
    }

    public void setMessageMediaType(String messageMediaType) {
        MessageMediaType = messageMediaType;
    }

    public int getSendUser() {
        return sendUser;
    }

    public void setSendUser(int sendUser) {
        this.sendUser = sendUser;
    }

    public boolean isRetransmission() {
        return isRetransmission;
    }

    public void setRetransmission(boolean isRetransmission) {
        this.isRetransmission = isRetransmission;
    }

    /**
     * @return the voicestate
     */
    public int getVoicestate() {
        return voicestate;
    }

    /**
     * @param voicestate the voicestate to set
     */
    public void setVoicestate(int voicestate) {
        this.voicestate = voicestate;
    }

    /**
     * @return the isVoiceRead
     */
    public int getIsVoiceRead() {
        return isVoiceRead;
    }

    /**
     * @param isVoiceRead the isVoiceRead to set
     */
    public void setIsVoiceRead(int isVoiceRead) {
        this.isVoiceRead = isVoiceRead;
    }

    /**
     * @return the isShowTime
     */
    public boolean isShowTime() {
        return isShowTime;
    }

    /**
     * @param isShowTime the isShowTime to set
     */
    public void setShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }
}
