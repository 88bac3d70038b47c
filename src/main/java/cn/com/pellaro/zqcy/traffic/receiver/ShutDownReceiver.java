/*
 * When its broadcast arrives and TrafficServices reports itself started, it calls
 * AlarmManagerUtil.sendUpdateBroadcastRepeat; otherwise it does nothing.
 */
package cn.com.pellaro.zqcy.traffic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pellaro.zqcy.traffic.services.TrafficServices;
import cn.com.pellaro.zqcy.traffic.util.AlarmManagerUtil;

public class ShutDownReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断是否流量统计服务是否开启
		boolean isStarted = TrafficServices.isStarted;
		if (isStarted) {
			AlarmManagerUtil.sendUpdateBroadcastRepeat(context);
		}
	}

}
