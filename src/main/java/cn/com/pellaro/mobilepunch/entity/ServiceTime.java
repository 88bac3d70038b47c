/*
 * Plain bean for the server clock reply. date and time are separate strings, and joining them with
 * a space matches TimeUtils' default "yyyy-MM-dd HH:mm:ss" pattern.
 */
package cn.com.pellaro.mobilepunch.entity;

/**
 * 服务器时间：date "yyyy-MM-dd"，time "HH:mm:ss"；canDo 为 1 时可以打卡。
 */
public class ServiceTime {
    private String date;
    private String time;
    private int canDo;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCanDo() {
        return canDo;
    }

    public void setCanDo(int canDo) {
        this.canDo = canDo;
    }
}
