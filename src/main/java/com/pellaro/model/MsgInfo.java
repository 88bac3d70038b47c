/*
 * Holds the fields of one message shown in the single or group chat screen. type picks the message
 * kind, and each kind fills its own group of String fields, whose prefix mirrors the attributes of
 * the sample Mstruct XML in the comment above each group. Nothing here parses XML or checks that
 * the filled fields match the type, and every value, numbers included, is kept as a String.
 */
package com.pellaro.model;

import com.pellaro.base.entity.BaseEntity;

/**
 * 单聊、群聊界面，界面元素model
 */
public class MsgInfo extends BaseEntity {

    /**
     * Fields for the other kinds stay as they were (null if never set), because changing type
     * clears nothing.
     */
    private String type;//发送类型  SendText 文本 SendPicture 图片 SendVideo 视频 SendSound 音频 SendLocation 位置 SendDoc文件
    //文本
    private String description;
    /*<?xml version="1.0" encoding="UTF-8"?>
    <Mstruct value="description"/>*/
    private String t_value;
    //图片
    /* <?xml version="1.0" encoding="UTF-8"?>
    <Mstruct width="" higth="" localPath=""/>*/
    private String i_localPath;
    /**
     * Spelled hight as it stands, to match its accessors; width and height are Strings, so a
     * caller must turn a value such as "480" into a number itself.
     */
    private String i_hight;
    private String i_width;
    private String i_id;
    /**
     * A separate path id kept beside i_id; v_pathid, m_pathid, a_pathid and f_pathid repeat the
     * same pattern.
     */
    private String i_pathId;
    //视频
   /* <?xml version="1.0" encoding="UTF-8"?>
    <Mstruct path="" id="" md5="" dartion=""/>*/
    private String v_path;
    private String v_id;
    private String v_pathid;
    /**
     * Video duration, kept as text like the audio one.
     */
    private String v_dration;
    //音频
    /*<?xml version="1.0" encoding="UTF-8"?>
    <Mstruct path="" id="" md5="weqfdafsa" dartion="5.23"/>*/
    private String m_path;
    /**
     * The sample XML lists an md5 attribute, but no field here stores it for audio or video.
     */
    private String m_id;
    private String m_pathid;
    /**
     * Duration as text; the audio sample shows "5.23", so callers must parse it as a decimal
     * rather than an integer.
     */
    private String m_dration;
    //位置
    /* <?xml version="1.0" encoding="UTF-8"?>
    <Mstruct longitude="" latitude="" level="" address=""/>*/
    private String a_longitude;
    private String a_latitude;
    private String a_level;
    /**
     * Has no prefix, unlike a_longitude, a_latitude and a_level, although the sample XML places
     * address in the location group.
     */
    private String address;
    //文件
    /* <?xml version="1.0" encoding="UTF-8"?>
    <Mstruct path="" size="" md5="" docName=""/>*/
    private String a_pathid;
    /**
     * These three share the a_ prefix of the location fields but sit under the file heading, and
     * this class does not show which message kind fills them.
     */
    private String a_path;
    private String a_id;
    private String f_path;
    /**
     * Size kept as a String, so comparison or arithmetic needs parsing first.
     */
    private String f_size;
    private String f_pathid;
    /**
     * Corresponds to the docName attribute in the sample XML.
     */
    private String f_name;
    private String f_id;



    /**
     * Returned exactly as stored, so matching it needs the exact case, for example SendText and
     * not sendtext.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getT_value() {
        return t_value;
    }

    public void setT_value(String t_value) {
        this.t_value = t_value;
    }

    public String getI_localPath() {
        return i_localPath;
    }

    public void setI_localPath(String i_localPath) {
        this.i_localPath = i_localPath;
    }

    public String getI_hight() {
        return i_hight;
    }

    public void setI_hight(String i_hight) {
        this.i_hight = i_hight;
    }

    public String getI_width() {
        return i_width;
    }

    public void setI_width(String i_width) {
        this.i_width = i_width;
    }

    public String getI_pathId() {
        return i_pathId;
    }

    public void setI_pathId(String i_pathId) {
        this.i_pathId = i_pathId;
    }

    public String getV_path() {
        return v_path;
    }

    public void setV_path(String v_path) {
        this.v_path = v_path;
    }

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public String getV_pathid() {
        return v_pathid;
    }

    public void setV_pathid(String v_pathid) {
        this.v_pathid = v_pathid;
    }

    public String getV_dration() {
        return v_dration;
    }

    public void setV_dration(String v_dration) {
        this.v_dration = v_dration;
    }

    public String getM_path() {
        return m_path;
    }

    public void setM_path(String m_path) {
        this.m_path = m_path;
    }

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getM_pathid() {
        return m_pathid;
    }

    public void setM_pathid(String m_pathid) {
        this.m_pathid = m_pathid;
    }

    public String getM_dration() {
        return m_dration;
    }

    public void setM_dration(String m_dration) {
        this.m_dration = m_dration;
    }

    public String getA_longitude() {
        return a_longitude;
    }

    public void setA_longitude(String a_longitude) {
        this.a_longitude = a_longitude;
    }

    public String getA_latitude() {
        return a_latitude;
    }

    public void setA_latitude(String a_latitude) {
        this.a_latitude = a_latitude;
    }

    public String getA_level() {
        return a_level;
    }

    public void setA_level(String a_level) {
        this.a_level = a_level;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getA_pathid() {
        return a_pathid;
    }

    public void setA_pathid(String a_pathid) {
        this.a_pathid = a_pathid;
    }

    public String getA_path() {
        return a_path;
    }

    public void setA_path(String a_path) {
        this.a_path = a_path;
    }

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getF_path() {
        return f_path;
    }

    public void setF_path(String f_path) {
        this.f_path = f_path;
    }

    public String getF_size() {
        return f_size;
    }

    public void setF_size(String f_size) {
        this.f_size = f_size;
    }

    public String getF_pathid() {
        return f_pathid;
    }

    public void setF_pathid(String f_pathid) {
        this.f_pathid = f_pathid;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getI_id() {
        return i_id;
    }

    public void setI_id(String i_id) {
        this.i_id = i_id;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }


}
