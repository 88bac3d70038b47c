/*
 * Started from a notification tap, it resolves the class-name extra to an activity and opens it in
 * a new task, passing notifyId along. It then stops itself.
 */
package com.pellaro.im.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * 点击新消息通知时启动：打开 extra "goToClass"（类名）指定的界面
 */
public class NotificationClickServices extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra("goToClass") != null) {
			try {
				Intent open = new Intent(this, Class.forName(intent.getStringExtra("goToClass")));
				// NEW_TASK is needed to start an activity from a service; CLEAR_TOP reuses an open
				// instance by removing the activities above it.
				open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				open.putExtra("notifyId", intent.getIntExtra("notifyId", 0));
				startActivity(open);
			} catch (ClassNotFoundException e) {
				Log.e("NotificationClick", "找不到要打开的界面：" + intent.getStringExtra("goToClass"));
			}
		}
		// Stopping by startId ends the service only if no later start has arrived.
		// START_NOT_STICKY keeps the system from restarting it without a pending intent.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
