/*
 * Sends form POSTs through either the aFinal FinalHttp client or the xUtils HttpUtils client, and
 * reports each outcome to a caller's Handler as a Message. The public post, loginPost and
 * postUpload overloads pick the client by parameter type and fill in a default timeout: AjaxParams
 * goes to aFinal, RequestParams goes to xUtils. Each private worker adds the "method" parameter,
 * optionally builds a loading dialog, checks connectivity, then fires the request asynchronously.
 * The library callbacks parse the body and send what = Integer.MAX_VALUE with "status" and "data",
 * or Integer.MIN_VALUE with "error", closing the dialog along the way.
 */
package com.pellaro.base.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.pellaro.base.widgets.DialogLoadingView;
import com.pellaro.base.widgets.DialogLoadingView2;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.PreferencesCookieStore;

/**
 * Static helpers with no mutable shared state. Every worker creates a fresh FinalHttp or HttpUtils
 * per call, so client configuration never carries over from one request to the next.
 */
public class HttpRequest {

	/**
	 * Log tags that separate the aFinal path from the xUtils path in logcat output.
	 */
	static String TAG_afinal = "HttpRequest_Afinal";
	static String TAG_xUtils = "HttpRequest_Xutils";

	/**
	 * Alternative status/data separator. When a JSON-mode body contains it, the body is split on
	 * it instead of on "||". The split regexes in both success handlers escape these same four
	 * characters, so changing this constant requires changing those regexes too.
	 */
	final static String ChatRequestSeparator = "#￥^&";

