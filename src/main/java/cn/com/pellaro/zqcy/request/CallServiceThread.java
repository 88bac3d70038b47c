/*
 * Runs one SOAP 1.1 call on a worker thread and reports the outcome to a Handler. doStart stores
 * the request details and can show a modal loading dialog whose close area calls threadstop. It
 * then starts the thread. run checks connectivity, calls CallWebService and splits the reply on
 * "||" into a status and data. It sends a message with what set to Integer.MAX_VALUE on success or
 * Integer.MIN_VALUE plus an "error" string on failure, always carrying "method". threadRunning is
 * shared between the caller and the worker; once it is cleared, results are dropped and no message
 * is sent.
 */
package cn.com.pellaro.zqcy.request;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class CallServiceThread extends Thread {
	public static final String netACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	
	private String TAG = "WebServiceRequest";
	
	private Handler handle = null;
	String url = null;

	String nameSpace = null;

	String methodName = null;

	HashMap<String, Object> params = null;

	Dialog progressDialog = null;

	Context context;
	
	/**
	 * Read by the worker after the network call and in its error path; threadstop clears it to
	 * make the worker drop its result.
	 */
	boolean threadRunning = true;
	
	public CallServiceThread(Handler _hander) {
		super();
		this.handle = _hander;
	}

	/**
	 * Starts the thread, so each instance can be started only once; a second call makes
	 * Thread.start throw IllegalThreadStateException.
	 */
	public void doStart(String url, String nameSpace, String methodName,
			HashMap<String, Object> params, Context c, boolean alert) {
		this.url = url;
		this.nameSpace = nameSpace;
		this.methodName = methodName;
		this.params = params;
		this.context = c;
		if (alert) {
			progressDialog = new Dialog(c, R.style.Dialog_Fullscreen);
			View v=LayoutInflater.from(c).inflate(R.layout.android_xzry_loading_normal, null); 
			LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
			LinearLayout ll_close = (LinearLayout) v.findViewById(R.id.ll_close);
			ImageView	spaceshipImage = (ImageView) v.findViewById(R.id.img);
			TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);  
			tipTextView.setText("请稍候...");
			spaceshipImage.setImageResource(R.anim.android_xzry_anim); 
			AnimationDrawable anim = (AnimationDrawable) spaceshipImage.getDrawable();
			progressDialog.setContentView(v);
			// The back key cannot dismiss the dialog; only the close area, which also stops the
			// request, can.
			progressDialog.setCancelable(false);
			ll_close.setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						progressDialog.cancel();
						threadstop(); 
						
					}
				});
			anim.start();
			progressDialog.show();
		}
		// Reset before start so the worker does not see a stale false from a previous threadstop.
		threadRunning = true;
		this.start();
	}

	public void threadstop() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		threadRunning = false;
		// Interrupting alone does not end run; the worker sees threadRunning false after the call
		// and returns without sending a message.
		this.interrupt();
	}

	public void run() {
		super.run();

		Message message = this.handle.obtainMessage();
		Bundle b = new Bundle();
		b.putString("method", methodName);
		// 跳出此块后发送消息；直接 return 则不发送
		send: {
			try {
				//检测网络
				ConnectivityManager cwjManager = (ConnectivityManager) context
						.getSystemService(context.CONNECTIVITY_SERVICE);
				
				 // A null active network is checked first, because calling isAvailable on it would
				 // throw a NullPointerException.
				 if (cwjManager.getActiveNetworkInfo() == null) {
					 	message.what = Integer.MIN_VALUE;
						b.putString("error", "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
						break send;
					}
				
				boolean flag = cwjManager.getActiveNetworkInfo().isAvailable();
										
				if (!flag)
				{
					message.what = Integer.MIN_VALUE;
					b.putString("error", "对不起，暂时没有网络可以使用，请确定网络正常后再使用本系统！");
					break send;
				}
				
				
				String result = "";
				try {
					result = CallWebService();
					// An empty reply, which CallWebService also returns when stopped mid-call,
					// ends the thread silently; the return still passes through finally.
					if(result.equals("")) {
						
						if (null != progressDialog) {
							progressDialog.dismiss();
						}
						return;
					}else {
						
						if (!threadRunning) {  
							if (null != progressDialog) {
								progressDialog.dismiss();
							}
							return;
						}
						
					}
					// Splits on the literal "||". For "1||rows", status is 1 and data is "rows".
					// "1||a||b" gives three parts, and "1||" gives one because trailing empty
					// strings are dropped; both are reported as a format error.
					String[] strs = result.split("\\|\\|");
					if(strs.length!=2) {
						message.what = Integer.MIN_VALUE;
						b.putString("error", "返回数据格式有误");
						break send;
					}
					String state = strs[0];
					String data = strs[1];
					message.what = Integer.MAX_VALUE;
					// A non-numeric status throws NumberFormatException, which the catch below
					// reports as a connection failure.
					b.putInt("status", Integer.valueOf(state));
					b.putString("data", data);
				} catch (Exception ex) {
					// 异常记录
					if (!threadRunning) {
						return;
					}
					StringWriter writer = new StringWriter();
					PrintWriter printWriter = new PrintWriter(writer);
					ex.printStackTrace(printWriter);
					result = "服务器连接失败";
					message.what = Integer.MIN_VALUE;
					b.putString("error", result);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Runs on every path, including the early returns, so the dialog never outlives
				// the thread's work.
				if (null != progressDialog) {
					progressDialog.dismiss();
				}
			}
		}
		message.setData(b);
		this.handle.sendMessage(message);
		
		threadRunning = false;
	}

	/**
	 * Sends each params entry as a SOAP property and returns the reply as text. SOAP_ACTION is
	 * nameSpace followed directly by methodName, for example "ns/" and "GetList" give
	 * "ns/GetList". It returns "" if the thread was stopped during the call.
	 */
	protected String CallWebService() throws Exception {
		String SOAP_ACTION = nameSpace + methodName;
		String response = "";
		SoapObject request = new SoapObject(nameSpace, methodName);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				request.addProperty(e.getKey().toString(), e.getValue());
			}
		}
		Log.i(TAG, "url:" + url);
		Log.i(TAG, "methodName:" + methodName);
		if (params != null && !params.isEmpty()) {
			Log.i(TAG, "param:" + params.toString());
		}
		envelope.bodyOut = request;

		AndroidHttpTransport androidHttpTrandsport = new AndroidHttpTransport(
				url);

		try {
			androidHttpTrandsport.call(SOAP_ACTION, envelope);
			if (!threadRunning) {
				return response;
			}
			Object temp = envelope.getResponse();
			// A null response would throw here, and run reports that as a failure.
			response = temp.toString();
			Log.i(TAG, "response:" + response);
		} catch (Exception ex) {
			Log.i(TAG, "ex:" + ex.getMessage());
			// Rethrown so run's inner catch turns it into an "error" message.
			throw ex;
		}

		return response;
	}
	
}
