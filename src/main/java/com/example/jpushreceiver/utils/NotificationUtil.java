/*
 * Posts status-bar notifications and keeps a static per-id record of how many messages have
 * arrived under each id. Both showNotification overloads fetch the NotificationManager on first
 * use and raise or create the id's count. They build a Notification through the field-based API,
 * with a click PendingIntent that starts a service and a delete PendingIntent broadcast to
 * NotificationBroadcastReceiver. They then cancel and re-post that id. All state is static, so
 * every caller shares one manager and one count map, and the cancel methods clear both the system
 * notifications and the counts.
 */
package com.example.jpushreceiver.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.jpushreceiver.JPushApplation;
import com.example.jpushreceiver.receiver.NotificationBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知栏处理工具类
 */
public class NotificationUtil {

	
	private static NotificationUtil instance;  
	/**
	 * Taken from the Context of the first showNotification call and reused afterwards; until then
	 * the cancel methods only touch the count map.
	 */
	private static NotificationManager nm;
	private static List<NotificationInfo> list = new ArrayList<NotificationInfo>();  
	/**
	 * Maps notifyId to its record; removing an entry restarts that id's count at 1 on its next
	 * post.
	 */
	private static Map<Integer, NotificationInfo> message = new HashMap<Integer, NotificationInfo>();;  
	private static int maxNoteCout=1;
	/**  
	 * 私有构造函数  
	 */  
	private NotificationUtil() {   
		
	}   
	public static void setMaxNoteCout(int count){
		maxNoteCout=count;
		
	}
	
	/**  
	 * 获取NotificationUtil 实例
	 */  
	public static NotificationUtil getSingleIntance() {  
		if (instance == null) 
			instance = new NotificationUtil();  
		return instance;  
	}  

	/** 
	 * 显示提醒 
	 * @param context 
	 * @param notifytitle: 通知栏标题 
	 * @param TickerText: 通知时显示的标题，随着通知弹出后就会消失的标题 
	 * @param notifyId 
	 */  
	public Notification showNotification(Context context, String notifytitle,  
			String TickerText, int notifyId, Class<?> clz, int icon, boolean isSilent,Bundle bundle) {  
		if(nm==null) {  
			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
		}  
		NotificationInfo ni=null;
		// Example: the first post under id 7 stores count 1; a second post before any cancel
		// raises it to 2, so the title "News" is shown as "News (2)".
		if(message.containsKey(notifyId)){
			ni= message.get(notifyId);
			ni.setMessagecount(ni.getMessagecount()+1);
		}else{
			ni=new NotificationInfo();
			ni.setId(notifyId);
			ni.setMessagecount(1);
		}
		Notification notification=null;
		try {
			notification = new Notification();
		
			// An icon of 0 falls back to the system warning icon.
			if(icon!=0){
				notification.icon = icon;
				}else{
					notification.icon = android.R.drawable.stat_sys_warning;
				}
			if(ni.getMessagecount()>1){
				notifytitle+= " (" + ni.getMessagecount() + ")";
			}
			notification.tickerText = TickerText;  
			notification.when = System.currentTimeMillis();  
			notification.defaults |= Notification.DEFAULT_LIGHTS; 
			// Lights are always requested; sound and vibration only when isSilent is false.
			if(isSilent==false){
				notification.defaults |= Notification.DEFAULT_SOUND;  
				notification.defaults |= Notification.DEFAULT_VIBRATE; 
			}
			notification.flags |= Notification.FLAG_AUTO_CANCEL; 
			notification.setLatestEventInfo(context,notifytitle, TickerText, getClickIntent(context,clz,notifyId,bundle));  
			// 设置删除Notification时的intent  
			notification.deleteIntent = getDeleteIntent(context);  
			ni.setNotification(notification);
			// The earlier notification under this id is removed before posting, so the new one is
			// posted afresh instead of updated in place.
			nm.cancel(ni.getId());  
			message.put(notifyId, ni);
			nm.notify(notifyId, notification);  
		} catch (Exception e) {
		   e.printStackTrace();
		   // Rolls back this call's change so the map matches what is shown: a count above 1 drops
		   // by one, a new entry (count 1) is removed, and null is returned.
		   if(ni.getMessagecount()>1){
			   ni.setMessagecount(ni.getMessagecount()-1);
		   }else{
			   message.remove(notifyId);
		   }
		   notification = null;
		}
		return notification;
	}  
	
