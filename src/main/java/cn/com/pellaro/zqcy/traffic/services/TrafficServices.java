/*
 * Records this app's cumulative received and sent byte counts and the network type in the
 * "traffic" preferences, but only while "isFirst" is absent or true. On every start it also
 * schedules the hourly alarm through AlarmManagerUtil. isStarted is raised before initData runs
 * and cleared on destroy, because the alarm helper checks it.
 */
package cn.com.pellaro.zqcy.traffic.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;

import cn.com.pellaro.zqcy.traffic.util.AlarmManagerUtil;
import cn.com.pellaro.zqcy.traffic.util.TrafficUtil;

/**
 * 后台流量统计
 * @ClassName: TrafficServices 
 *
 */
public class TrafficServices extends Service{
	public static boolean isStarted = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public void onStart(Intent intent, int startId) {
		// This must be set before initData, because sendUpdateBroadcastRepeat schedules nothing
		// while isStarted is false.
		isStarted = true;
		initData();
		super.onStart(intent, startId);
	}
	
	public void onDestroy() {
		isStarted = false;
		super.onDestroy();
	}
	
	private void initData() {
		SharedPreferences sharedPreferences = getSharedPreferences("traffic", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// If the package lookup throws, this zero-filled array is kept, so 0 is stored for both
		// directions.
		long[] down_up = new long[2];
		try {
			down_up = TrafficUtil.getTrafficDownAndUp(this);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if(sharedPreferences.getBoolean("isFirst", true)) { //第一次启动该程序
			editor.putString("netType", TrafficUtil.getNetType(this));
			editor.putLong("upFlow", down_up[1]);
			editor.putLong("downFlow", down_up[0]);
			editor.commit();
			//启动后台服务
			AlarmManagerUtil.sendUpdateBroadcastRepeat(this);
		} else { //不是第一次启动该程序
			//启动后台服务
			AlarmManagerUtil.sendUpdateBroadcastRepeat(this);
		}
	}

}