	/**
	 * aFinal 常规请求
	 * 
	 * @param c
	 * @param methodName
	 * @param serviceHanlder
	 * @param params
	 * @param url
	 * @param alert
	 * @param isJson
	 * @param timeout
	 *            (单位毫秒)
	 */
	private static void aFinalPost(final Context c, final String methodName,
			final Handler serviceHanlder, final AjaxParams params,
			final String url, final boolean alert, final boolean isJson,
			int timeout) {
		// Declared outside the try so the outer catch can reuse them to build the error reply. By
		// then the bundle may already hold "method".
		Message message = null;
		Bundle b = new Bundle();

		try {
			// Obtained up front but only sent on the no-network path or from the outer catch. The
			// async callbacks obtain their own messages.
			message = serviceHanlder.obtainMessage();

			final FinalHttp fh = new FinalHttp();

			// Dialog construction failures are swallowed, which leaves temp null. A later show()
			// on the null dialog throws and is caught, and dismiss calls check for null, so a
			// missing dialog never stops the request.
			DialogLoadingView temp = null;
			if (alert) {
				try {
					temp = new DialogLoadingView(c);
				} catch (Exception e) {
				}
			}

			// Copied into a final local so the anonymous callback below can capture it.
			final DialogLoadingView progressDialog = temp;
			b.putString("method", methodName);

			// 设置cookie保存器
			fh.configCookieStore(new PreferencesCookieStore(c));
			// 设置重连次数及连接超时时间
			fh.configRequestExecutionRetryCount(5);
			// The timeout is in milliseconds. The public overloads pass TIMEOUT (30000) unless the
			// caller supplies their own value.
			fh.configTimeout(timeout);
			// 检查网络是否正常
			ConnectivityManager cwjManager = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Treated as offline when there is no active network at all, as well as when the
			// active one reports it is unavailable.
			boolean netWorkflag = false;
			if (cwjManager.getActiveNetworkInfo() != null) {
				// This only reflects the state at call time. A request that later fails on the
				// wire is reported through onFailure instead.
				netWorkflag = cwjManager.getActiveNetworkInfo().isAvailable();
				Log.i("devuser_a", "是否有活动的网络===" + netWorkflag);
			}

			if (!netWorkflag) {
				// Integer.MIN_VALUE in what marks every failure reply in this class. The handler
				// then reads the "error" string from the bundle.
				message.what = Integer.MIN_VALUE;
				b.putString("error", "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
			} else {
				// 设置请求参数||暂时只做post请求
				try {
					// Adds the method name as a form parameter. This mutates the caller's
					// AjaxParams object.
					params.put("method", methodName);
					Log.i(TAG_afinal, "url:" + url);
					Log.i(TAG_afinal, "params:" + params);

					// FinalHttp runs the request asynchronously and calls back below. The
					// callbacks, not this method, deliver the result to the handler.
					fh.post(url, params, new AjaxCallBack<Object>() {

						@Override
						public void onStart() {

							// Shows the dialog, unless the owning Activity is already finishing.
							doAfninalStart(alert, c, progressDialog, fh, url);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// The library's strMsg is only logged; the handler receives a fixed
							// error text instead.
							doAfinalFail(serviceHanlder, strMsg,
									progressDialog, methodName);
						}

						@Override
						public void onLoading(long count, long current) {
							Log.i("devuser_b", "onLoading##################"
									+ count);
						}

						@Override
						public void onSuccess(Object t) {
							// Parses the body, sends a success or format-error message, and
							// dismisses the dialog.
							doAfinalSuccess(serviceHanlder, methodName, isJson,
									t, progressDialog);
						}

					});
					// Returning here means the prepared message is not sent; the callbacks report
					// the result instead. Only the no-network branch reaches the send below; an
					// exception thrown before post returns goes to the outer catch.
					return;
				} catch (Exception e) {
					e.printStackTrace();
					// Rethrown so the outer catch logs it and sends the generic network-failure
					// message.
					throw e;
				}
			}
			// Reached only when there is no network. It sends the prepared MIN_VALUE message
			// carrying "method" and the no-network text.
			message.setData(b);
			serviceHanlder.sendMessage(message);
		} catch (Exception e) {

			Log.e("devuser_c", "网络访问异常！");
			// obtainMessage may have thrown before message was assigned, so a bare Message is used
			// instead. The bundle still carries "method" if it was set before the failure.
			if (message == null) {
				message = new Message();
			}
			message.what = Integer.MIN_VALUE;
			// The generic failure text differs from the no-network text above, so the handler can
			// show the two cases differently.
			b.putString("error", "对不起，访问网络失败，请稍后重试");
			message.setData(b);
			serviceHanlder.sendMessage(message);
		}

	}

	/**
	 * aFinal 常规请求 添加自定义进度条提示语
	 * 
	 * @param c
	 * @param methodName
	 * @param serviceHanlder
	 * @param params
	 * @param url
	 * @param alert
	 * @param isJson
	 * @param timeout
	 * @param text
	 */
	private static void aFinalPost(final Context c, final String methodName,
			final Handler serviceHanlder, final AjaxParams params,
			final String url, final boolean alert, final boolean isJson,
			int timeout, String text) {
		// Same flow as the overload above. The only difference is that text is passed to
		// DialogLoadingView as its prompt.
		Message message = null;
		Bundle b = new Bundle();

		try {
			message = serviceHanlder.obtainMessage();

			final FinalHttp fh = new FinalHttp();

			DialogLoadingView temp = null;
			if (alert) {
				try {
					temp = new DialogLoadingView(c, text);
				} catch (Exception e) {
				}
			}
			final DialogLoadingView progressDialog = temp;
			b.putString("method", methodName);

			// 设置cookie保存器
			fh.configCookieStore(new PreferencesCookieStore(c));
			// 设置重连次数及连接超时时间
			fh.configRequestExecutionRetryCount(5);
			fh.configTimeout(timeout);
			// 检查网络是否正常
			ConnectivityManager cwjManager = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean netWorkflag = false;
			if (cwjManager.getActiveNetworkInfo() != null) {
				netWorkflag = cwjManager.getActiveNetworkInfo().isAvailable();
				Log.i("devuser_a", "是否有活动的网络===" + netWorkflag);
			}

			if (!netWorkflag) {
				message.what = Integer.MIN_VALUE;
				b.putString("error", "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
			} else {
				// 设置请求参数||暂时只做post请求
				try {
					params.put("method", methodName);
					Log.i(TAG_afinal, "url:" + url);
					Log.i(TAG_afinal, "params:" + params);

					fh.post(url, params, new AjaxCallBack<Object>() {

						@Override
						public void onStart() {

							doAfninalStart(alert, c, progressDialog, fh, url);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							doAfinalFail(serviceHanlder, strMsg,
									progressDialog, methodName);
						}

						@Override
						public void onLoading(long count, long current) {
							Log.i("devuser_b", "onLoading##################"
									+ count);
						}

						@Override
						public void onSuccess(Object t) {
							doAfinalSuccess(serviceHanlder, methodName, isJson,
									t, progressDialog);
						}

					});
					return;
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
			}
			message.setData(b);
			serviceHanlder.sendMessage(message);
		} catch (Exception e) {

			Log.e("devuser_c", "网络访问异常！");
			if (message == null) {
				message = new Message();
			}
			message.what = Integer.MIN_VALUE;
			b.putString("error", "对不起，访问网络失败，请稍后重试");
			message.setData(b);
			serviceHanlder.sendMessage(message);
		}

	}

	/**
	 * aFinal 登录请求
	 * 
	 * @param c
	 * @param methodName
	 * @param serviceHanlder
	 * @param params
	 * @param url
	 * @param alert
	 * @param isJson
	 * @param timeout
	 */
	private static void aFinalLoginPost(final Context c,
			final String methodName, final Handler serviceHanlder,
			final AjaxParams params, final String url, final boolean alert,
			final boolean isJson, int timeout, String showText) {
		Message message = null;
		Bundle b = new Bundle();

		try {
			message = serviceHanlder.obtainMessage();

			final FinalHttp fh = new FinalHttp();

			// Login requests use DialogLoadingView2 instead of DialogLoadingView. A null showText
			// selects its constructor without prompt text.
			DialogLoadingView2 temp = null;
			if (alert) {
				try {
					if (showText != null) {
						temp = new DialogLoadingView2(c, showText);
					} else {
						temp = new DialogLoadingView2(c);
					}
				} catch (Exception e) {
				}
			}

			final DialogLoadingView2 progressDialog = temp;
			b.putString("method", methodName);

			// 设置cookie保存器
			fh.configCookieStore(new PreferencesCookieStore(c));
			// 设置重连次数及连接超时时间
			fh.configRequestExecutionRetryCount(5);
			fh.configTimeout(timeout);
			// 检查网络是否正常
			ConnectivityManager cwjManager = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean netWorkflag = false;
			if (cwjManager.getActiveNetworkInfo() != null) {
				netWorkflag = cwjManager.getActiveNetworkInfo().isAvailable();
				Log.i("devuser_a", "是否有活动的网络===" + netWorkflag);
			}

			if (!netWorkflag) {
				message.what = Integer.MIN_VALUE;
				b.putString("error", "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
			} else {
				// 设置请求参数||暂时只做post请求
				try {
					params.put("method", methodName);
					// Unlike the other workers, only the URL is logged here, not the parameters.
					Log.i(TAG_afinal, "url:" + url);

					fh.post(url, params, new AjaxCallBack<Object>() {

						@Override
						public void onStart() {

							doAfninalStart(alert, c, progressDialog, fh, url);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							doAfinalFail(serviceHanlder, strMsg,
									progressDialog, methodName);
						}

						@Override
						public void onLoading(long count, long current) {
							Log.i("devuser_b", "onLoading##################"
									+ count);
						}

						@Override
						public void onSuccess(Object t) {
							doAfinalSuccess(serviceHanlder, methodName, isJson,
									t, progressDialog);
						}

					});
					return;
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
			}
			message.setData(b);
			serviceHanlder.sendMessage(message);
		} catch (Exception e) {

			Log.e("devuser_c", "网络访问异常！");
			if (message == null) {
				message = new Message();
			}
			message.what = Integer.MIN_VALUE;
			b.putString("error", "对不起，访问网络失败，请稍后重试");
			message.setData(b);
			serviceHanlder.sendMessage(message);
		}

	}

	/**
	 * 以xUtil的方式进行http请求
	 * 
	 * @param c
	 * @param methodName
	 * @param serviceHanlder
	 * @param params
	 * @param url
	 * @param alert
	 * @param isJson
	 * @param timeout
	 */
	private static void xUtilsPost(final Context c, final String methodName,
			final Handler serviceHanlder, final RequestParams params,
			final String url, final boolean alert, final boolean isJson,
			int timeout, String showText) {
		Message message = null;
		Bundle b = new Bundle();

		try {
			message = serviceHanlder.obtainMessage();

			// This client is configured below with the timeout as a socket timeout, zero retries
			// and a 25-thread pool. By contrast, the aFinal workers retry five times, so here a
			// timed-out request fails once instead of being retried.
			final HttpUtils httpUtil = new HttpUtils();

			DialogLoadingView temp = null;
			if (alert) {
				try {
					// showText may be null here and goes to the dialog constructor unchanged.
					temp = new DialogLoadingView(c, showText);
				} catch (Exception e) {
				}
			}

			final DialogLoadingView progressDialog = temp;
			b.putString("method", methodName);

			// 设置cookie保存器
			httpUtil.configCookieStore(new PreferencesCookieStore(c));
			// 设置连接超时时间
			httpUtil.configSoTimeout(timeout);
			// 设置重连次数
			httpUtil.configRequestRetryCount(0);
			// 设置线程池数量
			httpUtil.configRequestThreadPoolSize(25);

			// 检查网络是否正常
			ConnectivityManager cwjManager = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean netWorkflag = false;
			if (cwjManager.getActiveNetworkInfo() != null) {
				netWorkflag = cwjManager.getActiveNetworkInfo().isAvailable();
				Log.i("devuser_a", "是否有活动的网络===" + netWorkflag);
			}

			if (!netWorkflag) {
				message.what = Integer.MIN_VALUE;
				b.putString("error", "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
			} else {
				// 设置请求参数||暂时只做post请求
				try {
					// The method name goes into the URL query string, rather than the form body as
					// on the aFinal path.
					params.addQueryStringParameter("method", methodName);
					Log.i(TAG_xUtils, "url:" + url);
					Log.i(TAG_xUtils, "params:" + params);

					// Asynchronous send; the callbacks below deliver the result.
					httpUtil.send(HttpMethod.POST, url, params,
							new RequestCallBack<Object>() {

								// A per-request flag shared by this request's callbacks. onStart
								// resets it to false, and each result callback runs its handler
								// only while it is false.
								CancleFlag cf = new CancleFlag();

								@Override
								public void onStart() {
									Log.i("devuser_c", "xUtilsPost->onStart");
									cf.setCancled(false);
									if (alert) {
										doXutilsShowAlert(c, progressDialog, cf);
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<Object> responseInfo) {
									Log.i("devuser_c", "xUtilsPost->onSuccess");
									if (!cf.isCancled()) {
										doXUtilsSuccess(serviceHanlder,
												methodName, isJson,
												responseInfo, progressDialog);
									}

								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									Log.e("devuser_c", "xUtilsPost->onFailure");
									// When the flag is true the callback does nothing, so neither
									// the handler nor the dialog is touched.
									if (!cf.isCancled()) {
										doXUtilsFailure(error, msg,
												serviceHanlder, progressDialog,
												methodName);
									}
								}

								@Override
								public void onCancelled() {
									Log.i("devuser_c", "xUtilsPost->onCancelled");
									if (!cf.isCancled()) {
										// Cancellation only closes the dialog; no message is sent
										// to the handler.
										doXUtilsCanclled(serviceHanlder,
												progressDialog);
									}
								}

							});
					return;
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
			}

			message.setData(b);
			serviceHanlder.sendMessage(message);
		} catch (Exception e) {

			Log.e("devuser_c", "网络访问异常！");
			if (message == null) {
				message = new Message();
			}
			message.what = Integer.MIN_VALUE;
			b.putString("error", "对不起，访问网络失败，请稍后重试");
			message.setData(b);
			serviceHanlder.sendMessage(message);
		}

	}

	/**
	 * 以xUtil的方式进行文件上传
	 * 
	 * @param c
	 * @param methodName
	 * @param serviceHanlder
	 * @param params
	 * @param url
	 * @param alert
	 * @param isJson
	 * @param timeout
	 */
	private static void xUtilsPostUpload(final Context c,
			final String methodName, final Handler serviceHanlder,
			final RequestParams params, final String url, final boolean alert,
			final boolean isJson, int timeout, String showText) {
		// Same setup and callbacks as xUtilsPost. The caller's timeout is applied as the socket
		// timeout, and the method name again goes into the query string.
		Message message = null;
		Bundle b = new Bundle();

		try {
			message = serviceHanlder.obtainMessage();

			final HttpUtils httpUtil = new HttpUtils();

			DialogLoadingView temp = null;
			if (alert) {
				try {
					temp = new DialogLoadingView(c, showText);
				} catch (Exception e) {
				}
			}

			final DialogLoadingView progressDialog = temp;
			b.putString("method", methodName);

			// 设置cookie保存器
			httpUtil.configCookieStore(new PreferencesCookieStore(c));
			// 设置连接超时时间
			httpUtil.configSoTimeout(timeout);
			// 设置重连次数
			httpUtil.configRequestRetryCount(0);
			// 设置线程池数量
			httpUtil.configRequestThreadPoolSize(25);

			// 检查网络是否正常
			ConnectivityManager cwjManager = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean netWorkflag = false;
			if (cwjManager.getActiveNetworkInfo() != null) {
				netWorkflag = cwjManager.getActiveNetworkInfo().isAvailable();
				Log.i("devuser_a", "是否有活动的网络===" + netWorkflag);
			}

			if (!netWorkflag) {
				message.what = Integer.MIN_VALUE;
				b.putString("error", "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
			} else {
				// 设置请求参数||暂时只做post请求
				try {
					params.addQueryStringParameter("method", methodName);
					Log.i(TAG_xUtils, "url:" + url);
					Log.i(TAG_xUtils, "params:" + params);

					httpUtil.send(HttpMethod.POST, url, params,
							new RequestCallBack<Object>() {

								CancleFlag cf = new CancleFlag();

								@Override
								public void onStart() {
									Log.i("devuser_c", "xUtilsPost->onStart");
									cf.setCancled(false);
									if (alert) {
										doXutilsShowAlert(c, progressDialog, cf);
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<Object> responseInfo) {
									Log.i("devuser_c", "xUtilsPost->onSuccess");
									if (!cf.isCancled()) {
										doXUtilsSuccess(serviceHanlder,
												methodName, isJson,
												responseInfo, progressDialog);
									}

								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									Log.e("devuser_c", "xUtilsPost->onFailure");
									if (!cf.isCancled()) {
										doXUtilsFailure(error, msg,
												serviceHanlder, progressDialog,
												methodName);
									}
								}

								@Override
								public void onCancelled() {
									Log.i("devuser_c", "xUtilsPost->onCancelled");
									if (!cf.isCancled()) {
										doXUtilsCanclled(serviceHanlder,
												progressDialog);
									}
								}

							});
					return;
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
			}

			message.setData(b);
			serviceHanlder.sendMessage(message);
		} catch (Exception e) {

			Log.e("devuser_c", "网络访问异常！");
			if (message == null) {
				message = new Message();
			}
			message.what = Integer.MIN_VALUE;
			b.putString("error", "对不起，访问网络失败，请稍后重试");
			message.setData(b);
			serviceHanlder.sendMessage(message);
		}

	}

	/**
	 * Shows the dialog and swallows any exception, such as one from a null dialog. Unlike
	 * doAfninalStart, it does not check whether the Activity is finishing first.
	 */
	private static void doXutilsShowAlert(Context c,
			DialogLoadingView progressDialog, final CancleFlag cf) {

		try {
			progressDialog.show();
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				Log.e("devuser_c", e1.getMessage());
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the aFinal failure path, the library's own msg is forwarded as the "error" text. The
	 * dialog is dismissed only if it is currently showing.
	 */
	private static void doXUtilsFailure(HttpException error, String msg,
			Handler serviceHanlder, DialogLoadingView progressDialog,
			String methodName) {
		Log.e(TAG_xUtils, "error:" + msg);
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Message message = serviceHanlder.obtainMessage();
		Bundle b = new Bundle();
		b.putString("method", methodName);
		message.what = Integer.MIN_VALUE;
		b.putString("error", msg);
		message.setData(b);
		serviceHanlder.sendMessage(message);
	}

	/**
	 * Converts the body into a handler message. In JSON mode the body must split into exactly two
	 * parts: a numeric status and the data. "100||[{...}]" gives status 100 with data "[{...}]".
	 * "1||a||b" splits into three parts and reports a format error. "100||" also fails, because
	 * String.split drops the trailing empty part and leaves one element.
	 */
	private static void doXUtilsSuccess(Handler serviceHanlder,
			String methodName, boolean isJson,
			ResponseInfo<Object> responseInfo,
			DialogLoadingView progressDialog) {
		Message message = serviceHanlder.obtainMessage();
		Bundle b = new Bundle();
		b.putString("method", methodName);
		try {
			// The cast expects a String result; any other type throws ClassCastException and ends
			// in the catch.
			String result = (String) responseInfo.result;
			if (!isJson) {
				if (result != null) {
					// In non-JSON mode, an empty body becomes "[{}]" and the status is fixed at
					// 100.
					if (result.length() == 0) {
						result = "[{}]";
					}
					message.what = Integer.MAX_VALUE;
					b.putInt("status", 100);
					b.putString("data", result);
				} else {
					// error
					message.what = Integer.MIN_VALUE;
					b.putString("error", "请求错误");
				}
			} else {
				Log.i(TAG_xUtils, "result:" + result);
				// A null body in JSON mode throws here, and the catch reports it as a connection
				// failure. An empty body becomes "[]", which contains no separator, so it yields
				// one part and a format error.
				if (result.equals("")) {
					result = "[]";
				}
				// 获取状态，数据分割
				String[] strs;
				// The special separator takes precedence. If it appears anywhere in the body, "||"
				// is not used as a delimiter, so the data part may then contain "||".
				if (result.indexOf(ChatRequestSeparator) != -1) {
					strs = result.split("\\#\\￥\\^\\&");
				} else {
					strs = result.split("\\|\\|");
				}
				if (strs.length != 2) {
					// error
					message.what = Integer.MIN_VALUE;
					b.putString("error", "返回数据格式有误");
				} else {
					String state = strs[0];
					String data = strs[1];

					// success
					message.what = Integer.MAX_VALUE;
					// A non-numeric status throws NumberFormatException, which the catch turns
					// into the generic connection-failure error.
					b.putInt("status", Integer.parseInt(state));
					b.putString("data", data);
				}
			}

		} catch (Exception ex) {

			Log.e("devuser_c", "11111111111#############################");
			ex.printStackTrace();
			StringWriter sw = new StringWriter();
			PrintWriter printWriter = new PrintWriter(sw);
			ex.printStackTrace(printWriter);
			String error = "服务器连接失败";
			message.what = Integer.MIN_VALUE;
			b.putString("error", error);
		} finally {
			// Dismissed in finally so the dialog closes whether parsing succeeded or failed. The
			// message is sent only after this.
			if (progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Sent in every outcome of this method, including the parse-failure catch.
		message.setData(b);
		serviceHanlder.sendMessage(message);
	}

	private static void doXUtilsCanclled(Handler serviceHanlder,
			DialogLoadingView progressDialog) {
		// 关闭进度条
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Applies the same parsing rules as doXUtilsSuccess to the raw aFinal result. It differs in
	 * dismissing the dialog whenever the dialog is non-null, without checking isShowing.
	 */
	private static void doAfinalSuccess(Handler serviceHanlder,
			String methodName, boolean isJson, Object t, Dialog progressDialog) {
		Message message = serviceHanlder.obtainMessage();
		Bundle b = new Bundle();
		b.putString("method", methodName);
		try {
			String result = (String) t;
			if (!isJson) {
				if (result != null) {
					if (result.length() == 0) {
						result = "[{}]";
					}
					message.what = Integer.MAX_VALUE;
					b.putInt("status", 100);
					b.putString("data", result);
				} else {
					// error
					message.what = Integer.MIN_VALUE;
					b.putString("error", "请求错误");
				}
			} else {
				Log.i(TAG_afinal, "result:" + result);
				if (result.equals("")) {
					result = "[]";
				}
				// 获取状态，数据分割
				String[] strs;
				if (result.indexOf(ChatRequestSeparator) != -1) {
					strs = result.split("\\#\\￥\\^\\&");
				} else {
					strs = result.split("\\|\\|");
				}
				if (strs.length != 2) {
					// error
					message.what = Integer.MIN_VALUE;
					b.putString("error", "返回数据格式有误");
				} else {
					String state = strs[0];
					String data = strs[1];

					// success
					message.what = Integer.MAX_VALUE;
					b.putInt("status", Integer.parseInt(state));
					b.putString("data", data);
				}
			}

		} catch (Exception ex) {
			try{
				StringWriter sw = new StringWriter();
				PrintWriter printWriter = new PrintWriter(sw);
				ex.printStackTrace(printWriter);
				String error = "服务器连接失败";
				message.what = Integer.MIN_VALUE;
				b.putString("error", error);
			}catch(Exception e){
				e.printStackTrace();
			}
		} finally {
			if (progressDialog != null) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		message.setData(b);
		serviceHanlder.sendMessage(message);
	}

	/**
	 * Dismisses the dialog, then sends MIN_VALUE with a fixed error text. errorNo and the
	 * Throwable are not passed on, so the handler sees the same text for every aFinal failure.
	 */
	private static void doAfinalFail(Handler serviceHanlder, String strMsg,
			Dialog progressDialog, String methodName) {
		Log.e(TAG_afinal, "error:" + strMsg);
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		String error = "服务器连接失败";
		Message message = serviceHanlder.obtainMessage();
		Bundle b = new Bundle();
		b.putString("method", methodName);
		message.what = Integer.MIN_VALUE;
		b.putString("error", error);
		message.setData(b);
		serviceHanlder.sendMessage(message);
	}

	/**
	 * When alert is set, returns without showing anything if c is an Activity that is already
	 * finishing. Showing a dialog on such an Activity can fail. Non-Activity contexts go straight
	 * to show(), whose exceptions are swallowed.
	 */
	public static void doAfninalStart(boolean alert, Context c,
			final Dialog progressDialog, final FinalHttp fh, final String url) {
		if (alert) {
			try {
				if (c instanceof Activity) {
					Activity activity = (Activity) c;
					if (activity.isFinishing()) {
						Log.i("devuser_c", "对应的activity 已经销毁或者不存在了！");
						return;
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}

			try {
				progressDialog.show();
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					Log.e("devuser_c", e1.getMessage());
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Overloads taking AjaxParams route to the aFinal workers with JSON parsing on. This one takes
	 * the timeout from the caller, in milliseconds.
	 */
	public static void post(Context c, String methodName,
			final Handler serviceHanlder, AjaxParams params, String url,
			boolean alert, int timeout) {
		aFinalPost(c, methodName, serviceHanlder, params, url, alert, true,
				timeout);
	}

	public static void post(Context c, String methodName,
			final Handler serviceHanlder, AjaxParams params, String url,
			boolean alert, int timeout, String showText) {
		// A null showText falls back to the worker that uses the dialog's default text.
		if (showText != null) {
			aFinalPost(c, methodName, serviceHanlder, params, url, alert, true,
					timeout, showText);
		} else {
			aFinalPost(c, methodName, serviceHanlder, params, url, alert, true,
					timeout);
		}
	}

	/**
	 * 事务请求，连接超时30秒
	 * 
	 * @param c
	 * @param methodName
	 * @param serviceHanlder
	 * @param params
	 * @param url
	 * @param alert
	 */
	public static void post(Context c, String methodName,
			final Handler serviceHanlder, AjaxParams params, String url,
			boolean alert) {
		// Uses TIMEOUT, which is 30000 ms.
		aFinalPost(c, methodName, serviceHanlder, params, url, alert, true,
				TIMEOUT);
	}

	/**
	 * 事务请求，连接超时30秒,添加自定义进度条显示状语
	 * 
	 * @param c
	 * @param methodName
	 * @param serviceHanlder
	 * @param params
	 * @param url
	 * @param alert
	 * @param text
	 */
	public static void post(Context c, String methodName,
			final Handler serviceHanlder, AjaxParams params, String url,
			boolean alert, String text) {
		if (text != null) {
			aFinalPost(c, methodName, serviceHanlder, params, url, alert, true,
					TIMEOUT, text);
		} else {
			aFinalPost(c, methodName, serviceHanlder, params, url, alert, true,
					TIMEOUT);
		}
	}

	public static void loginPost(Context c, String methodName,
			final Handler serviceHanlder, AjaxParams params, String url,
			boolean alert) {
		// Uses the aFinal login worker with the 30000 ms default and a null prompt, which selects
		// DialogLoadingView2's default constructor.
		aFinalLoginPost(c, methodName, serviceHanlder, params, url, alert, true,
				TIMEOUT, null);
	}

	public static void loginPost(Context c, String methodName,
			final Handler serviceHanlder, AjaxParams params, String url,
			boolean alert, String showText) {
		aFinalLoginPost(c, methodName, serviceHanlder, params, url, alert, true,
				TIMEOUT, showText);
	}

	/**
	 * Overloads taking RequestParams route to xUtilsPost. The static type of params selects the
	 * client, so switching between AjaxParams and RequestParams changes the retry count, the
	 * timeout semantics and where "method" is sent.
	 */
	public static void post(Context c, String methodName,
			final Handler serviceHanlder, RequestParams params, String url,
			boolean alert) {
		xUtilsPost(c, methodName, serviceHanlder, params, url, alert, true,
				TIMEOUT, null);
	}

	public static void post(Context c, String methodName,
			final Handler serviceHanlder, RequestParams params, String url,
			boolean alert, String showText) {
		xUtilsPost(c, methodName, serviceHanlder, params, url, alert, true,
				TIMEOUT, showText);
	}

	public static void post(Context c, String methodName,
			final Handler serviceHanlder, RequestParams params, String url,
			boolean alert, int timeout) {
		xUtilsPost(c, methodName, serviceHanlder, params, url, alert, true,
				timeout, null);
	}

	public static void post(Context c, String methodName,
			final Handler serviceHanlder, RequestParams params, String url,
			boolean alert, int timeout, String showText) {
		xUtilsPost(c, methodName, serviceHanlder, params, url, alert, true,
				timeout, showText);
	}

	/**
	 * 上传文件
	 * 
	 * @param c
	 * @param methodName
	 * @param serviceHanlder
	 * @param params
	 * @param url
	 * @param alert
	 */
	public static void postUpload(Context c, String methodName,
			final Handler serviceHanlder, RequestParams params, String url,
			boolean alert, int timeout) {
		// Upload timeouts come from the caller, for example UPLOAD_TIMEOUT (60000 ms).
		xUtilsPostUpload(c, methodName, serviceHanlder, params, url, alert,
				true, timeout, null);
	}

	/**
	 * 上传文件
	 * 
	 * @param c
	 * @param methodName
	 * @param serviceHanlder
	 * @param params
	 * @param url
	 * @param alert
	 */
	public static void postUpload(Context c, String methodName,
			final Handler serviceHanlder, RequestParams params, String url,
			boolean alert, int timeout, String showText) {
		xUtilsPostUpload(c, methodName, serviceHanlder, params, url, alert,
				true, timeout, showText);
	}

	/**
	 * 连接超时30秒
	 */
	public static final int TIMEOUT = 30000;

	/**
	 * 上传连接超时60秒
	 */
	public static final int UPLOAD_TIMEOUT = 60000;

	/**
	 * A plain mutable flag without synchronization; each xUtils request creates its own instance
	 * inside its callback object.
	 */
	static class CancleFlag {
		public boolean isCancled = false;

		public boolean isCancled() {
			return isCancled;
		}

		public void setCancled(boolean isCancled) {
			this.isCancled = isCancled;
		}

	}
}
