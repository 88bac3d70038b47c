/*
 * Sets and cancels an hourly wakeup alarm that broadcasts to AlarmReciiver. Both methods build the
 * same PendingIntent (same receiver class, request code 0), so cancel matches the alarm that was
 * set.
 */
package cn.com.pellaro.zqcy.traffic.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.com.pellaro.zqcy.traffic.receiver.AlarmReciiver;
import cn.com.pellaro.zqcy.traffic.services.TrafficServices;

public class AlarmManagerUtil {
	/**
	 * 3,600,000 ms = 60 min × 60 s × 1000 ms.
	 */
	private static long loopTimes = 3600000; //1小时保存一次流量大小
	public static AlarmManager getAlarmManager(Context ctx) {
		AlarmManager am = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		return am;
	}
	
	public static void sendUpdateBroadcastRepeat(Context ctx) {
		// Does nothing until TrafficServices has started in this process.
		if(TrafficServices.isStarted) {
			Intent intent = new Intent(ctx, AlarmReciiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0,
					intent, 0);
			// The first trigger is now, so the receiver fires at once and then every loopTimes.
			long firstime = SystemClock.elapsedRealtime();
			AlarmManager am = (AlarmManager) ctx
					.getSystemService(Context.ALARM_SERVICE);
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime,
					loopTimes, pendingIntent);
		}
	}

	public static void cancelUpdateBroadcast(Context ctx) {
		AlarmManager am = getAlarmManager(ctx);
		Intent i = new Intent(ctx, AlarmReciiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, i, 0);
		am.cancel(pendingIntent);
	}
}
