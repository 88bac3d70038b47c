/*
 * Lists a user's workflow applications (flag_select 1) or processed items (flag_select 3) in a
 * pull-to-refresh list, loaded page by page, and for flag_select 2 shows pending and suspended
 * counts instead. initControl restores the logged-in user, reads the flag from the intent, creates
 * the shared row list and adapter, and installs the pull listeners. onResume then resets paging
 * and sends the first request, so it depends on initControl having run. successCallBack either
 * appends a page to the row list or fills the counters, while failCallBack only ends the refresh
 * spinners.
 */
package com.pellaro.cbb.libdocandwflow.workflow.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.adapter.WorlkFlowIndexAdapter;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplMyStart;
import com.pellaro.cbb.libdocandwflow.workflow.entity.DataElementImplNotApproved;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流我的申请，已处理审批页面
 */
public class WorlkFlowIndexActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_waitme;
	private PullToRefreshListView mPullRefreshListView;
	private RelativeLayout rl_arrow, rl_shut;
	private Gson dgson = new Gson();
	private ListView lv_workflow;
	private LinearLayout ll_no_list1;// 没有数据的布局
	/**
	 * Offset of the next page to request. It starts at 0 and grows by 10 after each full page, for
	 * example 0 to 10 to 20 after two pages of ten rows.
	 */
	private int dataState = 0;
	/**
	 * Rows shown so far. The adapter is built over this same list, so clearing it or appending to
	 * it and then calling notifyDataSetChanged updates the screen.
	 */
	private List<DataElementImplMyStart> dataElementImplMyStarts;
	private WorlkFlowIndexAdapter flowIndexAdapter;
	private Cbb_WapUser loginInfo;
	private Button btn_workflow_operation;
	private int flag_select=1;//我的申请
	private TextView tv_workflow_title_text;
	private int loginId;//登陆者id
	private TextView tv_waitforread_count, tv_shut_count;
	private RadioGroup rg_workflow_manager;
	private RadioButton rb_workflow_manager_tab1, rb_workflow_manager_tab2, rb_workflow_manager_tab3;

	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_ac_workflow_list_menu);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void successCallBack(String method, int status, String data) {
		// Only status 100 is handled as a result. Any other status empties the list and shows the
		// no-data layout, whatever flag_select is.
		if(status==100){
			Gson gson=new Gson();
			if (flag_select == 2) {
				mPullRefreshListView.setVisibility(View.VISIBLE);
				lv_workflow.setVisibility(View.VISIBLE);
				ll_no_list1.setVisibility(View.GONE);
				mPullRefreshScrollView.onRefreshComplete();
				// The module list is checked by substring on its toString form, so a row stays
				// visible whenever its label appears anywhere in that text.
				String moduleList = loginInfo.getModuleList().toString();
				DataElementImplNotApproved notApproved=new DataElementImplNotApproved();
				notApproved = gson.fromJson(data, DataElementImplNotApproved.class);
				// Counts of zero are drawn grey and positive counts blue; the text then shows the
				// count as "(n)", with leading spaces.
				if (notApproved.getWaitProcess() == 0) {
					tv_waitforread_count.setTextColor(Color.parseColor("#555555"));
				}
				if (notApproved.getSuspended() == 0) {
					tv_shut_count.setTextColor(Color.parseColor("#555555"));
				}
				if (notApproved.getWaitProcess() > 0) {
					tv_waitforread_count.setTextColor(Color.parseColor("#0066cc"));
				}
				if (notApproved.getSuspended() > 0) {
					tv_shut_count.setTextColor(Color.parseColor("#0066cc"));
				}
				tv_waitforread_count.setText("   (" + notApproved.getWaitProcess() + ")");
				tv_shut_count.setText("   (" + notApproved.getSuspended() + ")");
				if(!moduleList.contains("待我审批")){
					rl_arrow.setVisibility(View.GONE);
				}
				if(!moduleList.contains("已挂起")){
					rl_shut.setVisibility(View.GONE);
				}
			} else {
				List<DataElementImplMyStart> dataElementImplMyStarts1 = new ArrayList<>();
				// Parsed before the "[]" check; for an empty array this list stays empty and is
				// not used.
				dataElementImplMyStarts1 = gson.fromJson(data,
						new TypeToken<List<DataElementImplMyStart>>() {
						}.getType());
				// The empty case is detected by the exact text "[]". It shows the no-data layout
				// when no rows are loaded and turns off pull-up, so no further page is requested.
				if (data.equals("[]")) {
					Tools.showToast(WorlkFlowIndexActivity.this, "数据加载完成！");
					// The no-data layout appears only when nothing has been loaded yet; an empty
					// page after earlier pages keeps the existing rows visible.
					if (dataElementImplMyStarts.isEmpty()) {
						mPullRefreshListView.setVisibility(View.GONE);
						ll_no_list1.setVisibility(View.VISIBLE);
						lv_workflow.setVisibility(View.GONE);
					}
					mPullRefreshListView.onRefreshComplete();
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					flowIndexAdapter.notifyDataSetChanged();
				} else {
					mPullRefreshListView.setVisibility(View.VISIBLE);
					ll_no_list1.setVisibility(View.GONE);
					lv_workflow.setVisibility(View.VISIBLE);
					mPullRefreshListView.onRefreshComplete();
					Log.i("devuser", "list##" + dataElementImplMyStarts1.size());
					// A page of fewer than 10 rows counts as the last one: pull-up is turned off
					// and dataState is left unchanged, so after pages of 10 and then 4 rows it
					// stays 10. A page of ten or more rows advances dataState by 10 for the next
					// pull-up.
					if (dataElementImplMyStarts1.size() < 10) {
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						dataState += 10;
					}
					dataElementImplMyStarts.addAll(dataElementImplMyStarts1);
				}
				// After each page a new adapter is built over the same row list and set on the
				// list view.
				flowIndexAdapter = new WorlkFlowIndexAdapter(WorlkFlowIndexActivity.this, dataElementImplMyStarts, flag_select);
				lv_workflow.setAdapter(flowIndexAdapter);
				flowIndexAdapter.notifyDataSetChanged();
			}
		}else{
			// Rows are cleared before the adapter is notified, so the list view matches the
			// emptied data.
			dataElementImplMyStarts.clear();
			mPullRefreshListView.setVisibility(View.GONE);
			ll_no_list1.setVisibility(View.VISIBLE);
			lv_workflow.setVisibility(View.GONE);
			mPullRefreshListView.onRefreshComplete();
			flowIndexAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		Tools.showToast(WorlkFlowIndexActivity.this, error);
		// Both refresh views are completed because a failure may follow either the list request or
		// the count request, and either spinner may be showing.
		mPullRefreshScrollView.onRefreshComplete();
		mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public void initControl() {
		loginInfo = dgson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(WorlkFlowIndexActivity.this, "docandwfEntity"), Cbb_WapUser.class);
		if (loginInfo != null) {
			loginId = loginInfo.getUserId();
		} else {
			Tools.showToast(WorlkFlowIndexActivity.this, "该模块暂未初始化");
			finish();
		}
		// Defaults to 1, the application list, when the intent carries no flag.
		flag_select = getIntent().getIntExtra("flag_select", 1);
		rl_arrow = (RelativeLayout) findViewById(R.id.rl_arrow);
		rl_shut = (RelativeLayout) findViewById(R.id.rl_shut);
		ll_no_list1 = (LinearLayout) findViewById(R.id.ll_no_list1);
		rl_arrow.setOnClickListener(this);
		rl_shut.setOnClickListener(this);

		tv_waitforread_count = (TextView) findViewById(R.id.tv_waitforread_count);
		tv_shut_count = (TextView) findViewById(R.id.tv_shut_count);
		ll_waitme = (LinearLayout) findViewById(R.id.ll_waitme);

		btn_workflow_operation = (Button) findViewById(R.id.btn_workflow_operation);
		btn_workflow_operation.setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_workflow);
		// BOTH allows pull-down to reload from the start and pull-up to fetch the next page;
		// successCallBack switches to pull-from-start once the last page arrives.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		tv_workflow_title_text = (TextView) findViewById(R.id.tv_workflow_title_text);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts paging: the offset goes back to 0, the rows are
						// cleared and pull-up is turned on again, so a list that had reached its
						// end can page again.
						dataState = 0;
						dataElementImplMyStarts.clear();
						flowIndexAdapter.notifyDataSetChanged();
						mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
						if (flag_select == 1) {
							CallService.myStart(WorlkFlowIndexActivity.this, baseHanlder, false, dataState, String.valueOf(loginInfo.getUserId()));
						} else {
							CallService.myProcessed(WorlkFlowIndexActivity.this, baseHanlder, false, dataState, String.valueOf(loginInfo.getUserId()));
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up reuses the current dataState, so it asks for the page after the
						// rows already shown; any flag other than 1 requests the processed list.
						if (flag_select == 1) {
							CallService.myStart(WorlkFlowIndexActivity.this, baseHanlder, false, dataState, String.valueOf(loginInfo.getUserId()));
						} else {
							CallService.myProcessed(WorlkFlowIndexActivity.this, baseHanlder, false, dataState, String.valueOf(loginInfo.getUserId()));
						}

					}
				});
		// The row list must exist before the adapter is built over it and before onResume clears
		// it.
		dataElementImplMyStarts = new ArrayList<>();
		lv_workflow = mPullRefreshListView.getRefreshableView();

		flowIndexAdapter = new WorlkFlowIndexAdapter(WorlkFlowIndexActivity.this, dataElementImplMyStarts, flag_select);
		lv_workflow.setAdapter(flowIndexAdapter);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// The scroll view refreshes only by pulling down, and that pull reloads the pending and
		// suspended counts.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				CallService.notProcessed(WorlkFlowIndexActivity.this, baseHanlder, false, String.valueOf(loginInfo.getUserId()));
			}
		});
		//初始化界面
		ll_waitme.setVisibility(View.GONE);
		lv_workflow.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Both rows open the same activity; only the PeningOrGuaQi extra chooses the pending or
		// the suspended list.
		intent.setClass(WorlkFlowIndexActivity.this, WorlkFlowPeningActivity.class);
		int id = v.getId();
		if (id == R.id.btn_workflow_operation) { // 返回
			finish();
		} else if (id == R.id.rl_arrow) {// 待办审批
			intent.putExtra("PeningOrGuaQi", "ShenPi");
			startActivity(intent);
		} else if (id == R.id.rl_shut) {// 已挂起
			intent.putExtra("PeningOrGuaQi", "GuaQi");
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		// Each resume starts the list over from offset 0, so rows loaded before leaving the screen
		// are dropped and reloaded rather than duplicated.
		dataState = 0;
		dataElementImplMyStarts.clear();
		flowIndexAdapter.notifyDataSetChanged();
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		//如果是我的申请
		if (flag_select == 1) {
			tv_workflow_title_text.setText(R.string.cbb_doc_from_me);//我的申请
			//获取我的申请列表数据
			CallService.myStart(WorlkFlowIndexActivity.this, baseHanlder, true, 0, String.valueOf(loginInfo.getUserId()));
		} else if (flag_select == 3) {//已处理
			tv_workflow_title_text.setText(R.string.cbb_doc_handle_by_me);//已经审批
			//已经处理列表
			CallService.myProcessed(WorlkFlowIndexActivity.this, baseHanlder, true, 0, String.valueOf(loginInfo.getUserId()));
		} else if (flag_select == 2) {
			//我的工作首页
			CallService.notProcessed(WorlkFlowIndexActivity.this, baseHanlder, true, String.valueOf(loginInfo.getUserId()));
		}
		// With flag_select 2 no title is set and only the counts are requested; a value other than
		// 1, 2 or 3 sends no request at all.
		super.onResume();
	}
}
