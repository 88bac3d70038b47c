/*
 * Monitoring data for one meeting: its state, id, password, a host flag, duration, call counts and
 * a list of MonitorUser entries. It extends BaseEntity and adds only plain accessors.
 */
package cn.com.pellaro.zqcy.model;

import com.pellaro.base.entity.BaseEntity;

import java.util.List;

/**
 * 监控实体
 */
public class Monitor extends BaseEntity {

	private int state;
	private int meetingId;
	private String meetingPass;     //鉴权密码
	/**
	 * Held as an int rather than a boolean. The accessors getbHost and setbHost keep the
	 * lower-case b of the field name.
	 */
	private int bHost;       //是否主持人
	private int meetingDuration;
	/**
	 * Holds MonitorUser entries, not the MeetingUser type that Meeting uses. The setter stores the
	 * given list as is.
	 */
	private List<MonitorUser> meetingUserList;  //参与人信息列表
	private int allNum;
	private int calledNum;
	/**
	 * A capitalized field, reached through getSceneState and setSceneState.
	 */
	private int SceneState;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getSceneState() {
		return SceneState;
	}

	public void setSceneState(int sceneState) {
		SceneState = sceneState;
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

	public int getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(int meetingId) {
		this.meetingId = meetingId;
	}

	public List<MonitorUser> getMeetingUserList() {
		return meetingUserList;
	}

	public void setMeetingUserList(List<MonitorUser> meetingUserList) {
		this.meetingUserList = meetingUserList;
	}

	public String getMeetingPass() {
		return meetingPass;
	}

	public void setMeetingPass(String meetingPass) {
		this.meetingPass = meetingPass;
	}

	public int getbHost() {
		return bHost;
	}

	public void setbHost(int bHost) {
		this.bHost = bHost;
	}

	public int getMeetingDuration() {
		return meetingDuration;
	}

	public void setMeetingDuration(int meetingDuration) {
		this.meetingDuration = meetingDuration;
	}

}
