/*
 * JavaScript bridge object giving page script two system actions: webFinish closes the hosting
 * WebViewCBBActivity and showToast displays data through AlertUtil. Both keep the method, data
 * argument shape, but webFinish reads neither and showToast ignores method.
 */
package com.pellaro.questionnaire.jsinterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.pellaro.base.util.AlertUtil;
import com.pellaro.questionnaire.activity.WebViewCBBActivity;

/**
 * 
 * 跟系统相关公共方法提供
 *
 */
@SuppressLint("JavascriptInterface")
public class WebAppUtilInterface {
	private Context context;
	private Handler handler;
	

	
	public WebAppUtilInterface(Context ctx, Handler h)
	{
		context = ctx;
		handler = h;
	}
	
    @JavascriptInterface
    public void webFinish(String method, String data)
    {
    	((WebViewCBBActivity) context).finish();
    }

    @JavascriptInterface
    public void showToast(String method, String data)
    {
        AlertUtil.showToast(context, data);
    }

    
   
}
