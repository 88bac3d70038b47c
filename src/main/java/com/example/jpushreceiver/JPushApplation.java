/*
 * Holds one process-wide push handler and the notification IDs for each push type. init stores the
 * handler's class name in preferences and also keeps the object. After a restart,
 * getjpushInterface can rebuild the handler by reflection through a public constructor that takes
 * a Context. unRegist drops only the object, so the next lookup rebuilds it from the stored name.
 */
package com.example.jpushreceiver;

import android.content.Context;

import com.pellaro.base.util.PreferencesUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * jpush单例类
 *
 */
public class JPushApplation {
	
	private static final String JPUSHINTERFACE="JPUSHINTERFACE";
	
	private MyJPushInterface jpush;  
	public  Map<String,Integer> mtIdMap= new HashMap<String,Integer>();
	private static  JPushApplation jPushApplation;
	public int iconResource;
	private JPushApplation(){}
	/**
	 * Creates the single instance on the first call; every later call returns that same object.
	 */
	public static JPushApplation getJPushApplation(){
		if(jPushApplation==null){
			jPushApplation = new JPushApplation();
		}
		return jPushApplation;
	}
	
	public void init(Context context,MyJPushInterface jpush){
		try {
			PreferencesUtil.setPreferenceData(context, JPUSHINTERFACE, jpush.getClass().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.jpush=jpush;
	}
	
	/**
	 * 获得jpush接口实现类的实例对象
	 */
	public MyJPushInterface getjpushInterface(Context context){
		try {
			if (jpush==null) {
				String jpushInterfaeClassName=PreferencesUtil.getPreferenceData(context, JPUSHINTERFACE, null);
				if (jpushInterfaeClassName!=null && !"".equals(jpushInterfaeClassName)) {
					// If the class lacks a public (Context) constructor or does not implement
					// MyJPushInterface, an exception is caught below and null is returned.
					Class<?> class1 = Class.forName(jpushInterfaeClassName);
					Constructor<?> cons = class1.getConstructor(Context.class);
					jpush = (MyJPushInterface) cons.newInstance(context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jpush;
	}
	
	/**
	 * 一种推送（mt，IM消息为"IM"）的通知ID：第一次用到时取当时mtIdMap的大小，之后一直用它。
	 * 例如已有两项时，新的一种得到2。
	 */
	public int getNotifyId(String mt){
		Integer notifyId = mtIdMap.get(mt);
		if (notifyId == null) {
			notifyId = mtIdMap.size();
			mtIdMap.put(mt, notifyId);
		}
		return notifyId;
	}

	public void setIcon(int iconResource){
		this.iconResource = iconResource;
	}
	public void unRegist(){
		jpush=null;
	}

}
