/*
 * Plain holder of an id, a time kept as text and message data kept as an unparsed string, each
 * with direct accessors.
 */
package com.pellaro.model;

/**
 * 缓存的消息数据（IM消息缓存表的一行）
 */
public class MsgCache {

    private int id;
    private String time;
    /**
     * msgData is kept as a raw string; nothing here decodes it.
     */
    private String msgData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }
}
