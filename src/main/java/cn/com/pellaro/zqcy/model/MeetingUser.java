/*
 * Serializable record for one meeting participant: name, phone, job, user id, several state and
 * count fields, and call-time strings. Each field sits behind a plain getter and setter with no
 * checks.
 */
package cn.com.pellaro.zqcy.model;

import java.io.Serializable;

/**
 * 会议中参与人的类
 */
public class MeetingUser implements Serializable {

    private String username;
    private String phone;
    /**
     * power, pcState and PhoneState are raw ints; nothing here limits their values.
     */
    private int power;
    private int userid;
    private String job;
    private int pcState;
    /**
     * allNum and calledNum are separate values set from outside. calledNum is neither derived from
     * allNum nor bounded by it.
     */
    private int allNum;
    private int calledNum;
    /**
     * Both times are kept as strings and returned unparsed.
     */
    private String timeLong;
    private String callTime;
    /**
     * A capitalized field, reached through getPhoneState and setPhoneState.
     */
    private int PhoneState;

    public String getTimeLong() {
		return timeLong;
	}

	public void setTimeLong(String timeLong) {
		this.timeLong = timeLong;
	}

	public int getCalledNum() {
		return calledNum;
	}

	public void setCalledNum(int calledNum) {
		this.calledNum = calledNum;
	}

	public int getAllNum() {
		return allNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getPcState() {
        return pcState;
    }

    public void setPcState(int pcState) {
        this.pcState = pcState;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public int getPhoneState() {
        return PhoneState;
    }

    public void setPhoneState(int phoneState) {
        PhoneState = phoneState;
    }



}
