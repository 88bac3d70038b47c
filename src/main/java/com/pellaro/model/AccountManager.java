/*
 * Holds one public-account message: title, text, icon, target address, time and type, each read
 * and written directly through its accessors.
 */
package com.pellaro.model;

/**
 * 公众账号消息实体
 */
public class AccountManager {

    private String title;
    private String content;
    /**
     * 图标，保存的是drawable资源id的字符串
     */
    private String iocUrl;
    /**
     * 点击后打开的地址
     */
    private String contentUrl;
    /**
     * time is stored as text; nothing here parses or formats it.
     */
    private String time;
    /**
     * 0：纯文字消息，1：可打开contentUrl的消息
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIocUrl() {
        return iocUrl;
    }

    public void setIocUrl(String iocUrl) {
        this.iocUrl = iocUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the raw type; values other than the two documented ones are not rejected here.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
