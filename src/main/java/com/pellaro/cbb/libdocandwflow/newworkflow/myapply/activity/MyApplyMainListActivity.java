/*
 * Lists the logged-in user's own submitted applications page by page in a pull-to-refresh list,
 * and opens a detail screen for the tapped entry according to its module code. The page field
 * drives every request. onResume and pull-to-refresh reset it to 0 and clear the list, load-more
 * increments it, and failCallBack takes back a failed increment. Replies come back through
 * successCallBack into displayData, which appends rows, so listMystart builds up across pages
 * until the next reset. A create button opens MyApplyCreateActivity.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.XListView;
import cn.com.pellaro.zqcy.approval.activity.ApprovalDetailActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.newworkflow.entity.MyWaitProcess;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapply.adapter.MyApplyMainListAdapter;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyApplyMainListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * gson解析类
	 */
	private Gson dgson = new Gson();
	/**
	 * 返回按钮
	 */
	private LinearLayout btn_back;
	/**
	 * 创建按钮
	 */
	private TextView tv_create;
	/**
	 * 我的申请数据listView
	 */
	private XListView lv_myapply;
	/**
	 * 我的申请集合
	 */
	private List<MyWaitProcess> listMystart;
	/**
	 * 我的申请的适配器
	 */
	private MyApplyMainListAdapter adapter;
	/**
	 * 是否有数据
	 */
	private LinearLayout include_nudate;
	/**
	 * 每页条数
	 */
	private int iDisplayLength = 15;
	/**
	 * 当前页
	 */
	private int page = 0;

	/**
	 * 当前用户
	 */
	private Cbb_WapUser loginInfo;
	/**
	 * 当前用户ID
	 */
	private int loginId;

	@Override
	public void onCreate(Bundle arg0) {
		setContentView(R.layout.cbb_daw_ac_myapply_main_list);
		super.onCreate(arg0);

	}

	@Override
	public void initControl() {
		include_nudate = (LinearLayout) findViewById(R.id.include_nudate);
		// If no user record is stored, a toast is shown and finish is called, and loginId keeps
		// its default of 0.
		loginInfo = dgson
				.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(this, "docandwfEntity"),
						Cbb_WapUser.class);
		if (loginInfo == null) {
			Tools.showToast(this, "该模块暂未初始化");
			finish();
		} else {
			loginId = loginInfo.getUserId();
		}
		tv_create = (TextView) findViewById(R.id.tv_create);
		tv_create.setOnClickListener(this);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		lv_myapply = (XListView) findViewById(R.id.lv_myapply);
		listMystart = new ArrayList<MyWaitProcess>();
		adapter = new MyApplyMainListAdapter(this, listMystart);
		lv_myapply.setAdapter(adapter);
		// 设置下拉刷新
		lv_myapply.setPullLoadEnable(true);
		// Both pull-to-refresh and load-more are enabled, and they feed the listener below.
		lv_myapply.setPullRefreshEnable(true);
		lv_myapply.setHeaderDividersEnabled(false);
		lv_myapply.setFooterDividersEnabled(false);
		lv_myapply.setOnItemClickListener(this);
		lv_myapply.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// The list is cleared and redrawn before the request, so page 0 is not appended
				// after old rows. The request runs without the loading alert.
				page = 0;
				listMystart.clear();
				adapter.notifyDataSetChanged();
				getData(page, false);
			}

			@Override
			public void onLoadMore() {
				// page advances before the request is sent, and failCallBack steps it back if the
				// call fails.
				page++;
				getData(page, false);
			}
		});
	}

	/**
	 * 访问接口
	 * 
	 * @param page
	 * @param isAlert
	 */
	private void getData(final int page, boolean isAlert) {
		// The offset is page times iDisplayLength. For example, page 2 at 15 rows per page asks
		// for 15 rows starting at 30.
		CallService.getMystart(this, baseHanlder, isAlert, loginId, page
				* iDisplayLength, iDisplayLength);
	}
	@Override
	protected void onResume() {
		// initControl sends no request, so the first load comes from here. Every later return to
		// the screen, for example after creating an application, also reloads from page 0 with the
		// alert shown.
		listMystart.clear();
		adapter.notifyDataSetChanged();
		page = 0;
		getData(page, true);
		super.onResume();
	}
	@Override
	public void failCallBack(String method, String error) {
		// Both indicators are stopped whichever action started the request, so neither keeps
		// spinning after an error.
		lv_myapply.stopRefresh();
		lv_myapply.stopLoadMore();
		// For example, a load-more that moved page from 1 to 2 and then failed puts page back to
		// 1, so the next load-more asks for offset 30 again. The guard keeps a failed page-0 load
		// at 0.
		if (page > 0) {
			page--;
		}
		Tools.showToast(this, error);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		lv_myapply.stopRefresh();
		lv_myapply.stopLoadMore();
		switch (status) {
		case 100:
			// Only replies with status 100 whose method equals the cbb_getMystart string are
			// shown.
			if (method.equals(getResources().getString(R.string.cbb_getMystart))) {
				displayData(data);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理显示数据
	 * 
	 * @param data
	 */
	private void displayData(String data) {
		// An empty or "[]" reply, such as a load-more past the last page, shows the no-data layout
		// only while nothing is loaded, so rows already shown stay visible.
		if (!"".equals(data) && !"[]".equals(data)) {
			include_nudate.setVisibility(View.GONE);
			lv_myapply.setVisibility(View.VISIBLE);
			Type waitype = new TypeToken<List<MyWaitProcess>>() {
			}.getType();
			List<MyWaitProcess> listWaittemp = dgson.fromJson(data, waitype);
			// The refresh time is updated only when at least one row arrives. Rows are appended,
			// so pages stack in the order they were received.
			if (listWaittemp.size() > 0) {
				lv_myapply.setRefreshTime(new Date().toLocaleString());
				listMystart.addAll(listWaittemp);
				adapter.notifyDataSetChanged();
			}
		} else {
			if (listMystart.size() == 0) {
				include_nudate.setVisibility(View.VISIBLE);
				lv_myapply.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.btn_back) {
			finish();
		} else if (id == R.id.tv_create) {
			Intent intent = new Intent(this, MyApplyCreateActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The entity is read from the row view tag. "workflow" opens MyApplyMainListDetailActivity
		// with dataState 0, and that screen hides its approval button for any value other than 3.
		// "news" and "notify" open ApprovalDetailActivity with the instance id as an Integer,
		// using catetory 2 and type 0 for news and catetory 1 for notify. Any other module code
		// does nothing.
		MyWaitProcess entity = (MyWaitProcess) arg1.getTag(R.string.app_name);
		if ("workflow".equals(entity.getModuleCode())) {
			Intent intent = new Intent(this, MyApplyMainListDetailActivity.class);
			intent.putExtra("instanceId", entity.getInstanceId());
			intent.putExtra("dataState", 0);
			intent.putExtra("title", entity.getTitle());
			startActivity(intent);
		} else if ("news".equals(entity.getModuleCode())) {
			Intent intent = new Intent(this, ApprovalDetailActivity.class);
			intent.putExtra("vid",Integer.valueOf(entity.getInstanceId()));
			intent.putExtra("catetory",2);
			intent.putExtra("type",0);
			startActivity(intent);
		}else if ("notify".equals(entity.getModuleCode())) {
			Intent intent = new Intent(this, ApprovalDetailActivity.class);
			intent.putExtra("vid",Integer.valueOf(entity.getInstanceId()));
			intent.putExtra("catetory",1);
			startActivity(intent);
		}
	}
}
