/*
 * Routes push broadcasts by action to the registered handler: received messages, opened
 * notifications and connection changes each go to their own method, and any other action is
 * ignored.
 */
package com.example.jpushreceiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.jpushreceiver.JPushApplation;
import com.example.jpushreceiver.MyJPushInterface;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收极光推送SDK的广播，交给JPushApplation登记的MyJPushInterface实现处理
 * （进程重启后由getjpushInterface按保存的类名重新生成）。
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MyJPushInterface jpush = JPushApplation.getJPushApplation().getjpushInterface(context);
		// With no handler registered, every broadcast is dropped.
		if (jpush == null) {
			return;
		}
		// A missing extras bundle is replaced by an empty one, so the handlers never get null.
		Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();
		String action = intent.getAction();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			jpush.receivedMessage(bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			jpush.openMessage(bundle);
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
			// A missing extra reads as false.
			jpush.JPushConnectChange(intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
		}
	}
}
