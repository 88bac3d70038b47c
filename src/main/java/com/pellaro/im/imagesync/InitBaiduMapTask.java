/*
 * Loads the map SDK's view classes on a worker thread, so the first screen that uses them does not
 * pay the class-loading cost. If the SDK is absent, it only logs.
 */
package com.pellaro.im.imagesync;

import android.os.AsyncTask;
import android.util.Log;

/**
 * 在子线程中预先加载地图组件的类，打开位置界面时不再卡顿
 */
public class InitBaiduMapTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Class.forName("com.baidu.mapapi.map.MapView");
			Class.forName("com.baidu.mapapi.map.BaiduMap");
		} catch (ClassNotFoundException e) {
			Log.e("InitBaiduMapTask", "地图组件不可用");
		}
		return null;
	}
}
