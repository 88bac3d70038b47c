/*
 * Lets the user tick departments in a tree and returns their ids and names to the caller.
 * initControl reads the saved login entity for the user id, wires the buttons and requests all
 * groups through CallService. successCallBack turns the JSON reply into root and child groups,
 * builds DepartmentNode trees and gives them to NewConnectDepartmentAdapter. The adapter reports
 * the tick count through departHandler, and the confirm button returns the checked nodes as
 * comma-separated lists with result code 2, echoing workflow_position.
 */
package com.pellaro.cbb.libdocandwflow.document.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contacts.util.TreeNodeUtil;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.document.adapter.NewConnectDepartmentAdapter;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公文/流程 选择部门activity
 */
public class NewChoiceDepartMent extends BaseActivity implements View.OnClickListener {

	private String workflow_position;
	private Button btn_depart_sure, btn_depart_cancel;
	private ListView ll_choiceDepartMent;
	private List<DBGroupInfo> listGroup = null;
	private List<DBGroupInfo> listChild = null;
	private Gson gson = new Gson();
	private int userId;
	private NewConnectDepartmentAdapter departAdapter = null;
	private List<DepartmentNode> nodes = null ;
	private Cbb_WapUser loginInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_daw_ac_depart);
		super.onCreate(savedInstanceState);
		Bundle bundel = getIntent().getExtras();
		// workflow_position is optional; it stays null when absent and is only passed back in the
		// result.
		if(bundel!=null&&bundel.containsKey("workflow_position")){
			workflow_position = bundel.getString("workflow_position");
		}
	}

	@Override
	public void successCallBack(String method,int flag, String result) {
		// Only flag 100 is handled; other flags and an empty reply are ignored without notice.
		if(flag != 100){
			return;
		}
		Log.i("backData", result);
		if("".equals(result)){
			return;
		}
		try {
			// Each element needs "id", "pId" and "name". A missing key lands in the JSONException
			// handler before the adapter is set, leaving the list empty, while a non-numeric id
			// throws NumberFormatException from Integer.valueOf.
			JSONArray jsarray = new JSONArray(result);
			Log.i("backData", jsarray.length()+"=---");
			DBGroupInfo dbInfo ;
			for(int i = 0; i < jsarray.length(); i++) {
				dbInfo = new DBGroupInfo();
				JSONObject object = (JSONObject) jsarray.get(i);
				String departId = object.getString("id");
				dbInfo.setGroupId(Integer.valueOf(departId));
				String departPid = object.getString("pId");
				dbInfo.setParentId(Integer.valueOf(departPid));
				String departName = object.getString("name");
				dbInfo.setGroupName(departName);
				// pId "0" marks a root department; every other group goes to listChild, from which
				// TreeNodeUtil hangs children under the roots.
				if("0".equals(departPid)){
					listGroup.add(dbInfo);
				}else{
					listChild.add(dbInfo);
				}
			}
			nodes = getNodes();
			departAdapter = new NewConnectDepartmentAdapter(
					NewChoiceDepartMent.this, nodes, departHandler);
			departAdapter.setCheckBox(true);
			departAdapter.setExpandLevel(1);
			ll_choiceDepartMent.setAdapter(departAdapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failCallBack(String method,String error) {
		Tools.showToast(NewChoiceDepartMent.this, error);
	}

	@Override
	public void initControl() {
		listGroup = new ArrayList<DBGroupInfo>();
		listChild = new ArrayList<DBGroupInfo>();
		nodes =  new ArrayList<DepartmentNode>() ;
		loginInfo = gson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(this, "docandwfEntity"), Cbb_WapUser.class);
		if(loginInfo != null){
			userId = loginInfo.getUserId() ;
		}else{
			Tools.showToast(this, "该模块暂未初始化");
			// finish() only schedules closing, so the setup below still runs and the service call
			// goes out with userId left at 0.
			finish();
		}
		btn_depart_sure = (Button) findViewById(R.id.btn_depart_sure);
		btn_depart_cancel = (Button) findViewById(R.id.btn_depart_cancel);
		ll_choiceDepartMent = (ListView) findViewById(R.id.ll_choiceDepartMent);

		btn_depart_sure.setOnClickListener(NewChoiceDepartMent.this);
		btn_depart_cancel.setOnClickListener(NewChoiceDepartMent.this);
		CallService.selectGroup(this, baseHanlder, true, userId, "All");
		ll_choiceDepartMent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Tapping a row expands or collapses that node in the adapter.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				((NewConnectDepartmentAdapter) parent.getAdapter())
				.ExpandOrCollapse(position);
			}

		});
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_depart_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (viewId == R.id.btn_depart_sure) {
			StringBuffer buffer = new StringBuffer();
			StringBuffer bufferName = new StringBuffer();
			// The adapter exists only after data arrives, so before that an empty list is used and
			// the "no department" toast shows.
			List<DepartmentNode> nns = departAdapter == null ? new ArrayList<DepartmentNode>() : departAdapter.getSeletedNodes();
			for(int i = 0 ; i < nns.size() ; i++){
				DepartmentNode node = nns.get(i);
				// Only checked nodes are joined, so values 12 and 15 give "12,15," and the
				// trailing comma is cut by the substring below.
				if(node.isChecked()){
					buffer.append(node.getValue()+",");
					bufferName.append(node.getText()+",");
				}
			}
			if(nns.size() == 0){
				Tools.showToast(NewChoiceDepartMent.this, "您尚未选择部门!");
				return;
			}
			Intent _intent = new Intent();
			_intent.putExtra("workflow_position",workflow_position);
			_intent.putExtra("selectinfo",buffer.toString().substring(0, buffer.toString().length()-1));
			_intent.putExtra("selectinfo_name",bufferName.toString().substring(0, bufferName.toString().length()-1));
			// Result code 2 carries ids in "selectinfo" and names in "selectinfo_name", in the
			// same order.
			setResult(2,_intent);
			finish();
		}
	}

	/**
	 * 树形结构
	 */
	private List<DepartmentNode> getNodes(){
		 // One DepartmentNode per root group, with its name as text and its id as value. groupIds
		 // comes from TreeNodeUtil.getGroupIdsDG seeded with the root id, and getNodeTree fills in
		 // the children from listChild.
		 List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
		 for(int i = 0; i < listGroup.size(); i ++){
			 DBGroupInfo depInfo = listGroup.get(i);
			 DepartmentNode dn= new DepartmentNode(depInfo.getGroupName(),depInfo.getGroupId()+"");
			 String groupIds = TreeNodeUtil.getGroupIdsDG(listChild, depInfo.getGroupId(),depInfo.getGroupId()+"");
			 dn.setGroupIds(groupIds);
			 dn = TreeNodeUtil.getNodeTree(this, listChild, depInfo.getGroupId(), dn);
			 nodes.add(dn);
		 }
		return nodes;
	}
	
	/**
	 * Receives messages from the adapter and shows the count under "choiceNum" on the confirm
	 * button, so 3 gives "确定（3）"; a missing key reads as 0.
	 */
	private Handler departHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			if(bundle!=null){
				int choiceNum = bundle.getInt("choiceNum");
				btn_depart_sure.setText("确定（"+choiceNum+"）");
			}
		};
	};
}
