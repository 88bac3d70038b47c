/*
 * Search dialog over a contacts database. Each edit of the query box starts a background thread
 * that looks up matching groups and a first page of users, stores both lists in maps keyed by the
 * query text, and then signals a main-thread handler. The handler shows either a result-count line
 * or the grouped scroll view. The int passed to setType chooses the user query variant and is read
 * when each search starts, so it must be set before typing. The text watcher strips filtered
 * characters before the search runs, and dismissing the dialog clears the box and hides the result
 * areas.
 */
package cn.com.pellaro.contact.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoScrollListView;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.adapter.ContactGroupSrearchAdapter;
import cn.com.pellaro.contact.adapter.ContactUserSearchAdapter;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;

import com.pellaro.base.util.LogUtils;
import com.pellaro.base.util.ZhengzeValidate;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDialog extends Dialog implements TextWatcher,
		View.OnClickListener, DialogInterface.OnDismissListener {
	private ListView lv_searchout;
	private Context mContext;
	private EditText et;
	private TextView btn_cancel;
	/**
	 * Last raw sequence seen by onTextChanged; only read inside that method.
	 */
	private CharSequence temp;
	/**
	 * Query most recently seen by afterTextChanged; the handler reads this field rather than the
	 * text a worker searched, so only results for the current query are displayed.
	 */
	private String searchText;
	/**
	 * Results keyed by query text and written from worker threads, hence the synchronized
	 * wrappers; a key appears once that query's group lookup has finished.
	 */
	private Map<String, List<DBGroupInfo>> unitMap = Collections.synchronizedMap(new HashMap<String, List<DBGroupInfo>>());
	private Map<String, List<DBUserInfo>> userMap = Collections.synchronizedMap(new HashMap<String, List<DBUserInfo>>());
	private ContactUserSearchAdapter userSearchAdapter;
	/**
	 * Values 1 and 2 select the user search mode; any other value, including the default 0, leaves
	 * the user list null so only groups can appear.
	 */
	private int type;
	private ScrollView sv_content;
	private NoScrollListView nlv_userlist, nlv_grouplist;
	private ContactGroupSrearchAdapter groupSearchAdapter;
	private LinearLayout ll_userCount, ll_userContext, ll_groupContext;
	private TextView tv_userCount;

	public SearchDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initControl looks views up by id.
		setContentView(R.layout.android_contacts_search_new);
		this.setOnDismissListener(this);
		initView();
		initControl();
	}

	private void initControl() {
		lv_searchout = (ListView) findViewById(R.id.lv_searchout);
		ll_userCount = (LinearLayout) findViewById(R.id.ll_userCount);
		sv_content = (ScrollView) findViewById(R.id.sv_content);
		nlv_userlist = (NoScrollListView) findViewById(R.id.nlv_userlist);
		nlv_grouplist = (NoScrollListView) findViewById(R.id.nlv_grouplist);
		ll_userContext = (LinearLayout) findViewById(R.id.ll_userContext);
		ll_groupContext = (LinearLayout) findViewById(R.id.ll_groupContext);
		tv_userCount = (TextView) findViewById(R.id.tv_userCount);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		userSearchAdapter = new ContactUserSearchAdapter(mContext);
		groupSearchAdapter = new ContactGroupSrearchAdapter(mContext);
		nlv_grouplist.setAdapter(groupSearchAdapter);
		// The same adapter backs both the flat list and the user section inside the scroll view,
		// so one setData call updates both.
		lv_searchout.setAdapter(userSearchAdapter);
		nlv_userlist.setAdapter(userSearchAdapter);
		et = (EditText) findViewById(R.id.et_trueSearch);
		et.addTextChangedListener(this);
		btn_cancel.setOnClickListener(this);
	}

	public void setType(int type) {
		this.type = type;
	}

	private void initView() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// A zero dim amount with FLAG_DIM_BEHIND set keeps the area behind the dialog undimmed.
		params.dimAmount = 0f;
		window.setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.e("WYK", "开始查询" + System.currentTimeMillis());
		searchText = s.toString();
		// A blank or whitespace-only query hides both result areas without searching; earlier
		// results stay in the maps.
		if ("".equals(searchText.trim())) {
			ll_userCount.setVisibility(View.GONE);
			sv_content.setVisibility(View.GONE);
		} else {
			searchUnit(searchText, type);
		}
	}

	private void searchUnit(final String searchText, final int type) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread, so results reach the UI only through the shared maps
				// and the handler message.
				List<DBGroupInfo> list_Data = ContactCbbDBHelper.getSingle()
						.getGroupInfoListByName(mContext, searchText);
				unitMap.put(searchText, list_Data);
				List<DBUserInfo> user_Data = null;
				if (type == 1) {

					LogUtils.start("WYK", "查询人员");
					// Requests page 1 with size 10; the total shown to the user comes from
					// getSearchUserCount in the handler, not from this list's size.
					user_Data = ContactCbbDBHelper
							.getSingle()
							.getPageSearchUserList(mContext, type, searchText,
									true, 1, 10);
					LogUtils.end("WYK", "查询人员");

				} else if (type == 2) {
					user_Data = ContactCbbDBHelper.getSingle()
							.getPageSearchUserList(mContext, type, searchText,
									false, 1, 10);
				}
				userMap.put(searchText, user_Data);
				// Message 0 carries no data; the handler rebuilds the display entirely from the
				// maps.
				mHandler.sendEmptyMessage(0);
			}
		});
		t.start();
	}

	/**
	 * Created on the thread that constructs the dialog, so handleMessage runs there and may touch
	 * views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// If the current query has no stored groups yet, for example because the text changed
			// after this search started, the message is ignored.
			if (unitMap.containsKey(searchText)) {
				if (unitMap.get(searchText) == null
						|| unitMap.get(searchText).size() <= 0) {
					// No groups and no users: only the zero-results line is shown and every list
					// area is hidden.
					if (userMap.get(searchText) == null
							|| userMap.get(searchText).size() <= 0) {
						tv_userCount.setText("0条搜索结果");
						ll_userCount.setVisibility(View.VISIBLE);
						lv_searchout.setVisibility(View.GONE);
						sv_content.setVisibility(View.GONE);
						ll_userContext.setVisibility(View.GONE);
						ll_groupContext.setVisibility(View.GONE);
					} else {
						userSearchAdapter.setData(userMap.get(searchText),
								searchText);
						// With users but no groups, the count line shows the total from the
						// database rather than the loaded page size; for type values other than 1
						// or 2 it stays 0.
						int count = 0;
						if (type == 1) {
							count = ContactCbbDBHelper.getSingle()
									.getSearchUserCount(mContext, type,
											searchText, true);
						} else if (type == 2) {
							count = ContactCbbDBHelper.getSingle()
									.getSearchUserCount(mContext, type,
											searchText, false);
						}
						tv_userCount.setText(count + "条搜索结果");
						ll_userCount.setVisibility(View.VISIBLE);
						sv_content.setVisibility(View.GONE);
					}
				} else {
					// With groups, the scroll view always shows the group section and shows the
					// user section only when users were found.
					groupSearchAdapter.setData(unitMap.get(searchText));
					ll_userCount.setVisibility(View.GONE);
					sv_content.setVisibility(View.VISIBLE);
					if (userMap.get(searchText) == null
							|| userMap.get(searchText).size() <= 0) {
						ll_userContext.setVisibility(View.GONE);
					} else {
						userSearchAdapter.setData(userMap.get(searchText),
								searchText);
						ll_userContext.setVisibility(View.VISIBLE);
					}
					ll_groupContext.setVisibility(View.VISIBLE);
				}
			}
		};
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		temp = s;
		// Filters the raw text and trims it; for example, a trailing space typed after "ab" yields
		// "ab", which differs from the raw text, so the box is rewritten.
		String searchText = ZhengzeValidate.filterStr(temp.toString()).trim();
		// 禁止输入特殊字符
		if (!searchText.equals(temp.toString())) {
			// setText fires this watcher again, but the filtered text then equals itself, so the
			// rewrite does not repeat; the cursor is moved to the end because setText resets it.
			et.setText(searchText);
			et.setSelection(searchText.length());
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Clearing fires afterTextChanged with empty text, which also hides the result views; the
		// explicit hiding below covers the case where the box was already empty.
		et.setText("");
		ll_userCount.setVisibility(View.GONE);
		sv_content.setVisibility(View.GONE);
	}
}
