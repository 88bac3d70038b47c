/*
 * Constants for the H5 web layer: both cache helpers append the same "/webcache/" segment to the
 * app's internal files directory, so the two caches share one path.
 */
package cn.com.pellaro.h5framework;

import android.content.Context;

/**
 * 常用常量类
 *
 */
public class H5Const {
	/**
	 * app cache 路径  /files/webcache/
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache/";
	/**
	 * webview cache 路径
	 */
	private static final String WEBVIEW_CACAHE_DIRNAME = "/webcache/";
	/**
	 * 加载成功后调用的JS方法名
	 */
	public static final String LOAD_SUCCESS_CALLBACK = "loadSuccess";

	public static String getAppCache(Context context) {
		String cacheDir = context.getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME;
		return cacheDir;
	}

	public static String getWebviewCache(Context context) {
		String cacheDir = context.getFilesDir().getAbsolutePath()
				+ WEBVIEW_CACAHE_DIRNAME;
		return cacheDir;
	}

}
