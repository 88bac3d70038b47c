/*
 * Lets the user pick people from the unit directory: a left sliding menu lists the department
 * tree, and the main list shows the users of the clicked department. onCreate builds the menu
 * before requesting the tree, because the success callback fills ll_connect_department, and it
 * then builds the main adapter from the intent extras. Clicking a department loads its user id
 * string into userIds, which scopes both the rebuilt adapter and later searches. The index of the
 * last clicked row keys a select-all flag in SelectContactsTopActivity's person map, which
 * selectAll flips and writes to the database.
 */
package cn.com.pellaro.contact.select.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.model.DepartmentNode;
import cn.com.pellaro.contact.select.adapter.SelectContactGroupAdapter;
import cn.com.pellaro.contact.service.ContactService;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.List;

/**
 * 
* 功  能：   选择单位通讯录
* 项目名称 : Android_Contact
* 包  名：  cn.com.pellaro.contact.select.activity 
* 类  名：  SelectContactGroupActivity 
 */
public class SelectContactGroupActivity extends Activity implements BaseInterface, View.OnClickListener,TextWatcher{

	private SlidingMenu menu;
	private View menuView; 
	private ListView ll_connect_department;
	private TextView tv_no_record;
	private EditText et_searchshow;
	private ListView lv;
	private SelectContactGroupAdapter groupAdapter;

	/**
	 * Passed to ConnectDepartmentAdapter as its starting item and not changed afterwards.
	 */
	private int postionItemG = 0;

