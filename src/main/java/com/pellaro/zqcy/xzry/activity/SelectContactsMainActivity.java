/*
 * Hosts a contact picker that embeds child activities, through the ActivityGroup local activity
 * manager, in a content area under a radio-button tab bar. A left sliding menu lists either unit
 * department trees or public and private groups, depending on showType. Checked-user state is kept
 * through the ContactCbbDBHelper singleton: onCreate passes incoming users to updateUserInfoFlg,
 * the handler reads getUserInfoCheck to label the confirm button, resultIntent hands that list to
 * SelectContactsTopActivity, and cancel or back calls clearCheckUser. Tab changes swap the menu
 * adapter and restart the "unit", "phone" or "group" child, while menu clicks update groupIds or
 * userIds and relaunch the matching child.
 */
package com.pellaro.zqcy.xzry.activity;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.contact.cbb.base.ContactCbbInit;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contacts.util.TreeNodeUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.adapter.ConnectDepartmentAdapter;
import com.pellaro.zqcy.xzry.adapter.SearchAdapter;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SelectContactsMainActivity
 * @Description:联系人主页，拥有单位通讯录，手机通讯录、群组三个tab页。
 */
public class SelectContactsMainActivity extends ActivityGroup implements View.OnClickListener{
	private ConnectDepartmentAdapter bmAdapter ; // 单位通讯录的adapter
	private List<DBUserInfo> oldUserList;// 旧的已经选择的人员
	private List<DBUserInfo> newUserList;// 组装后的已经选择的人员
	/**
	 * Current user, read from preferences under "cbb_mobileUser"; its group id, company id,
	 * registration flag and role map decide menu contents and whether the unit and group tabs
	 * open.
	 */
	private CbbUserInfo userInfo;
	private ConnectDepartmentAdapter qzAdapter; //群组的adapter

	private String unitPostion = "位置：本部门";
	private String groupPostion = "位置：群组";
	/**
	 * Set by getNodes to the sms or tzt "groups" role string when that string is not "", "-1" or
	 * "0", and empty otherwise; forwarded to the unit page as roleGids.
	 */
	private String roleGids ="";

	/**
	 * Starts as the user's own group id in text form and is replaced by a clicked department
	 * node's group ids, which getNodes fills from the group path; used as the unit page's groupId
	 * and as the selectAll scope for showType 0.
	 */
	private String groupIds="";
	/**
	 * Comma-separated user ids of the selected group, filled by getGroupNodes for row postionItemG
	 * or by a group menu click; sent to the group page and to selectAll.
	 */
	private String userIds="";
	//选择的项的标志
	private int postionItemU=0;
	/**
	 * Index of the selected group menu row, used by getGroupNodes to choose which group's user ids
	 * go into userIds.
	 */
	private int postionItemG=0;
	/** 当前列表类型 0单位通讯录, 1群组 */
	private int showType=0;

	private int showToast=0;//是否显示提示  1显示  其他不显示
	public TextView btn_select_all;
	public SlidingMenu menu;
	private Dialog searchDialog;
	private SearchAdapter sAdapter;
	public View menuView;
	private TextView tv_unit_name;
	private ListView ll_connect_department; // treeview listview
	private LinearLayout ll_content; // 内容区域
	private TextView tv_title; // 标题
	/** 应用类型 */
	private String fromType="meeting";
	private LinearLayout btn_units;
	private Button btn_sure; // 确定
	private Button btn_cancel; // 取消

