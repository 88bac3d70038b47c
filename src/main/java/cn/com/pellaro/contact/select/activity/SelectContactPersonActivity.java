/*
 * Shows the local frequent contacts for picking: initView reads the intent extras, builds the list
 * and the letter index, and the getLocalPerson request then fills the adapter through the success
 * callback. Touching a letter scrolls the list and shows that letter in a floating overlay
 * TextView. The overlay is added to the window manager on the first onResume and removed in
 * onDestroy, and a Handler hides it 1.5 s after the last touch. Typing reruns a database search,
 * and selectAll flips one flag for the whole list, writes it to the database and updates the count
 * in SelectContactsTopActivity.
 */
package cn.com.pellaro.contact.select.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.adapter.SelectContactPersonAdapter;
import cn.com.pellaro.contact.service.ContactService;
import cn.com.pellaro.contact.util.MyLetterListView;

import java.util.List;

/**
 * 
* 功  能：   常用联系人选择界面
* 项目名称 : Android_Contact
* 包  名：  cn.com.pellaro.contact.select.activity 
* 类  名：  SelectContactPersonActivity 
 */
public class SelectContactPersonActivity extends Activity implements BaseInterface,TextWatcher{

	private ListView list_view;
	private SelectContactPersonAdapter adapter; 
	private TextView overlay;
	/**
	 * One reused Runnable, so removeCallbacks can cancel a pending hide before a new one is
	 * posted.
	 */
	private OverlayThread overlayThread;// 显示首字母对话框
	private Handler mHandler;
	private EditText et_searchshow;
	private String  choicedUserIds;			// 初始被选中过的人员
	private boolean isShowChoiced;			// 是否显示被初始化选择的人员
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.android_contact_select_unit_activity);
		// initView reads choicedUserIds and isShowChoiced from the intent, so it must run before
		// getLocalPerson uses them.
		initView();
		ContactService.getLocalPerson(this,choicedUserIds,isShowChoiced,this);

		overlayThread = new OverlayThread();
		mHandler = new Handler();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The overlay is created and added to the window only once, not on every resume.
		if (overlay == null) {
			initOverlay();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Detaches the overlay added in initOverlay, so it relies on onResume having run first.
		windowManager.removeView(overlay);
	}
	
	private void initView(){
		choicedUserIds = getIntent().getStringExtra("choicedUserIds");
		isShowChoiced = getIntent().getBooleanExtra("isShowChoiced", false);
		// Used only to build the adapter, so it is not kept in a field.
		int simpleCheck = getIntent().getIntExtra("simpleCheck", 0);
		list_view = (ListView)findViewById(R.id.lv_contacts);
		adapter = new SelectContactPersonAdapter(this,simpleCheck);
		list_view.setAdapter(adapter);
		
		MyLetterListView my_letter_listview=(MyLetterListView)findViewById(R.id.my_letter_listview);
		my_letter_listview.setVisibility(View.VISIBLE);
		my_letter_listview
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		
		 et_searchshow = (EditText)findViewById(R.id.et_searchshow);
		et_searchshow.addTextChangedListener(this);
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void requestSuccessCallback(Object obj, String flg) {
		// Only the getLocalPerson result is handled, and its list replaces the adapter data.
		if (flg.equals("getLocalPerson")) {
			List<DBUserInfo> list = (List<DBUserInfo>) obj;
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void requestFailCallback(String obj, String flg) {
		
	}
	
	/**
	 * 字母索引监听事件
	 */
	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// The adapter maps the letter to a row index, and the list scrolls to that row.
			int position = adapter.setSelection(s);
			list_view.setSelection(position);
			overlay.setText(s);
			overlay.setVisibility(View.VISIBLE);
			// Cancelling the earlier hide keeps the overlay up until 1500 ms after the latest
			// letter; touching A and then B 1 s later hides it at 2.5 s.
			mHandler.removeCallbacks(overlayThread);
			mHandler.postDelayed(overlayThread, 1500);
		}
	}
	
	/**
	 * 首字母显示线程
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		//当在编辑框内输入文本之后
		String searchtxt = arg0.toString();
		// Unlike the group screen, this passes 2 and a null id string.
		List<DBUserInfo> userList = ContactCbbDBHelper.getSingle().getPageSearchUserList(SelectContactPersonActivity.this, 2,searchtxt,false,null);
		adapter.setData(userList);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	/**
	 * One flag covers the whole list and toggles on every call, starting at 0 so the first call
	 * selects.
	 */
	private int flg = 0;
	public void selectAll(){
		if (flg == 0) {
			flg = 1;
		} else {
			flg = 0;
		}
		// Writes the flag for every user id in the adapter, then reloads those users so the check
		// marks match.
		ContactCbbDBHelper.getSingle().selectAll(this, adapter.getUserId(), flg);
		List<DBUserInfo> infos = ContactCbbDBHelper.getSingle().getUserListByUserIds(this, adapter.getUserId(),false);
		adapter.setData(infos);
		adapter.notifyDataSetChanged();
		// Selecting all shows the adapter's row count as the number selected, and clearing shows
		// 0.
		if (flg == 1) {
			SelectContactsTopActivity.getInstance().setSelectNum(adapter.getCount());
		} else {
			SelectContactsTopActivity.getInstance().setSelectNum(0);
		}
	}
	
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.android_xzry_overlay,
				null);
		// Hidden until a letter is touched.
		overlay.setVisibility(View.INVISIBLE);
		// Neither focusable nor touchable, so touches go through to the views below.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// Uses the parent activity's window manager, so this activity must run embedded in a
		// parent activity.
		WindowManager windowManager = (WindowManager) getParent().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}
}
