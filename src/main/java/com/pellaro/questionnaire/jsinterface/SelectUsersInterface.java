/*
 * JavaScript bridge object whose selectUsers call stores the method name in the static
 * WebViewCBBActivity.method, then has ctx, which must be a WebViewCBBActivity, open the user
 * picker with the raw data.
 */
package com.pellaro.questionnaire.jsinterface;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.pellaro.questionnaire.activity.WebViewCBBActivity;

/**
 * 
 * 选择人员
 *
 */
public class SelectUsersInterface {
	private Context context;
	private Handler handler;

	public SelectUsersInterface(Context ctx, Handler h)
	{
		context = ctx;
		handler = h;
	}

	@JavascriptInterface
	public void selectUsers(String method,String data)
	{
		WebViewCBBActivity.method = method;
		((WebViewCBBActivity) context).showSelectUsers(method,data);
	}
    
   
}
