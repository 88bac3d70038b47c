/*
 * Hosts a contacts screen as an ActivityGroup. A radio group picks a unit directory, a personal
 * directory or a group directory, and the chosen child activity's window is placed into
 * ll_content. A left SlidingMenu, half the screen wide, lists either the department tree
 * (getNodes) or the group list (getGroupNodes). Tapping a node stores its position and restarts
 * the child with that node's group ids or member ids. tabFlag is shared state that decides which
 * adapter the menu shows, which child is reloaded and what the search dialog queries. Broadcasts
 * about group or user changes rebuild the menu and reload the child.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.contact.cbb.base.ContactCbbInit;
import cn.com.pellaro.zqcy.contacts.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.zqcy.contacts.adapter.ListAdapter;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contacts.util.TreeNodeUtil;
import cn.com.pellaro.zqcy.contactsmanager.activity.QunZuManagerActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ContactsTopActivity extends ActivityGroup implements
		View.OnClickListener {
	public SlidingMenu menu;
	private ConnectDepartmentAdapter bmAdapter;
	private ListView ll_connect_department;
	private LinearLayout btn_units, btn_search, rl_search, ll_manage_group;
	private TextView et_searchshow;
	private ImageView iv_slider_until;
	/**
	 * Set in initView and handed out by getContactsTopActivity, so other code can reach the most
	 * recently created instance.
	 */
	private static ContactsTopActivity activity;
	/**
	 * Label of the selected department. It gets the suffix only when the selected group is the
	 * user's own group.
	 */
	private String unitPostion = "本部门";
	private String groupPostion = "群组";
	public View menuView;
	private RadioGroup rg;

	private MyBroadcastReciver myBroadcastReciver;
	private TextView tv_unit_name;
	private CbbUserInfo userInfo;

	/**
	 * Path string of the selected department, sent as the "groupId" extra. It starts as the user's
	 * own group id.
	 */
	private String roleGids = "";
	private String groupIds = "";
	/**
	 * Member id string of the selected group, sent as the "userIds" extra. It becomes "()" when no
	 * groups exist.
	 */
	private String userIds = "";
	private LinearLayout ll_content;
	private Dialog dialog = null;
	private Dialog mydialog;
	SharedPreferences sharedPreferences;
	private ConnectDepartmentAdapter qzAdapter;
	private ListAdapter listAdapter;

	/**
	 * List positions of the selected node in the department tree (U) and in the group list (G).
	 * Each is passed to its ConnectDepartmentAdapter when that adapter is built.
	 */
	private int postionItemU = 0;
	private int postionItemG = 0;
	/**
	 * 1 = unit tab, 2 = personal tab, 3 = group tab. This value chooses the branch in the item
	 * click handler, in updateDepartment, in updateUnitUser and in the search query.
	 */
	public int tabFlag = 1;
	/**
	 * Three decimal digits, one per tab, decoded by setShowType. The default 111 shows all three
	 * tabs.
	 */
	private int showType = 111;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.android_xzry_contacts_top_rg_activity);
		super.onCreate(savedInstanceState);
		// The receiver is registered before the views exist and is removed again in onDestroy.
		registerMyBroadcast();
		initView();
	}

	private void initView() {
		boolean isInitFinish = ContactCbbInit.isInitFinish(this);
		if (!isInitFinish) {
			finish();
		}
		activity = this;
		// Callers can hide tabs through the "showType" extra. Without that extra, all tabs are
		// shown.
		showType = getIntent().getIntExtra("showType", 111);
		rg = (RadioGroup) findViewById(R.id.rg_group);
		// Tab visibility is set before any radio button is checked below.
		setShowType(showType);
		btn_units = (LinearLayout) findViewById(R.id.btn_units);
		rl_search = (LinearLayout) findViewById(R.id.rl_search);
		// The logged-in user is read from preferences stored under "cbb_mobileUser". Its group id
		// is the first department shown.
		userInfo = PreferencesUtil.getPreferenceModel(this,
				"cbb_mobileUser", CbbUserInfo.class);
		if (userInfo != null) {
			groupIds = userInfo.getGroupId() + "";
		}
		if (userInfo != null
				&& ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(this,
						userInfo.getGroupId()) != null) {
			unitPostion = ContactCbbDBHelper.getSingle()
					.getGroupInfoByGroupId(this, userInfo.getGroupId())
					.getGroupName()
					+ "（本部门）";
		}
		btn_units.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		// initMenuView creates menu, so it must run before the next line and before any other use
		// of menu.
		initMenuView();
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

		// A company id of 0 means the user has no unit, so only the personal tab starts checked.
		// Otherwise the registration flag chooses between the unit tab and the personal tab.
		if (0 == userInfo.getCompanyId()) {
			((RadioButton) rg.getChildAt(1)).setChecked(true);
			btn_units.setVisibility(View.GONE);
		} else {
			if (1 == userInfo.getRegesiter()) {
				((RadioButton) rg.getChildAt(0)).setChecked(true);
				btn_units.setVisibility(View.VISIBLE);
			} else {
				((RadioButton) rg.getChildAt(1)).setChecked(true);
				btn_units.setVisibility(View.GONE);
			}
		}

		// The guide dialog is built on the parent activity's context, because this activity is
		// embedded in another one.
		mydialog = new Dialog(getParent(), R.style.Dialog_Fullscreen);
		mydialog.setContentView(R.layout.android_xzry_slider_until_activity);
		iv_slider_until = (ImageView) mydialog
				.findViewById(R.id.iv_slider_until);

		sharedPreferences = getSharedPreferences("slider", MODE_PRIVATE);

		// The flag defaults to true, so the guide shows on first launch. Tapping the image stores
		// false, so the guide does not show again.
		boolean slider_until = sharedPreferences.getBoolean("slider_until",
				true);
		if (slider_until) {
			mydialog.show();
			iv_slider_until.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putBoolean("slider_until", false);
					edit.commit();
					mydialog.cancel();
				}
			});
		}

		// Flips the menu's open state once the screen has been built.
		toggle();

	}

	public void toggle() {
		menu.toggle();
	}

	/**
	 * Example: 101 gives dw = 1, gr = 0 and qz = 1, so the unit and group tabs are visible and the
	 * personal tab is hidden. Any digit other than 1 hides its tab.
	 */
	private void setShowType(int showType) {
		int dw = showType / 100;
		int gr = (showType % 100) / 10;
		int qz = (showType % 100) % 10;
		if (1 == dw) {
			rg.getChildAt(0).setVisibility(View.VISIBLE);
		} else {
			rg.getChildAt(0).setVisibility(View.GONE);
		}
		if (1 == gr) {
			rg.getChildAt(1).setVisibility(View.VISIBLE);
		} else {
			rg.getChildAt(1).setVisibility(View.GONE);
		}
		if (1 == qz) {
			rg.getChildAt(2).setVisibility(View.VISIBLE);
		} else {
			rg.getChildAt(2).setVisibility(View.GONE);
		}
	}

	public static ContactsTopActivity getContactsTopActivity() {
		return activity;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Switches tabs. The unit and group tabs require a company and a registration flag of 1.
	 * Otherwise a notice is shown, and the unit branch checks the personal button instead.
	 */
	public void onCheckedChanged(RadioGroup group, LinearLayout btn_units,
			int checkedId) {

		if (checkedId == R.id.rb_unit) {
			ll_manage_group.setVisibility(View.GONE);
			btn_search.setVisibility(View.VISIBLE);
			MobclickAgent.onEvent(this, "unit");

			menu.setSlidingEnabled(true);
			if (0 == userInfo.getCompanyId()) {
				AlertUtil.showToast(this, this.getResources().getString(
						R.string.nocompanyalert));
			} else {
				if (1 == userInfo.getRegesiter()) {
					tabFlag = 1;
					// With false, updateDepartment only swaps in the unit adapter and title; the
					// tree keeps its selection.
					updateDepartment(false);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					ll_content.removeAllViews();
					// The id "unit" is reused on every load. FLAG_ACTIVITY_CLEAR_TOP stops the
					// manager from returning the existing window for an intent that differs only
					// in its extras, so the new groupId takes effect.
					ll_content.addView(getLocalActivityManager().startActivity(
							"unit",
							new Intent(this, ContactsUnitActivity.class)
									.putExtra("groupId", groupIds)
									.putExtra("roleGids", roleGids)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView());
					if (View.GONE == btn_units.getVisibility()) {
						btn_units.setVisibility(View.VISIBLE);
					}
				} else {
					((RadioButton) rg.getChildAt(0)).setChecked(false);
					((RadioButton) rg.getChildAt(1)).setChecked(true);
					((RadioButton) rg.getChildAt(2)).setChecked(false);
					AlertUtil
							.showToast(
									this,
									"您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
				}
			}
		} else if (checkedId == R.id.rb_geren) {
			ll_manage_group.setVisibility(View.GONE);
			btn_search.setVisibility(View.VISIBLE);
			MobclickAgent.onEvent(this, "geren");
			tabFlag = 2;
			// The personal tab has no tree, so sliding is disabled and an open menu is closed.
			menu.setSlidingEnabled(false);
			if (menu.isMenuShowing()) {
				menu.toggle();
			}
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			ll_content.removeAllViews();
			ll_content.addView(getLocalActivityManager().startActivity(
					"phone",
					new Intent(this, ContactsPersonalActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView());
			btn_units.setVisibility(View.GONE);
		} else if (checkedId == R.id.rb_group) {
			// The menu opens at once on the group tab, so a group can be picked.
			menu.showMenu();
			ll_manage_group.setVisibility(View.VISIBLE);
			btn_search.setVisibility(View.GONE);
			MobclickAgent.onEvent(this, "group");
			menu.setSlidingEnabled(true);
			if (0 == userInfo.getCompanyId()) {
				AlertUtil.showToast(this, this.getResources().getString(
						R.string.nocompanyalert));
			} else {
				if ((1 == userInfo.getRegesiter())) {
					tabFlag = 3;
					// This rebuilds the group list from the database while keeping postionItemG,
					// which getGroupNodes clamps to the new size.
					updateDepartment(false);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					ll_content.removeAllViews();
					groupPostion.equals("");
					// The group child receives the member ids of the selected group, not a
					// department path.
					ll_content.addView(getLocalActivityManager().startActivity(
							"group",
							new Intent(this, ContactsUnitActivity.class)
									.putExtra("userIds", userIds)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView());
					if (View.GONE == btn_units.getVisibility()) {
						btn_units.setVisibility(View.VISIBLE);
					}
				} else {
					((RadioButton) rg.getChildAt(0)).setChecked(false);
					((RadioButton) rg.getChildAt(1)).setChecked(false);
					((RadioButton) rg.getChildAt(2)).setChecked(true);
					AlertUtil
							.showToast(
									this,
									"您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		unRegisterDataInitReceiver();
		super.onDestroy();
	}

	private void initMenuView() {

		// getSlidingMenu also inflates menuView, which the lookups below depend on.
		menu = getSlidingMenu();
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		menu.setBehindWidth(dm.widthPixels / 2);
		// Arguments run left to right, so getNodes() may move postionItemU to the user's branch
		// before its value is passed in. The same holds for getGroupNodes() and postionItemG below.
		bmAdapter = new ConnectDepartmentAdapter(this, getNodes(), postionItemU);
		qzAdapter = new ConnectDepartmentAdapter(this, getGroupNodes(),
				postionItemG);
		ll_connect_department = (ListView) menuView
				.findViewById(R.id.lv_connect_department_list);
		tv_unit_name = (TextView) menuView.findViewById(R.id.tv_unit_name);
		ll_manage_group = (LinearLayout) menuView
				.findViewById(R.id.ll_manage_group);
		// Checkboxes are off and the tree starts at expand level 0.
		bmAdapter.setCheckBox(false);
		bmAdapter.setExpandLevel(0);
		ll_manage_group.setOnClickListener(this);
		ll_connect_department.setAdapter(bmAdapter);
		ll_connect_department
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						((ConnectDepartmentAdapter) arg0.getAdapter())
								.ExpandOrCollapse(arg2);

						ConnectDepartmentAdapter.ViewHolder v = (ConnectDepartmentAdapter.ViewHolder) arg1
								.getTag();
						DepartmentNode n = (DepartmentNode) v
								.getTv_connect_department_name().getTag();
						// The node value was built from a numeric group id, so parseInt recovers
						// that id for the database lookup.
						DBGroupInfo dbgroup = ContactCbbDBHelper.getSingle()
								.getGroupInfoByGroupId(
										ContactsTopActivity.this,
										Integer.parseInt(n.getValue()));
						ll_content.removeAllViews();

						if (tabFlag == 1) {
							postionItemU = arg2;
							// For the unit tab, the selection is the node's path, set by
							// setGroupIds in getNodes.
							groupIds = n.getGroupIds();
							if (userInfo.getGroupId() == dbgroup.getGroupId()) {
								unitPostion = dbgroup.getGroupName()
										+ "（本部门）";
							} else {
								unitPostion = dbgroup.getGroupName();
							}

							ll_content
									.addView(getLocalActivityManager()
											.startActivity(
													"unit",
													new Intent(
															ContactsTopActivity.this,
															ContactsUnitActivity.class)
															.putExtra(
																	"groupId",
																	groupIds)
															.putExtra(
																	"roleGids",
																	roleGids)
															.addFlags(
																	Intent.FLAG_ACTIVITY_CLEAR_TOP))
											.getDecorView());

						} else if (tabFlag == 3) {
							postionItemG = arg2;

							// For the group tab, the member id string comes from the database row,
							// not from the node.
							userIds = dbgroup.getUserIdstr();
							groupPostion = dbgroup.getGroupName();
							ll_content
									.addView(getLocalActivityManager()
											.startActivity(
													"group",
													new Intent(
															ContactsTopActivity.this,
															ContactsUnitActivity.class)
															.putExtra(
																	"userIds",
																	userIds)
															.addFlags(
																	Intent.FLAG_ACTIVITY_CLEAR_TOP))
											.getDecorView());
						}
					}
				});
		// The search dialog is built once and reused. onClick clears its text before each show.
		dialog = searchDialog();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
			}
		});

		et_searchshow = (TextView) findViewById(R.id.et_searchshow);
		btn_search = (LinearLayout) findViewById(R.id.ll_search);
		btn_search.setOnClickListener(this);

	}

	/**
	 * Builds the top-level department nodes, each holding its subtree. When postionItemU is 0, the
	 * selection moves to the top-level entry that getParentGroupInfo returns first for the user's
	 * group path.
	 */
	private List<DepartmentNode> getNodes() {
		String pgid = "";
		// A value of 0 means no selection yet, or a reset after a broadcast. Only then is the
		// user's branch looked up.
		if (0 == postionItemU) {
			if (null != userInfo) {
				DBGroupInfo ugroup = ContactCbbDBHelper.getSingle()
						.getGroupInfoByGroupId(this, userInfo.getGroupId());
				if (ugroup != null && ugroup.getPath() != null) {
					if (ContactCbbDBHelper.getSingle().getParentGroupInfo(
							this, ugroup.getPath()).size() > 0) {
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
		List<DBGroupInfo> listGroup = ContactCbbDBHelper.getSingle()
				.getParentGroupInfo(this);
		for (int i = 0; i < listGroup.size(); i++) {
			DBGroupInfo depInfo = listGroup.get(i);
			DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(), ""
					+ depInfo.getGroupId());
			// Example: if the user's parent id is 12 and the top-level ids are [3, 12, 7],
			// postionItemU becomes 1. Once it is nonzero, later entries no longer match.
			if (0 == postionItemU && pgid.equals(depInfo.getGroupId() + "")) {
				postionItemU = i;
			}
			dn.setGroupIds(depInfo.getPath());
			dn.setUserNum(depInfo.getGroupUserNum() + "");
			// Child groups are fetched by the parent's path, and TreeNodeUtil.getNodeTree nests
			// them under dn.
			List<DBGroupInfo> listChild = ContactCbbDBHelper.getSingle()
					.getChildGroupInfoByPath(this, depInfo.getPath());
			dn = TreeNodeUtil.getNodeTree(this, listChild,
					depInfo.getGroupId(), dn);
			nodes.add(dn);
		}
		return nodes;
	}

	/**
	 * Lists the groups fetched with type "4", followed by those fetched with type "5". It also
	 * updates groupPostion and userIds to match the node at postionItemG.
	 */
	private List<DepartmentNode> getGroupNodes() {
		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
		List<DBGroupInfo> listGroup = new ArrayList<DBGroupInfo>();

		List<DBGroupInfo> publicGroup = ContactCbbDBHelper.getSingle()
				.getAllGroupInfo(this, "4");
		List<DBGroupInfo> personalGroup = ContactCbbDBHelper.getSingle()
				.getAllGroupInfo(this, "5");
		listGroup.addAll(publicGroup);
		listGroup.addAll(personalGroup);
		if (listGroup.size() > 0) {
			// Keeps the stored position inside the list. Example: if position 5 was selected and
			// only 3 groups remain, it becomes 2.
			if (listGroup.size() <= postionItemG) {
				postionItemG = listGroup.size() - 1;
			}
		} else {
			postionItemG = 0;
			groupPostion = "群组";
			userIds = "()";
		}

		for (int i = 0; i < listGroup.size(); i++) {
			DBGroupInfo depInfo = listGroup.get(i);
			DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(), ""
					+ depInfo.getGroupId());
			dn.setPublic(depInfo.getUnitType());
			// Member ids are counted by commas. A string of length 2 or less, such as "()", counts
			// as 0; "(4,9)" splits into 2 pieces.
			if (depInfo.getUserIdstr().length() > 2) {
				dn.setUserNum(depInfo.getUserIdstr().split(",").length + "");
			} else {
				dn.setUserNum("0");
			}
			nodes.add(dn);
			// The selected group's name and member ids become the current selection for the group
			// child.
			if (i == postionItemG) {
				groupPostion = depInfo.getGroupName();
				userIds = depInfo.getUserIdstr();
			}
		}
		return nodes;
	}


	private SlidingMenu getSlidingMenu() {
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		// SLIDING_CONTENT attaches the menu to the activity's content area. menuView is kept so
		// initMenuView can look up the menu's views.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menuView = LayoutInflater.from(this).inflate(
				R.layout.android_xzry_contacts_unit_choices_activity, null);
		menu.setMenu(menuView);

		return menu;
	}

	private Dialog searchDialog() {
		final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(R.layout.android_xzry_contacts_search_activity_new);
		Window window = dialog.getWindow();

		WindowManager.LayoutParams params = window.getAttributes();
		// Only a light dim is applied behind the full-screen search dialog.
		params.dimAmount = 0.1f;
		window.setAttributes(params);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		final ListView lv_searchout = (ListView) dialog
				.findViewById(R.id.lv_searchout);

		final LinearLayout ll_userCount = (LinearLayout) dialog
				.findViewById(R.id.ll_userCount);
		final TextView tv_userCount = (TextView) dialog
				.findViewById(R.id.tv_userCount);

		final TextView btn_cancel = (TextView) dialog
				.findViewById(R.id.btn_cancel);
		final EditText et = (EditText) dialog.findViewById(R.id.et_trueSearch);
		// The adapter is shared with the watcher below, which refills it for each query.
		listAdapter = new ListAdapter(getBaseContext());
		lv_searchout.setAdapter(listAdapter);
		et.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;  
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
				// Input is passed through ZhengzeValidate.filterStr. If filtering changed the
				// text, setText runs the watcher again with the filtered text, which passes
				// unchanged, so it stops after one round.
				String searchText =  ZhengzeValidate.filterStr(temp.toString());
				if(!searchText.equals(temp.toString()))
				{
					et.setText(searchText);
					et.setSelection(searchText.length());
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// temp is set by onTextChanged, which runs before this callback.
				if (temp.length() > 0 && !"".equals(temp)) {
					// Results depend on tabFlag, so the same query can return different rows on
					// different tabs.
					listAdapter.updateData(temp.toString(), tabFlag);
					if (listAdapter != null) {
						tv_userCount.setText(listAdapter.getCount() + "条搜索结果");
					}else{
						tv_userCount.setText("0条搜索结果");
					}
					ll_userCount.setVisibility(View.VISIBLE);
				}else{
					// When the text is empty, the adapter is reattached and the result count is
					// hidden.
					if (listAdapter != null) {
						lv_searchout.setAdapter(listAdapter);
						ll_userCount.setVisibility(View.GONE);
					}
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Public entry point that does the same work as the group-change broadcast: it rebuilds the
	 * menu tree with its selection reset, then reloads the child.
	 */
	public void updateUnit() {
		updateDepartment(true);
		updateUnitUser();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_search) {
			// The previous query is cleared before the dialog shows. onFocus then forces the soft
			// keyboard open.
			EditText et = (EditText) dialog.findViewById(R.id.et_trueSearch);
			et.getEditableText().clear();
			dialog.show();
			et.setFocusable(true);
			et.requestFocus();
			onFocus();
		} else if (v.getId() == R.id.ll_manage_group) {
			Intent intent = new Intent(this, QunZuManagerActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Reloads the child for the current selection. After clearing, only tabs 1 and 3 add a view.
	 */
	private void updateUnitUser() {
		ll_content.removeAllViews();

		if (tabFlag == 1) {
			ll_content.addView(getLocalActivityManager().startActivity(
					"unit",
					new Intent(this, ContactsUnitActivity.class).putExtra(
							"groupId", groupIds).putExtra("roleGids", roleGids)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView());
		} else if (tabFlag == 3) {
			// Logs the member id string before it is sent to the group child.
			Log.i("mgk", userIds);
			ll_content.addView(getLocalActivityManager().startActivity(
					"group",
					new Intent(this, ContactsUnitActivity.class).putExtra(
							"userIds", userIds).addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
		}
	}

	/**
	 * With isBroadcast true, the tree is rebuilt and the selection goes back to the first node. On
	 * the unit tab, groupIds also returns to the user's own group. With false, only the adapter
	 * and title swap for the current tab; the group tree is read again, keeping its selection, so
	 * groups a sync stored while another tab was shown are listed.
	 */
	private void updateDepartment(boolean isBroadcast) {
		// Example: a broadcast on tab 1 resets groupIds to the user's own group and postionItemU
		// to 0. getNodes then moves the position to the user's branch.
		if (isBroadcast) {
			if (tabFlag == 1) {
				groupIds = userInfo.getGroupId() + "";
				postionItemU = 0;
				bmAdapter = new ConnectDepartmentAdapter(this, getNodes(),
						postionItemU);
			} else {
				postionItemG = 0;
				qzAdapter = new ConnectDepartmentAdapter(this, getGroupNodes(),
						postionItemG);
			}
		} else if (tabFlag == 3) {
			qzAdapter = new ConnectDepartmentAdapter(this, getGroupNodes(), postionItemG);
		}
		// The adapter and title follow tabFlag. Any value other than 1 falls to the group branch.
		if (tabFlag == 1) {
			tv_unit_name.setText("单位通讯录");
			ll_manage_group.setVisibility(View.GONE);
			bmAdapter.setCheckBox(false);
			ll_connect_department.setAdapter(bmAdapter);
			if (isBroadcast) {
				bmAdapter.setExpandLevel(0);
				bmAdapter.notifyDataSetChanged();
			}
		} else {
			tv_unit_name.setText("群组");
			ll_manage_group.setVisibility(View.VISIBLE);
			qzAdapter.setCheckBox(false);
			ll_connect_department.setAdapter(qzAdapter);
			if (isBroadcast) {
				qzAdapter.notifyDataSetChanged();
			}
		}
	}

	private void registerMyBroadcast() {
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(this.getResources().getString(
				R.string.upgroupbroadcast));
		intentFilter.addAction(this.getResources().getString(
				R.string.upuserbroadcast));
		// Listens for the two actions named in string resources: group updates and user updates.
		registerReceiver(myBroadcastReciver, intentFilter);
	}

	private void unRegisterDataInitReceiver() {
		// The null check covers the case where registration never happened.
		if (myBroadcastReciver != null) {
			unregisterReceiver(myBroadcastReciver);
		}
	}

	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A group change rebuilds the tree and then reloads the child. A user change only
			// reloads the child, so the menu keeps its selection.
			String action = intent.getAction();
			Log.i("mgk", "哈哈哈哈哈" + action);
			if (action.equals(ContactsTopActivity.this.getResources()
					.getString(R.string.upgroupbroadcast))) {
				ContactsTopActivity.this.updateDepartment(true);
				ContactsTopActivity.this.updateUnitUser();
			} else if (action.equals(ContactsTopActivity.this.getResources()
					.getString(R.string.upuserbroadcast))) {
				updateUnitUser();
			}
		}
	}

	public void onFocus() {
		// SOFT_INPUT_STATE_ALWAYS_VISIBLE keeps the keyboard open while the search dialog is
		// shown.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

	}

}
