/*
 * Storage contract for traffic records: save one TrafficLog, or read all of them back, each call
 * given a Context.
 */
package cn.com.pellaro.zqcy.traffic;

import android.content.Context;

import cn.com.pellaro.zqcy.traffic.entity.TrafficLog;

import java.util.List;

public interface SaveTraffic {
	public void saveTrafficLog(Context context,TrafficLog trafficLog);
	
	public List<TrafficLog> getAllTrafficLog(Context context);

}
