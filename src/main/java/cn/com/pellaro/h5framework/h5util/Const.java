/*
 * Builds cache directory paths under the app's internal files directory; both getters return the
 * same path because both constants hold the same suffix.
 */
package cn.com.pellaro.h5framework.h5util;

import android.content.Context;

public class Const {
    private static final String WEBVIEW_CACAHE_DIRNAME = "/webcache/";
   
    private static final String APP_CACAHE_DIRNAME = "/webcache/";
   

	public static String getAppCache(Context context) {
		return context.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
	}

	public static String getWebviewCache(Context context) {
		return context.getFilesDir().getAbsolutePath() + WEBVIEW_CACAHE_DIRNAME;
	}
}
