package cn.com.pellaro.h5framework.h5util;

import android.content.Context;

import java.io.File;

public class Const {
    /**
     * Both constants are "/webcache/", so the WebView and app cache paths point at one folder
     * inside the app's files directory.
     */
    private static final String WEBVIEW_CACAHE_DIRNAME = "/webcache/";
   
    private static final String APP_CACAHE_DIRNAME = "/webcache/";
   

	public static String getAppCache(Context context) {
		File temp = context.getFilesDir();
		return temp.getAbsolutePath() + APP_CACAHE_DIRNAME;
	}

	public static String getWebviewCache(Context context) {
		File temp = context.getFilesDir();
		return temp.getAbsolutePath() + WEBVIEW_CACAHE_DIRNAME;
	}
}
