/*
 * Plain bean for one punch record; both fields are kept as the strings given, so time is neither
 * parsed nor checked here.
 */
package cn.com.pellaro.mobilepunch.entity;

/**
 * 一条打卡记录：time 为 "HH:mm:ss"，position 为打卡地点。
 */
public class PunchReport {
    private String time;
    private String position;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