	private RadioGroup rg;
    /**
     * Three decimal digits decoded by setShowType; the default 111 shows all three tabs.
     */
    private int titleShowType=111;
	/**
	 * Select-all toggle for the current menu row, 0 or 1, saved per row in map and restored when a
	 * row is clicked.
	 */
	private int selectAllState = 0;// 全选
	private Gson gson = new Gson();
	/**
	 * Last created instance, set in onCreate and returned by getInstance.
	 */
	private static SelectContactsMainActivity activity;
	Bundle bundle;
	private boolean iSearch;// 是否是一键查找消息，若是true则群员全选按钮返回ids
	private String searchIds;// 群员全选按钮返回的ids
	/**
	 * When 1, the select-all button is hidden; the value is also forwarded to every child page.
	 */
	private int simpleCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView adds content, so this call
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.android_xzry_select_contacts_top_rg_activity);
		super.onCreate(savedInstanceState);

		// Closes the picker when the contact library reports it has not finished initializing.
		boolean isInitFinish = ContactCbbInit.isInitFinish(this);
		if (!isInitFinish){
			finish();
		}

		activity = this;
		titleShowType=getIntent().getIntExtra("showType",111);
		showToast=getIntent().getIntExtra("showToast",0);
		simpleCheck = getIntent().getIntExtra("simpleCheck", 0);
        // Gives the helper this handler, the same one that refreshes the confirm count; onDestroy
        // removes it again only if it is still this one.
        ContactCbbDBHelper.getSingle().hd = handler;
		userInfo = PreferencesUtil.getPreferenceModel(this, "cbb_mobileUser", CbbUserInfo.class);
		// The group id converted to text, e.g. 42 becomes "42".
		groupIds = new StringBuilder().append(userInfo.getGroupId()).toString();
		oldUserList = new ArrayList<DBUserInfo>();
		newUserList = new ArrayList<DBUserInfo>();

		bundle = getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("fromtype")){
				fromType=bundle.getString("fromtype");
			}
			if(bundle.containsKey("userlist")){
				String data = bundle.getString("userlist");
				Type listType = new TypeToken<List<DBUserInfo>>() {}.getType();
				// "[]" is two characters, so an empty JSON array, a shorter string or null gives
				// an empty list and skips parsing.
				if(data!=null && data.length()>2){
					oldUserList = gson.fromJson(data, listType);
				} else {
					oldUserList = new ArrayList<DBUserInfo>();
				}
			}
		}
		// Each previously chosen user is passed to updateUserInfoFlg with the handler before any
		// page is built.
		if(oldUserList!=null && oldUserList.size()>0){
			for(int i = 0; i<oldUserList.size(); i++){
				ContactCbbDBHelper.getSingle().updateUserInfoFlg(this, oldUserList.get(i), handler);
			}
		}
		rg=(RadioGroup)findViewById(R.id.rg);
		// Needs rg, so it runs right after the lookup above.
		setShowType(titleShowType);
		// 标题
		tv_title = (TextView)findViewById(R.id.tv_title);
		// 选择单位或群组按钮
		btn_units = (LinearLayout)findViewById(R.id.btn_units);

		btn_sure=(Button) findViewById(R.id.btn_sure);
		btn_cancel=(Button) findViewById(R.id.btn_cancel);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_units.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});

		// Must be set before initMenuView, because getNodes clears and fills ll_content while the
		// menu is built.
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		initMenuView();
		intRadioGroup(fromType);
		btn_select_all = (TextView)findViewById(R.id.btn_select_all);
		if(simpleCheck == 1){
			btn_select_all.setVisibility(View.GONE);
		}else{
			btn_select_all.setVisibility(View.VISIBLE);
		}
		btn_select_all.setOnClickListener(this);
	}
    private void setShowType(int titleShowType){
    	// Each decimal digit drives one tab: hundreds the unit tab, tens the phone tab, ones the
    	// group tab. For 101, dw = 1, gr = 101 % 100 / 10 = 0 and qz = 1, so unit and group show
    	// while phone is hidden. Any digit other than 1 hides its tab.
    	int dw=titleShowType/100;
    	int gr=titleShowType%100/10;
    	int qz=titleShowType%100%10;
    	if(dw==1){
    		rg.getChildAt(0).setVisibility(View.VISIBLE);
    	}else{
    		rg.getChildAt(0).setVisibility(View.GONE);
    	}
    	if(gr==1){
    		rg.getChildAt(1).setVisibility(View.VISIBLE);
    	}else{
    		rg.getChildAt(1).setVisibility(View.GONE);
    	}
    	if(qz==1){
    		rg.getChildAt(2).setVisibility(View.VISIBLE);
    	}else{
    		rg.getChildAt(2).setVisibility(View.GONE);
    	}
    }
	/**
	 * 根据应用类型初始化tab页
	 * @param fromType
	 */
	public void intRadioGroup(String fromType){
		// "group" keeps only the first tab and restyles it as plain wrapped title text with a
		// transparent background. "sms" shows the phone tab again even if setShowType hid it.
		// "meeting" only checks the first tab, and any other type hides the phone tab.
		if(fromType.equals("group")){
			((RadioButton)rg.getChildAt(1)).setVisibility(View.GONE);
			((RadioButton)rg.getChildAt(2)).setVisibility(View.GONE);
			((RadioButton)rg.getChildAt(0)).setChecked(true);
			((RadioButton)rg.getChildAt(0)).setText("单位通讯录");
			((RadioButton)rg.getChildAt(0)).setTextSize(21.0f);
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			((RadioButton)rg.getChildAt(0)).setLayoutParams(params);
			((RadioButton)rg.getChildAt(0)).setBackgroundColor(0);//默认是透明
		}
		else if(fromType.equals("sms")){
			((RadioButton)rg.getChildAt(1)).setVisibility(View.VISIBLE);
			((RadioButton)rg.getChildAt(0)).setChecked(true);
		}
		else if(fromType.equals("meeting")){
			((RadioButton)rg.getChildAt(0)).setChecked(true);
			btn_units.setVisibility(View.VISIBLE);
		}
		else{
			((RadioButton)rg.getChildAt(1)).setVisibility(View.GONE);
			((RadioButton)rg.getChildAt(0)).setChecked(true);
			btn_units.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 切换tab页
	 * @param group
	 * @param checkedId
	 */
	public void onCheckedChanged(RadioGroup group,int checkedId,LinearLayout btn_units,TextView btn_select_all) {
		// Any tab change drops search mode, so the next select-all uses groupIds or userIds
		// instead of searchIds.
		iSearch = false;
		if(checkedId == R.id.rb_tab1){
			// showType must be set before updateDepartment, which picks the unit or group adapter
			// from it.
			showType = 0;
			updateDepartment(false);
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			ll_content.removeAllViews();
			if(simpleCheck ==1 ){
				btn_select_all.setVisibility(View.GONE);
			}else{
				btn_select_all.setVisibility(View.VISIBLE);
			}
			// Only a registration flag of 1 opens the unit page; otherwise the phone tab is
			// checked instead and a notice is shown.
			if(userInfo.getRegesiter()==1){
				Intent intent1 = new Intent(this,SelectContactsUnitActivity.class);
				intent1.putExtra("groupId", groupIds);
				intent1.putExtra("roleGids", roleGids);
				intent1.putExtra("fromType", fromType);
				intent1.putExtra("simpleCheck", simpleCheck);
				// The child runs under the id "unit"; its window decor view becomes the only view
				// in ll_content.
				View view = getLocalActivityManager().startActivity("unit",
						intent1).getDecorView();
				ll_content.addView(view);
				// 单位通讯录
				if(View.GONE == btn_units.getVisibility()){
					btn_units.setVisibility(View.VISIBLE);
				}
            }else{
            	((RadioButton)rg.getChildAt(0)).setChecked(false);
            	((RadioButton)rg.getChildAt(1)).setChecked(true);
        		AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
            }

		}else if(checkedId == R.id.rb_tab2){
			Intent intent = new Intent(this,SelectContactsPersonalActivity.class);
			intent.putExtra("simpleCheck", simpleCheck);
			// The phone page has no menu, so swiping is disabled, the menu is closed and the
			// select-all and unit buttons are hidden.
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			menu.showContent();
			ll_content.removeAllViews();
			View view = getLocalActivityManager().startActivity(
					"phone", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView();
			ll_content.addView(view);
			btn_select_all.setVisibility(View.GONE);
			// 手机通讯录
			btn_units.setVisibility(View.GONE);
		}else if(checkedId == R.id.rb_tab3){
			// 群组
			menu.setSlidingEnabled(true);
			if(simpleCheck ==1  ){
				btn_select_all.setVisibility(View.GONE);
			}else{
				btn_select_all.setVisibility(View.VISIBLE);
			}
			// A company id of 0 only shows a notice, leaving showType, the menu and the content
			// area unchanged.
			if(userInfo.getCompanyId()==0){
				AlertUtil.showToast(this, this.getResources().getString(R.string.nocompanyalert));
			}else{
				if(userInfo.getRegesiter()==1){
					showType = 1;
					updateDepartment(false);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
					menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
					ll_content.removeAllViews();
					Intent intent = new Intent(this,SelectContactsUnitActivity.class);
					intent.putExtra("userIds", userIds);
					intent.putExtra("fromType", fromType);
					intent.putExtra("isgroup", 1);
					intent.putExtra("simpleCheck", simpleCheck);
					View view = getLocalActivityManager().startActivity(
							"group", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView();
					ll_content.addView(view);
					// 群组
					if(View.GONE == btn_units.getVisibility()){
						btn_units.setVisibility(View.VISIBLE);
					}
				}else{
					((RadioButton)rg.getChildAt(0)).setChecked(false);
					((RadioButton)rg.getChildAt(1)).setChecked(false);
					((RadioButton)rg.getChildAt(2)).setChecked(true);
					AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
				}
			}
		}

	}

    private void initMenuView() {
		// Must come first, because getSlidingMenu inflates menuView, which the lookups below read.
		menu = getSlidingMenu();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 屏幕宽度
		// The menu takes half the screen width, e.g. 540 px on a 1080 px wide display.
		menu.setBehindWidth(dm.widthPixels / 2);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
		menu.toggle();

		// Java evaluates arguments left to right, so postionItemU is read after getNodes has
		// possibly changed it to the parent group's index. getNodes also starts the unit page as a
		// side effect.
		bmAdapter = new ConnectDepartmentAdapter(this, getNodes(), postionItemU);
		qzAdapter = new ConnectDepartmentAdapter(this, getGroupNodes(), postionItemG);

		ll_connect_department = (ListView) menuView
				.findViewById(R.id.lv_connect_department_list); // 左边菜单ListView
		tv_unit_name = (TextView) menuView.findViewById(R.id.tv_unit_name);
		bmAdapter.setCheckBox(false);
		bmAdapter.setExpandLevel(0);
		qzAdapter.setCheckBox(false);
		qzAdapter.setExpandLevel(0);
		ll_connect_department.setAdapter(bmAdapter);
		ll_connect_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition,
					long itemId) {
				// Records the clicked row for selectAll and restores that row's saved toggle,
				// defaulting to 0 for a row never toggled.
				position = itemPosition;
				Integer i = map.get(String.valueOf(itemPosition));
				if (i == null) {
					selectAllState = 0;
				} else {
					selectAllState = i.intValue();
				}

				((ConnectDepartmentAdapter) parent.getAdapter())
						.ExpandOrCollapse(itemPosition);
				ConnectDepartmentAdapter.ViewHolder v = (ConnectDepartmentAdapter.ViewHolder) itemView.getTag();
				DepartmentNode n = (DepartmentNode) v
						.getTv_connect_department_name().getTag();
				// The node's value holds the group id as text; the group's name feeds the position
				// label.
				DBGroupInfo dbgroup = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(SelectContactsMainActivity.this, Integer.parseInt(n.getValue()));
				// 点击左边侧滑部门，跳到相应的单位或群组
				ll_content.removeAllViews();
				if (showType == 0) {
					// 单位通讯录的跳转
					postionItemU=itemPosition;
					//保存选中的组id
					groupIds= n.getGroupIds() ;
					unitPostion = "位置：" + dbgroup.getGroupName();
					View view = getLocalActivityManager().startActivity(
							"unit",
							new Intent(SelectContactsMainActivity.this,
									SelectContactsUnitActivity.class)
									.putExtra("groupId", groupIds).putExtra("roleGids", roleGids)
									.putExtra("fromType", fromType)
									.putExtra("simpleCheck", simpleCheck)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
					ll_content.addView(view);
				} else {
					// 跳转到群组
					postionItemG=itemPosition;
					// 群组通讯录的跳转
					userIds=dbgroup.getUserIdstr();
					groupPostion = "位置：" + dbgroup.getGroupName();
					View view = getLocalActivityManager().startActivity(
							"group",
							new Intent(SelectContactsMainActivity.this,
									SelectContactsUnitActivity.class)
									.putExtra("userIds", userIds)
									.putExtra("isgroup", 1)
									.putExtra("simpleCheck", simpleCheck)
									.putExtra("fromType", fromType)
									.putExtra("simpleCheck", simpleCheck)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
							.getDecorView();
					ll_content.addView(view);
				}
			}
		});
	}

	private Dialog makeAlertDialog() {
		Dialog dialog = new Dialog(this,R.style.android_xzry_Dialog_Fullscreen);
		dialog.setContentView(R.layout.android_xzry_dialog_search);
		
		ListView searchResault = (ListView) dialog.findViewById(R.id.search_listview);
		sAdapter = new SearchAdapter(this);
		sAdapter.setShowType(showType);
		searchResault.setAdapter(sAdapter);
		EditText searchText = (EditText) dialog.findViewById(R.id.search_edittext_id);
		searchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String input=s.toString().trim();
				sAdapter.cleanData();
				if(!"".equals(input)){
					sAdapter.searchData(input);
				}
			}
		});

		dialog.findViewById(R.id.back_button).setOnClickListener(this);
		return dialog;
	}

	private void onFocusChange() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100L);

	}
	private Map<String, Integer> map = new HashMap<String, Integer>();
	private int position = 0;

	/**
	 * Returns null until an instance has run onCreate.
	 */
	public static SelectContactsMainActivity getInstance() {
		return activity;
	}

	public void toggle() {
		menu.toggle();
	}

	/**
	 * Does nothing unless the current local activity is a SelectContactsUnitActivity (the unit and
	 * group pages): the group tab can leave the phone page shown with the select-all button.
	 */
	public void selectAll() {
		if (!(getLocalActivityManager().getCurrentActivity() instanceof SelectContactsUnitActivity)) {
			return;
		}
		//单位全选，群组全选
		SelectContactsUnitActivity activity = (SelectContactsUnitActivity) getLocalActivityManager()
				.getCurrentActivity();
		// Flips 0 to 1 or 1 to 0 and stores it under the last clicked menu row. The unit page gets
		// groupIds and the group page gets userIds, plus searchIds when search mode is on.
		selectAllState = selectAllState == 0 ? 1 : 0;
		map.put(String.valueOf(position), selectAllState);
		if(showType == 0){
			activity.selectAll(0,selectAllState,groupIds, iSearch, searchIds);
		}else if(showType == 1){
			activity.selectAll(1,selectAllState,userIds, iSearch, searchIds);
		}
	}

	/**
	 * 初始化左边菜单树结构数据
	 * 
	 * @return 单位通讯录的部门节点
	 */
	private List<DepartmentNode> getNodes() {
		String pgid="";
		// Runs only while no unit row is chosen: finds the first parent group of the user's group
		// path so its row can become the default selection.
		if(postionItemU==0&&userInfo!=null){
			//标记当前组为父组的父组,单位通讯录选中的默认项
			DBGroupInfo ugroup = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(this, userInfo.getGroupId());
			if(ugroup!=null&&ugroup.getPath()!=null&& ContactCbbDBHelper.getSingle().getParentGroupInfo(this,ugroup.getPath()).size()>0){
				pgid=new StringBuilder().append(ContactCbbDBHelper.getSingle().getParentGroupInfo(this,ugroup.getPath()).get(0).getGroupId()).toString();
			}
		}
		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
		Map<String, Map<String, String>> roleMap = userInfo.getUserRoleMap();// 获取权限MAP
		List<DBGroupInfo> listGroup = new ArrayList<DBGroupInfo>();
		List<DBGroupInfo> listChild = new ArrayList<DBGroupInfo>();
		String rolestr = "";
		// For sms and tzt the role map's "groups" entry chooses the roots: "-1" the user's own
		// group, "0" every parent group, any other value parent groups for that string. Every
		// other type leaves rolestr empty and loads all parent groups.
		if (fromType.equals("sms") || fromType.equals("tzt")) {
			//有权限设置的应用类型，取出该应用类型的groups值
			rolestr = roleMap.get(fromType).get("groups");
			// 根据不同的类型使用相应的树结构算法
			if (rolestr.equals("-1")) {
				// 当前人所在的单位ID
				listGroup.add(ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(this,userInfo.getGroupId()));
			} else if (rolestr.equals("0")) {
				// 全公司
				listGroup.addAll(ContactCbbDBHelper.getSingle().getParentGroupInfo(this));
			} else {
				listGroup.addAll(ContactCbbDBHelper.getSingle().getParentGroupInfo(this,rolestr));
			}
		} else {
			listGroup.addAll(ContactCbbDBHelper.getSingle().getParentGroupInfo(this));
		}
		for (int i = 0; i < listGroup.size(); i++) {
			DBGroupInfo depInfo = listGroup.get(i);
			DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(),new StringBuilder().append(depInfo.getGroupId()).toString());
			// For example, if pgid is "7" and the third root has id 7, postionItemU becomes 2;
			// once it is nonzero, later roots are not checked.
			if(postionItemU==0&&pgid.equals(new StringBuilder().append(depInfo.getGroupId()).toString())){
				postionItemU=i;
			}
			dn.setGroupIds(depInfo.getPath());
			dn.setUserNum(new StringBuilder().append(depInfo.getGroupUserNum()).toString());
			// The "", "-1" and "0" cases all clear roleGids and load children by path alone; other
			// role strings also filter the child query and are kept in roleGids.
			if(rolestr.equals("")){
				roleGids="";
				listChild = ContactCbbDBHelper.getSingle().getChildGroupInfoByPath(this,depInfo.getPath());
			}else if (rolestr.equals("-1")){
				roleGids="";
				listChild = ContactCbbDBHelper.getSingle().getChildGroupInfoByPath(this,depInfo.getPath());
			} else if (rolestr.equals("0")) {
				roleGids="";
				listChild = ContactCbbDBHelper.getSingle().getChildGroupInfoByPath(this,depInfo.getPath());
			} else {
				roleGids=rolestr;
				listChild = ContactCbbDBHelper.getSingle().getChildGroupInfoByPath(this,rolestr,depInfo.getPath());
			}
			// The node is replaced by the tree TreeNodeUtil builds from the child groups under
			// this root id.
			dn = TreeNodeUtil.getNodeTree(this, listChild,depInfo.getGroupId(), dn);
			nodes.add(dn);
		}
		// Whenever at least one root exists, the unit page is restarted with the current groupIds,
		// so every call to this method also refreshes the content area.
		if (nodes != null && nodes.size() > 0) {
			ll_content.removeAllViews();
			Intent intent1 = new Intent(this,SelectContactsUnitActivity.class);
			intent1.putExtra("groupId", groupIds);
			intent1.putExtra("roleGids", roleGids);
			intent1.putExtra("fromType", fromType);
			intent1.putExtra("simpleCheck", simpleCheck);
			View view = getLocalActivityManager().startActivity(
					"unit",
					intent1
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView();
			ll_content.addView(view);
		}
		return nodes;
	}

	/**
	 * 获取公有群和私有群
	 * @return
	 */
	private List<DepartmentNode> getGroupNodes() {
		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
		// 目前只查出类型为公有和私有的
		List<DBGroupInfo> listGroup = ContactCbbDBHelper.getSingle().getAllGroupInfo(this,"4,5");
		for (int i = 0; i < listGroup.size(); i++) {
			DBGroupInfo depInfo = listGroup.get(i);
			DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(),new StringBuilder().append(depInfo.getGroupId()).toString());
			// An id string longer than two characters is counted by its comma-separated parts,
			// e.g. "3,8,15" gives "3"; shorter strings show "0人".
			if(depInfo.getUserIdstr().length() > 2){
				dn.setUserNum(new StringBuilder().append(depInfo.getUserIdstr().split(",").length).toString());
			}else{
				dn.setUserNum("0人");
			}
			dn.setPublic(depInfo.getUnitType());
			nodes.add(dn);
			// With postionItemG at 0, the first group's ids fill userIds.
			if(i==postionItemG){
				//保存所选组的人员
				userIds=depInfo.getUserIdstr();
			}
		}
		return nodes;
	}

	/**
	 * 创建左侧的侧滑菜单
	 * @return
	 */
	private SlidingMenu getSlidingMenu() {
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		// Swiping starts disabled; initMenuView switches to full-screen touch once the menu is set
		// up.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		// SLIDING_CONTENT slides only the content area, and menuView is kept in a field so
		// initMenuView can find the list in it.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menuView = LayoutInflater.from(this).inflate(R.layout.android_xzry_contacts_unit_choices_activity, null);
		menu.setMenu(menuView);
		return menu;
	}

	private void updateDepartment(boolean isBroadcast) {
		if (showType == 0) {
			// true rebuilds the adapter from the database, which for the unit list also restarts
			// the unit page through getNodes; false only puts the existing adapter back on the
			// list.
			if (isBroadcast) {
				bmAdapter = new ConnectDepartmentAdapter(this, getNodes(),
						postionItemU);
			}
			tv_unit_name.setText("单位通讯录");
			ll_connect_department.setAdapter(bmAdapter);
			if (isBroadcast)
				bmAdapter.notifyDataSetChanged();
		} else {
			if (isBroadcast) {
				qzAdapter = new ConnectDepartmentAdapter(this, getGroupNodes(),
						postionItemG);
			}
			tv_unit_name.setText("群组");
			ll_connect_department.setAdapter(qzAdapter);
			if (isBroadcast)
				qzAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if (id == R.id.btn_sure) {
			//点击确定，返回已选择的人员
			resultIntent();
		}else if (id == R.id.btn_cancel) {
			// Cancel clears all checked users in the helper before closing the host picker.
			ContactCbbDBHelper.getSingle().clearCheckUser(this);
			SelectContactsTopActivity.getInstance().finish();
		}else if(id == R.id.back_button){
			sAdapter.cleanData();
			searchDialog.dismiss();
		} else if (id == R.id.btn_select_all) {
			selectAll();
		}
	}

	/**
	 * Turns on search mode, so the next select-all passes these ids until a tab change turns it
	 * off.
	 */
	public void setSearchIds(String searchIds) {
		this.searchIds = searchIds;
		iSearch = true;
	}

	public Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg){
			// Messages that arrive before onCreate looks up btn_sure are ignored. Otherwise the
			// checked count is reread, e.g. 3 gives "确定 (3)" and 0 the plain label; the message
			// content is never read.
			if(btn_sure!=null){
				String userCount=new StringBuilder().append(ContactCbbDBHelper.getSingle().getUserInfoCheck(SelectContactsMainActivity.this).size()).toString();
				//更新已选人数
				if("0".equals(userCount)){
					btn_sure.setText("确定");
				}else{
					btn_sure.setText("确定 ("+userCount+")");
				}
				
			}
		}
	};

	 public void resultIntent(){
		newUserList=ContactCbbDBHelper.getSingle().getUserInfoCheck(SelectContactsMainActivity.this);
		// With no earlier and no new selection a prompt is shown. With earlier users but none
		// checked now and showToast 1, a different prompt is shown. In every other case the new
		// list goes to the host, empty or not.
		if((oldUserList!=null&&oldUserList.size()!=0)||(newUserList!=null&&newUserList.size()!=0)){
			if(showToast==1&&(newUserList==null||newUserList.size()==0)){
				//判断是否弹框
				Toast.makeText(this,"您尚未选择人员", Toast.LENGTH_LONG).show();
			}else{
				//设置数据newUserList
				SelectContactsTopActivity.getInstance().setResult(newUserList);
			}
		}else{
			AlertUtil.showToast(this, "请选择人员");
		}
	}

	@Override
	public void onBackPressed() {
		// Clears checked users in the helper before the default back behaviour.
		ContactCbbDBHelper.getSingle().clearCheckUser(this);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Clears the helper's handler only if it is still this one, so a handler set by a newer
		// instance's onCreate is left in place.
		if (ContactCbbDBHelper.getSingle().hd == handler) {
			ContactCbbDBHelper.getSingle().hd = null;
		}
		super.onDestroy();
	}
}
