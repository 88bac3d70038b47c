/*
 * Serializable description of one meeting: its id, state, company, host, recording and notice
 * settings, text, participants and several date strings. Fields are set and read through plain
 * accessors, and three of the date getters turn null into an empty string. equals and hashCode
 * depend only on meetingId, so two instances with the same id count as one meeting in sets and
 * maps, whatever their other fields hold.
 */
package cn.com.pellaro.zqcy.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会议实体
 */
public class Meeting  implements Serializable{

    /**
     * A fixed version id keeps serialized meetings readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to 0, so two meetings built without an id compare equal.
     */
    private int meetingId;
    private int state;
    private int compyId;    //会议需要企业id
    private int master;     //主持人id
    private int type;
    private int splitTime; //分段录音时间
    private String voxUrl; //录音文件的上传地址
    /**
     * Stored as plain ints; no accessor checks their values.
     */
    private int sendSMS;
    private int sendAlarm;
    private int alarmMinutes;
    /**
     * Held as a string, not a number, and returned without conversion.
     */
    private String meetingTimeLong;
    private int noticeType;
    private String sms;    //会议短信内容
    private String subject;  //会议主题
    private int userNum;    // 参加人数
    /**
     * The setter stores the given list and the getter returns that same list, so changes made
     * through either side show in the meeting.
     */
    private List<MeetingUser> meetingUserList;  //参与人信息列表
    /**
     * Several fields start with a capital letter, but their accessors still use the usual bean
     * names, such as getMeetingPass and setMeetingPass.
     */
    private String MeetingPass;//会议密码
	private int CallState;  //会议拨打的状态
	private String MasterName;  //发起人
	private int ApplyuserId;
	private int PackID;
	private int ParketId;
	private String meetingCreateDate;
	private String meetingOpenDate;
	private String meetingEndDate;
	private String meetingCancelDate;
	private String MeetingContent;
	private int CallNumber;
	private int SceneState;
	
	public String getMeetingCreateDate() {
		// Null becomes "", so callers can format or compare the value without a null check. The
		// cancel and open dates behave the same way.
		return meetingCreateDate==null?"":meetingCreateDate;
	}

	public void setMeetingCreateDate(String meetingCreateDate) {
		this.meetingCreateDate = meetingCreateDate;
	}

	public String getMeetingTimeLong() {
		return meetingTimeLong;
	}

	public void setMeetingTimeLong(String meetingTimeLong) {
		this.meetingTimeLong = meetingTimeLong;
	}

	public String getMeetingCancelDate() {
		return meetingCancelDate==null?"":meetingCancelDate;
	}

	public void setMeetingCancelDate(String meetingCancelDate) {
		this.meetingCancelDate = meetingCancelDate;
	}

	/**
	 * Declared between accessors. Like zcr below, it is an ordinary field with a plain getter and
	 * setter.
	 */
	private String overTime;
	
	
	
	public String getOverTime() {
		return overTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	public String getZcr() {
		return zcr;
	}

	public void setZcr(String zcr) {
		this.zcr = zcr;
	}

	private String zcr;     //第三方号码

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<MeetingUser> getMeetingUserList() {
        return meetingUserList;
    }

    public void setMeetingUserList(List<MeetingUser> meetingUserList) {
        this.meetingUserList = meetingUserList;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }


    /**
     * Another capitalized field, reached through getUserId and setUserId.
     */
    private int UserId;

    public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getMeetingPass() {
		return MeetingPass;
	}

	public void setMeetingPass(String meetingPass) {
		MeetingPass = meetingPass;
	}

	public String getMasterName() {
		return MasterName;
	}

	public void setMasterName(String masterName) {
		MasterName = masterName;
	}

	public int getApplyuserId() {
		return ApplyuserId;
	}

	public void setApplyuserId(int applyuserId) {
		ApplyuserId = applyuserId;
	}

	public int getCallState() {
		return CallState;
	}

	public void setCallState(int callState) {
		CallState = callState;
	}

	public int getPackID() {
		return PackID;
	}

	public void setPackID(int packID) {
		PackID = packID;
	}

	public int getParketId() {
		return ParketId;
	}

	public void setParketId(int parketId) {
		ParketId = parketId;
	}

	public int getSceneState() {
		return SceneState;
	}

	public void setSceneState(int sceneState) {
		SceneState = sceneState;
	}

	public int getCallNumber() {
		return CallNumber;
	}

	public void setCallNumber(int callNumber) {
		CallNumber = callNumber;
	}

	public String getMeetingContent() {
		return MeetingContent;
	}

	public void setMeetingContent(String meetingContent) {
		MeetingContent = meetingContent;
	}

	public String getMeetingOpenDate() {
		return meetingOpenDate==null?"":meetingOpenDate;
	}

	public void setMeetingOpenDate(String meetingOpenDate) {
		this.meetingOpenDate = meetingOpenDate;
	}

	public String getMeetingEndDate() {
		// Unlike the create, open and cancel dates, this returns null when unset.
		return meetingEndDate;
	}

	public void setMeetingEndDate(String meetingEndDate) {
		this.meetingEndDate = meetingEndDate;
	}

	public int getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(int meetingId) {
		this.meetingId = meetingId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCompyId() {
		return compyId;
	}

	public void setCompyId(int compyId) {
		this.compyId = compyId;
	}

	public int getMaster() {
		return master;
	}

	public void setMaster(int master) {
		this.master = master;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSplitTime() {
		return splitTime;
	}

	public void setSplitTime(int splitTime) {
		this.splitTime = splitTime;
	}

	public String getVoxUrl() {
		return voxUrl;
	}

	public void setVoxUrl(String voxUrl) {
		this.voxUrl = voxUrl;
	}

	public int getSendSMS() {
		return sendSMS;
	}

	public void setSendSMS(int sendSMS) {
		this.sendSMS = sendSMS;
	}

	public int getSendAlarm() {
		return sendAlarm;
	}

	public void setSendAlarm(int sendAlarm) {
		this.sendAlarm = sendAlarm;
	}

	public int getAlarmMinutes() {
		return alarmMinutes;
	}

	public void setAlarmMinutes(int alarmMinutes) {
		this.alarmMinutes = alarmMinutes;
	}

	// 判断会议是否相等，判断依据为会议ID
    @Override
    public boolean equals(Object obj){
        // Also false for null, since instanceof fails on null.
        if(!(obj instanceof Meeting)){
            return false;
        }
        Meeting meet = (Meeting)obj;
        // The same id means equal regardless of every other field; for example, two meetings with
        // id 7 but different subjects are equal.
        if(getMeetingId() == meet.getMeetingId()){
            return true;
        }else{
            // The ids differ here, so the objects are distinct, and Object.equals, which compares
            // identity, returns false. Equality therefore rests on the id alone.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode(){
        // Equal ids give equal hashes, which matches equals. Changing meetingId while a meeting
        // sits in a hash set or serves as a map key breaks later lookups.
        return getMeetingId();
    }
}
