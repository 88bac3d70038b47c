/*
 * Shows a locally stored notice. The JSON saved under the preference key noticelistInfo is parsed
 * with fastjson into NoticeListInfo. Its subject, author, approve time and content fill the views,
 * and the back button finishes the activity.
 */
package com.pellaro.cbb.libannounce.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.FormatTime;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.entity.NoticeListInfo;

/**
 * Description: 列表里置顶的本地公告（"单位开通通讯助理业务啦"）的详情，内容取自本地保存的 noticelistInfo。
 */
public class InitNoticeDetail extends BaseActivity implements View.OnClickListener {
	private LinearLayout btn_back;
	private TextView tv_head_name;
	private TextView tv_title;
	private TextView tv_name;
	private TextView tv_time;
	private TextView tv_content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbb_ann_ac_init_notice_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		btn_back.setOnClickListener(this);
		tv_head_name.setText("公告");

		String json = PreferencesUtil.getPreferenceData(this, "noticelistInfo", "");
		// With nothing stored, the text views keep what the layout defines and only the header is
		// set.
		if (!"".equals(json)) {
			NoticeListInfo info = JSON.parseObject(json, NoticeListInfo.class);
			tv_title.setText(info.getSubject());
			tv_name.setText(info.getCreateUserName());
			// The approve time goes through calTime, so a recent one shows as 刚刚 or as minutes
			// ago, and unparseable text is shown as stored.
			tv_time.setText(FormatTime.getIntance().calTime(info.getApproveTime()));
			tv_content.setText(info.getContent());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
