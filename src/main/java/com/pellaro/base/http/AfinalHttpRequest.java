/*
 * Sends a form POST through afinal FinalHttp and reports the outcome to the caller's Handler as
 * one Message. Its what is BaseConst.SUCCESS_CALLBACK or ERROR_CALLBACK, and its Bundle carries
 * "method" plus either "status" and "data" or "error". The full overload checks connectivity, sets
 * the timeout in seconds, adds "method" to the params and can show a cancellable ProgressDialog.
 * Its callback reads the body either as raw text or as "state<separator>data". Both shorter
 * overloads use the second mode, and one of them applies the 60-second default.
 */
package com.pellaro.base.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pellaro.base.difine.BaseConst;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.PreferencesCookieStore;

/**
 *         <b>类描述：</b>调用webService操作。<br>
 *         <b>功能详细描述：</b>
 *         1）webService post Json获取 
 */
public class AfinalHttpRequest {

	/** TIMEOUT. */
	public static final int TIMEOUT = 60 * 1000;

	/** 分隔符. */
	static final String ChatRequestSeparator = "#￥^&";

	/** Debug Log. */
	static String TAG = "HttpRequest";

	/**
	 * 异步访问.
	 *
	 * @param activity
	 * @param method
	 * @param handler
	 * @param params
	 * @param url
	 * @param alert
	 * @param isJson
	 * @param timeout 超时时间（秒）
	 */
	public static void post(final Context activity, final String method, final Handler handler, final AjaxParams params,
			final String url, final boolean alert, final boolean isJson,final int timeout) {

		final FinalHttp fh = new FinalHttp();
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		// A one-element array lets the anonymous callbacks set and read the cancel flag, since
		// captured locals must be final.
		final boolean[] cancelled = new boolean[1];
		// This message is used only for the no-network early returns; the callbacks obtain fresh
		// messages.
		final Message message = handler.obtainMessage();
		final Bundle bundle = new Bundle();
		bundle.putString("method", method);
		// Cookies are kept in preferences, so session state carries across requests.
		fh.configCookieStore(new PreferencesCookieStore(activity));

		ConnectivityManager cwjManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing active network and an unavailable one both send the same error and return
		// without making a request.
		if (cwjManager.getActiveNetworkInfo() != null) {
			boolean flag = cwjManager.getActiveNetworkInfo().isAvailable();
			Log.i("zhangsan", "是否有活动的网络===" + flag);
			if (flag) {
				// Converts the timeout from seconds to milliseconds; the default 60 becomes 60000.
				fh.configTimeout(timeout*1000);
			} else {
				message.what = BaseConst.ERROR_CALLBACK;
				bundle.putString("error", "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
				message.setData(bundle);
				handler.sendMessage(message);
				return;
			}
		} else {
			message.what = BaseConst.ERROR_CALLBACK;
			bundle.putString("error", "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
			message.setData(bundle);
			handler.sendMessage(message);
			return;
		}

		// Mutates the caller's AjaxParams, which keeps the "method" entry after this call.
		params.put("method", method);

		Log.i(TAG, "url:" + url);
		Log.i(TAG, "params:" + params);
		fh.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				if (alert) {
					progressDialog.setTitle("网络连接");
					progressDialog.setMessage("正在请求，请稍等......");
					progressDialog.setIndeterminate(true);
					progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling only sets the flag, so the request still finishes, but
							// its result is dropped by the callbacks.
							cancelled[0] = true;
							progressDialog.cancel();
						}
					});
					progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
					progressDialog.show();
				}
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.i(TAG, "error:" + strMsg);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// After a cancel, the Handler receives no message at all.
				if (cancelled[0]) {
					return;
				}
				// strMsg is only logged, and the Handler always gets this generic text.
				String error = "服务器连接失败";
				Message message = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("method", method);
				message.what = BaseConst.ERROR_CALLBACK;
				bundle.putString("error", error);
				message.setData(bundle);
				handler.sendMessage(message);
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onLoading(long count, long downed) {
				Log.i("lisi", "onLoading##################" + count);
			}

			@Override
			public void onSuccess(Object t) {
				if (cancelled[0]) {
					return;
				}
				Message message = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("method", method);
				try {
					// The cast assumes a String body; a ClassCastException falls into the catch
					// and becomes an error message.
					String result = (String) t;
					// In raw mode, an empty body becomes "[{}]" and the status is fixed at 100.
					if (!isJson) {
						if (result != null) {
							if (result.length() == 0) {
								result = "[{}]";
							}
							message.what = BaseConst.SUCCESS_CALLBACK;
							bundle.putInt("status", 100);
							bundle.putString("data", result);
						} else {
							message.what = BaseConst.ERROR_CALLBACK;
							bundle.putString("error", "请求错误");
						}
					} else {
						Log.i(TAG, "result:" + result);
						// A null body throws here and is reported through the catch. An empty body
						// becomes "[]", which has no separator and splits into one part, so it is
						// reported as a format error.
						if (result.equals("")) {
							result = "[]";
						}
						String[] strs = null;
						// The "#￥^&" separator takes precedence over "||"; for example, "1||{...}"
						// gives status 1 and data "{...}". Because split drops trailing empty
						// strings, "1||" gives one part, and more than one separator gives more
						// than two parts, so both count as a format error.
						if (result.indexOf(ChatRequestSeparator) != -1) {
							strs = result.split("\\#\\￥\\^\\&");
						} else {
							strs = result.split("\\|\\|");
						}

						if (strs.length != 2) {
							message.what = BaseConst.ERROR_CALLBACK;
							bundle.putString("error", "返回数据格式有误");
						} else {
							String state = strs[0];
							String data = strs[1];
							message.what = BaseConst.SUCCESS_CALLBACK;
							// A non-numeric state throws NumberFormatException, which the catch
							// reports as a connection failure.
							bundle.putInt("status", Integer.parseInt(state));
							bundle.putString("data", data);
						}
					}
				} catch (Exception ex) {
					try {
						final StringWriter sw = new StringWriter();
						final PrintWriter printWriter = new PrintWriter(sw);
						ex.printStackTrace(printWriter);

						String error = "服务器连接失败";
						message.what = BaseConst.ERROR_CALLBACK;
						bundle.putString("error", error);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} finally {
					// The dialog is dismissed on every path before the message is sent.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
				// The message is sent even after an exception and then carries the error set in
				// the catch.
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * 异步访问.
	 *
	 * @param activity
	 * @param method
	 * @param handler
	 * @param params
	 * @param url
	 * @param alert
	 */
	public static void post(final Context activity, final String method, final Handler handler,
	                        final AjaxParams params, final String url, final boolean alert) {

		// 超时参数以秒为单位
		post(activity, method, handler, params, url, alert, true,TIMEOUT / 1000);
	}

	/**
	 * 异步访问.
	 *
	 * @param activity
	 * @param method
	 * @param handler
	 * @param params
	 * @param url
	 * @param alert
	 * @param time 超时时间（秒）
	 */
	public static void post(final Context activity, final String method, final Handler handler,
	                        final AjaxParams params, final String url, final boolean alert, final int time) {
		// Forwards with isJson true, so the state/data parsing applies.
		post(activity, method, handler, params, url, alert, true,time);
	}
}