	/** 
	 * 显示提醒 
	 * @param context 
	 * @param notifytitle: 通知栏标题 
	 * @param TickerText: 通知时显示的标题，随着通知弹出后就会消失的标题 
	 * @param notifyId 
	 */  
		public Notification showNotification(Context context, String notifytitle,  
				String TickerText, int notifyId,Class<?> goToClass, Class<?> clickClass, int icon, boolean isSilent) {  
			// Differs from the other overload: the icon is used as given with no fallback, the
			// title never gets a count suffix, and the click intent carries a target class name
			// instead of a bundle.
			if(nm==null) {  
				nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
			}  
			NotificationInfo ni=null;
			if(message.containsKey(notifyId)){
				ni= message.get(notifyId);
				ni.setMessagecount(ni.getMessagecount()+1);
			}else{
				ni=new NotificationInfo();
				ni.setId(notifyId);
				ni.setMessagecount(1);
			}
			Notification notification=null;
			
			try {
				notification = new Notification();
				notification.icon = icon;
				notification.tickerText = TickerText;  
				notification.when = System.currentTimeMillis();  
				notification.defaults |= Notification.DEFAULT_LIGHTS; 
				if(isSilent==false){
					notification.defaults |= Notification.DEFAULT_SOUND;  
					notification.defaults |= Notification.DEFAULT_VIBRATE; 
				}
				notification.flags |= Notification.FLAG_AUTO_CANCEL; 
				notification.setLatestEventInfo(context,notifytitle, TickerText, getClickIntent(context,goToClass,clickClass,notifyId));  
				// 设置删除Notification时的intent  
				notification.deleteIntent = getDeleteIntent(context); 
				ni.setNotification(notification);
				nm.cancel(ni.getId());  
				message.put(notifyId, ni);
				nm.notify(notifyId, notification);  
			} catch (Exception e) {
			   e.printStackTrace();
			   if(ni.getMessagecount()>1){
				   ni.setMessagecount(ni.getMessagecount()-1);
			   }else{
				   message.remove(notifyId);
			   }
			   notification = null;
			}
			return notification;
		}
	
	/**  
	 * 取消所有通知
	 */  
	public void cancleAll() {  
		// The count map is cleared even when no manager has been fetched yet.
		if (nm != null) {  
			nm.cancelAll(); // 删除所有的通知  
		}  
		message.clear();  
	}  
	/**  
	 * 取消通知信息
	 */  
	public void cancelId(int notifyId) {  
        // 删除Id  
		 message.remove(notifyId); 
	}  
	/**  
	 * 取消通知
	 */  
	public void cancelNotifi(int notifyId) {  
		if (nm != null) {  
			nm.cancel(notifyId);  
		}  
		// Clears the count as well, unlike cancelId, which leaves the system notification showing.
		message.remove(notifyId); 
	} 
	/**
	 * Resolves the numeric id through the application's mtIdMap; any exception, such as a missing
	 * mapping or an unfetched manager, is swallowed and leaves the map unchanged.
	 */
	public void cancelNotifi(String MtId) {  
		try {
			Integer notifyId= JPushApplation.getJPushApplation().mtIdMap.get(MtId); 
			nm.cancel(notifyId); // 删除一个特定的通知ID对应的通知  	
			message.remove(notifyId);  // 删除Id
		} catch (Exception e) {
		    
		}
		
	} 
	
	@SuppressWarnings("deprecation")  
	protected PendingIntent getClickIntent(Context context,Class<?> clz, int notifyId,Bundle bundle) {    
		Intent intent = new Intent(context, clz);    
        intent.putExtras(bundle);
        intent.putExtra("notifyId", notifyId); 
		// The request code is notifyId, so each id has its own PendingIntent; FLAG_CANCEL_CURRENT
		// replaces an older one for that id so the new extras take effect.
		return PendingIntent.getService(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);  
	}
	
	@SuppressWarnings("deprecation")  
	protected PendingIntent getClickIntent(Context context, Class<?> goToClass, Class<?> clickClass, int notifyId) {  
		
		Intent intent = new Intent(context, clickClass);    
		intent.putExtra("notifyId", notifyId); 
		// Only the class name is passed, as the "goToClass" string extra, for the started service
		// to read.
		intent.putExtra("goToClass",goToClass.getName());
		return PendingIntent.getService(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);  
	}

	protected PendingIntent getDeleteIntent(Context context) {  
		Intent intent = new Intent(context, NotificationBroadcastReceiver.class);  
		intent.setAction("notification_cancelled");  
		// Request code 0 is shared by every notification, so they all use one delete
		// PendingIntent, updated in place.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);  
	}  
	
	protected PendingIntent getFullScreenIntent(Context context) {  
		Intent intent = new Intent(context, NotificationBroadcastReceiver.class);  
		intent.setAction("");  
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);  
	} 
	/**
	 * Record kept per id: the id, the last Notification posted and the running message count.
	 */
	class NotificationInfo{
		private int id;
		private Notification notification;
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
