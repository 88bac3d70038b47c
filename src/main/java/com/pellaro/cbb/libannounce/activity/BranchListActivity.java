/*
 * Lists the branches under one parent column and opens the notice list for a tapped branch.
 * initControl first checks the configuration from preferences and the column id and title from the
 * intent. It builds the views only when all of them are present; otherwise it shows a toast and
 * finishes. Each onResume clears the list and requests it again. successCallBack checks the
 * reply's method name and status, then appends the parsed JSON to branchList, which the adapter
 * shows; failures and empty replies swap the list for an empty-state view.
 */
package com.pellaro.cbb.libannounce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.adapter.BranchListAdapter;
import com.pellaro.cbb.libannounce.entity.BranchListInfo;
import com.pellaro.cbb.libannounce.util.CBBAnnounceEntity;
import com.pellaro.cbb.libannounce.util.CBB_LibSavePreference;
import com.pellaro.cbb.libannounce.util.CallService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BranchListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private TextView tv_head_name;//标题内容
	private LinearLayout btn_back;//返回  
	private LinearLayout include_data_null_read;
	private ListView lv_brach_main;//主体内容
	private ArrayList<BranchListInfo> branchList;
	private BranchListAdapter branchAdapter;
	/**
	 * -1 means the intent carried no column id; doGetData sends no request in that case.
	 */
	private int columnFlag;//父栏目id
	private Gson gson;
	private CBBAnnounceEntity entity;
	private String title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_ann_ac_branch_list);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		if (initData()) {
			initView();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_back) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		BranchListInfo temp = branchList.get(pos);
		Intent intent = new Intent(this, NoticeListActivity.class);
		// The parent column id goes along with the branch's type and name, so the next screen gets
		// both levels.
		intent.putExtra("columnFlag", columnFlag);
		intent.putExtra("notifyType", temp.getNotifyType());
		intent.putExtra("notifyName", temp.getName());
		startActivity(intent);
	}
	
	protected void onResume() {
		// doBackData appends, so clearing first stops a fetch on return from another screen from
		// duplicating rows.
		if (branchList != null && branchList.size() > 0) {
			branchList.clear();
			if (branchAdapter != null) {
				branchAdapter.notifyDataSetChanged();
			}
		}
		// Runs on each resume, including the first one after initControl.
		doGetData();
		super.onResume();
	};

	@Override
	public void successCallBack(String method, int status, String data) {
		doSuccessCallBack(method, status, data);
	}

	@Override
	public void failCallBack(String method, String error) {
		doFailCallBack(method, error);
	}
	
	//获取分支列表的数据接口
	private void doGetData() {
		if (columnFlag != -1) {
			CallService.getAllBranchList(this, baseHanlder, true, entity.getUserId() + "", columnFlag);
		}
	}

	//初始化数据
	private boolean initData() {
		// succ becomes true only if the try body completes. The finally also rejects a null
		// configuration, a missing or empty title, and a missing column id; any of these shows a
		// toast, finishes the page and returns false.
		boolean succ = false;

		try {
			gson = new Gson();
			entity = gson.fromJson(
					CBB_LibSavePreference.getConfigParameter(this,
							"cbbannounce"), CBBAnnounceEntity.class);
			columnFlag = getIntent().getIntExtra("columnFlag", -1);
			title = getIntent().getStringExtra("announceTitle");
			branchList = new ArrayList<BranchListInfo>();
			succ = true;
		} catch (Exception e) {
			succ = false;
		} finally {
			if(!succ || entity == null || title == null || title.equals("") || columnFlag == -1){
				String ex = getResources().getString(R.string.cbb_ann_init_data_ex);
				AlertUtil.showToast(this, ex);
				succ = false;
				finish();
			}
		}
		return succ;
	}

	/**
	 * 初始化页面控件
	 */
	private void initView() {
		// Any exception while finding or wiring the views, such as a failed cast, shows a toast
		// and finishes the page.
		boolean succ = false;
		try {
			tv_head_name = (TextView) findViewById(R.id.tv_head_name);
			btn_back = (LinearLayout) findViewById(R.id.btn_back);
			include_data_null_read = (LinearLayout) findViewById(R.id.include_data_null_read);
			lv_brach_main = (ListView) findViewById(R.id.lv_branch_main);
			btn_back.setOnClickListener(this);
			lv_brach_main.setOnItemClickListener(this);
			tv_head_name.setText(title);
			branchAdapter = new BranchListAdapter(this, branchList);
			lv_brach_main.setAdapter(branchAdapter);
			succ = true;
		} catch (Exception e) {
		} finally {
			if (!succ) {
				String ex = getResources().getString(R.string.cbb_ann_init_view_ex);
				AlertUtil.showToast(this, ex);
				finish();
			}
		}
	}

	/**
	 * 收到失败方法的回填处理
	 * @param method 失败的方法
	 * @param error  错误提示
	 */
	private void doFailCallBack(String method, String error) {
		// A failed request hides the list and shows the empty-state view, whatever the method.
		lv_brach_main.setVisibility(View.GONE);
		include_data_null_read.setVisibility(View.VISIBLE);
		AlertUtil.showToast(this, error);
	}

	/**
	 * 收到成功方法的回填处理
	 * @param method 成功的方法
	 * @param status  状态码
	 * @param data  JSON格式的数据格式
	 */
	private void doSuccessCallBack(String method, int status, String data) {
		String getBranchList = getResources().getString(R.string.cbb_ann_getBranchList);
		if (checkMethod(method, getBranchList)) {
			if (checkStatus(status)) {
				doBackData(data);
			}
		}
	}
	/**
	 * 检查网络返回的是不是自己的方法  方法一致 返回true
	 * @param method  返回的方法
	 * @param targetMethod  自己的方法
	 * @return boolean 是否方法一致
	 */
	private boolean checkMethod(String method, String targetMethod) {
		return method.equals(targetMethod);
	}

	/**
	 * 检查网络返回的状态
	 * @param status 返回的状态
	 * @return boolean 是否为100
	 */
	private boolean checkStatus(int status) {
		boolean succ = false;
		if (status == 100) {
			succ = true;
		} else {
			// A status other than 100 is shown the same way as an empty result, plus a generic
			// toast.
			lv_brach_main.setVisibility(View.GONE);
			include_data_null_read.setVisibility(View.VISIBLE);
			String ex = getResources().getString(R.string.cbb_ann_unknown_ex);
			AlertUtil.showToast(this, ex);
		}
		return succ;
	}

	/**
	 * 处理回填
	 * @param data 网络返回的数据
	 */
	private void doBackData(String data) {
		// An empty string or an empty JSON array shows the empty-state view.
		if(data == null || data.equals("") || data.equals("[]")){
			lv_brach_main.setVisibility(View.GONE);
			include_data_null_read.setVisibility(View.VISIBLE);
		} else {
			include_data_null_read.setVisibility(View.GONE);
			lv_brach_main.setVisibility(View.VISIBLE);
			try {
				// The TypeToken keeps List<BranchListInfo> at runtime so Gson builds
				// BranchListInfo elements rather than generic maps.
				Type meetingype = new TypeToken<List<BranchListInfo>>() {}.getType();
				List<BranchListInfo> meetList = gson.fromJson(data, meetingype);
				// Rows go into the same list the adapter holds, so notifyDataSetChanged is enough
				// to redraw.
				branchList.addAll(meetList);
				branchAdapter.notifyDataSetChanged();
			} catch (JsonSyntaxException e) {
				String ex = getResources().getString(R.string.cbb_ann_handler_data_ex);
				AlertUtil.showToast(this, ex);
			}
		}
	}

}
