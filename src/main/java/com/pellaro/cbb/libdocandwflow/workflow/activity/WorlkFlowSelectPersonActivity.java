/*
 * Lets the user pick next-step handlers from the candidate users in a DataElementImplNextTaskInfo
 * passed as the "dataElementImplNextTaskInfo" extra, then returns them to the calling activity.
 * initControl decides single or multiple choice from isOnlySelectOne, hands the candidates and
 * that mode to the list adapter, and wires the submit and back buttons. Submitting with at least
 * one checked user sends them back as a JSON array under "checkinfo" with RESULT_OK.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.util.UserInfo;
import com.pellaro.cbb.libdocandwflow.workflow.adapter.WorlkFlowSelectPersonAdapter;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplNextTaskInfo;

import java.util.List;

/**
 * @Description: 选择部门人界面
 */
public class WorlkFlowSelectPersonActivity extends BaseActivity {

	private LinearLayout ll_documentTypeBack;
	private ListView lv_departments;
	private LinearLayout include_nudate;
	private TextView tv_Submit;

	Gson gson = new Gson();

	private Bundle bundle;
	private DataElementImplNextTaskInfo dataElementImplNextTaskInfo;
	private WorlkFlowSelectPersonAdapter adapter;
	/**
	 * Selection mode passed to the adapter: 1 for single choice, 2 for multiple; it is set from
	 * the task info in initControl.
	 */
	private int type = 1;

	/** 页面初使化
	 * (非 Javadoc) 
	 * @see com.pellaro.base.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_ac_select_person);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {

		bundle = getIntent().getExtras();
		// The extra must be present, since its isOnlySelectOne flag and candidate list are both
		// read here.
		dataElementImplNextTaskInfo = (DataElementImplNextTaskInfo) bundle.getSerializable("dataElementImplNextTaskInfo");
		if (dataElementImplNextTaskInfo.isOnlySelectOne()) {
			// 单选
			type = 1;
		} else {
			// 多选
			type = 2;
		}

		tv_Submit = (TextView) findViewById(R.id.tv_Submit);
		tv_Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final List<UserInfo> checkList = adapter.getCheckInfo();
				// An empty selection only shows a toast and keeps the screen open, so the caller
				// never receives an empty result.
				if (checkList.size() == 0) {
					Tools.showToast(WorlkFlowSelectPersonActivity.this,
							"您还没有选择人员！");
				} else {
					Intent intent = new Intent();

					// The class set here starts nothing; setResult hands this intent's extras back
					// to whichever activity started this one for a result.
					intent.setClass(WorlkFlowSelectPersonActivity.this,
							WorlkFlowdeExaminationApprovalActivity.class);
					intent.putExtra("checkinfo", gson.toJson(checkList));
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		ll_documentTypeBack = (LinearLayout) findViewById(R.id.ll_documentTypeBack);
		ll_documentTypeBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving through back calls no setResult, so the caller gets RESULT_CANCELED
				// without data.
				finish();
			}
		});
		lv_departments = (ListView) findViewById(R.id.lv_departments);
		adapter = new WorlkFlowSelectPersonAdapter(this,
				dataElementImplNextTaskInfo.getCandidate(), type);
		lv_departments.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		include_nudate = (LinearLayout) findViewById(R.id.include_nudate);

	}

}
