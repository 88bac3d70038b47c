/*
 * Shows a contact picker page with a sliding left menu holding the unit tree and a main list of
 * the chosen unit's contacts. onCreate asks ContactService for the unit nodes on a worker thread.
 * requestSuccessCallback stores them and posts to mHandler, which on the main thread builds the
 * menu once, fills the contact list and binds the tree adapter. Clicking a tree node rescopes the
 * contact list to that node, and typing in the search box swaps the list for database search hits.
 * The hosting SelectContactsTopActivity, reached through its static instance, owns the select-all
 * label, the selected count and the per-unit select-all map that this page reads and writes.
 */
package cn.com.pellaro.contact.select.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.model.DepartmentNode;
import cn.com.pellaro.contact.select.adapter.SelectContactUnitAdapter;
import cn.com.pellaro.contact.service.ContactService;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.List;

/**
 * 树形结构单位列表
 */
public class SelectContactUnitActivity extends Activity implements BaseInterface,TextWatcher
{
	private View menuView = null;
	private SlidingMenu menu;
    private SelectContactUnitAdapter adapter;
    private ListView lv;
    private String groupIds,choiceUserId,roleGids;
    private TextView tv_no_record;
    private List<DepartmentNode> nodes;
    private ConnectDepartmentAdapter bmAdapter;
    private ListView ll_connect_department;
    private EditText et_searchshow;
	/**
	 * Group id the select-all toggle applies to; it starts as the login user's group and follows
	 * each tree click.
	 */
	private int nowGroupId;
	/**
	 * Last tree node clicked; it stays null until a click, so selectAll only marks child units
	 * after one.
	 */
	private DepartmentNode n;
	private int simpleCheck;
	private boolean isShowHidden;
	/**
	 * Tree row to scroll to, set by a setPosition callback; it is 0 until then.
	 */
	private int postionItemU=0 ;
	/**
	 * 1 when the last selectAll marked the unit selected, 0 when it cleared it.
	 */
	private int flg=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_contact_select_unit_activity);
		// Loading runs off the main thread; results come back through requestSuccessCallback, and
		// the UI is only touched from mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ContactService.getUnitNodes(SelectContactUnitActivity.this,SelectContactUnitActivity.this);
			}
		}).start();


    }
	/**
	 * Reads the picker options from the launching intent and rebuilds the contact list adapter for
	 * the intent's group, which discards any tree-node or search scope. It is called after every
	 * tree load and when the search box is cleared.
	 */
	private void initMainContent() {
		CbbUserInfo userInfo= ContactApplication.getContactImpleObject(SelectContactUnitActivity.this).getLoginUser();
	      lv=(ListView)findViewById(R.id.lv_contacts);
	      tv_no_record=(TextView)findViewById(R.id.tv_no_record);
	      groupIds=getIntent().getStringExtra("groupId");
	      choiceUserId=getIntent().getStringExtra("choiceUserId");


	      roleGids=getIntent().getStringExtra("roleGids");
	      simpleCheck = getIntent().getIntExtra("simpleCheck",0);
	      isShowHidden = getIntent().getBooleanExtra("isShowHidden",false);
	      adapter=new SelectContactUnitAdapter(this,groupIds,roleGids,choiceUserId,false,isShowHidden,simpleCheck);
	      lv.setAdapter(adapter);

	     nowGroupId=userInfo.getGroupId();
	      et_searchshow =(EditText)findViewById(R.id.et_searchshow);
	      // Removing before adding keeps a single watcher registered, since this method runs more
	      // than once.
	      et_searchshow.removeTextChangedListener(this);
	      et_searchshow.addTextChangedListener(this);
	      inputFilterSpace(et_searchshow);
		// Restores the select-all label for the current unit: the stored 0/1 value if the unit was
		// toggled before, otherwise 0.
		if(SelectContactsTopActivity.getInstance().getUnitMap().containsKey(String.valueOf(nowGroupId))){
			SelectContactsTopActivity.getInstance().setSelectText(SelectContactsTopActivity.getInstance().getUnitMap().get(String.valueOf(nowGroupId)));
		}
		else {
			SelectContactsTopActivity.getInstance().setSelectText(0);
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there even though the load callback
	 * arrives from the worker thread.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// The picker may have closed while the tree was loading.
			if(SelectContactsTopActivity.getInstance()==null) {
				return;
			}
			// The sliding menu is attached only on the first load; later loads reuse it and just
			// rebind the tree adapter.
			if(ll_connect_department==null) {
				initMenuView();
			}
			initMainContent();
			//设置数据适配器
			bmAdapter = new ConnectDepartmentAdapter(
					SelectContactUnitActivity.this,nodes,postionItemU);
			bmAdapter.setCheckBox(false);
			bmAdapter.setExpandLevel(0);
			ll_connect_department.setAdapter(bmAdapter);
			// tv_no_record is shown only when the tree has no rows.
			if(bmAdapter.getCount()>0){
				tv_no_record.setVisibility(View.GONE);
			}else{
				tv_no_record.setVisibility(View.VISIBLE);
			}
			ll_connect_department.setSelection(postionItemU);
			
			
			
			
		};
		
	};
	
	/**
	 * 初始化菜单
	 */
	private void initMenuView()
	{
		// getSlidingMenu must run first, because it inflates menuView, which the list lookup below
		// reads.
		menu = getSlidingMenu();
		menu.showMenu();
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The menu panel takes half the screen width, for example 540 px on a 1080 px wide
		// display.
		menu.setBehindWidth(dm.widthPixels / 2);
		ll_connect_department=(ListView)menuView.findViewById(R.id.lv_connect_department_list);
		ll_connect_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ConnectDepartmentAdapter md=(ConnectDepartmentAdapter) parent.getAdapter();
				// Clicking a row both toggles its expansion and makes it the current unit.
				md.ExpandOrCollapse(position);		
				ConnectDepartmentAdapter.ViewHolder v = (ConnectDepartmentAdapter.ViewHolder) view.getTag();			
				// The node is read from the tag on the row's name view, not looked up by position.
				n=(DepartmentNode)v.getTv_connect_department_name().getTag();
				nowGroupId=n.getGroupId();
				Log.e("WYK","nowGroupId"+nowGroupId);
				if(SelectContactsTopActivity.getInstance().getUnitMap().containsKey(String.valueOf(nowGroupId))){
					SelectContactsTopActivity.getInstance().setSelectText(SelectContactsTopActivity.getInstance().getUnitMap().get(String.valueOf(nowGroupId)));
				}
				else {
					SelectContactsTopActivity.getInstance().setSelectText(0);
				}
				
				 // Replaces the contact list with one scoped to the clicked node's group ids, so
				 // selectAll and search act on this unit from now on.
				 adapter=new SelectContactUnitAdapter(SelectContactUnitActivity.this,n.getGroupIds(),roleGids,choiceUserId,false,isShowHidden,simpleCheck);
			      lv.setAdapter(adapter);
			}
		});
	}
	/**
	 * 用户选择组织单位菜单
	 */
	private SlidingMenu getSlidingMenu()
	{
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menuView = LayoutInflater.from(this).inflate(
				R.layout.android_xzry_contacts_unit_choices_activity, null);
		menu.setMenu(menuView);
		return menu;
	}
    @Override
    public void requestSuccessCallback(Object result, String methodName) {
    	// nodes must be assigned before the message is sent, since handleMessage reads it.
    	if(methodName.equals("getUnitNodes")){
    		 nodes=(List<DepartmentNode>)result;
    		mHandler.sendEmptyMessage(0);
    	}else if("setPosition".equals(methodName)){
    		// Only stores the row index; it takes effect on the next tree bind in mHandler.
    		postionItemU=(Integer)result;
    	}
    }

    @Override
    public void requestFailCallback(String info, String method) {

    }
	public void openMenu() {
		menu.toggle();
	}


	@Override
	public void afterTextChanged(Editable s) {
		// The search text is trimmed. Non-empty text loads page 1 of matching users into the
		// current adapter; empty text requests the tree again and resets the list to the intent's
		// group.
		String searchText=s.toString().trim();
		if(!"".equals(searchText)){
			List<DBUserInfo> infos=ContactCbbDBHelper.getSingle().getPageSearchUserList(this, 1,searchText,false,null);
			adapter.setData(infos);
		}else{
			ContactService.getUnitNodes(SelectContactUnitActivity.this,SelectContactUnitActivity.this);
			initMainContent();
		}
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}
	/**
	 * Caps the box at 16 characters and strips spaces from every inserted piece of text.
	 */
	public void inputFilterSpace(EditText edit){  
		InputFilter filter1 = new InputFilter.LengthFilter(16);  
        edit.setFilters(new InputFilter[] { filter1 , new InputFilter()  
        {  
                public CharSequence filter(CharSequence src, int start,  int end, Spanned dst, int dstart, int dend)  
                {  
                    // Returning null keeps the source unchanged, which is what an empty insertion
                    // such as a deletion needs.
                    if(src.length() >= 1){  
                        char[] temp = src.toString().toCharArray();     
                        char[] result = new char[temp.length];  
                        int j = 0;  
                        for(int i = 0; i < temp.length; i++){                           
                            if(temp[i] != ' '){  
                                result[j++] = temp[i];  
                            }       
                        }  
                        // result keeps the original length, so its unused slots hold '\0', and
                        // trim drops them. Example: "a b" gives "ab\0" and then "ab".
                        return String.valueOf(result).trim();  
                    }else{  
                        return null;  
                    }  
                }  
        }});  
    } 
	/**
	 * Toggles selection of every user in the current list. If the unit map holds 1 for nowGroupId,
	 * flg becomes 0 and users are deselected; otherwise it becomes 1. The same value is stored for
	 * nowGroupId and, after a tree click, for each direct child of that node.
	 */
	public void selectAll(){
		if(SelectContactsTopActivity.getInstance().getUnitMap().containsKey(String.valueOf(nowGroupId))
				&& SelectContactsTopActivity.getInstance().getUnitMap().get(String.valueOf(nowGroupId))==1){//已全选状态
			flg=0;
		}else{
			flg=1;
		}
		SelectContactsTopActivity.getInstance().setSelectText(flg);
		SelectContactsTopActivity.getInstance().getUnitMap().put(String.valueOf(nowGroupId),flg );
		if(n!=null){
			List<DepartmentNode> childrens=n.getChildren();
			for(DepartmentNode node:childrens){
				SelectContactsTopActivity.getInstance().getUnitMap().put(String.valueOf(node.getGroupId()),flg );
			}
		}
		// Writes the flag to the database for the adapter's user ids, then reloads those users so
		// their check state matches, and refreshes the host's selected count.
		ContactCbbDBHelper.getSingle().selectAll(this, adapter.getUserId(),flg);
		List<DBUserInfo> infos = ContactCbbDBHelper.getSingle().getUserListByUserIds(this,adapter.getUserId(),false);
		adapter.setData(infos);
		if(flg==1){
			SelectContactsTopActivity.getInstance().setSelectNum(ContactCbbDBHelper.getSingle().getSelectCount(this));
		}else{
			SelectContactsTopActivity.getInstance().setSelectNum(ContactCbbDBHelper.getSingle().getSelectCount(this));
		}
	}
}
