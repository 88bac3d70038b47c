/*
 * SaveTraffic backed by afinal's FinalDb: each call gets the TrafficLogDBHelper singleton, which
 * creates the database on first use, then saves one record or returns all records sorted by date,
 * newest first.
 */
package cn.com.pellaro.zqcy.traffic.impl;

import android.content.Context;

import cn.com.pellaro.zqcy.traffic.SaveTraffic;
import cn.com.pellaro.zqcy.traffic.entity.TrafficLog;

import java.util.List;

public class SaveTrafficAFinalImpl implements SaveTraffic {

	@Override
	public void saveTrafficLog(Context context, TrafficLog trafficLog) {
		
		TrafficLogDBHelper.getInstance(context).saveTrafficLog(trafficLog);
	}

	@Override
	public List<TrafficLog> getAllTrafficLog(Context context) {
		
		return TrafficLogDBHelper.getInstance(context).getTrafficLog();
	}

	

	
}
