/*
 * Handles a swiped-away push notification by comparing the status bar with the app's saved
 * notification ids, and resets the count of each id that is no longer shown.
 */
package com.example.jpushreceiver.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.example.jpushreceiver.JPushApplation;
import com.example.jpushreceiver.utils.NotificationUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 接收推送通知被用户删除（划掉）的广播。删除的Intent不带通知ID，
 * 所以这里把已不在通知栏中的推送通知的计数清掉，下次同一ID的通知重新从1计数。
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"notification_cancelled".equals(intent.getAction())) {
			return;
		}
		try {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Set<Integer> shown = new HashSet<Integer>();
			// Ids still in the status bar; any saved id absent from this set has been removed, so
			// its count can restart.
			for (StatusBarNotification sbn : nm.getActiveNotifications()) {
				shown.add(sbn.getId());
			}
			for (Integer notifyId : JPushApplation.getJPushApplation().mtIdMap.values()) {
				if (!shown.contains(notifyId)) {
					NotificationUtil.getSingleIntance().cancelId(notifyId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