	/**
	 * Set either by a userIds callback or from the clicked department's group record.
	 */
	private String userIds;  //单位通讯录的部门人员
	private String choiceIds;//初始选中id
	private boolean isShowChoiceUser; //是否显示初始选中
	/**
	 * Read from the simpleCheck extra (default 0) and passed to every SelectContactGroupAdapter
	 * built here.
	 */
	private int simpleCheck; //是否单选
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
		setContentView(R.layout.android_contact_select_unit_activity);
		// initMenuView has to run before getGroupNodes, since the success callback sets an adapter
		// on ll_connect_department, which initMenuView looks up in the inflated menu view.
		initView();
		initMenuView();			
		ContactService.getGroupNodes(this, this);
		// This runs after the request, so userIds is still null here unless a userIds callback has
		// already come in.
		initMainContent();
	}
	
	private void initView(){
		tv_no_record = (TextView) findViewById(R.id.tv_no_record);
		et_searchshow = (EditText)findViewById(R.id.et_searchshow);
		et_searchshow.addTextChangedListener(this);
	}
	
	private void initMainContent() {
		choiceIds = getIntent().getStringExtra("choiceIds");
		isShowChoiceUser = getIntent().getBooleanExtra("isShowChoiceUser", false);
		simpleCheck =  getIntent().getIntExtra("simpleCheck", 0);
		lv = (ListView) findViewById(R.id.lv_contacts);
		groupAdapter = new SelectContactGroupAdapter(this,userIds,false,choiceIds,isShowChoiceUser,simpleCheck);
		lv.setAdapter(groupAdapter);
		
		// position is still 0 at start, so the top bar's select text comes from the person map
		// entry under key 0, or is 0 when there is none.
		if (SelectContactsTopActivity.getInstance().getPersonMap().containsKey(String.valueOf(position))) {
			SelectContactsTopActivity.getInstance().setSelectText(SelectContactsTopActivity.getInstance().getPersonMap().get(String.valueOf(position)));
		} else {
			SelectContactsTopActivity.getInstance().setSelectText(0);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void requestSuccessCallback(Object obj, String flg) {
		// flg names the request: getGroupNodes delivers the department tree, userIds delivers an
		// id string, and any other flag is ignored.
		if (flg.equals("getGroupNodes")) {
			List<DepartmentNode> allDepartmentNodes = (List<DepartmentNode>)obj;
			ConnectDepartmentAdapter qzAdapter = new ConnectDepartmentAdapter(
					this, allDepartmentNodes, postionItemG);
			qzAdapter.setCheckBox(false);
			qzAdapter.setExpandLevel(0);
			ll_connect_department.setAdapter(qzAdapter);
			// An empty tree shows the no-record text instead of the list.
			if (qzAdapter.getCount() > 0) {
				tv_no_record.setVisibility(View.GONE);
			} else {
				tv_no_record.setVisibility(View.VISIBLE);
			}
		}else if(flg.equals("userIds")){
			// Only stored; the main adapter is not rebuilt here, so the value takes effect at the
			// next search or department click.
			userIds = (String)obj;
		}
	}

	@Override
	public void requestFailCallback(String obj, String flg) {
		
	}
	
	
	
	private void initMenuView() {
		// 设置滑动菜单的宽度和设置视图
		menu = getSlidingMenu();
		menu.showMenu();
		//设置触摸模式
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		//菜单区域不响应滑动
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
		//设置滑动窗口的dp
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//设置菜单宽度
		menu.setBehindWidth(dm.widthPixels / 2);
		// 设定滑动菜单右侧的布局文件中的控件 
		ll_connect_department = (ListView)menuView.findViewById(R.id.lv_connect_department_list);
		ll_connect_department
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						// The clicked row index becomes the person map key used below and by
						// selectAll.
						SelectContactGroupActivity.this.position = position;
						ConnectDepartmentAdapter adapter = (ConnectDepartmentAdapter) adapterView
								.getAdapter();
						//列表项被点击的时候，展开或折叠该部门
						adapter.ExpandOrCollapse(position);
						ConnectDepartmentAdapter.ViewHolder v = (ConnectDepartmentAdapter.ViewHolder) view.getTag();
						// The row's name TextView carries its DepartmentNode as a tag; the node
						// value is parsed as the numeric group id, so a non-numeric value throws
						// NumberFormatException.
						final DepartmentNode n = (DepartmentNode) v.getTv_connect_department_name().getTag();
						
						DBGroupInfo dbgroup = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(SelectContactGroupActivity.this, Integer.parseInt(n.getValue()));
						// The department's user id string replaces userIds, which also scopes
						// later searches to this department.
						userIds = dbgroup.getUserIdstr();
						
						// A new adapter is built on each click, carrying over the same initial
						// choices, display flag and single-check setting.
						groupAdapter = new SelectContactGroupAdapter(SelectContactGroupActivity.this,userIds,false,SelectContactGroupActivity.this.choiceIds,isShowChoiceUser,simpleCheck);
						lv.setAdapter(groupAdapter);
						
						// Restores the select-all state stored for this row index, or 0 when none
						// is stored.
						if (SelectContactsTopActivity.getInstance().getPersonMap().containsKey(String.valueOf(position))) {
							SelectContactsTopActivity.getInstance().setSelectText(SelectContactsTopActivity.getInstance().getPersonMap().get(String.valueOf(position)));
						} else {
							SelectContactsTopActivity.getInstance().setSelectText(0);
						}
					}
				});
	}
	
	/**
	 * 创建侧滑菜单 
	 * @return
	 */
	private SlidingMenu getSlidingMenu(){
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);////设置是左滑还是右滑，还是左右都可以滑动出来
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		//设置菜单的偏移，右边剩余的部分
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		//设置淡入淡出的效果,百分比，由0-1，完全显示，到原色
		menu.setFadeDegree(0.35f);
		/** 
		 * SLIDING_WINDOW - 把滑动菜单的布局放在主要布局的前面 
		 * SLIDING_CONTENT - 把滑动菜单的布局放在主要布局的后面 
		 */  
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);//还有一种 SLIDING_WINDOW
		//为侧滑菜单设置布局  
		menuView = LayoutInflater.from(this).inflate(R.layout.android_xzry_contacts_unit_choices_activity, null);
		menu.setMenu(menuView);
		return menu ;
	}
	
	@Override
	public void onClick(View view) {
	}
	 
	/**
	 * Opens the menu when it is closed and closes it when it is open.
	 */
	public void openMenu(){
		
		menu.toggle(); 
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		//当在编辑框内输入文本之后
		String searchtxt = arg0.toString();
		// Every text change reruns the database search, restricted by the current userIds.
		List<DBUserInfo> userList = ContactCbbDBHelper.getSingle().getPageSearchUserList(SelectContactGroupActivity.this, 1,searchtxt,false,userIds);
		groupAdapter.setData(userList);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	/**
	 * Index of the last clicked department row, 0 until the first click; it keys the person map.
	 */
	int position;
	/**
	 * Select-all state for the current department: 1 selects and 0 clears.
	 */
	private int flg = 0;
	public void selectAll(){
		// The stored flag is flipped: a stored 1 becomes 0, and a stored 0 or a missing entry
		// becomes 1. For example, the first call for row 3 sets 1 and a second call sets 0.
		if (SelectContactsTopActivity.getInstance().getPersonMap().containsKey(String.valueOf(position))) {
			if (SelectContactsTopActivity.getInstance().getPersonMap().get(String.valueOf(position)) == 1) {
				flg = 0;
			} else {
				flg = 1;
			}
		} else {
			flg = 1;
		}
		SelectContactsTopActivity.getInstance().setSelectText(flg);
		SelectContactsTopActivity.getInstance().getPersonMap().put(String.valueOf(position), flg);
		
		// The flag is written to the database for every user id in the current adapter, and the
		// list is then reloaded so its check marks match.
		ContactCbbDBHelper.getSingle().selectAll(this, groupAdapter.getUserId(), flg);
		List<DBUserInfo> infos = ContactCbbDBHelper.getSingle().getUserListByUserIds(this, groupAdapter.getUserId(),true);
		
		groupAdapter.setData(infos);
		// Both branches take the count from getSelectCount, so the number shown is the database
		// total of selected users whatever flg is.
		if (flg == 1) {
			//全记录数量
			SelectContactsTopActivity.getInstance().setSelectNum(ContactCbbDBHelper.getSingle().getSelectCount(this));
		} else {
			//计算选择数量
			SelectContactsTopActivity.getInstance().setSelectNum(ContactCbbDBHelper.getSingle().getSelectCount(this));
		}	
	}
}
