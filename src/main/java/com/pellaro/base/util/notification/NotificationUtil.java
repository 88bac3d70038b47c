/*
 * Posts status-bar notifications whose tap starts a Service and whose removal sends a broadcast to
 * NotificationReceiver, while static maps remember each notification id and how many times it was
 * posted. Each show method looks up or creates a NotificationInfo for the id, builds a
 * Notification, cancels any notification already shown under that id, records the info and posts
 * the new one. The ByType methods first map a caller-chosen type string to an id, taking a fresh
 * id from a counter on first use, so repeated posts of one type replace each other. All state is
 * static, so it is shared process-wide whatever instance is used.
 */
package com.pellaro.base.util.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Notification通知框使用，点击通知跳转页面.
 */
public class NotificationUtil {

	/**
	 * Counter behind getNewNotifyId. It is never reset, not even by cancleAll.
	 */
	private static int notityId = 0;
	

	/**
	 * Keyed by notification id. Each entry holds the count shown in titles, and the cancel methods
	 * remove it, so the next post with that id counts from 1 again.
	 */
	private static Map<Integer, NotificationInfo> notityId_Notifition= new HashMap<Integer, NotificationUtil.NotificationInfo>();
	
	/**
	 * No method in this class removes a type from this map, so a type keeps its id after its
	 * notification is cancelled and a later post of that type reuses the id.
	 */
	public static Map<String,Integer> type_idMap=new HashMap<String, Integer>();
	

	/**
	 * Fetched from the first Context a show method receives. cancelNotifi and cancleByTypeIfExit
	 * use it without a null check, so calling them before any show throws, and the exception is
	 * printed and swallowed.
	 */
	private static NotificationManager nm;

	private static NotificationUtil instance;

	private NotificationUtil() {

	}

	public static NotificationUtil getSingleIntance() {

		if (instance == null) {
			instance = new NotificationUtil();
		}
		return instance;
	}

