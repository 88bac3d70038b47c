/*
 * Screen for one workflow instance with two tabs: writing an approval opinion and reading past
 * ones. initControl reads userId, instanceId, editorId and opinionType from the extras, requests
 * the opinion list and opens the mode opinionType selects. The submit button sends the typed text
 * through CallService.updateAdvice. successCallBack tells the two replies apart by method name: a
 * submit reply returns the opinion and workflow_position with result code 2, and a list reply
 * refills the adapter. onCheckedChanged switches between the modes and updates opinionType.
 */
package com.pellaro.cbb.libdocandwflow.document.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivityGroup;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.adapter.NewDocumentOpinionAdapter;
import com.pellaro.cbb.libdocandwflow.document.entity.NewDocumentOpinion;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述：审批意见
 * 
 */
public class NewOpinionOrHistoryActivity extends BaseActivityGroup implements
		RadioGroup.OnCheckedChangeListener {
	private EditText document_assess_shenpi_opinion_value;
	// 返回按钮、意见输入区
	private LinearLayout btn_return_opinion, ll_opinion;
	// 提交意见
	private TextView btn_submit_opinion;
	// radiogroup是选项卡集合
	private RadioGroup rg_document_manager;
	// tab1写意见，tab2历史意见
	private RadioButton rb_document_manager_tab1, rb_document_manager_tab2;
	// 当tab2中内容为空的时候，显示出来none 提示内容
	private LinearLayout ll_no_list8;
	private NewDocumentOpinionAdapter adapter;
	private List<NewDocumentOpinion> list;
	private ListView lv_contents;
	private int userId;
	private String instanceId;
	private String editorId;
	/**
	 * 1 means history view and 2 means writing. The extras overwrite this, and getInt yields 0
	 * when the key is missing, which matches neither mode.
	 */
	private int opinionType = 1;
	private Gson gson = new Gson();
	private String workflow_position ;
	/**
	 * Text of the last submission, kept so the submit reply can return it.
	 */
	private String opinion = "";
	
	
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_ac_document_write_tip);
		super.onCreate(savedInstanceState);
		// Requires extras on the intent; workflow_position is only echoed back in the result.
		workflow_position = getIntent().getExtras().getString("workflow_position");
	}

	@Override
	public void successCallBack(String method,int flag, String result) {
		// Replies with any flag other than 100 are dropped.
		if(flag != 100){
			return;
		}
		if (getResources().getString(R.string.cbb_doc_updateAdvice).equals(
				method)) {
			Tools.showToast(NewOpinionOrHistoryActivity.this, "意见提交成功");
			Intent _intent = new Intent();
			_intent.putExtra("workflow_position",workflow_position);
			_intent.putExtra("approveinfo", opinion);
			setResult(2,_intent);
			finish();
		} else if (getResources().getString(R.string.cbb_doc_getAdviceList)
				.equals(method)) {
			Type type = new TypeToken<List<NewDocumentOpinion>>() {
			}.getType();
			// list is created in initControl before the request, so the parsing branch is the
			// normal path; with a null list the reply would be discarded.
			if (list == null) {
				list = new ArrayList<NewDocumentOpinion>();
			} else {
				list = gson.fromJson(result, type);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				// The empty-state view is only hidden here, and only in history mode, so an empty
				// reply leaves it as it was.
				if (opinionType == 1 && list.size() > 0) {
					ll_no_list8.setVisibility(View.GONE);
					lv_contents.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	@Override
	public void failCallBack(String method,String error) {
		Tools.showToast(NewOpinionOrHistoryActivity.this, error);
	}

	@Override
	public void initControl() {
		btn_return_opinion = (LinearLayout) findViewById(R.id.btn_return_opinion);
		btn_submit_opinion = (TextView) findViewById(R.id.btn_submit_opinion);
		ll_no_list8 = (LinearLayout) findViewById(R.id.ll_no_list8);
		rb_document_manager_tab1 = (RadioButton) findViewById(R.id.rb_document_manager_tab1);
		rb_document_manager_tab2 = (RadioButton) findViewById(R.id.rb_document_manager_tab2);
		rg_document_manager = (RadioGroup) findViewById(R.id.rg_document_manager);
		rg_document_manager.setOnCheckedChangeListener(this);
		ll_opinion = (LinearLayout) findViewById(R.id.ll_opinion);
		lv_contents = (ListView) findViewById(R.id.lv_contents);
		document_assess_shenpi_opinion_value = (EditText) findViewById(R.id.document_assess_shenpi_opinion_value);
		// These defaults show the input area; the opinionType branches at the end override them.
		btn_submit_opinion.setVisibility(View.VISIBLE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getInt("userId");
			instanceId = bundle.getString("instanceId");
			editorId = bundle.getString("editorId");
			opinionType = bundle.getInt("opinionType");
		}
		ll_opinion.setVisibility(View.VISIBLE);
		lv_contents.setVisibility(View.GONE);
		// 返回
		btn_return_opinion.setOnClickListener(new View.OnClickListener() {
			// Return closes the screen without setting a result.
			public void onClick(View v) {
				finish();
			}
		});

		// 提交审批意见
		btn_submit_opinion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				opinion = document_assess_shenpi_opinion_value.getText().toString();
				// The keyboard is hidden before the request, and empty text is still submitted.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(document_assess_shenpi_opinion_value.getWindowToken(), 0);
				}
				CallService.updateAdvice(NewOpinionOrHistoryActivity.this,
						baseHanlder, true, userId, instanceId, editorId,opinion);
			}
		});
		// Created before the request so successCallBack accepts the reply, and handed to the
		// adapter below.
		list = new ArrayList<NewDocumentOpinion>();
		
		CallService.getAdviceList(NewOpinionOrHistoryActivity.this, baseHanlder,
				true, userId, instanceId, editorId);
		// 设置内容适配器
		adapter = new NewDocumentOpinionAdapter(list,
				NewOpinionOrHistoryActivity.this);
		lv_contents.setAdapter(adapter);
		// If setChecked changes the checked tab, onCheckedChanged runs, which hides the submit
		// button and input area and sets the empty-state view from the still-empty list. This
		// branch then hides the tabs and shows the list.
		if (opinionType == 1) {
			rb_document_manager_tab2.setChecked(true);
			rg_document_manager.setVisibility(View.GONE);
			lv_contents.setVisibility(View.VISIBLE);
			ll_opinion.setVisibility(View.GONE);

		}
		// 写意见
		else if (opinionType == 2) {
			// Writing mode keeps the tab group visible so the user can switch to history.
			lv_contents.setVisibility(View.GONE);
			rb_document_manager_tab1.setVisibility(View.VISIBLE);
			ll_opinion.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tab1 is writing mode (type 2) and tab2 is history (type 1); in history the empty-state
		// view shows whenever the list has no items.
		if (checkedId == R.id.rb_document_manager_tab1) {// 选择按钮1事件处理逻辑
			opinionType = 2;
			btn_submit_opinion.setVisibility(View.VISIBLE);
			ll_opinion.setVisibility(View.VISIBLE);
			lv_contents.setVisibility(View.GONE);
			ll_no_list8.setVisibility(View.GONE);
		} else if (checkedId == R.id.rb_document_manager_tab2) {
			opinionType = 1;
			btn_submit_opinion.setVisibility(View.GONE);
			ll_opinion.setVisibility(View.GONE);
			lv_contents.setVisibility(View.VISIBLE);
			if (list.size() > 0) {
				ll_no_list8.setVisibility(View.GONE);
				lv_contents.setVisibility(View.VISIBLE);
			} else {
				ll_no_list8.setVisibility(View.VISIBLE);
				lv_contents.setVisibility(View.GONE);
			}
		}
	}
}
