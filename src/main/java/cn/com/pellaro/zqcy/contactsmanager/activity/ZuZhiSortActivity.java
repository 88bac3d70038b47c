/*
 * Shows one level of the department tree in a drag-to-reorder list and sends the recorded moves to
 * the server. With no currentGroupId extra it shows the top-level groups; otherwise it shows the
 * children of the given group. Tapping a non-leaf row opens another instance one level down. A
 * "groupOrder" response with status 100 applies the same moves to the local group_list table,
 * broadcasts an update and closes the screen; a failure reloads the list from the database and
 * drops the moves. The static isCanClick flag is shared by every instance and blocks a second
 * submit while one is pending.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contacts.util.TreeNodeUtil;
import cn.com.pellaro.zqcy.contactsmanager.adapter.ZuZhiSortAdapter;
import cn.com.pellaro.zqcy.contactsmanager.entity.ZuZhiOrbit;
import cn.com.pellaro.zqcy.contactsmanager.view.DragListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZuZhiSortActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout btn_back;
	private TextView btn_operate;
	private DragListView dragListView;

	private ZuZhiSortAdapter sortAdapter;
	private CbbUserInfo userInfo;

	/**
	 * -1 means "no parent group given" and selects the top-level listing in initData.
	 */
	private int currentGroupId = -1;

	/**
	 * Static, so nested instances started from row clicks share it. It is cleared before a submit
	 * and set again on a non-100 status, after a failure reload, or after the local sort.
	 */
	private static boolean isCanClick = true;

	private String currentGroupName;

	private TextView title_text;

	/**
	 * Index of the listed group whose subtree contains the logged-in user's group; when several
	 * rows match, the last one wins.
	 */
	private int postionItem = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_contacts_manager_zuzhi_order);
		super.onCreate(savedInstanceState);
		// initNodes dereferences userInfo for every group, so a stored user must be present under
		// this key.
		userInfo = PreferencesUtil.getPreferenceModel(ZuZhiSortActivity.this, "cbb_mobileUser", CbbUserInfo.class);
		// initData uses dragListView and currentGroupId, both assigned in initControl, so
		// initControl must already have run.
		initData();
	}

	@Override
	public void initControl() {
		currentGroupId = getIntent().getIntExtra("currentGroupId", -1);
		currentGroupName = getIntent().getStringExtra("currentGroupName");
		title_text = (TextView) findViewById(R.id.tv_title);
		// A value of 1 is sent by the row-click drill-down below. The title is only set when a
		// group name was passed.
		int from = getIntent().getIntExtra("from", 0);
		if (currentGroupName != null) {
			TextView departmentName = (TextView) findViewById(R.id.departmentName);
			if (1 == from) {
				title_text.setText("部门排序");
			} else {
				title_text.setText("人员排序");
			}
			departmentName.setVisibility(View.VISIBLE);
			departmentName.setText(currentGroupName);
		}

		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_operate = (TextView) findViewById(R.id.btn_operate);
		dragListView = (DragListView) findViewById(R.id.lv_order);
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initData() {

		if (currentGroupId == -1) {
			List<DepartmentNode> nodes = initNodes();
			sortAdapter = new ZuZhiSortAdapter(this, nodes);
			dragListView.setAdapter(sortAdapter);
		} else {
			List<DepartmentNode> nodes = initNodes(currentGroupId);
			sortAdapter = new ZuZhiSortAdapter(this, nodes);
			dragListView.setAdapter(sortAdapter);
		}
	}

	private List<DepartmentNode> initNodes() {
		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();

		// listGroup supplies the rows; listChild is the whole child table that the tree helpers
		// walk for descendants.
		List<DBGroupInfo> listGroup = ContactCbbDBHelper.getSingle().getParentGroupInfo(this);
		List<DBGroupInfo> listChild = ContactCbbDBHelper.getSingle().getChildGroupInfo(this);
		for (int i = 0; i < listGroup.size(); i++) {
			DBGroupInfo depInfo = listGroup.get(i);
			DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(), depInfo.getGroupId() + "");
			dn.setGroupId(depInfo.getGroupId());
			// A comma-separated id string, starting with the group's own id, that covers this
			// group and its descendants.
			String groupIds = TreeNodeUtil.getGroupIdsDG(listChild, depInfo.getGroupId(), depInfo.getGroupId() + "");
			// indexOf is a substring test, so the split loop does the exact match. For example,
			// with groupIds "3,112" and user group 12, indexOf hits but no part equals "12", so
			// postionItem is left unchanged.
			if (groupIds.indexOf(userInfo.getGroupId() + "") > -1) {
				String[] strs = groupIds.split(",");
				for (int j = 0; j < strs.length; j++) {
					if (strs[j].equals(userInfo.getGroupId() + "")) {
						postionItem = i;
					}
				}
			}
			// At top level this is -1; doServerSort and doDbSort both turn it into 0.
			dn.setParentGroupId(currentGroupId);
			dn.setGroupIds(groupIds);

			try {
				// If counting fails the row shows "0" here; the child-level version has no such
				// fallback, so an exception there escapes.
				dn.setUserNum(ContactCbbDBHelper.getSingle().getUserNumByGroupIds(this, groupIds) + "");
			} catch (Exception err) {
				dn.setUserNum("0");
			}

			// The node returned by getNodeTree replaces dn and is the one added to the list.
			dn = TreeNodeUtil.getNodeTree(this, listChild, depInfo.getGroupId(), dn);
			nodes.add(dn);
		}
		return nodes;
	}

	private List<DepartmentNode> initNodes(int groupId) {

		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();

		List<DBGroupInfo> listGroup = ContactCbbDBHelper.getSingle().getChilrenDBGroupByGroupId(this, groupId);
		List<DBGroupInfo> listChild = ContactCbbDBHelper.getSingle().getChildGroupInfo(this);
		for (int i = 0; i < listGroup.size(); i++) {
			DBGroupInfo depInfo = listGroup.get(i);

			DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(), depInfo.getGroupId() + "");
			dn.setParentGroupId(groupId);
			dn.setGroupId(depInfo.getGroupId());
			String groupIds = TreeNodeUtil.getGroupIdsDG(listChild, depInfo.getGroupId(), depInfo.getGroupId() + "");
			if (groupIds.indexOf(userInfo.getGroupId() + "") > -1) {
				String[] strs = groupIds.split(",");
				for (int j = 0; j < strs.length; j++) {
					if (strs[j].equals(userInfo.getGroupId() + "")) {
						postionItem = i;
					}
				}
			}
			dn.setGroupIds(groupIds);
			dn.setUserNum(ContactCbbDBHelper.getSingle().getUserNumByGroupIds(this, groupIds) + "");
			dn = TreeNodeUtil.getNodeTree(this, listChild, depInfo.getGroupId(), dn);
			nodes.add(dn);
		}

		return nodes;
	}

	private void initListener() {
		btn_back.setOnClickListener(this);
		btn_operate.setOnClickListener(this);
		dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				final DepartmentNode node = (DepartmentNode) view.getTag(R.string.data_key);
				// The row's node comes from the view tag under data_key, and leaf groups do
				// nothing on tap. A non-leaf group opens a new instance with its id, its name and
				// from=1.
				if (!node.isLeaf()) {
					Intent intent = new Intent();
					intent.setClass(ZuZhiSortActivity.this, ZuZhiSortActivity.class);
					intent.putExtra("currentGroupId", node.getGroupId());
					intent.putExtra("currentGroupName", node.getText());
					intent.putExtra("from", 1);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		if (method.equals("groupOrder")) {
			// The move list must still be intact when doDbSort runs, which is why the local sort
			// comes before finish.
			if (status == 100) {
				Toast.makeText(this, "部门排序成功", Toast.LENGTH_LONG).show();
				try {
					data.replaceAll("\\r\\n", "");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				doDbSort();
				sendBroad();
				finish();
			} else {
				// On any other status the server's text is shown and submitting is allowed again.
				Toast.makeText(this, data, Toast.LENGTH_LONG).show();
				isCanClick = true;
			}
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		// This runs for any method name. The reload goes through uiHandler, and message 0 is
		// handled in onHandleMessage.
		Toast.makeText(this, "部门排序失败，请稍后重试", Toast.LENGTH_LONG).show();
		uiHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onHandleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			// A new adapter is built from the database, so the dragged order on screen is thrown
			// away and its move list emptied.
			initData();
			if (sortAdapter != null) {
				sortAdapter.cleartOrbits();
				isCanClick = true;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_back) {
			finish();

			// 保存排序结果
		} else if (v.getId() == R.id.btn_operate) {

			// Each entry records one drag: its parent, the group, and the start and end positions.
			List<ZuZhiOrbit> list = sortAdapter.getOrbits();
			if (list == null || list.size() == 0) {
				Toast.makeText(ZuZhiSortActivity.this, "没有对部门进行任何排序", Toast.LENGTH_LONG).show();
				return;
			}

			// Only the first tap submits; later taps are ignored until a callback or the local
			// sort resets the flag.
			if (isCanClick) {
				isCanClick = false;
				doServerSort();
			}
		}
	}

	/**
	 * 提交数据至服务端
	 */
	private void doServerSort() {

		int companyId = userInfo.getCompanyId();
		int groupId = userInfo.getGroupId();
		int userId = userInfo.getUserId();
		String userName = userInfo.getUserName();
		List<ZuZhiOrbit> list = sortAdapter.getOrbits();
		JsonArray jsonArray = new JsonArray();
		for (ZuZhiOrbit o : list) {

			JsonObject json = new JsonObject();
			// A parent id of -1, meaning top level, is sent as 0.
			json.addProperty("parentGroupId", o.getParentId() == -1 ? 0 : o.getParentId());
			json.addProperty("groupId", o.getGroupId());
			json.addProperty("start", o.getStart());
			json.addProperty("end", o.getEnd());
			jsonArray.add(json);
		}
		// The result comes back through successCallBack or failCallBack.
		CallService.sortGroup(this, baseHanlder, companyId, groupId, userId, userName, jsonArray.toString());
	}

	private void doDbSort() {

		List<String> sqls = new ArrayList<String>();
		List<ZuZhiOrbit> list = sortAdapter.getOrbits();
		for (ZuZhiOrbit o : list) {

			int parentGroupId = o.getParentId();
			int groupId = o.getGroupId();
			int start = o.getStart();
			int end = o.getEnd();
			// Any non-positive parent, including -1, is treated as root 0, matching the value sent
			// to the server.
			if (parentGroupId <= 0) {
				parentGroupId = 0;
			}
			// List positions are mapped to stored orderIndex values. A result of 0 or below, or
			// 999, keeps the raw position.
			int startOrderIndex = ContactCbbDBHelper.getSingle().getGroupOrderIndex(this, parentGroupId, start);
			int endOrderIndex = ContactCbbDBHelper.getSingle().getGroupOrderIndex(this, parentGroupId, end);
			if (startOrderIndex > 0 && startOrderIndex != 999) {
				start = startOrderIndex;
			}
			if (endOrderIndex > 0 && endOrderIndex != 999) {
				end = endOrderIndex;
			}
			// This shifts the groups between the two slots. Moving from 5 to 2 adds 1 to
			// orderIndex 2..4; moving from 2 to 5 subtracts 1 from orderIndex 3..5.
			if (start > end) {
				sqls.add("update group_list set orderIndex =(orderIndex +1) where orderIndex >=" + end + " and orderIndex<"
						+ start + " and parentId=" + parentGroupId);
			} else {
				sqls.add("update group_list set orderIndex =(orderIndex -1) where orderIndex >" + start + " and orderIndex<="
						+ end + " and parentId=" + parentGroupId);
			}
			// This must follow the shift. If the moved group were set to end first, the shift
			// range (which includes end) would move it again.
			sqls.add("update group_list set orderIndex=" + end + " where groupId=" + groupId + " and parentId=" + parentGroupId);
		}
		// All statements run in one call, after which the moves are cleared and submitting is
		// re-enabled.
		ContactCbbDBHelper.getSingle().sqlText(this, sqls);
		sortAdapter.cleartOrbits();
		isCanClick = true;

	}

	/**
	 * 发送消息广播
	 */
	private void sendBroad() {
		Intent intent = new Intent();
		intent.setAction(getResources().getString(R.string.upgroupbroadcast));
		sendBroadcast(intent);
	}
}
