/*
 * Handles the notification_cancelled broadcast. It compares the IDs in NotificationUtil.type_idMap
 * with the notifications still shown and clears each one that is gone.
 */
package com.pellaro.base.util.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import java.util.HashSet;
import java.util.Set;

/**
 * 接收NotificationUtil通知被用户删除（划掉）的广播。删除的Intent不带通知ID，
 * 所以这里把已不在通知栏中的按类型通知的计数清掉，下次同类型通知重新从1计数。
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored.
		if (!"notification_cancelled".equals(intent.getAction())) {
			return;
		}
		try {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// IDs still in the status bar; a mapped ID missing here was removed by the user.
			Set<Integer> shown = new HashSet<Integer>();
			for (StatusBarNotification sbn : nm.getActiveNotifications()) {
				shown.add(sbn.getId());
			}
			for (Integer notifyId : NotificationUtil.type_idMap.values()) {
				if (!shown.contains(notifyId)) {
					NotificationUtil.getSingleIntance().cancelId(notifyId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
