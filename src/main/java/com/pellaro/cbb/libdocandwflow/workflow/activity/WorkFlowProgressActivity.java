/*
 * Shows workflow progress as a two-level list: process categories first, then the processes of a
 * chosen category, and finally WorkFlowFormProgress for a tapped process. flag holds the level now
 * shown, 0 for categories and 1 for processes, and pendingFlag holds the level the request in
 * flight will produce. Both list requests answer through successCallBack, which commits
 * pendingFlag and refills listData. Login data comes from stored preferences under
 * "docandwfEntity", and the screen closes when it is absent.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.adapter.WorkFlowProgressAdapter;
import com.pellaro.cbb.libdocandwflow.workflow.entity.WorkFlowProgress;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 流程进度
 */
public class WorkFlowProgressActivity extends BaseActivity implements
		View.OnClickListener {
	private Gson gson = new Gson();
	private Cbb_WapUser loginInfo;
	private int loginId;
	private ListView lv_workflowprogress;
	private List<WorkFlowProgress> listData;
	private WorkFlowProgressAdapter adpter;
	private int flag = 0;
	/**
	 * The level that the list takes once the request in flight succeeds.
	 */
	private int pendingFlag = 0;
	private Button btn_document_archive_return;
	private TextView tv_document_archive_title_text;
	private CharSequence defaultTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_ac_activity_workfolw_progress);
		super.onCreate(savedInstanceState);
		BaseActivityManager.addFlowActivity(this);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Only status 100 is handled, and flag changes only here, so the list and the level switch
		// together; the title set on a tap is already shown before the reply arrives.
		if (status == 100) {
			flag = pendingFlag;
			// Old rows are cleared before parsing, so an empty response leaves an empty list along
			// with the no-data toast.
			listData.clear();
			final Type type = new TypeToken<List<WorkFlowProgress>>() {
			}.getType();
			List<WorkFlowProgress> tempList = new ArrayList<WorkFlowProgress>();
			if (!"".equals(data)) {
				tempList = gson.fromJson(data, type);
				if (tempList != null && tempList.size() > 0) {
					listData.addAll(tempList);
				}
			} else {
				Tools.showToast(this, "暂无数据");
			}
			adpter.notifyDataSetChanged();
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(this, error);
	}

	@Override
	public void initControl() {
		listData = new ArrayList<WorkFlowProgress>();
		// The stored JSON is decoded into Cbb_WapUser; when decoding yields null, the screen
		// closes before any view is wired.
		loginInfo = gson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(
				this, "docandwfEntity"), Cbb_WapUser.class);
		if (loginInfo != null) {
			loginId = loginInfo.getUserId();
		} else {
			Tools.showToast(this, "该模块暂未初始化");
			finish();
			return;
		}
		btn_document_archive_return = (Button) findViewById(R.id.btn_document_archive_return);
		btn_document_archive_return.setOnClickListener(this);
		tv_document_archive_title_text = (TextView) findViewById(R.id.tv_document_archive_title_text);
		defaultTitle = tv_document_archive_title_text.getText();
		lv_workflowprogress = (ListView) findViewById(R.id.lv_workflowprogress);
		// The first request asks for categories while pendingFlag is still 0, so its reply keeps
		// flag at 0.
		CallService.getProcessCategoryList(this, baseHanlder, true,
				loginInfo.getUserId());
		adpter = new WorkFlowProgressAdapter(this, listData);
		lv_workflowprogress.setAdapter(adpter);
		lv_workflowprogress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's item is read from a view tag keyed by R.string.app_name, not from
				// listData by position.
				WorkFlowProgress progress = (WorkFlowProgress) view.getTag(R.string.app_name);
				if(flag == 0){
					// At category level, a tap requests that category's processes and marks level
					// 1 as pending; flag stays 0 until the reply arrives, so another tap before
					// then sends a new request.
					pendingFlag = 1;
					tv_document_archive_title_text.setText(progress.getCategoryName());
					CallService.getProcessAttributeList(WorkFlowProgressActivity.this, baseHanlder, true, loginInfo.getUserId(),progress.getCategoryId());
				}else{					
					// At process level, a tap passes the process id and name on to the detail
					// screen.
					Intent intent = new Intent(WorkFlowProgressActivity.this,WorkFlowFormProgress.class);
					intent.putExtra("processId", progress.getId());
					intent.putExtra("processName", progress.getProcessName());
					startActivity(intent);
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_document_archive_return) {
			// Back at category level closes the screen. At process level it drops to categories by
			// fetching them again, and the title returns to its original text.
			if(flag == 0){
				finish();				
			}else{
				flag = 0;
				pendingFlag = 0;
				tv_document_archive_title_text.setText(defaultTitle);
				CallService.getProcessCategoryList(this, baseHanlder, true, loginInfo.getUserId());
				
			}
		}
	}
}
