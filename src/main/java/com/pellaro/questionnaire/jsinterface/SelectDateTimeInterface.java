/*
 * JavaScript bridge object for a WebView: selectDateTime stores the method name in the static
 * WebViewCBBActivity.method, then has the activity open the date-time picker with the raw data;
 * ctx must be a WebViewCBBActivity or the cast throws.
 */
package com.pellaro.questionnaire.jsinterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.pellaro.questionnaire.activity.WebViewCBBActivity;

@SuppressLint("JavascriptInterface")
public class SelectDateTimeInterface {
	private Context context;
	private Handler handler;
	

	
	public SelectDateTimeInterface(Context ctx, Handler h)
	{
		context = ctx;
		handler = h;

	}
	
    @JavascriptInterface
    public void selectDateTime(String method,String data)
    {
    	WebViewCBBActivity.method = method;
    	((WebViewCBBActivity) context).showDateTime(method,data);
    }
    


    
   
}
