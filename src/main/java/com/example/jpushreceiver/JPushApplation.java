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
	public static JPushApplation getJPushApplation(){
		if(jPushApplation==null){
			jPushApplation = new JPushApplation();
		}
		return jPushApplation;
	}
	
	public void init(Context context,MyJPushInterface jpush){
		try {
			// The class name is stored so getjpushInterface can rebuild the instance once the
			// field is null. A failed save is only logged.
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
					// This needs a public constructor taking one Context. Any failure is logged
					// and null is returned.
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
	
	public void setIcon(int iconResource){
		this.iconResource = iconResource;
	}
	public void unRegist(){
		// Only the field is cleared. The stored class name remains, so the next getjpushInterface
		// call recreates the instance.
		jpush=null;
	}

}
