/*
 * Lists local contacts with a letter side index. The data comes from ContactService.getLocalPerson
 * on a worker thread, which reports back through requestSuccessCallback. The list is cached on
 * ContactsTopActivity, so a later onCreate shows it without reloading. Touching a letter scrolls
 * the list and flashes that letter in a floating overlay window. A local-finish broadcast reloads
 * the data.
 */
package cn.com.pellaro.contact.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.adapter.ContactLoaclAdapter;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.service.BasicDataService;
import cn.com.pellaro.contact.service.ContactService;
import cn.com.pellaro.contact.util.MyLetterListView;

import java.util.List;

public class ContactLocalActivity extends Activity implements BaseInterface {

	private ListView list_view;
	private TextView overlay;
	private Handler mHandler;
	private ContactLoaclAdapter adapter;
	private OverlayThread overlayThread;
	private List<DBUserInfo> list;
	private RefreashReceiver erReceiver;
	private LinearLayout ll_loading;
	private ImageView iv_anmi;
	private AnimationDrawable anim_2;

	/**
	 * Created with the activity on the main thread, so results delivered to requestSuccessCallback
	 * by the worker thread reach the adapter and views here.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ll_loading.setVisibility(View.GONE);
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.android_xzry_contacts_local_activity);
		initView();
		// The thread is built every time but started only when no cached list exists.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				ContactService.getLocalPerson(ContactLocalActivity.this, "",
						true, ContactLocalActivity.this);
			}
		});
		if (ContactsTopActivity.getInstance().getLocalUsers() == null)
			t.start();
		else {
			// The cached list is shown at once and the loading view is hidden, with no reload.
			list = ContactsTopActivity.getInstance().getLocalUsers();
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			ll_loading.setVisibility(View.GONE);
		}
		overlayThread = new OverlayThread();
		mHandler = new Handler();
		IntentFilter fileFilter = new IntentFilter(
				"cn.com.pellaro.contact.local.finish");
		erReceiver = new RefreashReceiver();
		registerReceiver(erReceiver, fileFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The overlay window is added only once, on the first resume; onDestroy removes it.
		if (overlay == null)
			initOverlay();

		// addPerson is called only when BasicDataService reports a finished init and the list is
		// still empty.
		if (BasicDataService.getInstance() != null
				&& BasicDataService.getInstance().isInitSuccess
				&& adapter.getCount() == 0) {
			ContactService.addPerson(this);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		list_view = (ListView) findViewById(R.id.list_view);
		MyLetterListView my_letter_listview = (MyLetterListView) findViewById(R.id.my_letter_listview);
		my_letter_listview
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		adapter = new ContactLoaclAdapter(this);
		list_view.setAdapter(adapter);
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		iv_anmi = (ImageView) findViewById(R.id.iv_anmi);
		iv_anmi.setImageResource(R.anim.android_contact_loading_anim);
		anim_2 = (AnimationDrawable) iv_anmi.getDrawable();
		anim_2.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(overlay);
		unregisterReceiver(erReceiver);
	}

	/**
	 * 悬浮显示 A,B,C...
	 */
	private void initOverlay() {
		// 显示字母的标签
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.android_xzry_overlay,
				null);
		overlay.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so touches pass through to the list under the letter
		// label.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// Uses the parent activity's window manager, so this activity must run embedded in a
		// parent; getParent() must not be null.
		WindowManager windowManager = (WindowManager) getParent()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	/**
	 * 字母索引触摸监听
	 */
	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// The adapter maps the touched letter to a list position, and the list jumps there.
			int position = adapter.setSelection(s);
			list_view.setSelection(position);
			overlay.setText(s);
			overlay.setVisibility(View.VISIBLE);
			// Removing the pending hide before reposting restarts the timer. The letter stays
			// visible while the finger moves and hides 1500 ms after the last change.
			mHandler.removeCallbacks(overlayThread);
			mHandler.postDelayed(overlayThread, 1500);
		}
	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {
		/**
		 * Runs on the main thread through mHandler, not as a separate thread.
		 */
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Each broadcast starts a new worker thread that reloads; the result replaces the cache
	 * through requestSuccessCallback.
	 */
	private class RefreashReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					ContactService.getLocalPerson(ContactLocalActivity.this, "",
							true, ContactLocalActivity.this);
				}
			}).start();
		}

	}

	/**
	 * 请求成功回调
	 */
	@Override
	public void requestSuccessCallback(Object result, String method) {
		// Only getLocalPerson results are handled; this runs on the worker thread, so the UI
		// update is posted to handler.
		if (method.equals("getLocalPerson")) {
			list = (List<DBUserInfo>) result;
			ContactsTopActivity.getInstance().setLocalUsers(list);
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 请求失败回调
	 */
	@Override
	public void requestFailCallback(String error, String method) {

	}

}
