/*
 * Runs the workflow home screen. On creation it restores the logged-in user from stored JSON,
 * closes itself if none is stored, and shows only the entry rows that the user's module list
 * allows. Each time the screen resumes it requests the pending counts through CallService, and
 * successCallBack writes them into the four counters. Taps open the application, approval,
 * processed or suspended lists, or the new-flow screen, passing the flag or string that tells the
 * target which list to show.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplNotApproved;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流首页
 */

public class WorkFlowdeMainActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_worklog_write, btn_document_archive_return;
	private Gson dgson = new Gson();
	private Cbb_WapUser loginInfo;
	private int loginId;//登陆者用户id
	private TextView tv_mystart_num1, tv_mystart_num2, tv_mystart_num3, tv_mystart_num4;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_ac_activity_work_stream);
		super.onCreate(savedInstanceState);
		// The user is stored as JSON under the "docandwfEntity" key; if nothing is stored,
		// fromJson yields null and the screen shuts itself down below.
		loginInfo = dgson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(WorkFlowdeMainActivity.this, "docandwfEntity"), Cbb_WapUser.class);
		if (loginInfo != null) {
			loginId = loginInfo.getUserId();
		} else {
			Tools.showToast(WorkFlowdeMainActivity.this, "该模块暂未初始化");
			finish();
			// Returning here skips all view setup. Because finish() is called inside onCreate,
			// Android also skips onResume, so getNum never runs with a null loginInfo.
			return;
		}
		RelativeLayout rl_fromme = (RelativeLayout) findViewById(R.id.rl_fromme);
		RelativeLayout rl_daishenpi = (RelativeLayout) findViewById(R.id.rl_daishenpi);
		RelativeLayout rl_jingchuli = (RelativeLayout) findViewById(R.id.rl_jingchuli);
		RelativeLayout rl_guaqi = (RelativeLayout) findViewById(R.id.rl_guaqi);
		btn_document_archive_return = (Button) findViewById(R.id.btn_document_archive_return);
		btn_worklog_write = (Button) findViewById(R.id.btn_worklog_write);
		btn_worklog_write.setOnClickListener(this);
		btn_document_archive_return.setOnClickListener(this);
		List<String> moduleList = new ArrayList<String>();
		// Module names in the "我的工作" group decide which of the three rows appear; the suspended
		// row is not filtered here and keeps the visibility the layout gives it.
		moduleList = Tools.getList(loginInfo, "我的工作");
		if (moduleList.contains("我的申请")) {
			rl_fromme.setVisibility(View.VISIBLE);
		} else {
			rl_fromme.setVisibility(View.GONE);
		}
		if (moduleList.contains("我的审批")) {
			rl_daishenpi.setVisibility(View.VISIBLE);
		} else {
			rl_daishenpi.setVisibility(View.GONE);
		}
		if (moduleList.contains("已办审批")) {
			rl_jingchuli.setVisibility(View.VISIBLE);
		} else {
			rl_jingchuli.setVisibility(View.GONE);
		}
		rl_fromme.setOnClickListener(this);
		rl_daishenpi.setOnClickListener(this);
		rl_jingchuli.setOnClickListener(this);
		rl_guaqi.setOnClickListener(this);
		tv_mystart_num1 = (TextView) findViewById(R.id.tv_mystart_num1);
		tv_mystart_num2 = (TextView) findViewById(R.id.tv_mystart_num2);
		tv_mystart_num3 = (TextView) findViewById(R.id.tv_mystart_num3);
		tv_mystart_num4 = (TextView) findViewById(R.id.tv_mystart_num4);

	}


	@Override
	public void initControl() {

	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Every reply is parsed as the count object, since notProcessed is the only request this
		// screen issues; for example, a waitProcess of 3 shows "(3)" in the second counter.
		Gson gson = new Gson();
		DataElementImplNotApproved notApproved = new DataElementImplNotApproved();
		notApproved = gson.fromJson(data, DataElementImplNotApproved.class);
		tv_mystart_num1.setText("(" + notApproved.getMyStarted() + ")");//我的申请
		tv_mystart_num2.setText("(" + notApproved.getWaitProcess() + ")");//待审批
		tv_mystart_num3.setText("(" + notApproved.getCompleted() + ")");//已处理
		tv_mystart_num4.setText("(" + notApproved.getSuspended() + ")");//挂起
	}

	private void getNum() {
		CallService.notProcessed(WorkFlowdeMainActivity.this, baseHanlder, true, String.valueOf(loginInfo.getUserId()));
	}

	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(WorkFlowdeMainActivity.this, error);
	}

	@Override
	protected void onResume() {
		// Counts are fetched again on every resume, so they reflect changes made in the list
		// screens opened from here.
		getNum();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.btn_worklog_write) {
			intent.setClass(WorkFlowdeMainActivity.this, WorkFlowProgressActivity.class);
			startActivity(intent);
		} else if (id == R.id.rl_fromme) {
			intent.setClass(WorkFlowdeMainActivity.this, WorlkFlowIndexActivity.class);
			// WorlkFlowIndexActivity reads this as flag_select: 1 loads the user's own
			// applications and 3 loads the processed list.
			int flag_select = 1;//我的申请
			intent.putExtra("flag_select", flag_select);
			startActivity(intent);
		} else if (id == R.id.rl_daishenpi) {
			intent.setClass(WorkFlowdeMainActivity.this, WorlkFlowPeningActivity.class);
			// The pending and suspended rows open the same activity; only this extra, "ShenPi"
			// here and "GuaQi" below, differs between them.
			intent.putExtra("PeningOrGuaQi", "ShenPi");
			startActivity(intent);
		} else if (id == R.id.rl_jingchuli) {
			intent.setClass(WorkFlowdeMainActivity.this, WorlkFlowIndexActivity.class);
			int flag_select = 3;//已处理
			intent.putExtra("flag_select", flag_select);
			startActivity(intent);
		} else if (id == R.id.rl_guaqi) {
			intent.setClass(WorkFlowdeMainActivity.this, WorlkFlowPeningActivity.class);
			intent.putExtra("PeningOrGuaQi", "GuaQi");
			startActivity(intent);
		} else if (id == R.id.btn_document_archive_return) { //返回按钮
			finish();
		}
	}

}
