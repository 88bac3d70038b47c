package com.pellaro.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会话实体
 */
public class Chat implements Serializable {

    /**
     * This fixed id lets stored Chat objects still deserialize after fields change. Changing it
     * makes objects serialized earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = -190734710746841476L;
    /**
     * The default 0 is neither of the two listed values, so an unset Chat matches neither "admin"
     * nor "not admin".
     */
    private int isAdmin;//是否是群聊管理员 1表示不是管理员，2表示是管理员
    private String photo;//头像名称
    private int unreadNum;//未读数
    private int id;

    /**
     * t_chat表中的内容
     */
    private int chatId;
    /**
     * 会话名称
     */
    private String chatName;
    /**
     * 多对返回2 一对返回1
     */
    private int chatType;
    /**
     * 群聊管理员ID，变对返回0
     */
    private int chatAdminId;
    /**
     * 创建时间
     */
    private String chatCreateTime;

    /**
     * The int default of 0 means a new Chat starts unpinned.
     */
    private int isTop;//是否置顶 0 不是 1是

    private String theLastTime;//最后时间

    private String theLastContent;//最后通信的内容

    private String theLastState; //最后时间发送的消息状态的文字描述

    /**
     * Ids are kept as strings, not ints. The list is null until set.
     */
    private List<String> userIdList;

    /**
     * 消息表中的内容
     */

    private String content;
    private String time;
    private int sendUser;

    /**
     * With the default 0, a Chat whose flag was never set has reminders off.
     */
    private int isMessageRemind;// 0表示消息提醒不提示，1表示提醒
    private int currUserId;// 当前的用户id
    /**
     * This defaults to -1, not 0, so an unset Chat reads as an ordinary group. 0 is not among the
     * listed values.
     */
    private int chatGroupType = -1;// 群类别(-1是默认值，表示普通群，1 表示商务群)
    private String chatGroupAttribute;//群属性 公开或者私密
    private String chatModuleType;//聊天模式 例如 即时聊天或者商务聊天等各个模块
    /**
     * This starts at 1 rather than 0, so a Chat without an explicit rank already has the lowest
     * listed level.
     */
    private int chatRank = 1;//聊天等级根据聊天等级来划分拍照权限的。例如拍照三种权限

    /**
     * All defaults come from the field initializers above; this constructor adds nothing.
     */
    public Chat() {
        super();
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    /**
     * @return the chatName
     */
    public String getChatName() {
        return chatName;
    }

    /**
     * @param chatName the chatName to set
     */
    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /**
     * @return the theLastTime
     */
    public String getTheLastTime() {
        return theLastTime;
    }

    /**
     * @param theLastTime the theLastTime to set
     */
    public void setTheLastTime(String theLastTime) {
        this.theLastTime = theLastTime;
    }

    /**
     * @return the theLastContent
     */
    public String getTheLastContent() {
        return theLastContent;
    }

    /**
     * @param theLastContent the theLastContent to set
     */
    public void setTheLastContent(String theLastContent) {
        this.theLastContent = theLastContent;
    }

    /**
     * @return the theLastState
     */
    public String getTheLastState() {
        return theLastState;
    }

    /**
     * @param theLastState the theLastState to set
     */
    public void setTheLastState(String theLastState) {
        this.theLastState = theLastState;
    }

    /**
     * @return the isTop
     */
    public int getIsTop() {
        return isTop;
    }

    /**
     * @param isTop the isTop to set
     */
    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    /**
     * @return the chatId
     */
    public int getChatId() {
        return chatId;
    }

    /**
     * @return the serialversionuid
     *
     */
    public static long getSerialversionuid()
    {
        // This static accessor exposes the serialization id; it is not a bean property of the
        // instance.
        return serialVersionUID;
    }

    /**
     * @param chatId the chatId to set
     */
    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    /**
     * @return the chatAdminId
     */
    public int getChatAdminId() {
        return chatAdminId;
    }

    /**
     * @param chatAdminId the chatAdminId to set
     */
    public void setChatAdminId(int chatAdminId) {
        this.chatAdminId = chatAdminId;
    }

    /**
     * @return the chatType
     */
    public int getChatType() {
        return chatType;
    }

    /**
     * @param chatType the chatType to set
     */
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * @return the chatCreateTime
     */
    public String getChatCreateTime() {
        return chatCreateTime;
    }

    /**
     * @param chatCreateTime the chatCreateTime to set
     */
    public void setChatCreateTime(String chatCreateTime) {
        this.chatCreateTime = chatCreateTime;
    }

    public List<String> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<String> userIdList) {
        this.userIdList = userIdList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSendUser() {
        return sendUser;
    }

    public void setSendUser(int sendUser) {
        this.sendUser = sendUser;
    }

    public int getIsMessageRemind() {
        return isMessageRemind;
    }

    public void setIsMessageRemind(int isMessageRemind) {
        this.isMessageRemind = isMessageRemind;
    }

    public int getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(int currUserId) {
        this.currUserId = currUserId;
    }

    public int getChatGroupType() {
        return chatGroupType;
    }

    public void setChatGroupType(int chatGroupType) {
        this.chatGroupType = chatGroupType;
    }

    public String getChatGroupAttribute() {
        return chatGroupAttribute;
    }

    public void setChatGroupAttribute(String chatGroupAttribute) {
        this.chatGroupAttribute = chatGroupAttribute;
    }

    public String getChatModuleType() {
        return chatModuleType;
    }

    public void setChatModuleType(String chatModuleType) {
        this.chatModuleType = chatModuleType;
    }

    public int getChatRank() {
        return chatRank;
    }

    public void setChatRank(int chatRank) {
        this.chatRank = chatRank;
    }
}
