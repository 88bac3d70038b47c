package com.example.jpushreceiver;

import android.content.Context;
import android.os.Bundle;

/**
 * 定义极光推送接口
 *
 */
public interface MyJPushInterface {
	
	//构造参数为(Context)，用于反射生成实例对象

	/**
	 * 
	 接收到消息
	 */
	public void receivedMessage(Bundle bundle);
	
	/**
	 * 打开自定义消息
	 */
	public void openSelfMessage(Context context,Bundle bundle);
	
	/**
	 * 打开通知
	 */
	public void openMessage(Bundle bundle);
	
	/**
	 * 极光推送连接变化
	 */
	public void JPushConnectChange(boolean canConnect);
	
	
	
}
