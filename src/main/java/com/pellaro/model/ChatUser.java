/*
 * Holds one member of a chat session, with profile, contact and group fields. Equality and hashing
 * use only userId, so the record id, the group and every other field are ignored when lists or
 * sets compare members.
 */
package com.pellaro.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * 会话成员实体。两个成员的userId相同即视为同一个人。
 */
public class ChatUser extends BaseEntity {

    private int id;
    private int userId;
    private String username;
    private String photo;//头像名称
    private String job;
    private String email;
    private String phone;
    /**
     * sex is stored as text, not as a number, so comparisons must use the string values.
     */
    private String sex;//性别 0=女 1=男
    private String chatGroupId;
    /**
     * isDelete is an int flag whose values are not checked here.
     */
    private int isDelete;
    private int isLogined;//0表示没有登录过

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsLogined() {
        return isLogined;
    }

    public void setIsLogined(int isLogined) {
        this.isLogined = isLogined;
    }

    /**
     * Returns true for the same object and false for null or for any object that is not a
     * ChatUser. Otherwise it compares userId only, so an instance of a subclass with the same
     * userId also counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatUser)) {
            return false;
        }
        return userId == ((ChatUser) o).userId;
    }

    /**
     * Uses userId itself as the hash, which matches equals: userId 42 hashes to 42. Changing
     * userId while the object is in a HashSet or is a HashMap key leaves it filed under the old
     * hash.
     */
    @Override
    public int hashCode() {
        return userId;
    }
}
