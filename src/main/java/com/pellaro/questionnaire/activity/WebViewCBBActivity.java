/*
 * Hosts a questionnaire page in an H5WebView and offers it two native pickers, contacts and
 * date-time, each taking a JsCallback. A picker request stores the page's flag and callback, opens
 * a native screen or dialog, and on completion returns the result through SafeJsCallBack with that
 * flag and callback. The date path also keeps the caller's format, used both to read the incoming
 * value and to write the outgoing one. The back key walks back through web history before leaving
 * the activity.
 */
package com.pellaro.questionnaire.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;
import cn.com.pellaro.h5framework.h5util.WebViewInit;
import cn.com.pellaro.h5framework.jsbridge.InjectedChromeClient;
import cn.com.pellaro.h5framework.jsbridge.JsCallback;
import cn.com.pellaro.h5framework.urlbus.UrlBus;
import cn.com.pellaro.h5framework.view.H5WebView;
import cn.com.pellaro.timepicker_cbb.view.DialogSelectAllView;

import com.google.gson.Gson;
import com.pellaro.questionnaire.R;
import com.pellaro.questionnaire.h5.MySafeJs;
import com.pellaro.questionnaire.h5.SafeJsCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewCBBActivity extends Activity {
	/**
	 * Static, so shared by every instance; holds the flag of the latest picker request, which is
	 * echoed back with the result.
	 */
	public static String method = "";
	public String format = "";
	 /**
	  * Pattern of the string the dialog callbacks build, parsed with it before being reformatted
	  * into format.
	  */
	 private String defaultFormat = "yyyy-MM-dd HH:mm";
	public String url ="";
	private SafeJsCallBack safeJsCallBack = null;
	private JsCallback jsCallBack;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		safeJsCallBack = new SafeJsCallBack();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview_cbb);
		
		Bundle b =this.getIntent().getExtras();
		
		if(b.containsKey("url"))
		{
			url=b.getString("url");
		}
		
		final H5WebView h5WebView = (H5WebView)findViewById(R.id.h5Webview);
		webView=h5WebView.getWebView();
		h5WebView.setDefaultTitleText("问卷");
		h5WebView.setLongClickAble(false);
		WebViewInit.initWebView(h5WebView.getWebView());
		
		// The chrome client is replaced after WebViewInit and gets the bridge name SafeJs with
		// MySafeJs; loadUrl comes last, once the client and UrlBus are in place.
		webView.setWebChromeClient(new InjectedChromeClient("SafeJs",MySafeJs.class));
		
		UrlBus.getInstance().openUrlBus(
				webView,
				true);
		webView.loadUrl(url);
	}
	
	
	/**
	 *选择人员
	 */
	public void showSelectUsers(String flag,String content,JsCallback callback){
		this.method=flag;
		this.jsCallBack=callback;
		showSelectUsers(flag,content);
	}
	
	public void showSelectUsers(String flag,String content){
		Gson gson = new Gson();
		String _content = content;
		// Drops the last character of a non-empty id list, so a value such as "12,34," becomes
		// "12,34" before the lookup; null or empty passes through unchanged.
		if(_content != null && !"".equals(_content)) {
			_content = _content.substring(0,_content.length() - 1);
		}
		List<DBUserInfo> dbusers = ContactCbbDBHelper.getSingle().getUserInfoByUserIds(this,_content,true);
		// Each found user gets flag 1 and its id is marked checked in the contact database before
		// the picker starts; the JSON list is sent whether or not any user matched.
		if(dbusers !=null && dbusers.size()>0){
			List<Integer> list = new ArrayList<Integer>();
			for(DBUserInfo dbUserInfo : dbusers) {
				dbUserInfo.setFlg(1);
				list.add(dbUserInfo.getUserId());
			}
			ContactCbbDBHelper.getSingle().setUsersChecked(this, list);
		}
		Intent it = new Intent();
		it.setClass(this,SelectContactsTopActivity.class);
		it.putExtra("userlist", gson.toJson(dbusers));
		it.putExtra("showType", 101);
		startActivityForResult(it, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is handled alike and a null intent sends nothing back; a userlist
		// extra reports success with the stored callback, its absence reports failure with no
		// callback.
		if(data != null) {
			if(data.getStringExtra("userlist")!=null){
				String datestr = data.getStringExtra("userlist");
				safeJsCallBack.onSelectUser(webView, true,method, datestr,jsCallBack);
			}else{
				safeJsCallBack.onSelectUser(webView, false,method, null,null);
			}
			
		}
	}
	
	/**
	 * Uses the format stored by showDateTime; a value or pattern that fails throws, and
	 * showDateTime catches that to fall back to the current time.
	 */
	private Date getDate(String datetime) throws ParseException{
		 SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
			 return  sdf.parse(datetime);
	}
	
	/** 
	 * 选择时间
	 */
	public void showDateTime(String flag,String format,String dateTime,JsCallback callback){
		this.method=flag;
		this.jsCallBack=callback;
		this.format=format;
		showDateTime(flag,dateTime);
	}
	
	/**
	 * Without a dateTime the dialog opens with no initial value, otherwise at the parsed value or
	 * at the current time if parsing fails; every branch returns the pick through SafeJsCallBack
	 * with the method argument.
	 */
	public void showDateTime(final String method,String dateTime){
		DialogSelectAllView dsa = null;
		if(dateTime == null || "".equals(dateTime)) {
			dsa = new DialogSelectAllView(this,"选择时间", new DialogSelectAllView.Onselect() {
				@Override
				public void onselect(int year, int month, int day, int hour,
						int minute) {
					// Month 4, day 5, hour 9 and minute 7 give the tail "04-05 09:07", matching
					// defaultFormat; if parsing or reformatting fails, the exception is printed
					// and this string is sent as built.
					String datestr = year  +"-" + pad(month ) +"-"
				            + pad(day  ) + " " + pad(hour ) + ":"
				            + pad(minute ) ;
					try {
						SimpleDateFormat defaultSdf = new SimpleDateFormat(defaultFormat);
						SimpleDateFormat targetSdf = new SimpleDateFormat(format);
						datestr = targetSdf.format(defaultSdf.parse(datestr));
					} catch (Exception e) {
						e.printStackTrace();
					}
					safeJsCallBack.onSelectDateTime(webView, true,method,format, datestr,jsCallBack);
				}
			});
		} else {
			try {
				Date dt=getDate(dateTime);
				Calendar c = Calendar.getInstance();
				c.setTime(dt);
				int year = c.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based (0 is January); the dialog takes 1-12.
				int month = c.get(Calendar.MONTH) + 1;
		        int day = c.get(Calendar.DATE);
		        int hour = c.get(Calendar.HOUR_OF_DAY);
		        int minutes = c.get(Calendar.MINUTE);
		        dsa = new DialogSelectAllView(this,"选择时间", year,month,day,hour,minutes, new DialogSelectAllView.Onselect() {
					@Override
					public void onselect(int year, int month, int day, int hour,
							int minute) {
						String datestr = year + "-"
				                + pad(month) + "-"
				                + pad(day) + " " + pad(hour) + ":"
				                + pad(minute) ;
						try {
							SimpleDateFormat defaultSdf = new SimpleDateFormat(defaultFormat);
							SimpleDateFormat targetSdf = new SimpleDateFormat(format);
							datestr = targetSdf.format(defaultSdf.parse(datestr));
						} catch (Exception e) {
							e.printStackTrace();
						}
						safeJsCallBack.onSelectDateTime(webView, true,method,format,datestr,jsCallBack);
					}
				});
			} catch (Exception e) {
				// Reached when the value does not match format or the pattern itself is invalid;
				// the dialog then starts at the current time.
				Date dt=new Date();
				Calendar c = Calendar.getInstance();
				c.setTime(dt);
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH) + 1;
		        int day = c.get(Calendar.DATE);
		        int hour = c.get(Calendar.HOUR_OF_DAY);
		        int minutes = c.get(Calendar.MINUTE);
		        dsa = new DialogSelectAllView(this,"选择时间", year,month,day,hour,minutes, new DialogSelectAllView.Onselect() {
					@Override
					public void onselect(int year, int month, int day, int hour, int minute) {
						String datestr = year +"-"
				                + pad(month ) +"-"
				                + pad(day  ) + " " + pad(hour ) + ":"
				                + pad(minute ) ;
						try {
							SimpleDateFormat defaultSdf = new SimpleDateFormat(defaultFormat);
							SimpleDateFormat targetSdf = new SimpleDateFormat(format);
							datestr = targetSdf.format(defaultSdf.parse(datestr));
						} catch (Exception e) {
							e.printStackTrace();
						}
						safeJsCallBack.onSelectDateTime(webView, true,method,format, datestr,jsCallBack);
						
					}
				});
			}
		}
		dsa.show();
	}


		
		/**
		 * Left-pads with one zero below 10, so 7 becomes "07" and 12 stays "12".
		 */
		private static String pad(int i ) {
			return (i >=10 ? String.valueOf( i ) : "0" + String.valueOf( i ));
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is consumed while the page has history to return to; otherwise the Activity's
			// default key handling runs.
			boolean consumed = false;
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& webView.canGoBack()) {
				webView.goBack();
				consumed = true;
			} else {
				consumed = super.onKeyDown(keyCode, event);
			}
			return consumed;
		}
}
