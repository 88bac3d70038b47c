// Stand-in for the xUtils library's HttpUtils (com.lidroid.xutils.HttpUtils): sends a request
// (query-string fields in the URL, files as a multipart body) or downloads a file, on a
// background thread, and calls the RequestCallBack on the main thread (the work is in
// com.lidroid.xutils.http.HttpEngine).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpEngine;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.client.CookieStore;

import java.io.File;

public class HttpUtils {
	private final HttpEngine engine = new HttpEngine();

	public HttpUtils() {
	}

	public HttpUtils configCookieStore(CookieStore cookieStore) {
		engine.configCookieStore(cookieStore);
		return this;
	}

	/** Read timeout in milliseconds. */
	public HttpUtils configSoTimeout(int timeout) {
		engine.configSoTimeout(timeout);
		return this;
	}

	public HttpUtils configRequestRetryCount(int count) {
		engine.configRequestRetryCount(count);
		return this;
	}

	/** Size of the (shared) pool of request threads. */
	public HttpUtils configRequestThreadPoolSize(int size) {
		HttpEngine.configRequestThreadPoolSize(size);
		return this;
	}

	public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		engine.send(method.name(), url, params, callBack);
	}

	public void download(String url, String target, boolean autoResume, RequestCallBack<File> callback) {
		engine.download(url, target, autoResume, callback);
	}
}
