// Stand-in for the afinal library's FinalHttp (net.tsz.afinal.FinalHttp): a small HTTP client.
// post() sends AjaxParams as an urlencoded form (multipart when a File was put), download()
// streams a URL into a file (optionally resuming it), deleteSync() sends a DELETE and returns the
// body. Requests run on a background thread and AjaxCallBack is called on the main thread
// (the work is in net.tsz.afinal.http.HttpEngine).
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpEngine;
import net.tsz.afinal.http.HttpHandler;

import org.apache.http.client.CookieStore;

import java.io.File;

public class FinalHttp {
	private final HttpEngine engine = new HttpEngine();

	public FinalHttp() {
	}

	public void configCookieStore(CookieStore cookieStore) {
		engine.configCookieStore(cookieStore);
	}

	/** Connect and read timeout in milliseconds. */
	public void configTimeout(int timeout) {
		engine.configTimeout(timeout);
	}

	/** How often a request is tried again when it fails before any reply arrives. */
	public void configRequestExecutionRetryCount(int count) {
		engine.configRequestExecutionRetryCount(count);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		engine.post(url, params, callBack);
	}

	public HttpHandler download(String url, String target, boolean isResume, AjaxCallBack<File> callBack) {
		return engine.download(url, target, isResume, callBack);
	}

	public Object deleteSync(String url) {
		return engine.deleteSync(url);
	}
}
