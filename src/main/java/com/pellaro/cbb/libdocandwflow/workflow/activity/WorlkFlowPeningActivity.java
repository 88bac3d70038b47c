/*
 * Lists the user's workflow items that are either awaiting approval or suspended, chosen by the
 * "PeningOrGuaQi" extra, in a pull-to-refresh list paged ten rows at a time. initControl reads the
 * extra and the stored login record, wires the views and builds the adapter over the row list.
 * onResume then resets the offset, clears the rows and requests the first page through
 * CallService. Replies arrive in successCallBack, which either appends rows and advances
 * dataState, or shows the empty view on an empty reply or a status other than 100. Pull-down
 * restarts from offset 0, and pull-up requests the next page from the current offset.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.adapter.WorlkFlowPeningAdapter;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplWaitApprove;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 待审批界面
 */
public class WorlkFlowPeningActivity extends BaseActivity {

	private TextView tv_workflow_title_text;
	private Button btn_workflow_operation;
	private PullToRefreshListView mPullRefreshListView;
	private LinearLayout ll_no_list2;
	private Gson gson = new Gson();
	private List<DataElementImplWaitApprove> dataElementImplWaitApproves;

	private Bundle bundle;
	private WorlkFlowPeningAdapter peningAdapter;
	private String PeningOrGuaQi;// ShenPi:待审批进来 GuaQi：挂起进来
	private ListView actualListView;
	private Cbb_WapUser loginInfo;
	private int loginId;

	/**
	 * Offset of the next page sent to CallService; it grows by 10 only after a full page and
	 * returns to 0 on pull-down or resume.
	 */
	private int dataState = 0;// 数据位置
	
