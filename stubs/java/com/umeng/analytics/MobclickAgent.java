// Plain stand-in for the umeng analytics SDK's MobclickAgent (com.umeng.analytics.MobclickAgent):
// the app reports page visits and events to it; here nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
