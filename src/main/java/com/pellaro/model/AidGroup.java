/*
 * Holds one group-chat record for the auxiliary messaging feature as plain get and set properties
 * on BaseEntity, with no logic or checks, so values go in and come out unchanged.
 */
package com.pellaro.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * 辅助通信群聊表
 */
public class AidGroup extends BaseEntity {

    private int chatGroupId;//群聊ID
    /**
     * A numeric id for the module type, not a name, so callers map it to a module themselves.
     */
    private int appInfoId;//模块类型
    /**
     * Free text rather than an enum: the comment names public or private, but any string is
     * accepted.
     */
    private String chatGroupAttribute;//公开或者私密
    /**
     * Reads as 0 until set, because int fields default to zero.
     */
    private int chatGroupAdminId;//群管理员ID
    private String chatGroupName ;//群名称

    public int getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(int chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public int getAppInfoId() {
        return appInfoId;
    }

    public void setAppInfoId(int appInfoId) {
        this.appInfoId = appInfoId;
    }

    public String getChatGroupAttribute() {
        return chatGroupAttribute;
    }

    public void setChatGroupAttribute(String chatGroupAttribute) {
        this.chatGroupAttribute = chatGroupAttribute;
    }

    public int getChatGroupAdminId() {
        return chatGroupAdminId;
    }

    public void setChatGroupAdminId(int chatGroupAdminId) {
        this.chatGroupAdminId = chatGroupAdminId;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }


}
