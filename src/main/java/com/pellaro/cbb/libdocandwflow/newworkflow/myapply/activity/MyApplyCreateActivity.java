/*
 * Shows a two-level list for starting a new application: first the logged-in user's process
 * categories, then, after a category is tapped, the processes in that category, where a further
 * tap opens the form screen for the chosen process. Both levels share one ListView, one adapter
 * and listData, and every reply from either request arrives in successCallBack and is bound
 * through bindData. The flag field tells onItemClick and the two back handlers which level is on
 * screen. titleLevel and listName keep the header title in step with that level. loginId is read
 * from saved preferences in initControl and is sent with every request.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoDataView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.activity.WorkFlowFormProgress;
import com.pellaro.cbb.libdocandwflow.workflow.adapter.WorkFlowProgressAdapter;
import com.pellaro.cbb.libdocandwflow.workflow.entity.WorkFlowProgress;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyApplyCreateActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * 返回按钮
	 */
	private LinearLayout btn_back;
	/**
	 * 标题栏
	 */
	private TextView tv_head_name;
	/**
	 * 无数据
	 */
	private NoDataView nvd_none;
	/**
	 * 流程列表
	 */
	private ListView lv_type;
	/**
	 * 数据源
	 */
	private List<WorkFlowProgress> listData;
	/**
	 * 显示适配器
	 */
	private WorkFlowProgressAdapter adpter;
	/**
	 * 当前用户ID
	 */
	private int loginId;
	/**
	 * 当前用户
	 */
	private Cbb_WapUser loginInfo;
	/**
	 * gson全局
	 */
	private Gson gson = new Gson();

	/**
	 * 标题栏名称
	 */
	private List<String> listName;

	/**
	 * 当前选中的分类名称
	 */
	private String lastCate;
	/**
	 * 当前标题层级
	 */
	private int titleLevel = 0;
	
	/**
	 * 层次编号，0表示目录层，1表示文件层
	 */
	private int flag = 0;
	
	@Override
	public void onCreate(Bundle arg0) {
		setContentView(R.layout.cbb_daw_ac_myapply_create);
		super.onCreate(arg0);
		BaseActivityManager.addFlowActivity(this);
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initControl() {
		// The user record is stored as JSON under "docandwfEntity". When nothing is stored,
		// parsing yields null, a toast is shown and finish is called. loginId then keeps its
		// default of 0.
		loginInfo  = gson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(this,
				"docandwfEntity"), Cbb_WapUser.class);
		if (loginInfo == null) {
			Tools.showToast(this, "该模块暂未初始化");
			finish();
		} else {
			loginId = loginInfo.getUserId();
		}
		listName = new ArrayList<String>();
		// Index 0 of listName holds the root title. Both back handlers restore it when titleLevel
		// returns to 0.
		listName.add(0, "新建申请");
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		nvd_none = (NoDataView) findViewById(R.id.nvd_none);
		lv_type = (ListView) findViewById(R.id.lv_type);
		listData = new ArrayList<WorkFlowProgress>();
		adpter = new WorkFlowProgressAdapter(this, listData);
		lv_type.setAdapter(adpter);
		lv_type.setOnItemClickListener(this);
		btn_back.setOnClickListener(this);
		// The category level loads first. Because flag starts at 0, taps on these rows are treated
		// as category selections.
		CallService.getProcessCategoryList(this, baseHanlder, true, loginId);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Only status 100 is bound, and other statuses leave the list as it is. Category and
		// process replies both pass through here without a check on method.
		if (status == 100) {
			bindData(data);
		}
	}

	/**
	 * 绑定数据
	 * 
	 * @param data
	 */
	private void bindData(String data) {
		// listData is the list the adapter was built with, so it is cleared and refilled in place
		// rather than replaced.
		listData.clear();
		Type type = new TypeToken<List<WorkFlowProgress>>() {
		}.getType();
		List<WorkFlowProgress> tempList = new ArrayList<WorkFlowProgress>();
		// An empty string or "[]" shows the no-data view and hides the list. Any other reply is
		// parsed, and listData stays empty if parsing gives null or no items.
		if (!"".equals(data) && !"[]".equals(data)) {
			tempList = gson.fromJson(data, type);
			if (null != tempList && tempList.size() > 0) {
				listData.addAll(tempList);
			}
			lv_type.setVisibility(View.VISIBLE);
			nvd_none.setVisibility(View.GONE);
		} else {
			nvd_none.setEnabled(false);
			nvd_none.setMessage("暂无数据");
			nvd_none.setVisibility(View.VISIBLE);
			lv_type.setVisibility(View.GONE);
		}
		// This runs in both branches, so a list that was emptied is also redrawn.
		adpter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row's entity is read from the view tag under the R.string.app_name key, not from
		// listData by position.
		WorkFlowProgress entity = (WorkFlowProgress) arg1
				.getTag(R.string.app_name);
		//如果是目录文件夹层
		if(flag == 0){
			// flag switches to the process level before the reply arrives, so the next tap opens a
			// form instead of drilling further. For example, from the root titleLevel goes from 0
			// to 1, and listName[1] becomes the category name shown in the header.
			flag = 1;
			//点击之后，titleLevel+1
			titleLevel++;
			lastCate = entity.getCategoryName();
			// titleLevel is the index in listName of the title now shown.
			listName.add(titleLevel,lastCate);
			tv_head_name.setText(lastCate);
			//获取该分类下的流程
			CallService.getProcessAttributeList(this, baseHanlder, true, loginId, entity.getCategoryId());
		}else{
			// At the process level, the process id and name are passed on to WorkFlowFormProgress.
			Intent intent = new Intent(this,WorkFlowFormProgress.class);
			intent.putExtra("processId",entity.getId());
			intent.putExtra("processName",entity.getProcessName());
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.btn_back) {
			// At the process level, titleLevel drops from 1 to 0, the header shows listName[0],
			// flag resets and the categories reload. At the category level the activity finishes.
			titleLevel--;
			if(titleLevel==0){
				tv_head_name.setText(listName.get(0));
			}
			if(flag == 0){
				finish();
			}else{
				flag = 0;
				CallService.getProcessCategoryList(this, baseHanlder, true, loginId);
			}
		}

	}

	/**
	 * 重写系统返回方法
	 */
	@Override
	public void onBackPressed() {
		// The steps match the btn_back branch of onClick, so the system back key and the header
		// button behave alike.
		titleLevel--;
		if(titleLevel==0){
			tv_head_name.setText(listName.get(0));
		}
		if(flag == 0){
			finish();
		}else{
			flag = 0;
			CallService.getProcessCategoryList(this, baseHanlder, true, loginId);
		}
	};

	@Override
	public void failCallBack(String method, String error) {
		// A failure in either request only raises a toast, and the current list and level stay
		// unchanged.
		Tools.showToast(this, error);
	}

}
