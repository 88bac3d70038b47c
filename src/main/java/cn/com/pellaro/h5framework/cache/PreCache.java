/*
 * Warms the WebView cache by loading a list of URLs one after another in a hidden WebView. preLoad
 * stores the list and posts a message. The handler creates the WebView on first use, resets the
 * position to zero and loads the first URL, and each onPageFinished callback then loads the next
 * until the list is exhausted. Before each page starts, the cache mode is chosen from the current
 * network state.
 */
package cn.com.pellaro.h5framework.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pellaro.h5framework.h5util.NetUtil;
import cn.com.pellaro.h5framework.h5util.WebViewInit;

import java.util.List;

/**
 * 预加载类
 *
 */
class PreCache extends WebViewClient {
	private final String TAG = "PreCache";
	
	/**
	 * Single shared instance, created when the class loads; its handler binds to that thread's
	 * looper.
	 */
	private static PreCache ourInstance = new PreCache();

	private WebView webView;
	
	private List<String> preLoadList;

	/**
	 * Index of the next URL to load, shared between the handler, the page callbacks and the posted
	 * runnables.
	 */
	private int currentIndex = 0;

	public static PreCache getInstance() {
		return ourInstance;
	}

	private PreCache() {
	}

	private final int START_PRELOAD = 1;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == START_PRELOAD) {
				Context context = (Context) msg.obj;
				try {
					if (webView == null) {
						// The WebView is built once and reused by later preLoad calls, which
						// replace the list and restart at index 0.
						doInitWebView(context);
					}
					currentIndex = 0;
					doPreLoad();					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 预加载
	 *
	 * @param context
	 */
	public void preLoad(final Context context, List<String> preloadList) {
		if (preloadList != null) {
			try {
				this.preLoadList = preloadList;
				
				Message msg = handler.obtainMessage();
				msg.what = START_PRELOAD;
				msg.obj = context;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化 WebView
	 *
	 * @param context
	 */
	private void doInitWebView(Context context) {
		try {
			webView = new WebView(context);
			WebViewInit.initWebView(webView);
			webView.setWebViewClient(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onPageFinished(WebView view, String url) {
		Log.i(TAG, "onPageFinished："+url);
		super.onPageFinished(view, url);
		doPreLoad();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.i(TAG, "onReceivedError:"+failingUrl + " errorCode:" +errorCode+" description:"+description);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		Log.i(TAG, "onReceivedSslError:"+error);
		// Cancelling makes the load fail on certificate errors instead of proceeding.
		handler.cancel();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.i(TAG, "onPageStarted:" + url);
		doCheckNet(view);
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * 预加载
	 */
	private synchronized void doPreLoad() {
		try {
			// The index is captured before incrementing so the posted load uses this URL; for
			// example, with three URLs the calls load 0, 1 and 2, and a fourth call only moves the
			// index past the end.
			if (currentIndex < preLoadList.size()) {		
				final int index = currentIndex;
				webView.post(new Runnable() {
					@Override
					public void run() {
						try {
							// Rechecked when the runnable runs because preLoadList may have been
							// replaced since it was posted.
							if (index >= 0 && index < preLoadList.size()) {
								String  preLoadUrl = preLoadList.get(index);
								Log.e("gych", preLoadUrl);
								webView.loadUrl(preLoadUrl);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			currentIndex++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void doCheckNet(WebView view) {
		try {
			// Runs on every page start, so the cache mode follows network changes between URLs in
			// the list.
			int type = NetUtil.getNetworkState(view.getContext());
			if (type != NetUtil.NETWORN_NONE) {
				// 有网络则使用默认的cache模式，如果cache存在则使用cache，否则加载网络
				view.getSettings().setCacheMode(
						WebSettings.LOAD_DEFAULT);
			} else {
				// 无网络，则从cache取，否则请求失败
				view.getSettings().setCacheMode(
						WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
