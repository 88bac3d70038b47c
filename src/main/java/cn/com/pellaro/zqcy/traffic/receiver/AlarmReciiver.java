/*
 * On each broadcast, turns the device's cumulative download and upload counters into per-interval
 * records. It compares the current totals from TrafficUtil with the totals saved last time in the
 * TRAFFIC preferences. It stores a TrafficLog for each direction that grew, then saves the new
 * totals and the current net type as the baseline for the next call. Each record is tagged with
 * the net type saved on the previous call. logData prints every stored record to the log.
 */
package cn.com.pellaro.zqcy.traffic.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.com.pellaro.zqcy.traffic.Definision;
import cn.com.pellaro.zqcy.traffic.entity.TrafficLog;
import cn.com.pellaro.zqcy.traffic.impl.SaveTrafficAFinalImpl;
import cn.com.pellaro.zqcy.traffic.util.TrafficUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class AlarmReciiver extends BroadcastReceiver {

	private SaveTrafficAFinalImpl aFinalImpl = new SaveTrafficAFinalImpl();
	private SimpleDateFormat dateFm = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	@Override
	public void onReceive(Context context, Intent intent) {
	if(Definision.isLog){
		Log.i(Definision.TRAFFIC, "");
	}
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				Definision.TRAFFIC, Context.MODE_PRIVATE);
		// 上次的流量 和网络类型
		String netType = sharedPreferences.getString("netType", null);
		// Both baselines default to 0, so on the first run each delta equals the whole counter.
		long upFlow = sharedPreferences.getLong("upFlow", 0);
		long downFlow = sharedPreferences.getLong("downFlow", 0);

		// 本次流量信息
		long[] down_up = new long[2];
		// If the package lookup fails, down_up stays {0, 0}: no record is saved and both baselines
		// are reset to zero.
		try {
			down_up = TrafficUtil.getTrafficDownAndUp(context);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// For example, a saved downFlow of 1000 and a current total of 1500 give one DOWN record
		// of 500; a counter that dropped to 200 gives -800 and no record, but the baseline still
		// becomes 200.
		long trafficDown = down_up[0] - downFlow;
		if (trafficDown > 0) {
			TrafficLog trafficLog = new TrafficLog();
			trafficLog.setDate(dateFm.format(new Date()));
			trafficLog.setG_w(netType);
			trafficLog.setU_d(Definision.DOWN);
			trafficLog.setFlow(trafficDown);
			trafficLog.setIsReported(0);
			aFinalImpl.saveTrafficLog(context, trafficLog);
		}
		long trafficUp = down_up[1] - upFlow;
		if (trafficUp > 0) {
			TrafficLog trafficLog = new TrafficLog();
			trafficLog.setDate(dateFm.format(new Date()));
			trafficLog.setG_w(netType);
			trafficLog.setU_d(Definision.UP);
			trafficLog.setFlow(trafficUp);
			trafficLog.setIsReported(0);
			aFinalImpl.saveTrafficLog(context, trafficLog);
		}

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isFirst", false);
		editor.putString("netType", TrafficUtil.getNetType(context));
		editor.putLong("upFlow", down_up[1]);
		editor.putLong("downFlow", down_up[0]);
		// commit writes synchronously, so the new baseline is stored before onReceive returns.
		editor.commit();
	}

	public void logData(Context context) {
		List<TrafficLog> list = aFinalImpl.getAllTrafficLog(context);
		if (list == null || list.size() <= 0) {
			return;
		}
		for (TrafficLog trafficLog : list) {
			String m = "id:" + trafficLog.getId() + " ,date:"
					+ trafficLog.getDate() + " ,g_w:" + trafficLog.getG_w()
					+ " ,u_d:" + trafficLog.getU_d() + " ,flow:"
					+ trafficLog.getFlow();
			Log.i("Traffic", m);
		}
	}

}
