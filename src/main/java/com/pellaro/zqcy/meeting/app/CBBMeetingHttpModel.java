/*
 * Holds the meeting server URL, which initApplation reads and saves to preferences.
 */
package com.pellaro.zqcy.meeting.app;

public class CBBMeetingHttpModel {

	private String meetingUrl;

	public String getMeetingUrl() {
		return meetingUrl;
	}

	public void setMeetingUrl(String meetingUrl) {
		this.meetingUrl = meetingUrl;
	}
}
