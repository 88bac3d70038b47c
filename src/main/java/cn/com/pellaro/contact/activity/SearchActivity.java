/*
 * Search screen that cleans each edit in the query field, looks up matching groups and users on a
 * background thread, and switches result panels when the lookup reports back. Each edit passes
 * through onTextChanged, which strips and rewrites the field, then afterTextChanged, which stores
 * the query in searchText and starts a worker through searchUnit. The worker stores its results in
 * unitMap and userMap, keyed by the query it searched, then messages mHandler. The handler reads
 * both maps using the current searchText, so a finished worker for an earlier query shows nothing
 * unless that text is still current.
 */
package cn.com.pellaro.contact.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.ImageView;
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

public class SearchActivity extends Activity implements TextWatcher,View.OnClickListener {
	private ListView lv_searchout;
	private CharSequence temp;
	private EditText et;
	/**
	 * Latest query with single quotes removed; mHandler uses it as the map key, so it must equal
	 * the string handed to searchUnit.
	 */
	private String searchText;
	private LinearLayout ll_info;
	private LinearLayout ll_loading;
	private LinearLayout ll_userCount;
	private LinearLayout ll_groupContext;
	private LinearLayout ll_userContext;
	private TextView tv_no_record;
	private TextView tv_userCount;
	private TextView btn_cancel;
	private ScrollView sv_content;
	private NoScrollListView nlv_userlist;
	private ContactUserSearchAdapter userSearchAdapter ;
	private ContactGroupSrearchAdapter groupSearchAdapter ;
	private NoScrollListView nlv_grouplist;
	private ImageView iv_anmi;
	private AnimationDrawable anim_2 ;
	/**
	 * Read from the intent extra "type", defaulting to 1; only 1 and 2 run a user query, and any
	 * other value stores null in userMap.
	 */
	private  int type;
	/**
	 * Written by worker threads and read on the main thread, hence the synchronized wrappers;
	 * entries are never removed here, so repeating a query overwrites its entry.
	 */
	private Map<String ,List<DBGroupInfo>> unitMap = Collections.synchronizedMap(new HashMap<String ,List<DBGroupInfo>>());
	private Map<String ,List<DBUserInfo>> userMap = Collections.synchronizedMap(new HashMap<String, List<DBUserInfo>>());
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.android_contacts_search_new);
		
		initView();
		initControl();
		showSoftInput();
	}


	private void initControl() {
		type = getIntent().getIntExtra("type", 1);
		lv_searchout = (ListView) findViewById(R.id.lv_searchout);
		ll_userCount = (LinearLayout) findViewById(R.id.ll_userCount);
		sv_content = (ScrollView) findViewById(R.id.sv_content);
		nlv_userlist = (NoScrollListView) findViewById(R.id.nlv_userlist);
		nlv_grouplist = (NoScrollListView) findViewById(R.id.nlv_grouplist);
		ll_userContext = (LinearLayout) findViewById(R.id.ll_userContext) ;
		ll_groupContext = (LinearLayout) findViewById(R.id.ll_groupContext);
		
		tv_userCount = (TextView) findViewById(R.id.tv_userCount);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		userSearchAdapter = new ContactUserSearchAdapter(this);
		groupSearchAdapter = new ContactGroupSrearchAdapter(this);
		nlv_grouplist.setAdapter(groupSearchAdapter);
		lv_searchout.setAdapter(userSearchAdapter);
		// One userSearchAdapter backs both lv_searchout and nlv_userlist; which of them is visible
		// depends on whether any groups matched.
		nlv_userlist.setAdapter(userSearchAdapter);
		et = (EditText) findViewById(R.id.et_trueSearch);
		et.addTextChangedListener(this);
		btn_cancel.setOnClickListener(this);
		ll_info = (LinearLayout) findViewById(R.id.ll_info);
		tv_no_record = (TextView) findViewById(R.id.tv_no_record);
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		// Kept hidden until a non-blank query starts; the loading animation is started once below
		// and is simply shown or hidden afterwards.
		ll_loading.setVisibility(View.GONE);
		iv_anmi = (ImageView) this.findViewById(R.id.iv_ani);
		iv_anmi.setImageResource(R.anim.android_contact_loading_anim);
		anim_2 = (AnimationDrawable) iv_anmi.getDrawable();
		anim_2.start();
	}
	

	public void setType(int type) {
		this.type = type;
	}
	private void initView() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// A dim amount of 0 combined with FLAG_DIM_BEHIND leaves the content behind the window
		// undimmed.
		params.dimAmount = 0f;
		window.setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		temp = s;
        // This local shadows the field; if filtering and trimming change the text, e.g. " ab"
        // becomes "ab", the field is rewritten and the cursor moved to its end (2), which fires
        // the watcher again with text that now matches, so the rewrite stops there.
        String searchText = ZhengzeValidate.filterStr(temp.toString()).trim();
        if(!searchText.equals(temp.toString())){
            et.setText(searchText);
            et.setSelection(searchText.length());
        }
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.e("WYK","开始查询"+System.currentTimeMillis());
		searchText = s.toString();
		// Quotes are stripped before searching, e.g. "o'neil" becomes "oneil", and this stripped
		// form is the map key.
		searchText = searchText.replaceAll("'", "");
		// Blank input shows the info panel and hides every result view without starting a query.
		if ("".equals(searchText.trim())) {
			ll_loading.setVisibility(View.GONE);
			ll_userCount.setVisibility(View.GONE);
			sv_content.setVisibility(View.GONE);
			ll_info.setVisibility(View.VISIBLE);
			tv_no_record.setVisibility(View.GONE);
		} else {
			ll_loading.setVisibility(View.VISIBLE);
			// Every non-blank edit starts its own thread; earlier threads keep running and still
			// write into the maps.
			searchUnit(searchText,type);
		}
	}


	private  void searchUnit(final String searchText, final int type) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				List<DBGroupInfo> list_Data = ContactCbbDBHelper.getSingle().getGroupInfoListByName(SearchActivity.this, searchText);
				unitMap.put(searchText,list_Data);
				List<DBUserInfo> user_Data = null;
				if (type == 1) {
					LogUtils.start("WYK","查询人员");
					// Types 1 and 2 differ only in the boolean argument; both pass 1 and 10 as the
					// last two arguments.
					user_Data  = ContactCbbDBHelper.getSingle().getPageSearchUserList(SearchActivity.this, type, searchText,true,1,10);
					LogUtils.end("WYK","查询人员");
				} else if (type == 2) {
					user_Data = ContactCbbDBHelper.getSingle().getPageSearchUserList(SearchActivity.this, type, searchText,false,1,10);
				}
				userMap.put(searchText, user_Data);
				// The message code is not read by the handler; the message only means that some
				// query has finished.
				mHandler.sendEmptyMessage(0);
			}
		});
		t.start();
	}

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the current text has no entry yet, nothing changes and the loading panel stays up
            // until that query's own worker sends its message.
            if (unitMap.containsKey(searchText)) {
                ll_loading.setVisibility(View.GONE);
                // When groups match, results show in the scroll view as a group section, plus a
                // user section only if users also matched.
                if (unitMap.get(searchText) != null && unitMap.get(searchText).size() > 0) {
                    ll_info.setVisibility(View.GONE);
                    groupSearchAdapter.setData(unitMap.get(searchText));
                    ll_userCount.setVisibility(View.GONE);
                    sv_content.setVisibility(View.VISIBLE);
                    if (userMap.get(searchText) != null && userMap.get(searchText).size() > 0) {
                        userSearchAdapter.setData(userMap.get(searchText),searchText);
                        ll_userContext.setVisibility(View.VISIBLE);
                    } else {
                        ll_userContext.setVisibility(View.GONE);
                    }
                    ll_groupContext.setVisibility(View.VISIBLE);
                    tv_no_record.setVisibility(View.GONE);
                } else {
                    ll_info.setVisibility(View.GONE);
                    // With no group match but some users, the flat list is shown and its header
                    // uses the adapter's count after setData.
                    if (userMap.get(searchText) != null && userMap.get(searchText).size() > 0) {
                        userSearchAdapter.setData(userMap.get(searchText),searchText);
                        int count = userSearchAdapter.getCount();
                        tv_userCount.setText(count + "条搜索结果");
                        tv_no_record.setVisibility(View.GONE);
                        ll_userCount.setVisibility(View.VISIBLE);
                        lv_searchout.setVisibility(View.VISIBLE);
                        sv_content.setVisibility(View.GONE);
                    } else {
                        // Neither groups nor users matched: a zero-count header and the no-record
                        // text are shown.
                        tv_userCount.setText("0条搜索结果");
                        tv_no_record.setVisibility(View.VISIBLE);
                        ll_userCount.setVisibility(View.VISIBLE);
                        lv_searchout.setVisibility(View.GONE);
                        sv_content.setVisibility(View.GONE);
                        ll_userContext.setVisibility(View.GONE);
                        ll_groupContext.setVisibility(View.GONE);

                    }
                }
            }
        }

    };

    @Override
	public void onClick(View v) {
		// The cancel button is the only view given this listener, so any click closes the screen.
		finish();
	}
	
	/**
	 * 显示软盘
	 */
	public void showSoftInput(){
		// Asks the system to show the keyboard whenever this window gains input focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
