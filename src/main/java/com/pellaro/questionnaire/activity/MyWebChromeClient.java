/*
 * Replaces the WebView's default JavaScript alert and confirm dialogs with the app's own dialog
 * views. Each handler returns true to claim the dialog, so the page's script stays blocked until
 * the JsResult it was given is confirmed or cancelled, by a button or by a cancel event on the
 * dialog.
 */
package com.pellaro.questionnaire.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.com.pellaro.basestylelibrary.view.DialogCancleView;
import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;

@SuppressLint("SetJavaScriptEnabled") 
public class MyWebChromeClient extends WebChromeClient{
	private DialogCancleView dialogCancleView;
	private DialogConfirmView dialogConfirmView;
	private Context context;
	
	public MyWebChromeClient(Context context){
		this.context = context;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,final JsResult result)
	{
		dialogCancleView = new DialogCancleView(context, message, false, new DialogCancleView.OnConfirmListenersingle() {
			
			@Override
			public void onconfirm() {
				result.confirm();
			}
		});
		/**
		 * 屏蔽按键
		 */
		dialogCancleView.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		// Consuming every key, back included, keeps key presses from closing the alert; the cancel
		// listener above still settles the result if the dialog is cancelled another way.
		dialogCancleView.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		dialogCancleView.show();
		return true;
	}	
	
	
	@Override  
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
	{
		dialogConfirmView = new DialogConfirmView(context, "", message, false, new DialogConfirmView.OnConfirmListener() {

			@Override
			public void OnConfirm() {
				// Confirming makes the page's confirm() call return true; cancelling, by the
				// cancel button or a dialog cancel, makes it return false.
				result.confirm();
			}
		}, new DialogConfirmView.OnCancleListenerNew() {
			
			@Override
			public void OnCancle() {
				result.cancel();
			}
		});
		/**
		 * 屏蔽按键
		 */
		dialogConfirmView.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});
		dialogConfirmView.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		dialogConfirmView.show();
	    return true;
	}
	
}
