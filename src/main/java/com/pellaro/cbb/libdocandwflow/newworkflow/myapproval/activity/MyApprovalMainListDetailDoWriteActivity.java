/*
 * Lets the user edit the approval opinion, prefilled from the approveCotent extra. On finish the
 * text goes back to the caller under the same key with resultCode -101.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;

/**
 *功能：填写意见
 */
public class MyApprovalMainListDetailDoWriteActivity extends BaseActivity
		implements View.OnClickListener {
	private LinearLayout btn_back; // 返回
	private TextView tv_finish; // 完成
	private EditText et_approveCotent; // 填写意见

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_ac_myapproval_main_list_detail_do_write); //填写意见
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		et_approveCotent = (EditText) findViewById(R.id.et_approveCotent);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			if(bundle.containsKey("approveCotent")) {
				// Prefilling keeps an opinion the user already wrote when the screen is opened
				// again.
				et_approveCotent.setText(bundle.getString("approveCotent"));
			}
		}

	}

	@Override
	public void onClick(View v) {
		int id1 = v.getId();
		if (id1 == R.id.tv_finish) { // 完成
			String result = et_approveCotent.getText().toString();
			Intent intent = new Intent(); // 意图对象：动作 + 数据
			intent.putExtra("approveCotent", result);
			// The caller matches -101 to store the opinion. Back sets no result, so the caller
			// gets RESULT_CANCELED and keeps its current opinion.
			setResult(-101, intent);
			this.finish();
		} else if (id1 == R.id.btn_back) { // 返回
			this.finish();
		}
	}
}
