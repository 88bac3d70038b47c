/*
 * Saves the meeting URL carried by cbburl into preferences, then keeps the given MeetingInterface
 * in a static field that getMeetingImpleObject returns.
 */
package com.pellaro.zqcy.meeting.app;

import android.content.Context;

import com.pellaro.zqcy.meeting.util.CBB_MeetingSavePreference;

public class MeetingApplation {
	private static MeetingInterface meetingImpleObject;

	public static void initApplation(Context appContext,
			MeetingInterface object, CBBMeetingHttpModel cbburl)
			throws Exception {
		CBB_MeetingSavePreference.setConfigUrl(appContext,
				cbburl.getMeetingUrl());
		// Runs only if saving the URL did not throw, so before the first successful call the
		// getter returns null.
		meetingImpleObject = object;

	}

	public static MeetingInterface getMeetingImpleObject() {
		return meetingImpleObject;
	}
}
