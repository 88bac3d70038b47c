/*
 * Shows who has and has not read one notice. initControl starts two service requests, and
 * successCallBack tells their replies apart by comparing the method name with string resources,
 * storing the parsed list and its count in the matching tab. The status field picks the list that
 * showList draws, and showList runs after each accepted reply, each failure and each tab click, so
 * the open tab always reflects the lists held.
 */
package com.pellaro.cbb.libannounce.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.adapter.NoticeDetailAttenderAdapter;
import com.pellaro.cbb.libannounce.entity.MobileReadInfo;
import com.pellaro.cbb.libannounce.util.CallService;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 公告的阅读情况：已读的人（带阅读时间）和未读的人，两个标签切换。需要 extra notifyId。
 */
public class NoticeDetailRecordActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout btn_back;
	private TextView tv_head_name;
	// 已读、未读标签
	private TextView tv_operate1;
	private TextView tv_operate2;
	private ListView lv_records;
	private LinearLayout include_data_null_read;

	private List<MobileReadInfo> readList = new ArrayList<MobileReadInfo>();
	private List<MobileReadInfo> unreadList = new ArrayList<MobileReadInfo>();
	// 0 已读，1 未读
	private int status = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so this call
		// has to stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbb_ann_ac_notice_detail_readrecords);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_operate1 = (TextView) findViewById(R.id.tv_operate1);
		tv_operate2 = (TextView) findViewById(R.id.tv_operate2);
		lv_records = (ListView) findViewById(R.id.lv_records);
		include_data_null_read = (LinearLayout) findViewById(R.id.include_data_null_read);
		btn_back.setOnClickListener(this);
		tv_operate1.setOnClickListener(this);
		tv_operate2.setOnClickListener(this);
		tv_head_name.setText("阅读情况");

		String notifyId = getIntent().getStringExtra("notifyId");
		CallService.mobileRead(this, baseHanlder, notifyId, true);
		CallService.mobileUnread(this, baseHanlder, notifyId, false);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// A reply with any status other than 100 is dropped without touching the lists, the tab
		// labels or the view.
		if (status != 100) {
			return;
		}
		List<MobileReadInfo> list = JSON.parseArray(data, MobileReadInfo.class);
		// A null parse result becomes an empty list, so the size() calls below and in showList
		// can't fail and an empty tab shows the hint.
		if (list == null) {
			list = new ArrayList<MobileReadInfo>();
		}
		if (getResources().getString(R.string.mobileRead).equals(method)) {
			readList = list;
			// The count is the list size, so three readers give the label 已读(3).
			tv_operate1.setText("已读(" + readList.size() + ")");
		} else if (getResources().getString(R.string.mobileUnread).equals(method)) {
			unreadList = list;
			tv_operate2.setText("未读(" + unreadList.size() + ")");
		}
		showList();
	}

	@Override
	public void failCallBack(String method, String error) {
		// On failure the open tab is redrawn from what it already holds, which before any success
		// is the empty starting list, so the empty hint shows.
		AlertUtil.showToast(this, error);
		showList();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();
		} else if (id == R.id.tv_operate1) {
			status = 0;
			showList();
		} else if (id == R.id.tv_operate2) {
			status = 1;
			showList();
		}
	}

	/**
	 * 按当前标签显示列表，没有人时显示空提示
	 */
	private void showList() {
		List<MobileReadInfo> list = status == 0 ? readList : unreadList;
		tv_operate1.setSelected(status == 0);
		tv_operate2.setSelected(status == 1);
		// A fresh adapter is built on each call and is given status as well as the list.
		lv_records.setAdapter(new NoticeDetailAttenderAdapter(this, status, list));
		if (list.size() == 0) {
			lv_records.setVisibility(View.GONE);
			include_data_null_read.setVisibility(View.VISIBLE);
		} else {
			lv_records.setVisibility(View.VISIBLE);
			include_data_null_read.setVisibility(View.GONE);
		}
	}
}
