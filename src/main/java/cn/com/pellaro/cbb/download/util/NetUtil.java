/*
 * Reports whether an active network is available, using a process-wide singleton that holds the
 * application context. It returns false when the connectivity service or the active network is
 * missing.
 */
package cn.com.pellaro.cbb.download.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {
	private static NetUtil instance;
	private Context context;

	private NetUtil(Context context) {
		// The application context keeps the singleton from holding on to an Activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized NetUtil getSingleInstance(Context context) {
		if (instance == null) {
			instance = new NetUtil(context);
		}
		return instance;
	}

	/** 是否有可用的网络 */
	public boolean isAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
}
