/*
 * Sets up a WebView for pages that need JavaScript, DOM storage and a database, choosing the cache
 * mode from the current network state. Database and app cache files both go to the directory that
 * H5Const supplies.
 */
package cn.com.pellaro.h5framework.h5util;

import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.pellaro.h5framework.H5Const;

public class WebViewInit {

	public static void initWebView(WebView webView) {
		try {
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			// network state 0 means no connection: prefer the cache
			if (NetUtil.getNetworkState(webView.getContext()) == NetUtil.NETWORN_NONE) {
				settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			} else {
				settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			}
			settings.setDomStorageEnabled(true);
			settings.setDatabaseEnabled(true);
			// One directory serves both database and app cache, so clearing it removes both kinds
			// of stored data.
			String cacheDirPath = H5Const.getWebviewCache(webView.getContext());
			settings.setDatabasePath(cacheDirPath);
			settings.setAppCacheEnabled(true);
			settings.setAppCachePath(cacheDirPath);

		} catch (Exception e) {
			// Any exception is only printed; settings applied before the failing call stay in
			// effect and the rest are skipped.
			e.printStackTrace();
		}

	}

}
