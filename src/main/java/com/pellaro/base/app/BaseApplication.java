/*
 * Stores itself in a static field during onCreate, after super.onCreate, and hands itself out
 * through getInstance.
 */
package com.pellaro.base.app;

import android.app.Application;

/**
 * 基础Application，保存运行中的实例，供没有Context的工具类使用
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * 获取当前运行的Application，onCreate之前为null
	 */
	public static BaseApplication getInstance() {
		return instance;
	}
}
