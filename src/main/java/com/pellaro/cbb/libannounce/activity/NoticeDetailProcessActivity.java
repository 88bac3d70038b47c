/*
 * Lists who handled a notice. initControl asks CallService.mobileFlow for the records of the
 * notifyId passed in the intent. The reply arrives in successCallBack, which switches between the
 * list and the empty view, or in failCallBack, which shows a toast.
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

import java.util.List;

/**
 * Description: 公告的处理情况（处理人、部门、处理时间），取自服务端 mobileFlow。需要 extra notifyId。
 */
public class NoticeDetailProcessActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout btn_back;
	private TextView tv_head_name;
	private TextView tv_num;
	private ListView lv_records;
	private LinearLayout include_data_null_read;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbb_ann_ac_notice_detail_process);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		lv_records = (ListView) findViewById(R.id.lv_records);
		include_data_null_read = (LinearLayout) findViewById(R.id.include_data_null_read);
		btn_back.setOnClickListener(this);
		tv_head_name.setText("处理情况");
		// A missing notifyId extra is passed on as null.
		CallService.mobileFlow(this, baseHanlder, getIntent().getStringExtra("notifyId"), true);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Only status 100 is handled; any other status leaves the screen as it was.
		if (status != 100) {
			return;
		}
		List<MobileReadInfo> list = JSON.parseArray(data, MobileReadInfo.class);
		// A null or empty array hides the list and shows the empty-state layout.
		if (list == null || list.size() == 0) {
			lv_records.setVisibility(View.GONE);
			include_data_null_read.setVisibility(View.VISIBLE);
		} else {
			// Shows the count in brackets with the cbb_ann_per unit string, e.g. 3 records give
			// "(3" + unit + ")".
			tv_num.setText("(" + list.size() + getResources().getString(R.string.cbb_ann_per) + ")");
			lv_records.setAdapter(new NoticeDetailAttenderAdapter(this, 0, list));
			lv_records.setVisibility(View.VISIBLE);
			include_data_null_read.setVisibility(View.GONE);
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		// The error text is shown as given.
		AlertUtil.showToast(this, error);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
