/*
 * Handles two broadcast actions. On a connectivity change with an active, connected network, it
 * initialises JPush if JPush reports no connection. On a Wi-Fi state change to enabled or
 * disabled, it calls AlarmManagerUtil.sendUpdateBroadcastRepeat, but only while TrafficServices is
 * started.
 */
package cn.com.pellaro.zqcy.traffic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import cn.com.pellaro.zqcy.traffic.services.TrafficServices;
import cn.com.pellaro.zqcy.traffic.util.AlarmManagerUtil;
import cn.com.pellaro.zqcy.util.JPushUtil;
import cn.jpush.android.api.JPushInterface;

public class WifiStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		//监测网络连接状态
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			if(isConnectNet(context)){
				// Checked first so that JPush is initialised only when its connection is down, not
				// on every connectivity broadcast.
				if(!JPushInterface.getConnectionState(context.getApplicationContext())){
					JPushUtil.initJPush(context);
				}
				
				
			}
		}
		
		
		if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

			try {

				// The DISABLED default means an intent without the extra is treated as Wi-Fi being
				// turned off.
				int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
				// Intermediate states such as enabling, disabling or unknown match neither branch,
				// so only the two settled states trigger the update.
				if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
					boolean isStarted = TrafficServices.isStarted;
					if (isStarted) {
						AlarmManagerUtil.sendUpdateBroadcastRepeat(context);
					}
				}else if(wifistate == WifiManager.WIFI_STATE_ENABLED  ){
					boolean isStarted = TrafficServices.isStarted;
					if (isStarted) {
						AlarmManagerUtil.sendUpdateBroadcastRepeat(context);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
		}

	}
	
	
	/**
	 * 检测网络连接
	 * @param context
	 * @return
	 */
	private boolean isConnectNet(Context context) {
		/** 获取手机所有连接管理对象(包括对wi-fi,net等连接的管理) **/
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		/** 获取网络连接管理的对象 **/
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		/** 判断当前网络是否已经连接 **/
		return info != null && info.isConnected();
	}

}
