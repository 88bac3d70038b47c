/*
 * Places a call through the system dialer and, when the stored user profile has hang-up SMS turned
 * on, arms a one-shot flag so that a later sendGJSMS call sends that SMS from a background thread.
 * Call must come first, because it records the number in a static field that the worker thread
 * reads.
 */
package cn.com.pellaro.zqcy.contacts.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

/**
 * 
 * 功能: 发送挂机短信
 */
public class DialUtil {

	/**
	 * Written by both Call and sendGJSMS; the worker thread reads whichever context was stored
	 * last.
	 */
	private static Context context;
	private static String phone;
	
	public static boolean isTXZLCall = false;//是否通讯录拨打的电话
	
	public static boolean isSend = false;
	public static void Call(Context context,String phone){
		
		// 判断是否开启挂机短信
		CbbUserInfo userInfo = PreferencesUtil.getPreferenceModel(context,"cbb_mobileUser",CbbUserInfo.class);			
		// A hang-up value of 1 turns both flags on and any other value turns them off, so each
		// call resets the state left by the previous one.
		if(userInfo.getHangUpSms()==1){
			isTXZLCall = true;
			isSend=true;
		}else{
			isTXZLCall = false;
			isSend=false;
		}
		
		DialUtil.context=context;
    	DialUtil.phone=phone;
    	Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
    	it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(it);
    	
    	
	}
	
	
	private static class SendSMSRun implements Runnable
	{

		@Override
		public void run() 
		{
			
			
				try {
					// Waits 300 ms (100 × 3) before reading the profile and sending.
					Thread.sleep(100*3l);
				} catch (InterruptedException e) {
					e.printStackTrace();
					
				}
				
				CbbUserInfo userInfo = PreferencesUtil.getPreferenceModel(context,"cbb_mobileUser",CbbUserInfo.class);
				
				// Prepares a looper on this worker thread so the Handler created below binds to it
				// and can receive the reply.
				Looper.prepare();
				
				Log.i("mgk","SendSMSRun||"+phone);
				
				ConnectivityManager cwjManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = cwjManager.getActiveNetworkInfo();
				boolean flag = activeNetwork != null && activeNetwork.isAvailable();
				Log.i("mgk","是否有活动的网络==="+flag);
				
				// The reply (sent or failed) is the one message this handler gets; it ends the loop below.
				CallService.sendHangUpSms(context,new Handler(){
					@Override
					public void handleMessage(Message msg) {
						Looper.myLooper().quit();
					}
				}, false, userInfo.getCompanyId()+"",userInfo.getUserId()+"", userInfo.getPhone(),"", phone);
				
				Looper.loop();
				// Reached only after loop() returns, so the stored context and number are cleared
				// once this thread's looper quits, unless a newer call still waits for its SMS.
				if(!isSend){
					DialUtil.context=null;
					DialUtil.phone=null;
				}
				
		}
	}
	
	/**
	 * Unless Call has armed isSend since the last send, this only resets isTXZLCall and the stored
	 * context.
	 */
	public static void sendGJSMS(Context context){
		DialUtil.context=context;
		isTXZLCall = false;//置为false，
		if(isSend){
			
			// Cleared before the thread starts, so a second sendGJSMS after one Call starts no
			// second thread.
			isSend=false;
			Log.i("mgk","发送挂机短信");
			new Thread(new SendSMSRun()).start();
		}
		
		
	}
	
	
	

}