	/**
	 * 在状态栏中显示通知Notification，且取完Notification对象进行跳转,自己创建组装intent对象并传入
	 * 
	 * @param context
	 * @param notifytitle
	 *            通知框标题
	 * @param tickerText
	 *            通知内容
	 * @param notifyId
	 *            通知消息的ID
	 * @param clickClass
	 *            点击通知条时跳转的页面对应的复合点击的service 
	 * @param iconResource
	 *            图标资源,为0时使用系统默认图标
	 * @param isSilent
	 *            是否静音
	 * @return
	 */
	public  Notification showNotification(Context context, String notifytitle,
			String tickerText, int notifyId, Class<?> clickClass,
			int iconResource, boolean isSilent,Bundle bundle) {

		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Repeated posts with the same id count up. For example, a third post with id 5 before any
		// cancel makes the title read "Title (3)".
		NotificationInfo ni = null;
		// 如果该通知存在
		if (notityId_Notifition.containsKey(notifyId)) {
			// 取出对象
			ni = notityId_Notifition.get(notifyId);
			// 增加消息条数
			ni.setMessagecount(ni.getMessagecount() + 1);
		}
		else{
			//新建消息对象
			ni = new NotificationInfo();
			//设置消息ID
			ni.setId(notifyId);
			//设置数量增加
			ni.setMessagecount(1);
		}
		// If the failure comes after construction, the caller still gets this Notification back
		// even though it may not have been posted.
		Notification n = null;
		try {
			// The info object is stored only after setLatestEventInfo succeeds. A failure there
			// leaves an existing info's count raised but never records a new info.
			n = new Notification();

			// A zero resource falls back to the platform warning icon. The overloads taking
			// goToClass use the value as given, with no fallback.
			if (iconResource != 0) {
				n.icon = iconResource;
			} else {
				n.icon = android.R.drawable.stat_sys_warning;
			}

			// 如果有多条该消息，则在标题后显示条数
			if (ni.getMessagecount() > 1) {
				// Only the title gets the count. tickerText serves as both the ticker and the
				// content text and never carries it.
				notifytitle = notifytitle + " (" + ni.getMessagecount() + ")";
			}

			// 消息Ticker
			n.tickerText = tickerText;
			// 消息产生时间
			n.when = System.currentTimeMillis();
			// 开启闪灯
			n.defaults |= Notification.DEFAULT_LIGHTS;
			// 没有静音则响铃，震动
			if (!isSilent) {
				// 响铃
				n.defaults |= Notification.DEFAULT_SOUND;
				// 震动
				n.defaults |= Notification.DEFAULT_VIBRATE;
			}
			// 点击后自动清除
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的标题和内容，并设置单击通知后启动的内容
			n.setLatestEventInfo(context, notifytitle, tickerText,
					getClickIntent(context, clickClass, notifyId,bundle));
			// 通知被删除时处发地Intent
			n.deleteIntent = getDeleteIntent(context);
			// 把消息和对应的ID存入对象中
			ni.setNotification(n);
			// 取消原先的通知
			nm.cancel(ni.getId());
			// 把消息和对应的ID存入map
			notityId_Notifition.put(notifyId, ni);
			// 显示通知栏
			nm.notify(notifyId, n);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;

	}
	
	/**
	 * 在状态栏中显示通知Notification
	 * 
	 * @param context
	 * @param notifytitle
	 *            通知框标题
	 * @param tickerText
	 *            通知内容
	 * @param notifyId
	 *            通知消息的ID
	 * @param clickClass
	 *            点击通知条时跳转的页面对应的Service
	 * @param iconResource
	 *            图标资源
	 * @param isSilent
	 *            是否静音
	 * @return
	 */
	public  Notification showNotification(Context context, String notifytitle,
			String tickerText, int notifyId,Class<?> goToClass, Class<?> clickClass,
			int iconResource, boolean isSilent) {

		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		NotificationInfo ni = null;
		// 如果该通知存在
		if (notityId_Notifition.containsKey(notifyId)) {
			// 取出对象
			ni = notityId_Notifition.get(notifyId);
			// 增加消息条数
			ni.setMessagecount(ni.getMessagecount() + 1);
		}
		else{
			//新建消息对象
			ni = new NotificationInfo();
			//设置消息ID
			ni.setId(notifyId);
			//设置数量增加
			ni.setMessagecount(1);
		}
		// This overload keeps the count in NotificationInfo but does not add it to the title.
		Notification n = null;
		try {
			n = new Notification();

			 n.icon = iconResource;

			// 消息Ticker
			n.tickerText = tickerText;
			// 消息产生时间
			n.when = System.currentTimeMillis();
			// 开启闪灯
			n.defaults |= Notification.DEFAULT_LIGHTS;
			// 没有静音则响铃，震动
			if (!isSilent) {
				// 响铃
				n.defaults |= Notification.DEFAULT_SOUND;
				// 震动
				n.defaults |= Notification.DEFAULT_VIBRATE;
			}
			// 点击后自动清除
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的标题和内容，并设置单击通知后启动的内容
			n.setLatestEventInfo(context, notifytitle, tickerText,
					getClickIntent(context, goToClass, clickClass, notifyId));
			// 通知被删除时处发地Intent
			n.deleteIntent = getDeleteIntent(context);
			// 把消息和对应的ID存入对象中
			ni.setNotification(n);
			// 取消原先的通知
			nm.cancel(ni.getId());
			// 把消息和对应的ID存入map
			notityId_Notifition.put(notifyId, ni);
			// 显示通知栏
			nm.notify(notifyId, n);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;

	}
	
	/**
	 * 在状态栏中显示通知Notification,如果已经有了则覆盖
	 * 
	 * @param context
	 * @param notifytitle
	 *            通知框标题
	 * @param tickerText
	 *            通知内容
	 * @param notifyType
	 *            通知类型,如果该类型已经存在则覆盖,相当于更新
	 * @param clickClass
	 *            点击通知条时跳转的页面对应的Service
	 * @param iconResource
	 *            图标资源,为0时使用系统默认图标
	 * @param isSilent
	 *            是否静音
	 * @return
	 */
	public  Notification showNotificationByType(Context context, String notifytitle,
			String tickerText, 
			String notifyType,
			Class<?> clickClass,
			int iconResource, 
			boolean isSilent,Bundle bundle) {

		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		int notifyId;
		//如果该类型已经存在，则获取ID
		if(type_idMap.containsKey(notifyType)){
			// An existing type reuses its id, so this post replaces the earlier one in place. A
			// new type takes the next counter value; for example, types A then B get ids 1 and 2
			// if no ids were handed out before.
			notifyId=type_idMap.get(notifyType);	
		}
		else{
			//该类型不存在则新建一个通知ID
			notifyId=getNewNotifyId();
			//把对应的通知类型和ID放入map
			type_idMap.put(notifyType, notifyId);
		}
		NotificationInfo ni = null;
		// 如果该通知存在
		if (notityId_Notifition.containsKey(notifyId)) {
			// 取出对象
			ni = notityId_Notifition.get(notifyId);
			// 增加消息条数
			ni.setMessagecount(ni.getMessagecount() + 1);
		}
		else{
			//新建消息对象
			ni = new NotificationInfo();
			//设置消息ID
			ni.setId(notifyId);
			//设置数量增加
			ni.setMessagecount(1);
		}
		Notification n = null;
		try {
			n = new Notification();

			if (iconResource != 0) {
				n.icon = iconResource;
			} else {
				n.icon = android.R.drawable.stat_sys_warning;
			}

			// 如果有多条该消息，则在标题后显示条数
			if (ni.getMessagecount() > 1) {
				notifytitle = notifytitle + " (" + ni.getMessagecount() + ")";
			}

			// 消息Ticker
			n.tickerText = tickerText;
			// 消息产生时间
			n.when = System.currentTimeMillis();
			// 开启闪灯
			n.defaults |= Notification.DEFAULT_LIGHTS;
			// 没有静音则响铃，震动
			if (!isSilent) {
				// 响铃
				n.defaults |= Notification.DEFAULT_SOUND;
				// 震动
				n.defaults |= Notification.DEFAULT_VIBRATE;
			}
			// 点击后自动清除
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的标题和内容，并设置单击通知后启动的内容
			n.setLatestEventInfo(context, notifytitle, tickerText,
					getClickIntent(context, clickClass, notifyId,bundle));
			// 通知被删除时处发地Intent
			n.deleteIntent = getDeleteIntent(context);
			// 把消息和对应的ID存入对象中
			ni.setNotification(n);
			// 取消原先的通知
			nm.cancel(ni.getId());
			// 把消息和对应的ID存入map
			notityId_Notifition.put(notifyId, ni);
			// 显示通知栏
			nm.notify(notifyId, n);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;

	}

	/**
	 * 在状态栏中显示通知Notification
	 * 
	 * @param context
	 * @param notifytitle
	 *            通知框标题
	 * @param tickerText
	 *            通知内容
	 * @param notifyType
	 *            通知类型,如果该类型已经存在则覆盖,相当于更新
	 * @param clickClass
	 *            点击通知条时跳转的页面对应的Service
	 * @param iconResource
	 *            图标资源
	 * @param isSilent
	 *            是否静音
	 * @return
	 */
	public  Notification showNotificationByType(Context context, String notifytitle,
			String tickerText, 
			String notifyType,
			Class<?> goToClass,Class<?> clickClass,
			int iconResource, 
			boolean isSilent) {

		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		int notifyId;
		//如果该类型已经存在，则获取ID
		if(type_idMap.containsKey(notifyType)){
			notifyId=type_idMap.get(notifyType);	
		}
		else{
			//该类型不存在则新建一个通知ID
			notifyId=getNewNotifyId();
			//把对应的通知类型和ID放入map
			type_idMap.put(notifyType, notifyId);
		}
		NotificationInfo ni = null;
		// 如果该通知存在
		if (notityId_Notifition.containsKey(notifyId)) {
			// 取出对象
			ni = notityId_Notifition.get(notifyId);
			// 增加消息条数
			ni.setMessagecount(ni.getMessagecount() + 1);
		}
		else{
			//新建消息对象
			ni = new NotificationInfo();
			//设置消息ID
			ni.setId(notifyId);
			//设置数量增加
			ni.setMessagecount(1);
		}
		Notification n = null;
		try {
			n = new Notification();
			// As in the other goToClass overload, the icon is used as given and the title carries
			// no count.
			n.icon = iconResource;

			// 消息Ticker
			n.tickerText = tickerText;
			// 消息产生时间
			n.when = System.currentTimeMillis();
			// 开启闪灯
			n.defaults |= Notification.DEFAULT_LIGHTS;
			// 没有静音则响铃，震动
			if (!isSilent) {
				// 响铃
				n.defaults |= Notification.DEFAULT_SOUND;
				// 震动
				n.defaults |= Notification.DEFAULT_VIBRATE;
			}
			// 点击后自动清除
			n.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置通知的标题和内容，并设置单击通知后启动的内容
			n.setLatestEventInfo(context, notifytitle, tickerText,
					getClickIntent(context, goToClass, clickClass, notifyId));
			// 通知被删除时处发地Intent
			n.deleteIntent = getDeleteIntent(context);
			// 把消息和对应的ID存入对象中
			ni.setNotification(n);
			// 取消原先的通知
			nm.cancel(ni.getId());
			// 把消息和对应的ID存入map
			notityId_Notifition.put(notifyId, ni);
			// 显示通知栏
			nm.notify(notifyId, n);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;

	}

	/**
	 * 取消所有的Notification,并清空当前消息ID
	 */
	public void cancleAll() {
		// Clears the per-id counts but keeps type_idMap and the id counter, so each type keeps its
		// id.
		if (nm != null) {
			nm.cancelAll();
		}
		notityId_Notifition.clear();

	}

	/**
	 * 移除指定ID的消息记录,不取消已显示的Notification
	 * 
	 * @param notifyId
	 */
	public void cancelId(int notifyId) {

		// The next post with this id starts its count at 1 again.
		notityId_Notifition.remove(notifyId);
	}

	/**
	 * 取消指定ID的Notification
	 * 
	 * @param notifyId
	 */
	public void cancelNotifi(int notifyId) {
		try {
			nm.cancel(notifyId);
			notityId_Notifition.remove(notifyId);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 取消指定类型的Notification,并清空记录
	 * 
	 * @param notifyType
	 */
	public void cancleByTypeIfExit(String notifyType) {
		try {
			if(type_idMap.containsKey(notifyType)){
				Integer notifyId=type_idMap.get(notifyType);
				nm.cancel(notifyId);
				notityId_Notifition.remove(notifyId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获得点击消息条的跳转Intent
	 * 
	 * @param context
	 * @param clickClass
	 *            点击后跳转的页面对应Service
	 * @param notifyId
	 *            对应NotifyId
	 * @return
	 */
	protected PendingIntent getClickIntent(Context context, Class<?> clickClass, int notifyId,Bundle bundle) {

		// notifyId is added after the bundle's extras, so it overrides any notifyId key the bundle
		// carries.
		Intent notificationIntent = new Intent(context, clickClass);
		notificationIntent.putExtras(bundle);
		//把通知ID放入Intent
		notificationIntent.putExtra("notifyId", notifyId);
		// Using notifyId as the request code keeps one PendingIntent per id, and
		// FLAG_CANCEL_CURRENT replaces any earlier one so the Service receives the latest extras.
		return PendingIntent.getService(context, notifyId,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	/**
	 * 获得点击消息条的跳转Intent
	 * 
	 * @param context
	 * @param goToClass
	 *            点击后跳转的页面
	 * @param clickClass
	 *            点击后跳转的页面对应Service
	 * @param notifyId
	 *            对应NotifyId
	 * @return
	 */
	protected PendingIntent getClickIntent(Context context, Class<?> goToClass,Class<?> clickClass, int notifyId) {

		// goToClass must not be null because its name is read. The Service receives the page name
		// under "goToClass" and the id under "notifyId".
		Intent notificationIntent = new Intent(context, clickClass);
		//把通知ID放入Intent
		notificationIntent.putExtra("notifyId", notifyId);
		//把class放入Intent,
		notificationIntent.putExtra("goToClass", goToClass.getName());
		return PendingIntent.getService(context, notifyId,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * 获得通知框被删除的Intent
	 * 
	 * @param context
	 * @return
	 */
	protected PendingIntent getDeleteIntent(Context context) {
		// Request code 0, a fixed action and no extras make every notification share one delete
		// PendingIntent, so the receiver cannot tell from it which notification was removed.
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.setAction("notification_cancelled");
		//使用FLAG_UPDATE_CURRENT，如果存在则沿用原有的
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	

	// 全屏弹出时使用的intent
	protected PendingIntent getFullScreenIntent(Context context) {
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.setAction("");
		//使用FLAG_CANCEL_CURRENT，如果存在则删除并创建新的
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * 获取一个新的通知ID，谨慎使用，防止超过Integer范围
	 * @return
	 */
	public int getNewNotifyId(){
		// Pre-increment, so ids start at 1 and each call returns one more than the last.
		return ++notityId;
	}
	
	/**
	 * 根据通知类型获取通知ID
	 * @param notifyType
	 * @return 如果没有或者是没有传入参数返回-1
	 */
	public int getNotifyIdByType(String notifyType){
		// The value -1 never clashes with ids from getNewNotifyId, which are positive until the
		// counter overflows.
		if(type_idMap.containsKey(notifyType)){
			return type_idMap.get(notifyType);
		}
		else{
			return -1;
		}
	}
	
	/**
	 * 存储消息类的内部类
	 */
	class NotificationInfo {
		/**
		 * The notification id this record tracks, equal to its key in notityId_Notifition.
		 */
		private int id;
		private Notification notification;
		/**
		 * Number of posts under this id since the record was created or last removed. It starts at
		 * 1 and appears in the title when above 1.
		 */
		private int messagecount;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public Notification getNotification() {
			return notification;
		}

		public void setNotification(Notification notification) {
			this.notification = notification;
		}

		public int getMessagecount() {
			return messagecount;
		}

		public void setMessagecount(int messagecount) {
			this.messagecount = messagecount;
		}

	}

}
