// Plain stand-in for the JPush client SDK's JPushInterface (cn.jpush.android.api.JPushInterface):
// no push connection exists here. The alias and tags are kept in memory, and clearing a
// notification removes it from the notification bar. In place of the push server, deliverMessage
// hands the app a custom message the way the SDK does (the SDK's broadcast, action and extras), and
// deliverNotification a notification-type push: the SDK's own notification in the bar (the app's
// icon, or a system one when the app has none), whose tap sends the SDK's opened broadcast with the
// push's extras.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
	private static String alias;
	private static Set<String> tags = Collections.emptySet();
	/** Ids of the notifications shown, apart from the small ones the app gives its own. */
	private static int notifications = 100000;

	private JPushInterface() {
	}

	public static synchronized void setAliasAndTags(Context context, String alias, Set<String> tags) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags == null ? Collections.<String>emptySet()
				: Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
	}

	/** Whether the push connection is up: never, here. */
	public static boolean getConnectionState(Context context) {
		return false;
	}

	public static void clearNotificationById(Context context, int notificationId) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancel(notificationId);
		}
	}

	/**
	 * A custom message arrives: broadcast to the app's package with the SDK's action, its package as
	 * category, and the title, text and extras (a JSON object) under the SDK's keys.
	 */
	public static void deliverMessage(Context context, String title, String message, String extras) {
		Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_EXTRA, extras);
		context.sendBroadcast(intent);
	}

	/**
	 * A notification-type push arrives: the notification is shown (title, else the app's name, and
	 * the alert text); its tap broadcasts the opened action to the app's package with the extras (a
	 * JSON object). Returns the notification's id.
	 */
	public static synchronized int deliverNotification(Context context, String title, String alert, String extras) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int id = ++notifications;
		Intent opened = new Intent(ACTION_NOTIFICATION_OPENED);
		opened.addCategory(context.getPackageName());
		opened.setPackage(context.getPackageName());
		opened.putExtra(EXTRA_EXTRA, extras);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel("jpush", "推送通知", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "jpush");
		} else {
			builder = new Notification.Builder(context);
		}
		int icon = context.getApplicationInfo().icon;
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(title == null || title.length() == 0
						? context.getApplicationInfo().loadLabel(context.getPackageManager()) : title)
				.setContentText(alert).setAutoCancel(true)
				.setContentIntent(PendingIntent.getBroadcast(context, id, opened,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		nm.notify(id, builder.build());
		return id;
	}
}
