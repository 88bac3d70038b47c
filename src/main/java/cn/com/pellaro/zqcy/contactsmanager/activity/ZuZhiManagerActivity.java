/*
 * Shows the company's department tree in a ListView and lets the user add, rename, delete and
 * reorder departments, or, when started with isSelectDept, pick one department and return its name
 * and value as the activity result. initData rebuilds the tree from the local contacts database
 * under a synthetic root with group id -1, on every resume and every handled message. Changes go
 * to the server first through CallService with baseHanlder; only when successCallBack sees status
 * 100 is the local database changed, the list reloaded and an update broadcast sent. The field
 * dbGroupInfo carries the department being worked on from the menu handler through the server call
 * to its callback.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contacts.util.TreeNodeUtil;
import cn.com.pellaro.zqcy.contactsmanager.adapter.ZuZhiManagerAdapapter;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.custom.PopUtil;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: ZuZhiManagerActivity.java
 * </p>
 * 
 * <p>
 * Description: 组织管理
 * </p>
 */
@SuppressLint("ServiceCast")
public class ZuZhiManagerActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout btn_back;
	private TextView btn_operate;
	private TextView tv_title;
	private ListView ll_connect_department;
	private ZuZhiManagerAdapapter adapter;
	private Button btn_sure;
	private Button btn_cancel;
	private LinearLayout ll_operation;
	private EditText pop_et_ipcallnum;
	private LayoutInflater inflater;
	private PopupWindow pop;
	private PopupWindow pop_add_dept;
	private View pop_add_dept_view;
	private TextView pop_tv_title;
	private Button pop_button_true;
	private Button pop_button_cancle;
	private Button bt_addDept;
	private Button bt_editDept;
	private Button bt_deleteDept;
	private Button bt_sortDept;
	private Button bt_cancleDept;
	private CbbUserInfo userInfo;
	private TextView tv_pop_former_1;
	private TextView tv_pop_former_2;
	private TextView tv_pop_former_3;
	private TextView tv_pop_former_4;
	private View v_divider2;
	private View v_divider3;
	/**
	 * Index of the top-level department whose subtree holds the logged-in user's group, computed
	 * in initNodes and passed to the adapter; starts at 0.
	 */
	private int postionItem = 0;
	/**
	 * True when the caller wants a department picked; it hides the operate button and makes doBack
	 * return a result.
	 */
	private boolean isSelectDept = false;
	/**
	 * Holds the id of the button that opened the name popup, so button_true knows whether to add
	 * or rename.
	 */
	private int popState = 0;
	/**
	 * Working record shared by the menu handlers, the server requests and their success callbacks;
	 * handlers replace it before each operation.
	 */
	private DBGroupInfo dbGroupInfo = new DBGroupInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contacts_manager_zuzhi);
		super.onCreate(savedInstanceState);
		userInfo = PreferencesUtil.getPreferenceModel(this, "cbb_mobileUser", CbbUserInfo.class);
		// initListener dereferences the views found in initControl, so those fields must already
		// be assigned when it runs.
		initListener();
		// Creates the operate menu popup that the scroll listener, onCheckChanged and onClick all
		// dismiss or show.
		showpopupwindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The tree is rebuilt on every resume, so changes made in the add and sort screens are
		// visible on return.
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void initControl() {
		isSelectDept = getIntent().getBooleanExtra("isSelectDept", false);
		tv_title = (TextView) findViewById(R.id.tv_head_name);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The add/rename name popup is inflated once here and reused; its text is cleared each
		// time it closes.
		pop_add_dept_view = inflater.inflate(
				R.layout.activity_contacts_manager_pop, null);
		pop_tv_title = (TextView) pop_add_dept_view.findViewById(R.id.tv_title);
		pop_tv_title.setText("添加子部门");
		pop_et_ipcallnum = (EditText) pop_add_dept_view
				.findViewById(R.id.et_ipcallnum);
		pop_et_ipcallnum.setHint("请输入部门名称");
		pop_button_true = (Button) pop_add_dept_view
				.findViewById(R.id.button_true);
		pop_button_cancle = (Button) pop_add_dept_view
				.findViewById(R.id.button_cancle);

		pop_add_dept = makePopupWindow(pop_add_dept_view);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_operate = (TextView) findViewById(R.id.btn_operate);
		// In select mode the title changes and the operate button is hidden, so no edit menu can
		// be opened.
		if (isSelectDept) {
			tv_title.setText("选择部门");
			btn_operate.setVisibility(View.GONE);
		} else {
			btn_operate.setVisibility(View.VISIBLE);
		}

		ll_connect_department = (ListView) findViewById(R.id.lv_zuzhi);
		bt_addDept = (Button) findViewById(R.id.bt_addDept);
		bt_editDept = (Button) findViewById(R.id.bt_editDept);
		bt_deleteDept = (Button) findViewById(R.id.bt_deleteDept);
		bt_sortDept = (Button) findViewById(R.id.bt_sortDept);
		bt_cancleDept = (Button) findViewById(R.id.bt_cancleDept);

		ll_operation = (LinearLayout) findViewById(R.id.ll_operation);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
	}

	private PopupWindow makePopupWindow(View mView) {
		// -1 for width and height makes the popup fill the screen, and true makes it focusable so
		// the EditText can take input.
		PopupWindow mPop = new PopupWindow(mView, -1, -1, true);
		mPop.setAnimationStyle(android.R.style.Animation_Dialog);
		mPop.setOutsideTouchable(false);
		// Resizes the popup when the soft keyboard opens so the buttons stay reachable.
		mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return mPop;
	}

	private void initListener() {
		btn_back.setOnClickListener(this);
		btn_operate.setOnClickListener(this);
		bt_addDept.setOnClickListener(this);
		bt_editDept.setOnClickListener(this);
		bt_deleteDept.setOnClickListener(this);
		bt_sortDept.setOnClickListener(this);
		bt_cancleDept.setOnClickListener(this);
		pop_button_true.setOnClickListener(this);
		pop_button_cancle.setOnClickListener(this);
		ll_connect_department.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state closes the operate menu so it does not float over
				// rows that have moved.
				pop.dismiss();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

			}
			
		});
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		pop_et_ipcallnum.setOnClickListener(this);
	}

	/**
	 * <p>Title: initData</p>
	 * <p>Description: 初始化ListView </p>
	 */
	private void initData() {
		// Synthetic root: group id -1 marks it as the company level, which onCheckChanged and the
		// add handler test for.
		DepartmentNode dn = new DepartmentNode();
		dn.setGroupId(-1);
		dn.setGroupIds("0");
		dn.setValue("0");
		dn.setText("单位组织结构");
		initNodes(dn);
		List<DepartmentNode> tree = new ArrayList<DepartmentNode>();
		tree.add(dn);
		// A new adapter is built each time, so the previous selection is not carried over;
		// postionItem is passed so the user's own branch can be picked out.
		adapter = new ZuZhiManagerAdapapter(this, tree, postionItem);
		ll_connect_department.setAdapter(adapter);
	}

	/**
	 * <p>
	 * Title: initNodes
	 * </p>
	 * <p>
	 * Description: 获取ListView显示的数据
	 * </p>
	 * @param root
	 */
	private void initNodes(DepartmentNode root) {
		List<DepartmentNode> Nodes = new ArrayList<DepartmentNode>();

		// 获取部门
		List<DBGroupInfo> listGroup = ContactCbbDBHelper.getSingle()
				.getParentGroupInfo(this);
		List<DBGroupInfo> listChild = ContactCbbDBHelper.getSingle()
				.getChildGroupInfo(this);
		DepartmentNode dn = null;
		for (int i = 0; i < listGroup.size(); i++) {
			DBGroupInfo depInfo = listGroup.get(i);
			Log.e("WYK",depInfo.getGroupName() + "," + depInfo.getGroupId());
			// Each top-level group becomes a direct child of the root, with its id as the node
			// value.
			dn = new DepartmentNode(depInfo.getGroupName(), depInfo.getGroupId()+"");
			dn.setGroupId(depInfo.getGroupId());
			dn.setParent(root);
			root.add(dn);
			// groupIds is a comma-separated list of this group and its descendants, used both for
			// the user count and to find the user's branch.
			String groupIds = TreeNodeUtil.getGroupIdsDG(listChild,depInfo.getGroupId(),depInfo.getGroupId()+"");
			// indexOf only narrows the search; the exact split comparison is needed because, for
			// example, group 12 is found inside "3,112" though it is not in the list. With
			// "3,112,12" the third entry matches and postionItem becomes i. If no branch matches,
			// the field keeps its earlier value.
			if(groupIds.indexOf(""+userInfo.getGroupId()+"")>-1)
			{
				String[] strs=groupIds.split(",");
				for(int j=0;j<strs.length;j++)
				{
					if(strs[j].equals(userInfo.getGroupId()+""))
					{
						postionItem=i;
					}
				}
			}
			dn.setGroupIds(groupIds);
			// The count covers the whole subtree; any error while counting shows "0" instead of
			// stopping the tree from loading.
			try {
				dn.setUserNum(ContactCbbDBHelper.getSingle()
						.getUserNumByGroupIds(this, groupIds)+"");
			} catch (Exception e) {
				dn.setUserNum("0");
			}
			// Builds the child levels under dn from listChild; the returned node is what the loop
			// keeps.
			dn = TreeNodeUtil.getNodeTree(this, listChild,
					depInfo.getGroupId(), dn);
			Nodes.add(dn);
		}
	}

	@Override
	protected void onHandleMessage(Message msg) {
		super.onHandleMessage(msg);
		// The local-database helpers post an empty message on baseHanlder after each change, and
		// any message handled here reloads the tree.
		initData();
	}

	/**
	 * <p>
	 * Title: onCheckChanged
	 * </p>
	 * <p>
	 * Description: 根据isSelectDept类型控制单选控件状态
	 * </p>
	 */
	public void onCheckChanged() {

		// Called on selection change; closes the operate menu so it never refers to an old
		// selection.
		pop.dismiss();

		if (isSelectDept) {
			DepartmentNode dept = (DepartmentNode) adapter.getChecked();
			// The confirm bar appears only in select mode and only for a real department, so the
			// root (-1) cannot be returned through it.
			if (dept != null && dept.getGroupId()!=-1) {
				ll_operation.setVisibility(View.VISIBLE);
			} else {
				ll_operation.setVisibility(View.GONE);
			}
		} else {
			ll_operation.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		doBack(true);
		super.onBackPressed();
	}

	@Override
	public void doBack(boolean isCancle) {
		if (isSelectDept) {
			Intent intent = new Intent();

			DepartmentNode dept = (DepartmentNode) adapter.getChecked();
			// A result is set only for a confirmed, non-null choice; otherwise none is set and
			// Android reports RESULT_CANCELED to the caller.
			if (dept != null && !isCancle) {
				intent.putExtra("name", dept.getText());
				intent.putExtra("value", dept.getValue());
				setResult(RESULT_OK, intent);
			}
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			doBack(true);
		} else if (v.getId() == R.id.btn_operate) {

			// Rename and delete, with their dividers, are hidden when nothing is selected or the
			// root (no parent) is selected, leaving only add and sort; this keeps those handlers
			// from seeing a null or the root node.
			if(adapter != null && adapter.getChecked() != null){
				DepartmentNode node = (DepartmentNode) adapter.getChecked();
				if(node.getParent() == null){
					tv_pop_former_2.setVisibility(View.GONE);
					tv_pop_former_3.setVisibility(View.GONE);
					v_divider2.setVisibility(View.GONE);
					v_divider3.setVisibility(View.GONE);
				}else{
					tv_pop_former_2.setVisibility(View.VISIBLE);
					tv_pop_former_3.setVisibility(View.VISIBLE);
					v_divider2.setVisibility(View.VISIBLE);
					v_divider3.setVisibility(View.VISIBLE);					
				}
			}else{
				tv_pop_former_2.setVisibility(View.GONE);
				tv_pop_former_3.setVisibility(View.GONE);
				v_divider2.setVisibility(View.GONE);
				v_divider3.setVisibility(View.GONE);
			}
			// Shown below the operate button, moved 143 pixels to the left.
			pop.showAsDropDown(v, -143, 0);
		} else if (v.getId() == R.id.bt_sortDept) {
			pop.dismiss();
			Intent intent = new Intent();
			intent.setClass(ZuZhiManagerActivity.this, ZuZhiSortActivity.class);
			intent.putExtra("currentGroupId", -1);
			startActivity(intent);
		} else if (v.getId() == R.id.button_true) {
			String deptName = pop_et_ipcallnum.getText().toString();
			// An empty name is not saved; the hint turns red and shows the error text, and the
			// popup stays open.
			if (deptName == null || "".equals(deptName)) {
				pop_et_ipcallnum.setHintTextColor(getResources().getColor(R.color.android_xzry_text_color_red));
				pop_et_ipcallnum.setHint("部门名称不能为空");
			} else {
				dbGroupInfo.setGroupName(deptName);
				dbGroupInfo.setUnitType(1);
				pop_et_ipcallnum.setText("");
				if(popState == R.id.bt_addDept){
					// New departments sent from this popup get order index 999 before the server
					// request.
					dbGroupInfo.setOrderIndex(999);
					doServerAddDept();
				}else if(popState == R.id.bt_editDept){
					doServerEditDeptName();
				}
				// The popup closes once a request is sent; the result arrives later in
				// successCallBack or failCallBack.
				pop_add_dept.dismiss();
			}
		} else if (v.getId() == R.id.button_cancle) {
			pop_et_ipcallnum.setText("");
			pop_add_dept.dismiss();
		} else if (v.getId() == R.id.btn_sure) {
			doBack(false);
		} else if (v.getId() == R.id.btn_cancel) {
			doBack(true);
		} else if (v.getId() == R.id.et_ipcallnum) {
			String text = pop_et_ipcallnum.getText().toString();
			// Tapping the field after an empty-name error puts the grey prompt back, but only
			// while the field is still empty.
			if("".equals(text) && "部门名称不能为空".equals(pop_et_ipcallnum.getHint().toString())){
				pop_et_ipcallnum.setHintTextColor(getResources().getColor(R.color.android_xzry_text_color_gray_c1));
				pop_et_ipcallnum.setHint("请输入部门名称");
			}
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		if (method.equals("addGroup")) {
			// 100 is the status treated as success; for any other status the server's data string
			// is shown as the message.
			if (status == 100) {
				Toast.makeText(this, "部门添加成功", Toast.LENGTH_LONG).show();
				try {
					// The response body carries the new group id; line breaks are stripped before
					// parsing. If parsing fails, the local insert and broadcast are skipped.
					data=data.replaceAll("\\r\\n","");
					dbGroupInfo.setGroupId(Integer.parseInt(data));
					doDbAddDept();
					sendBroad();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, data, Toast.LENGTH_LONG).show();
			}
		}else if (method.equals("updateGroup")) {
			if (status == 100) {
				Toast.makeText(this, "部门编辑成功", Toast.LENGTH_LONG).show();
				try {

					doDbEditDeptName();
					sendBroad();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, data, Toast.LENGTH_LONG).show();
			}
		} else if (method.equals("deleteGroup")) {
			if (status == 100) {
				Toast.makeText(this, "部门删除成功", Toast.LENGTH_LONG).show();
				try {
					doDbDeleteDept();
					sendBroad();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, data, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		if (method.equals("addGroup")) {
			Toast.makeText(this, "部门添加失败，请重试", Toast.LENGTH_LONG).show();
		} else if (method.equals("updateGroup")) {
			Toast.makeText(this, "部门编辑失败，请重试", Toast.LENGTH_LONG).show();
		} else if (method.equals("deleteGroup")) {
			Toast.makeText(this, "部门删除失败，请重试", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns true only when the group in dbGroupInfo has no child groups and no users; a null
	 * list counts as empty.
	 */
	private boolean checkDept() {
		boolean flag = false;
		List<DBGroupInfo> childGroup = ContactCbbDBHelper.getSingle()
				.getChilrenDBGroupByGroupId(this, dbGroupInfo.getGroupId());
		if (childGroup == null || childGroup.size() <= 0) {
			List<DBUserInfo> users = ContactCbbDBHelper.getSingle().getUserInfoByGroupIds(this, dbGroupInfo.getGroupId()+"", false);
			if (users == null || users.size() <= 0) {
				flag = true;
			}
		}
		return flag;
	}

	private void doServerAddDept() {
		int companyId = userInfo.getCompanyId();
		String groupName = dbGroupInfo.getGroupName();
		int parentId = dbGroupInfo.getParentId();
		int orderIndex = dbGroupInfo.getOrderIndex();
		// parentId comes from dbGroupInfo, set by the add handler, where the root maps to 0.
		CallService.addGroup(this,companyId, groupName, parentId, orderIndex,1,
				baseHanlder, userInfo.getUserId(), userInfo.getUserName());
	}

	private void doDbAddDept() {
		dbGroupInfo.setGroupName(dbGroupInfo.getGroupName());
		dbGroupInfo.setParentId(dbGroupInfo.getParentId());
		dbGroupInfo.setOrderIndex(dbGroupInfo.getOrderIndex());
		// Stores the record with the group id the server returned; the list reloads through the
		// message sent next.
		ContactCbbDBHelper.getSingle().addDBGroupInfo(this, dbGroupInfo);
		this.baseHanlder.sendEmptyMessage(0);
	}

	private void doServerEditDeptName() {
		int companyId = userInfo.getCompanyId();
		int groupId = dbGroupInfo.getGroupId();
		String groupName = dbGroupInfo.getGroupName();
		int parentId = dbGroupInfo.getParentId();
		int orderIndex = dbGroupInfo.getOrderIndex();
		CallService.updateGroup(this,companyId, groupId, groupName, parentId,
				orderIndex, baseHanlder, userInfo.getUserId(),
				userInfo.getUserName());
	}

	private void doDbEditDeptName() {
		// Loads the stored row and changes only its name, so parent, order and other columns stay
		// as stored. If no row is found nothing is written, but the list still reloads.
		DBGroupInfo dbGroup = ContactCbbDBHelper.getSingle()
				.getGroupInfoByGroupId(this, dbGroupInfo.getGroupId());
		if (dbGroup != null) {
			dbGroup.setGroupName(dbGroupInfo.getGroupName());
			ContactCbbDBHelper.getSingle().updateDBGroupInfo(this, dbGroup);
		}
		this.baseHanlder.sendEmptyMessage(0);
	}

	private void doServerDeleteDept() {
		int companyId = userInfo.getCompanyId();
		int groupId = dbGroupInfo.getGroupId();
		CallService.deleteGroup(this,companyId, groupId, baseHanlder, userInfo.getUserId(),
				userInfo.getUserName());
	}

	private void doDbDeleteDept() {
		// Runs only after the server confirms deletion, and only for groups checkDept found empty.
		ContactCbbDBHelper.getSingle().deleteDBGroupInfoById(this,dbGroupInfo.getGroupId());
		this.baseHanlder.sendEmptyMessage(0);
	}

	private void sendBroad() {
		Intent intent = new Intent();
		// The action is read from a string resource, so receivers must register with the same
		// resource value; the intent carries no extras.
		intent.setAction(getResources().getString(R.string.upgroupbroadcast));
		sendBroadcast(intent);
	}
	
	protected void showpopupwindow() {
		View popview = getLayoutInflater().inflate(
				R.layout.android_xzry_pop_manage_former, null);
		pop = new PopupWindow(popview,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so a touch outside the menu can dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		tv_pop_former_1 = (TextView) popview.findViewById(R.id.tv_pop_former_1);
		tv_pop_former_2 = (TextView) popview.findViewById(R.id.tv_pop_former_2);
		tv_pop_former_3 = (TextView) popview.findViewById(R.id.tv_pop_former_3);
		tv_pop_former_4 = (TextView) popview.findViewById(R.id.tv_pop_former_4);
		v_divider2 = popview.findViewById(R.id.v_divider2);
		v_divider3 = popview.findViewById(R.id.v_divider3);
		tv_pop_former_1.setText("添加子部门");
		tv_pop_former_2.setText("修改部门名称");
		tv_pop_former_3.setText("删除部门");
		tv_pop_former_4.setText("部门排序");
		tv_pop_former_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pop.dismiss();
				DepartmentNode addDept = (DepartmentNode) adapter.getChecked();
				if (addDept == null) {
					Toast.makeText(ZuZhiManagerActivity.this, "请选择一个部门", Toast.LENGTH_LONG).show();
				} else {
					dbGroupInfo = new DBGroupInfo();
					// The root's -1 is sent as parent 0, meaning a top-level department.
					if(addDept.getGroupId() == -1){
						dbGroupInfo.setParentId(0);
					}else{
						dbGroupInfo.setParentId(addDept.getGroupId());
					}
					// Started without a result request; the new department appears when onResume
					// reloads the tree.
					Intent intent = new Intent(ZuZhiManagerActivity.this,FormerAddActivity.class);
					intent.putExtra("companyId",userInfo.getCompanyId());
					intent.putExtra("parentId",dbGroupInfo.getParentId());
					intent.putExtra("orderIndex",dbGroupInfo.getOrderIndex());
					intent.putExtra("userId", userInfo.getUserId());
					intent.putExtra("userName", userInfo.getUserName());
					startActivity(intent);
				}
			}
		});
		
		tv_pop_former_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				// popState and the stored record are set before the rename screen opens, and
				// onActivityResult uses dbGroupInfo when it returns.
				popState = R.id.bt_editDept;
				DepartmentNode editDept = (DepartmentNode) adapter.getChecked();
				dbGroupInfo = ContactCbbDBHelper.getSingle()
						.getGroupInfoByGroupId(ZuZhiManagerActivity.this,
								editDept.getGroupId());
				Intent intent = new Intent(ZuZhiManagerActivity.this, FormerAddActivity.class);
				intent.putExtra("from", "rename");
				intent.putExtra("departname", editDept.getText());
				startActivityForResult(intent, 0);
			}
		});
		
		tv_pop_former_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				final DepartmentNode deleteDept = (DepartmentNode) adapter.getChecked();
				// A fresh record with only the group id is enough for both checkDept and
				// doServerDeleteDept.
				dbGroupInfo = new DBGroupInfo();
				dbGroupInfo.setGroupId(deleteDept.getGroupId());
				if (!checkDept()) {
					AlertUtil.showToast(ZuZhiManagerActivity.this, "请确保当前部门内没有子部门和人员");
				} else {
					PopUtil.popSureCancleWindow(btn_operate,
							ZuZhiManagerActivity.this, "提示", "确认删除选中的部门吗？",
							"确定", new com.pellaro.custom.OnClickListener() {
								@Override
								public void onClick(PopupWindow pop, View v) {
									pop.dismiss();
									// Only the server request is sent here; the local row is
									// removed in successCallBack when the server confirms.
									doServerDeleteDept();
								}
							}, "取消", new com.pellaro.custom.OnClickListener() {
								@Override
								public void onClick(PopupWindow pop, View v) {
									pop.dismiss();
								}
							});
				}
			}
		});
		
		tv_pop_former_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent();
				intent.setClass(ZuZhiManagerActivity.this, ZuZhiSortActivity.class);
				// -1 is the root's group id, so sorting starts from the top-level departments.
				intent.putExtra("currentGroupId", -1);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked; any returned intent is handled as a rename,
		// with groupName applied to the record loaded in the rename handler.
		if (data != null) {
			// 部门名称
			String groupName = data.getStringExtra("groupName");
			dbGroupInfo.setGroupName(groupName);
			dbGroupInfo.setUnitType(1);
			pop_et_ipcallnum.setText("");
			doServerEditDeptName();
		}
	}
}