	/** 页面初使化
	 * (非 Javadoc) 
	 * @see com.pellaro.base.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_ac_workflow_list_waitme_item_wait_list);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void successCallBack(String method, int status, String data) {
		System.out.println("流:" + data); 
		switch (status) {
		case 100:
			List<DataElementImplWaitApprove> list = new ArrayList<DataElementImplWaitApprove>();
			// Parses the reply into a fresh list; in the "[]" branch below it is empty and is
			// never appended.
			list = gson.fromJson(data,
					new TypeToken<List<DataElementImplWaitApprove>>() {
					}.getType());
			
			// A reply of exactly "[]" means no rows at this offset: the empty view is shown when no
			// rows are loaded, and pull-up is switched off so no further page is requested.
			if (data.equals("[]")) {
				Tools.showToast(this, "数据加载完成");
				
				// The empty view replaces the list only when nothing was loaded before, so a "[]"
				// after earlier pages keeps those rows on screen.
				if (dataElementImplWaitApproves.isEmpty()) {
					mPullRefreshListView.setVisibility(View.GONE);
					ll_no_list2.setVisibility(View.VISIBLE);
				}
				mPullRefreshListView.onRefreshComplete(); // 下拉结束 刷新
				// 设置结束 不能再上拉
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 下拉
				peningAdapter.notifyDataSetChanged();
			} else {
				ll_no_list2.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				mPullRefreshListView.onRefreshComplete(); // 下拉 或 上拉 结束后台调用

				Log.i("dev_log", "list##"+list.size());

				// Ten rows is the page size. A full page moves the offset on, e.g. from 0 to 10,
				// so the next pull-up asks from 10. A short page, such as 7 rows, marks the end by
				// leaving only pull-down enabled and the offset unchanged.
				if(list.size()<10){
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 下拉
				}else{
					dataState += 10;
				}
				dataElementImplWaitApproves.addAll(list);
			}	
			peningAdapter.notifyDataSetChanged();
			break;
		// Statuses 101 and 103 and any other status but 100 drop all loaded rows and show the
		// empty view; only the default case also toasts the reply text.
		case 101:
			dataElementImplWaitApproves.clear();
			mPullRefreshListView.setVisibility(View.GONE);
			ll_no_list2.setVisibility(View.VISIBLE);
			mPullRefreshListView.onRefreshComplete(); // 下拉结束 刷新
			peningAdapter.notifyDataSetChanged();
			break;
		case 103:
			dataElementImplWaitApproves.clear();
			mPullRefreshListView.setVisibility(View.GONE);
			ll_no_list2.setVisibility(View.VISIBLE);
			mPullRefreshListView.onRefreshComplete(); // 下拉结束 刷新
			peningAdapter.notifyDataSetChanged();
			break;
		default:
			dataElementImplWaitApproves.clear();
			mPullRefreshListView.setVisibility(View.GONE);
			ll_no_list2.setVisibility(View.VISIBLE);
			mPullRefreshListView.onRefreshComplete(); // 下拉结束 刷新
			peningAdapter.notifyDataSetChanged();
			Tools.showToast(this, data);
			break;
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		// A failed request only stops the refresh indicator and shows the error; rows, offset and
		// mode stay as they were.
		mPullRefreshListView.onRefreshComplete(); // 下拉结束 刷新
		Tools.showToast(this, error);
	}

	@Override
	public void initControl() {
		bundle = getIntent().getExtras();
		// Only "ShenPi" and "GuaQi" trigger requests and set a title in the listeners and
		// onResume; any other value leaves the list unloaded.
		PeningOrGuaQi = bundle.getString("PeningOrGuaQi"); // ShenPi、待审批 GuaQi、挂起
		tv_workflow_title_text = (TextView) findViewById(R.id.tv_workflow_title_text);

		// The user record is stored as JSON under "docandwfEntity"; its userId is sent with every
		// list request.
		loginInfo = gson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(this, "docandwfEntity"),Cbb_WapUser.class);
		if(loginInfo != null){
			loginId = loginInfo.getUserId();
		}else{
			Tools.showToast(this, "该模块暂未初始化");
			finish();
		}

		ll_no_list2 = (LinearLayout) findViewById(R.id.ll_no_list2);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_workflow_waitme__wait);
		// 上拉加载、下拉刷新
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 下拉监听
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
							@Override
							public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
								// Pull-down starts over: the offset goes back to 0, the rows are
								// cleared, and both directions are re-enabled in case an earlier
								// short page switched pull-up off.
								dataState = 0;
								dataElementImplWaitApproves.clear();
								peningAdapter.notifyDataSetChanged();
								
								mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

								if (bundle.getString("PeningOrGuaQi").equals("ShenPi")) {
									CallService.notProcessed_waitApprove(WorlkFlowPeningActivity.this, baseHanlder, false,dataState, String.valueOf(loginInfo.getUserId()));
								} else if (bundle.getString("PeningOrGuaQi").equals("GuaQi")) {
									CallService.notProcessed_suspend(WorlkFlowPeningActivity.this, baseHanlder, false,dataState, String.valueOf(loginInfo.getUserId()));
								}
							}

							@Override
							public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
								// Pull-up asks for the page at the current offset without
								// clearing; successCallBack appends the reply to the rows already
								// shown.
								if(bundle.getString("PeningOrGuaQi").equals("ShenPi")){
									 CallService.notProcessed_waitApprove(
										WorlkFlowPeningActivity.this,
										baseHanlder,false,dataState,
									 String.valueOf(loginInfo.getUserId()));
								}else if(bundle.getString("PeningOrGuaQi").equals("GuaQi")){
									 CallService.notProcessed_suspend(
										WorlkFlowPeningActivity.this,
										baseHanlder,false,dataState,
									 String.valueOf(loginInfo.getUserId()));
								}
							}

						});

		// This is the list given to the adapter below; successCallBack appends to it and the
		// refresh paths clear it, each followed by notifyDataSetChanged.
		dataElementImplWaitApproves = new ArrayList<DataElementImplWaitApprove>();
		actualListView = mPullRefreshListView.getRefreshableView();
		peningAdapter = new WorlkFlowPeningAdapter(this,dataElementImplWaitApproves, PeningOrGuaQi);
		actualListView.setAdapter(peningAdapter);

		btn_workflow_operation = (Button) findViewById(R.id.btn_workflow_operation);
		btn_workflow_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 重置参数下拉刷新
		dataState = 0;
		// Each return to the screen reloads from the first page; clearing existing rows keeps the
		// reloaded page from being appended after stale ones.
		if (dataElementImplWaitApproves != null && dataElementImplWaitApproves.size() != 0) {
			dataElementImplWaitApproves.clear();
			peningAdapter.notifyDataSetChanged();
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}

		
		if (bundle.getString("PeningOrGuaQi").equals("ShenPi")) {
			tv_workflow_title_text.setText("待办审批");
			CallService.notProcessed_waitApprove(WorlkFlowPeningActivity.this,
					baseHanlder,true, dataState,String.valueOf(loginInfo.getUserId()));
		} else if (bundle.getString("PeningOrGuaQi").equals(
				"GuaQi")) {
			tv_workflow_title_text.setText("挂起再办");
			CallService.notProcessed_suspend(WorlkFlowPeningActivity.this,
					baseHanlder,true, dataState, String.valueOf(loginInfo.getUserId()));
		}
	}
}
