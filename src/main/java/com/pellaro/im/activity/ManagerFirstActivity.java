/*
 * Shows the chat sessions read from the local database as a clickable list, with an empty-state
 * image when there are none. The list is filled in onResume and handed to the adapter by
 * reference, so it is refreshed in place each time the screen comes back into view. Tapping a row
 * opens the personal dialog screen for that chat's id, and the back button closes the activity.
 */
package com.pellaro.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.im.R;
import com.pellaro.im.adapter.ManagerFirstAdapter;
import com.pellaro.im.db.DBManager;
import com.pellaro.model.Chat;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理端：单位管理员看到的单位会话列表（第2组会话），点击进入会话
 */
public class ManagerFirstActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Shared with the adapter as the same instance, so it must be changed in place and never
	 * reassigned.
	 */
	private List<Chat> chatList = new ArrayList<Chat>();
	private ManagerFirstAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate runs, because initControl looks up its views.
		setContentView(R.layout.im_activity_manager_first);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		LinearLayout back = (LinearLayout) findViewById(R.id.btn_fanhui);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_biaoti)).setText("单位管理员");
		ListView listView = (ListView) findViewById(R.id.lv_im_main);
		adapter = new ManagerFirstAdapter(this, chatList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so that changes made inside a conversation appear on return.
		// The list is cleared first so rows are not duplicated.
		chatList.clear();
		chatList.addAll(DBManager.getDBManger(this).Chatquery(this, "Chat", 2));
		adapter.notifyDataSetChanged();
		findViewById(R.id.iv_null_im).setVisibility(chatList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chat id is passed as a string, built by concatenating it onto an empty string.
		putData.putString("chatId", "" + chatList.get(position).getChatId());
		goToPage(ImPersonalDialogActivity.class, putData, false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_fanhui) {
			finish();
		}
	}
}
