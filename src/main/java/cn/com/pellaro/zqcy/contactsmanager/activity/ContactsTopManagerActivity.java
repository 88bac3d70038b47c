/*
 * Hosts a contact directory manager screen: a left sliding menu lists a department tree, and the
 * main area embeds a child activity showing the members of the chosen department. The tree is
 * built by getNodes from local database groups, scoped by the signed-in user's role list. Each
 * tree click, delete result or received broadcast re-hosts that child activity under the tag
 * "unit", passing the shared fields groupIds, roleGids and groupPostion. A popup menu starts add,
 * edit, delete and sort actions. A delete goes to a remote service whose Handler reply leads to
 * successCallBack or failCallBack, which then refresh both the tree and the member view.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.contact.cbb.base.ContactCbbInit;
import cn.com.pellaro.zqcy.contacts.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contacts.util.TreeNodeUtil;
import cn.com.pellaro.zqcy.contactsmanager.adapter.ManagerListAdapter;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.custom.OnClickListener;
import com.pellaro.custom.PopUtil;
import com.pellaro.zqcy.basic.CallService;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description:管理端架构通讯录列表
 */
public class ContactsTopManagerActivity extends ActivityGroup implements
		View.OnClickListener
{
	/**
	 * 侧滑菜单
	 **/
	public SlidingMenu menu;

	/** 侧滑菜单布局 **/
	public View menuView;

	/** 部门列表适配器 **/
	private ConnectDepartmentAdapter adapter;

	/** 部门列表 **/
	private ListView ll_connect_department;

	/** 展示区域的布局 **/
	private LinearLayout ll_content;

	/** 部门选择布局 **/
	private LinearLayout btn_units;

	/** 人员操作按钮 **/
	private Button btn_search, btn_addUser, btn_editUser, btn_deleteUser,
			btn_orderUser, btn_cancel;

	/** 操作按钮 **/
	private TextView btn_operate;

	/** 操作菜单 **/
	private LinearLayout ll_operate;

	/** 搜索入口布局 **/
	private LinearLayout ll_search;

	// 当前用户
	private CbbUserInfo userInfo;

	private DBGroupInfo dbgroup;// 部门对象

	/**
	 * Caption passed to the child view until a group name is found in the database.
	 */
	private String groupPostion = "位置：本部门";

	/**
	 * Stays empty unless getNodes meets a specific role group list; once set, it goes to every
	 * child activity started afterwards.
	 */
	private String roleGids = "";

	/**
	 * Text passed as the child's "groupId" extra. It holds the plain id at startup and after
	 * updateDepartment, and the clicked node's groupIds after a tree click.
	 */
	private String groupIds = "";

	/**
	 * Numeric id of the current department, used for database lookups and for the add and sort
	 * intents.
	 */
	private int groupId = 0; // 部门id

	protected long touchTime = 0;

	protected long waitTime = 2000;

	private Dialog dialog = null;

	private PopupWindow pop;

	/**
	 * Index of the root to highlight in the tree adapter; 0 makes getNodes search for the user's
	 * parent group again.
	 */
	private int postionItem = 0; // 选择第一层部门

	private RelativeLayout rl_search;

	private ManagerListAdapter listAdapter;

	/**
	 * Search scope sent to the count query and the list adapter; this class never reassigns it.
	 */
	private int tabFlag = 1; // 标识tab切换

	/**
	 * Set in initView and cleared in onDestroy, so getCtmActivity returns null before setup and
	 * after destruction.
	 */
	private static ContactsTopManagerActivity ctmActivity;

	/**
	 * 获得当前界面实例
	 * 
	 * @return
	 */
	public static ContactsTopManagerActivity getCtmActivity()
	{
		// Callers must handle null here.
		return ctmActivity;
	}

	/**
	 * 是否选中后操作人员
	 **/
	public static DBUserInfo selectUser = null;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private MyBroadcastReciver myBroadcastReciver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xzry_contacts_manager_renyuan);
		super.onCreate(savedInstanceState);
		// The receiver is registered before initView, so a group or user broadcast sent during
		// setup is already handled.
		registerMyBroadcast();
		initView();
	}

	public void hideOperate()
	{
		ll_operate.setVisibility(View.GONE);
	}

	/**
	 * @Description: 初始化布局元素
	 */
	private void initView()
	{
		boolean isInitFinish = ContactCbbInit.isInitFinish(this);
		if (!isInitFinish)
		{
			// finish() only schedules closing, so the setup below still runs.
			finish();
		}
		ctmActivity = this;
		btn_units = (LinearLayout) findViewById(R.id.btn_units);
		btn_operate = (TextView) findViewById(R.id.btn_operate);
		ll_operate = (LinearLayout) findViewById(R.id.ll_operate);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		btn_addUser = (Button) findViewById(R.id.btn_addUser);
		btn_editUser = (Button) findViewById(R.id.btn_editUser);
		btn_deleteUser = (Button) findViewById(R.id.btn_deleteUser);
		btn_orderUser = (Button) findViewById(R.id.btn_orderUser);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_search.setOnClickListener(this);
		userInfo = PreferencesUtil.getPreferenceModel(this, "cbb_mobileUser",
				CbbUserInfo.class);
		// Starting defaults: the user's own group id and its name. initMenuView below may replace
		// both, so it must run before the first child start.
		groupIds = userInfo.getGroupId() + "";
		groupId = userInfo.getGroupId();
		dbgroup = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(this,
				groupId);
		if (dbgroup != null)
		{
			groupPostion = dbgroup.getGroupName();
		}
		btn_units.setOnClickListener(this);
		btn_operate.setOnClickListener(this);
		btn_addUser.setOnClickListener(this);
		btn_editUser.setOnClickListener(this);
		btn_deleteUser.setOnClickListener(this);
		btn_orderUser.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_operate.setVisibility(View.GONE);
		// getNodes runs inside this call and fills roleGids, so the intent below receives it.
		initMenuView();
		menu.setSlidingEnabled(true);// 是否可以再sliding的时候移动
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// Later calls replace earlier ones, so the touch mode above ends as TOUCHMODE_FULLSCREEN.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		ll_content.removeAllViews();
		// Starting the same "unit" id with FLAG_ACTIVITY_CLEAR_TOP recreates the child, and its
		// new decor view replaces whatever ll_content held before.
		ll_content.addView(getLocalActivityManager().startActivity(
				"unit",
				new Intent(this, ContactsUnitManagerActivity.class)
						.putExtra("groupId", groupIds)
						.putExtra("roleGids", roleGids)
						.putExtra("groupPostion", groupPostion)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}

	private void initMenuView()
	{
		// getSlidingMenu inflates menuView, which the findViewById call below depends on.
		menu = getSlidingMenu();
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
		// Arguments are evaluated left to right, so getNodes runs first and can update postionItem
		// before the adapter reads it.
		adapter = new ConnectDepartmentAdapter(this, getNodes(), postionItem);
		ll_connect_department = (ListView) menuView
				.findViewById(R.id.lv_connect_department_list);
		adapter.setCheckBox(false);
		adapter.setExpandLevel(0);
		ll_connect_department.setAdapter(adapter);
		ll_connect_department.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// 先展开或关闭当前子列表
				((ConnectDepartmentAdapter) parent.getAdapter())
						.ExpandOrCollapse(position);
				// The clicked node is taken from the tag on the name TextView of the row's
				// ViewHolder.
				ConnectDepartmentAdapter.ViewHolder v = (ConnectDepartmentAdapter.ViewHolder) view
						.getTag();
				DepartmentNode n = (DepartmentNode) v
						.getTv_connect_department_name().getTag();
				groupIds = n.getGroupIds();
				// Throws NumberFormatException if the node value is not numeric; root values are
				// built from getGroupId().
				groupId = Integer.parseInt(n.getValue());
				DBGroupInfo dbgroup = ContactCbbDBHelper.getSingle()
						.getGroupInfoByGroupId(ContactsTopManagerActivity.this,
								groupId);
				// Updates the shared fields so later refreshes and popup actions work on the
				// clicked department.
				groupPostion = dbgroup.getGroupName();
				ll_content.removeAllViews();
				ll_content.addView(getLocalActivityManager()
						.startActivity(
								"unit",
								new Intent(ContactsTopManagerActivity.this,
										ContactsUnitManagerActivity.class)
										.putExtra("groupId", groupIds)
										.putExtra("roleGids", roleGids)
										.putExtra("groupPostion", groupPostion)
										.addFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView());
			}
		});
		// The search dialog is built once and reused; dismissing it by any path shows the search
		// bar again.
		dialog = searchDialog();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface arg0)
			{
				rl_search.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		selectUser = null;
		ctmActivity = null;
		unRegisterDataInitReceiver();
		super.onDestroy();
	}

	public void toggle()
	{
		// Opens or closes the department menu and hides the operation bar at the same time.
		menu.toggle();
		ll_operate.setVisibility(View.GONE);
	}

	public void dealOperate(View view)
	{
		// Shows the popup only while the operation bar is hidden; otherwise the call just hides
		// the bar.
		if (View.GONE == ll_operate.getVisibility())
		{
			showpopupwindow(view);
		}
		else
		{
			ll_operate.setVisibility(View.GONE);
		}
	}

	private List<DepartmentNode> getNodes()
	{
		// Id of the parent group of the user's own group, found only while no root index is chosen
		// yet. Example: path lookup returns group 9 first, so pgid becomes "9".
		String pgid = "";
		if (postionItem == 0)
		{
			if (userInfo != null)
			{
				DBGroupInfo ugroup = ContactCbbDBHelper.getSingle()
						.getGroupInfoByGroupId(this, groupId);
				if (ugroup != null && ugroup.getPath() != null)
				{
					if (ContactCbbDBHelper.getSingle().getParentGroupInfo(this,
							ugroup.getPath()).size() > 0)
					{
						// Only the first parent returned by getParentGroupInfo for that path is
						// used.
						pgid = ContactCbbDBHelper
								.getSingle()
								.getParentGroupInfo(this, ugroup.getPath())
								.get(0).getGroupId()
								+ "";
					}
				}
			}
		}
		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
		Map<String, Map<String, String>> roleMap = userInfo.getUserRoleMap();
		List<DBGroupInfo> listGroup = new ArrayList<DBGroupInfo>();
		List<DBGroupInfo> listChild = new ArrayList<DBGroupInfo>();

		// The stored user must carry a "roleGroup" map with a "groups" key. "-1" limits the roots
		// to the user's own group, "0" uses every top-level group, and any other text is passed on
		// as a role group list.
		String roleIds = roleMap.get("roleGroup").get("groups");

		if (roleIds.equals("-1"))
		{
			listGroup.add(ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(
					this, userInfo.getGroupId()));
		}
		else if (roleIds.equals("0"))
		{
			listGroup.addAll(ContactCbbDBHelper.getSingle()
					.getParentGroupInfo(this));
		}
		else
		{
			listGroup.addAll(ContactCbbDBHelper.getSingle().getParentGroupInfo(
					this, roleIds));
			// Only the role-list case records roleGids, which later also narrows the child lookup.
			roleGids = roleIds;
		}
		boolean parentMatched = false;
		for (int i = 0; i < listGroup.size(); i++)
		{
			DBGroupInfo depInfo = listGroup.get(i);
			DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(),
					depInfo.getGroupId() + "");
			// Example: roots A (id 5) and B (id 9) with pgid "9" set postionItem to 1 and mark the
			// parent as matched.
			if (postionItem == 0 && pgid.equals(depInfo.getGroupId() + ""))
			{
				postionItem = i;
				parentMatched = true;
			}
			dn.setGroupIds(depInfo.getPath());
			// Member count shown is the group's total minus its virtual users, stored as text.
			dn.setUserNum((depInfo.getGroupUserNum() - ContactCbbDBHelper
					.getSingle().getVirtualNum(this, depInfo.getGroupId()))
					+ "");
			if (roleIds.equals(""))
			{
				listChild = ContactCbbDBHelper.getSingle()
						.getChildGroupInfoByPath(this, depInfo.getPath());
			}
			else
			{
				if (roleIds.equals("-1"))
				{
					listChild = ContactCbbDBHelper.getSingle()
							.getChildGroupInfoByPath(this, depInfo.getPath());
				}
				else if (roleIds.equals("0"))
				{
					listChild = ContactCbbDBHelper.getSingle()
							.getChildGroupInfoByPath(this, depInfo.getPath());
				}
				else
				{
					listChild = ContactCbbDBHelper.getSingle()
							.getChildGroupInfoByPath(this, roleIds,
									depInfo.getPath());
				}
			}
			// The returned node, with the children from listChild attached by TreeNodeUtil,
			// replaces dn.
			dn = TreeNodeUtil.getNodeManagerTree(this, listChild,
					depInfo.getGroupId(), dn);
			nodes.add(dn);
		}
		// With no parent match, the first root becomes the current group. In the example, if pgid
		// matched nothing, groupIds becomes "5" and the caption becomes A's name, overriding the
		// defaults set in initView.
		if (!parentMatched && listGroup.size() > 0)
		{
			groupIds = listGroup.get(0).getGroupId() + "";
			groupPostion = listGroup.get(0).getGroupName();
		}
		return nodes;
	}

	private SlidingMenu getSlidingMenu()
	{
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		// Both touch modes start at none; initMenuView and initView later change the mode above.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		// SLIDING_CONTENT slides only the content area, leaving the title and window decor in
		// place.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menuView = LayoutInflater.from(this).inflate(
				R.layout.android_xzry_contacts_unit_choices_activity, null);
		menu.setMenu(menuView);
		return menu;
	}

	private Dialog searchDialog()
	{
		// The full-screen style dialog holds the search field, a result count and a result list.
		final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(R.layout.android_xzry_contacts_search_activity_new);

		final ListView lv_searchout = (ListView) dialog
				.findViewById(R.id.lv_searchout);
		final TextView tv_userCount = (TextView) dialog
				.findViewById(R.id.tv_userCount);
		TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
		EditText et = (EditText) dialog.findViewById(R.id.et_trueSearch);
	
		listAdapter = new ManagerListAdapter(this);
		lv_searchout.setAdapter(listAdapter);

		et.addTextChangedListener(new TextWatcher()
		{
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Keeps the latest text so afterTextChanged can read it.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Non-empty text runs a count query and refreshes the adapter with the same text
				// and tabFlag, so the count and the list match.
				if (temp.length() > 0 && !"".equals(temp))
				{
					int num = ContactCbbDBHelper.getSingle().getUserNumBySearch(
							ContactsTopManagerActivity.this, tabFlag,
							temp.toString(), false);
					tv_userCount.setText(num + "" + "条搜索结果");
					tv_userCount.setVisibility(View.VISIBLE);
					listAdapter.updateData(temp.toString(), tabFlag);
					lv_searchout.setVisibility(View.VISIBLE);
				}
				else
				{
					// Empty text hides both the list and the count, and sets the adapter on the
					// list again.
					if (listAdapter != null)
					{
						lv_searchout.setAdapter(listAdapter);
						lv_searchout.setVisibility(View.GONE);
						tv_userCount.setVisibility(View.GONE);
					}
				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				rl_search.setVisibility(View.VISIBLE);
			}
		});
		return dialog;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_search)
		{
			// Clearing the field fires the watcher with empty text, which hides any earlier
			// results before the dialog opens.
			EditText et = (EditText) dialog.findViewById(R.id.et_trueSearch);
			et.getEditableText().clear();
			rl_search.setVisibility(View.GONE);
			dialog.show();
			et.setFocusable(true);
			et.requestFocus();
			// Asks for the soft keyboard to be shown with the dialog.
			onFocus();
			ll_operate.setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.btn_operate)
		{
			showpopupwindow(v);
		}
		else if (v.getId() == R.id.btn_units)
		{
			menu.toggle();
			ll_operate.setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.tv_pop_former_1)
		{
			// Each popup action dismisses the popup first; pop is the latest one built by
			// showpopupwindow.
			pop.dismiss();
			DBGroupInfo dbgroup = ContactCbbDBHelper.getSingle()
					.getGroupInfoByGroupId(this, groupId);
			Intent intent = new Intent(ContactsTopManagerActivity.this,
					AddContactsPersonActivity.class);
			// Type 0 with the current numeric groupId opens the add screen for this department.
			intent.putExtra("type", 0);
			intent.putExtra("groupId", groupId);
			startActivity(intent);
			ll_operate.setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.tv_pop_former_2)
		{
			pop.dismiss();
			if (selectUser != null)
			{
				Intent intent = new Intent(ContactsTopManagerActivity.this,
						AddContactsPersonActivity.class);
				// Only type 1 is passed; the chosen user is held in the public static selectUser,
				// not in the intent.
				intent.putExtra("type", 1);
				startActivity(intent);
			}
			else
			{

				AlertUtil.showToast(this, "请选择人员");
			}
			ll_operate.setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.tv_pop_former_3)
		{
			pop.dismiss();
			if (selectUser != null)
			{
				pop.dismiss();
				// A confirmation popup anchored to the operation button; only its confirm button
				// calls deleteUser.
				PopUtil.popSureCancleWindow(btn_operate, this, "提示",
						"确认删除选中的人员吗？", "确定", new OnClickListener()
						{
							@Override
							public void onClick(PopupWindow pop, View v)
							{
								pop.dismiss();
								deleteUser();
							}
						}, "取消", new OnClickListener()
						{
							@Override
							public void onClick(PopupWindow pop, View v)
							{
								pop.dismiss();
							}
						});
			}
			else
			{

				AlertUtil.showToast(this, "请选择人员");
			}
			ll_operate.setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.tv_pop_former_4)
		{
			pop.dismiss();
			Intent intent = new Intent(ContactsTopManagerActivity.this,
					ContactsSortActivity.class);
			intent.putExtra("groupId", groupId);
			// The department caption is sent under the key "dbgroup".
			intent.putExtra("dbgroup", groupPostion);
			startActivity(intent);
			ll_operate.setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.btn_cancel)
		{
			ll_operate.setVisibility(View.GONE);
		}
		else if (v.getId() == R.id.ll_search)
		{
			// Unlike the search button path, this shows the dialog without clearing the earlier
			// text.
			dialog.show();
		}
	}

	public void onFocus()
	{
		// 获取Dialog的Window对象
		Window window = dialog.getWindow();
		// 设置虚拟键盘模式,为SOFT_INPUT_STATE_ALWAYS_VISIBLE
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * 删除人员
	 */
	private void deleteUser()
	{
		if (selectUser != null)
		{
			// Sends the company id, the operator's id and name, and the target user's id as text.
			// The reply arrives through serviceHanlder.
			CallService.deleteUsersInfo(ContactsTopManagerActivity.this,
					serviceHanlder, userInfo.getCompanyId(),
					userInfo.getUserId(), userInfo.getUserName(), selectUser
							.getUserId() + "");
		}
		else
		{

			AlertUtil.showToast(ContactsTopManagerActivity.this, "请选择要删除的人员");
		}
	}

	/**
	 * Only the server status 100 counts as success. Any other value that reaches this
	 * method is reported as a failed delete.
	 */
	public void successCallBack(String method, int status, String data)
	{
		if (100 == status)
		{
			AlertUtil.showToast(ContactsTopManagerActivity.this, "人员删除成功");
			// The local row is deleted only if the database still holds this user id.
			if (selectUser != null)
			{
				List<DBUserInfo> userInfo = ContactCbbDBHelper.getSingle()
						.getUserInfoById(this,
								selectUser.getUserId() + "");
				if (userInfo.size() > 0)
				{
					ContactCbbDBHelper.getSingle().deleteDBuserInfo(this,
							selectUser);
				}
			}
			// Rebuilds the tree from the user's group, then broadcasts. This activity's own
			// receiver is registered for that action, so it refreshes once more when the broadcast
			// arrives.
			updateDepartment(false);
			sendBroad();
		}
		else
		{
			AlertUtil.showToast(ContactsTopManagerActivity.this, "人员删除失败");
		}
		// Runs on success and failure alike, clearing the selection and re-hosting the member
		// view.
		updateUnitUser();
	}

	public void updateView()
	{
		// Re-hosts the member view first, then rebuilds the tree.
		updateUnitUser();
		updateDepartment(true);
	}

	public void failCallBack(String method, String error)
	{
		AlertUtil.showToast(ContactsTopManagerActivity.this, "人员删除失败");
		updateUnitUser();
	}

	/**
	 * 刷新单位人员
	 */
	private void updateUnitUser()
	{
		// Any selection is dropped on every refresh, so edit and delete need a new choice.
		selectUser = null;
		dbgroup = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(this,
				groupId);
		if (dbgroup != null)
		{
			groupPostion = dbgroup.getGroupName();
		}
		ll_content.removeAllViews();
		ll_content.addView(getLocalActivityManager()
				.startActivity(
						"unit",
						new Intent(ContactsTopManagerActivity.this,
								ContactsUnitManagerActivity.class)
								.putExtra("groupId", groupIds)
								.putExtra("roleGids", roleGids)
								.putExtra("groupPostion", groupPostion)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
	}

	/**
	 * 刷新部门
	 */
	private void updateDepartment(boolean flag)
	{
		// Resets the current group to the plain numeric id and clears the root index, so getNodes
		// searches for the parent match again and may set groupIds to the first root.
		groupIds = groupId + "";
		postionItem = 0;
		// A new adapter replaces the old one rather than updating it.
		adapter = new ConnectDepartmentAdapter(this, getNodes(), postionItem);
		adapter.setCheckBox(false);
		adapter.setExpandLevel(0);
		ll_connect_department.setAdapter(adapter);
	}

	/**
	 * 接收部门和人员变更后的广播
	 */
	private class MyBroadcastReciver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals(getResources()
					.getString(R.string.upgroupbroadcast)))
			{// 从新加载一下部门
				Log.e("WYK", "up=============");
				// Group change: the tree is rebuilt first, so the member view is re-hosted with
				// the groupIds that reset chose.
				updateDepartment(true);
				updateUnitUser();
			}
			else if (action.equals(getResources().getString(
					R.string.upuserbroadcast)))
			{// 刷新人员
				Log.e("WYK", "up++++++++++");
				// User change: the member view is re-hosted first with the current groupIds, then
				// the tree is rebuilt, which may reset groupIds for later refreshes.
				updateUnitUser();
				updateDepartment(true);
			}
		}
	}

	private void registerMyBroadcast()
	{
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(getResources().getString(
				R.string.upgroupbroadcast));
		intentFilter.addAction(getResources().getString(R.string.upuserbroadcast));
		// Both actions are read from string resources, so senders must use the same resource
		// values.
		registerReceiver(myBroadcastReciver, intentFilter);
	}

	private void unRegisterDataInitReceiver()
	{
		if (myBroadcastReciver != null)
		{
			unregisterReceiver(myBroadcastReciver);
		}
	}

	/**
	 * 发送一个广播刷新部门
	 **/
	private void sendBroad()
	{
		Intent intent = new Intent();
		// Uses the group-change action, which this activity also receives.
		intent.setAction(getResources().getString(R.string.upgroupbroadcast));
		sendBroadcast(intent);
	}

	/**
	 * 处理删除人员的服务回调
	 */
	private Handler serviceHanlder = new Handler()
	{

		public void handleMessage(Message m)
		{
			int status = m.what;
			Bundle b = m.getData();
			String data = b.getString("data");
			String error = b.getString("error");
			String method = b.getString("method");
			// The value equals Integer.MIN_VALUE and is the failure marker. Every other what
			// value, including non-100 statuses, goes to successCallBack.
			if (status == -2147483648)
			{
				failCallBack(method, error);
			}
			else
			{
				successCallBack(method, status, data);
			}
		};
	};

	protected void showpopupwindow(View view)
	{
		View popview = getLayoutInflater().inflate(
				R.layout.android_xzry_pop_manage_former, null);
		// A new focusable popup is built on each call and replaces the earlier one in pop.
		pop = new PopupWindow(popview, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set here, and with outside touch enabled a tap outside the
		// popup closes it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		TextView tv_pop_former_1 = (TextView) popview
				.findViewById(R.id.tv_pop_former_1);
		TextView tv_pop_former_2 = (TextView) popview
				.findViewById(R.id.tv_pop_former_2);
		TextView tv_pop_former_3 = (TextView) popview
				.findViewById(R.id.tv_pop_former_3);
		TextView tv_pop_former_4 = (TextView) popview
				.findViewById(R.id.tv_pop_former_4);
		tv_pop_former_1.setText("添加人员");
		tv_pop_former_2.setText("编辑人员");
		tv_pop_former_3.setText("删除人员");
		tv_pop_former_4.setText("人员排序");
		// The four items send clicks to this activity's onClick, which tells them apart by view
		// id.
		tv_pop_former_1.setOnClickListener(this);
		tv_pop_former_2.setOnClickListener(this);
		tv_pop_former_3.setOnClickListener(this);
		tv_pop_former_4.setOnClickListener(this);
		// Drops the popup below the anchor, shifted 143 pixels to the left.
		pop.showAsDropDown(view, -143, 0);
	}
}
