package com.pellaro.model;

import com.pellaro.base.entity.BaseEntity;

import java.util.List;

/**
 * 辅助通信实体
 */
public class Aid extends BaseEntity {

    /**
     * Each field is stored exactly as set, with no checks. Int ids default to 0 when never set, so
     * 0 cannot be told apart from "not given". The operation code is a free string, so a value
     * outside the listed set is still accepted.
     */
    private String operationType;//UPDATE_NAME修改群名称操作，UPDATE_USER是修改群用户，DEL_MESSAGE是删除消息,UPDATE_MANAGE对象是 ：修改群主  DISSOLUTIONGROUP是解散群
    private int fromUserId;//发起者id
    private int chatGroupId;//群id
    private int chatGroupAdminId;
    private int sendUser;//消息id
    /**
     * The id list stays one comma-separated string and is never split here. For example "12,34,56"
     * names three users. The field is null until set.
     */
    private String addUsers;//要添加的用户 格式格式为userid1,userid2,userid3
    private String removeUsers ;//要移除的用户 格式格式为userid1,userid2,userid3
    private String newChatGroupName;
    private String column;
    private String title;
    /**
     * The manager id is text while chatGroupAdminId is an int. This class converts neither way.
     */
    private String managerId;

    /**
     * Both start as null, so readers must check for null before use. The setters keep the passed
     * references rather than copies.
     */
    private AidGroup group = null;
    private List<ChatUser>users = null;


    /**
     * @return the operationType
     */
    public String getOperationType() {
        return operationType;
    }

    /**
     * @param operationType the operationType to set
     */
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * @return the fromUserId
     */
    public int getFromUserId() {
        return fromUserId;
    }

    /**
     * @param fromUserId the fromUserId to set
     */
    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    /**
     * @return the chatGroupId
     */
    public int getChatGroupId() {
        return chatGroupId;
    }

    /**
     * @param chatGroupId the chatGroupId to set
     */
    public void setChatGroupId(int chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    /**
     * @return the sendUser
     */
    public int getSendUser() {
        return sendUser;
    }

    /**
     * @param sendUser the sendUser to set
     */
    public void setSendUser(int sendUser) {
        this.sendUser = sendUser;
    }

    /**
     * @return the addUsers
     */
    public String getAddUsers() {
        return addUsers;
    }

    /**
     * @param addUsers the addUsers to set
     */
    public void setAddUsers(String addUsers) {
        this.addUsers = addUsers;
    }

    /**
     * @return the removeUsers
     */
    public String getRemoveUsers() {
        return removeUsers;
    }

    /**
     * @param removeUsers the removeUsers to set
     */
    public void setRemoveUsers(String removeUsers) {
        this.removeUsers = removeUsers;
    }

    /**
     * @return the group
     */
    public AidGroup getGroup() {
        return group;
    }

    /**
     * @param group the group to set
     */
    public void setGroup(AidGroup group) {
        this.group = group;
    }

    /**
     * @return the users
     */
    public List<ChatUser> getUsers() {
        return users;
    }

    /**
     * @param users the users to set
     */
    public void setUsers(List<ChatUser> users) {
        this.users = users;
    }


    public int getChatGroupAdminId() {
        return chatGroupAdminId;
    }

    public void setChatGroupAdminId(int chatGroupAdminId) {
        this.chatGroupAdminId = chatGroupAdminId;
    }

    public String getNewChatGroupName() {
        return newChatGroupName;
    }

    public void setNewChatGroupName(String newChatGroupName) {
        this.newChatGroupName = newChatGroupName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }
}
