/*
 * Shows a paged list of notifications, optionally narrowed to one group picked from a right-side
 * sliding menu. initControl reads the user id, column flag and display flags from a stored JSON
 * config and lets intent extras override them. It then builds the list adapter and, when the
 * bSlide extra is true, the menu and its category request. Every server reply arrives in
 * successCallBack, which tells requests apart by comparing the method name with string resources.
 * page and pageSize set the offset of each list request, and notifyType holds the group id that
 * pull-to-refresh, onResume and menu taps send. Rows live in allWapNotifys, shared with
 * NewProductIndexAdapter, so each change is followed by notifyDataSetChanged.
 */
package com.pellaro.cbb.libannounce.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.adapter.NewProductIndexAdapter;
import com.pellaro.cbb.libannounce.entity.AllWapNotify;
import com.pellaro.cbb.libannounce.entity.ListModel;
import com.pellaro.cbb.libannounce.entity.NewProCateEntity;
import com.pellaro.cbb.libannounce.util.CBBAnnounceEntity;
import com.pellaro.cbb.libannounce.util.CBB_LibSavePreference;
import com.pellaro.cbb.libannounce.util.CallService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewProductIndexActivity extends BaseActivity implements View.OnClickListener{
	private CBBAnnounceEntity  entity;
    /**
     * Rows per page; a reply shorter than this is treated as the last page.
     */
    private int pageSize=15;
    /**
     * Count of full pages received so far; pull-up asks for offset page*pageSize.
     */
    private int page=0;
    private int columnFlag;
    private int loginId;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<AllWapNotify> allWapNotifys;
    private NewProductIndexAdapter adapter;
    private PullToRefreshListView mPullRefreshListView;
    private boolean TAG=false;
    private LinearLayout ll_cbb_ann_newpro;
    private LinearLayout ll_notivce_pulllist;
    private LinearLayout tv_notice_null; 
    private ListView lv_notice_list;
    Gson gson = new Gson();
    private List<NewProCateEntity> listCate;
    private ListModel listModel;
    private LinearLayout btn_ronreturn;
    private ImageView iv_slidebtn;
    private TextView tv_document_manager_title_text;
    private TextView tv_slideTitle;
	private ListView lv_connect_department_list;
    private boolean isShowAttach=false;
    private boolean isShowShare=false;
    private Bundle bundle = null;
    /**
     * Group id sent with each list request; it stays empty until the first group arrives or a menu
     * row is tapped.
     */
    private String notifyType="";
    private LinearLayout btn_units;
    private myAdapter myAdapter;
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cbb_annd_ac_newpro_index);
        super.onCreate(savedInstanceState);
	}
	
	/**
	 * The refresh spinner is stopped first, so unmatched replies still end it. The general list
	 * reply is processed only with status 100, while group and column-list replies are processed
	 * whatever the status.
	 */
	@Override
	public void successCallBack(String method, int status, String data) {
		mPullRefreshListView.onRefreshComplete();
		if(status==100&&method.equals(this.getResources().getString(R.string.cbb_ann_getAllWapNotifyList))){
		    Type type= new TypeToken<List<AllWapNotify>>(){}.getType();
		    mPullRefreshListView.setVisibility(View.VISIBLE);
			listModel=JSON.parseObject(data, ListModel.class);
			List<AllWapNotify> allWapNotifies=listModel.getMapList();
		    if(allWapNotifies!=null&&allWapNotifies.size()>0){
		    	ll_notivce_pulllist.setVisibility(View.VISIBLE);
		    	tv_notice_null.setVisibility(View.GONE);
		    	// A reply for the first page replaces the old rows instead of being appended to
		    	// them.
		    	if(page==0){
		    		allWapNotifys.clear();
		    	}
		    	// A short page means no more data: with pageSize 15, a reply of 7 rows switches to
		    	// pull-down only, so no further pull-up request is made. A full 15 rows advances
		    	// page, so the next pull-up asks for offset 15.
		    	if(allWapNotifies.size()<pageSize){
		    		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		    	}else{
		    		 page++;
		    	}
		    	if(TAG){
		    		allWapNotifys.clear();
		    	}
		        allWapNotifys.addAll(allWapNotifies);
		        adapter.notifyDataSetChanged();
		    }else{
		    	if(allWapNotifys.size()==0){
		    		allWapNotifys.clear();
		    	    adapter.notifyDataSetChanged();
		            ll_notivce_pulllist.setVisibility(View.VISIBLE);
		            tv_notice_null.setVisibility(View.GONE);
		        }
		    }
		}else if(method.equals(this.getResources().getString(R.string.cbb_ann_getGroupColumn))){
			Type type= new TypeToken<List<NewProCateEntity>>(){}.getType();
			// Categories are parsed with Gson; myAdapter reads this field on every call, so
			// reassigning it here is enough for the menu to show the new rows.
			listCate=gson.fromJson(data, type);
			myAdapter.notifyDataSetChanged();
			// The first group is chosen by default, matching selectItem 0 in myAdapter, and its
			// list is requested from offset 0.
			if(listCate.size()>0){
				notifyType=listCate.get(0).getGroupId();
				CallService.getClmViewList(this, baseHanlder, true,listCate.get(0).getGroupId(),"0",loginId+"",columnFlag);
			}
		}else if(method.equals(this.getResources().getString(R.string.cbb_ann_getClmViewList))){
			Type type= new TypeToken<List<AllWapNotify>>(){}.getType();
		    mPullRefreshListView.setVisibility(View.VISIBLE);
			listModel=JSON.parseObject(data, ListModel.class);
			List<AllWapNotify> allWapNotifies=listModel.getMapList();
		    if(allWapNotifies!=null&&allWapNotifies.size()>0){
		    	ll_notivce_pulllist.setVisibility(View.VISIBLE);
		    	tv_notice_null.setVisibility(View.GONE);
		    	if(page==0){
		    		allWapNotifys.clear();
		    	}
		    	// Same paging rule as the general list, but a full page also restores BOTH mode,
		    	// undoing a PULL_FROM_START left by an earlier short page.
		    	if(allWapNotifies.size()<pageSize){
		    		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		    	}else{
		    		 page++;
		    	     mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		    	}
	            allWapNotifys.addAll(allWapNotifies);
	            adapter.notifyDataSetChanged();
	        }else{
	        	// The empty-state view appears only when nothing is loaded and the first page was
	        	// asked for; an empty later page leaves the existing rows as they are.
	        	if(allWapNotifys.size()==0){
	        		if(page==0){
	        			ll_notivce_pulllist.setVisibility(View.GONE);
		                tv_notice_null.setVisibility(View.VISIBLE);
	        		}
	        	}
	        }
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		// Stops the spinner and shows the error text; the rows and page are left unchanged, so the
		// same pull can be repeated.
		mPullRefreshListView.onRefreshComplete();
		AlertUtil.showToast(this,error);
	}

	@Override
	public void initControl() {
		ll_cbb_ann_newpro=(LinearLayout)findViewById(R.id.ll_cbb_ann_newpro);
		ll_cbb_ann_newpro.setOnClickListener(this);
		ll_notivce_pulllist=(LinearLayout)findViewById(R.id.ll_notivce_pulllist);
		tv_notice_null=(LinearLayout)findViewById(R.id.tv_notice_null);
		// The config is stored as JSON under "cbbannounce"; without it the activity shows a
		// not-initialised toast and finishes.
		entity=gson.fromJson(CBB_LibSavePreference.getConfigParameter(this,"cbbannounce"),CBBAnnounceEntity.class); 
		if(entity!=null){
			 loginId=entity.getUserId();
			 columnFlag=entity.getColumnFlag();
			 isShowAttach=entity.isShowAttach();
			 isShowShare=entity.isShowShare();
		}else{
			 AlertUtil.showToast(this,this.getResources().getString(R.string.cbb_ann_not_init));
			 this.finish();
		}
		bundle = getIntent().getExtras();
		tv_document_manager_title_text=(TextView)findViewById(R.id.tv_document_manager_title_text);
		if (bundle!=null)
		{
		    // A columnFlag in the extras overrides the stored one. The stored one is kept when the
		    // key is absent.
		    columnFlag = bundle.getInt("columnFlag", columnFlag);
		    tv_document_manager_title_text.setText(bundle.getString("announceTitle"));
		}
		btn_ronreturn=(LinearLayout)findViewById(R.id.btn_ronreturn);
		iv_slidebtn=(ImageView)findViewById(R.id.iv_slidebtn);
		tv_document_manager_title_text=(TextView)findViewById(R.id.tv_document_manager_title_text);
		btn_units=(LinearLayout)findViewById(R.id.btn_units);
		btn_units.setOnClickListener(this);
		btn_ronreturn.setOnClickListener(this);
		// These overrides must be applied before the adapter is built at the end, because it
		// receives columnFlag and isShowShare as plain values.
		bundle = getIntent().getExtras();
		if (bundle!=null)
		{
		    columnFlag = bundle.getInt("columnFlag", columnFlag);
		    if(bundle.containsKey("announceTitle")){
		    	tv_document_manager_title_text.setText(bundle.getString("announceTitle"));
		    }
		    if(bundle.containsKey("isShowShare")){
		    	isShowShare = bundle.getBoolean("isShowShare");
		    }
		    if(bundle.containsKey("bSlide")){
			    boolean bSlide = bundle.getBoolean("bSlide");
			    if (bSlide)
			    {
			    	// getSlidingMenu assigns menuView, so it must run before the menuView lookups
			    	// below.
			    	menu=getSlidingMenu();
			    	menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);			    	
			    	tv_slideTitle=(TextView)menuView.findViewById(R.id.tv_slideTitle);
			    	lv_connect_department_list=(ListView)menuView.findViewById(R.id.lv_connect_department_list);
			    	tv_slideTitle.setText(this.getResources().getString(R.string.cbb_ann_depart_list));
			        // Tapping a group resets the list to that group's first page and moves the
			        // highlight to the tapped row.
			        lv_connect_department_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							NewProCateEntity entity=listCate.get(position);
							allWapNotifys.clear();
							page=0;
							notifyType=entity.getGroupId();
							myAdapter.setSelectItem(position); 
							myAdapter.notifyDataSetChanged();
							CallService.getClmViewList(NewProductIndexActivity.this, baseHanlder, false,entity.getGroupId(),"0",loginId+"",columnFlag);
				    	}
				     });
			        // Starts empty so myAdapter has a list to count until the categories arrive.
			        listCate=new ArrayList<NewProCateEntity>();
			        myAdapter=new myAdapter();
			        lv_connect_department_list.setAdapter(myAdapter);
			    	CallService.getGroupColumn(this,baseHanlder,loginId,false);
			    }else{
			    	// Without the menu the units button is hidden; onClick also ignores it while
			    	// menu is null.
			    	btn_units.setVisibility(View.GONE);
			    }
			    
		    }
		}
		mPullRefreshListView=(PullToRefreshListView)findViewById(R.id.lv_notice_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restores both directions and reloads from offset 0; the reply then
				// arrives with page 0 and replaces the rows.
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				page=0;
				CallService.getClmViewList(NewProductIndexActivity.this, baseHanlder, false,notifyType,"0",loginId+"",columnFlag);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up loads the next page: with page 2 and pageSize 15 it sends offset "30".
				CallService.getClmViewList(NewProductIndexActivity.this, baseHanlder, false,notifyType,(page*pageSize)+"",loginId+"",columnFlag);
			}
		});
		lv_notice_list=mPullRefreshListView.getRefreshableView();
		allWapNotifys=new  ArrayList<AllWapNotify>();
		adapter=new NewProductIndexAdapter(this, allWapNotifys, loginId, columnFlag, isShowAttach, isShowShare);
        lv_notice_list.setAdapter(adapter);
    }
	
	@Override
	protected void onResume() {
		// Cached rows are dropped and the first page is reloaded each time the activity returns
		// to the foreground.
		if(allWapNotifys!=null&&allWapNotifys.size()>0){
			allWapNotifys.clear();	
			adapter.notifyDataSetChanged();
			page=0;
			CallService.getClmViewList(this, baseHanlder, false,notifyType,"0",loginId+"",columnFlag);
		}
		super.onResume();
	}
	


    /**
     * Assigned only when the bSlide extra is true, and null otherwise.
     */
    public SlidingMenu menu;
    public View menuView;
    /**
     * Builds a right-side menu that opens with touches anywhere on the content but ignores touches
     * on the menu itself, with its width set by a dimension offset. It also stores the inflated
     * layout in menuView, where initControl looks up its views.
     */
    @SuppressLint("InflateParams") 
    private SlidingMenu getSlidingMenu()
    {
        SlidingMenu menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.RIGHT);

        // 设置触摸屏幕的模式
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);

        // 设置滑动菜单视图的宽度
        
        menu.setBehindOffsetRes(R.dimen.cbb_ann_slidingmenu_offset);
        menu.setFadeDegree(0.35f);

        /**
         * SLIDING_WINDOW will include the Title/ActionBar in the content section
         * of the SlidingMenu, while SLIDING_CONTENT does not.
         */
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

        // 为侧滑菜单设置布局
        menuView = LayoutInflater.from(this).inflate(
                R.layout.cbb_ann_contacts_unit_choices_activity, null);
        menu.setMenu(menuView);
        return menu;
    }
    
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ronreturn) {
			this.finish();
		} else if (id == R.id.btn_units) {
		    if(menu!=null){
			    menu.toggle();
		    }
		}
	}
	
	/**
	 * Menu list adapter over listCate; selectItem marks the highlighted row, starting at 0 to
	 * match the first group loaded.
	 */
	private class myAdapter extends BaseAdapter {
		private int selectItem=0;
		@Override
		public int getCount() {
			return listCate.size();
		}

		@Override
		public Object getItem(int position) {
			return listCate.get(position);
		}
		public void setSelectItem(int selectItem) {
		    this.selectItem = selectItem;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i("HttpRequest", position+"");
			Holder holder=new Holder();
			// Only newly inflated rows get a Holder tag with their view lookups; recycled rows
			// reuse that tag.
			if(convertView==null){
				convertView= LayoutInflater.from(NewProductIndexActivity.this).inflate(R.layout.cbb_annd_item_newproduct_cate,null);
				
				holder.tv_newprocateTitle=(TextView)convertView.findViewById(R.id.tv_newprocateTitle);
				holder.rl_dep_item_bg=(LinearLayout)convertView.findViewById(R.id.rl_dep_item_bg);
				convertView.setTag(holder);
			}else{
				holder=(Holder)convertView.getTag();
			}
			NewProCateEntity entity=listCate.get(position);
			// A row whose group name is null keeps whatever text its recycled view already had.
			if(entity.getGroupName()!=null){
			    holder.tv_newprocateTitle.setText(entity.getGroupName());
			}
			// Every row sets its colour, f2 when selected and f8 otherwise, so a recycled view
			// never keeps an old highlight.
			if(position==selectItem){  
	            holder.rl_dep_item_bg.setBackgroundColor(getResources().getColor(R.color.cbb_ann_bg_menu_f2));  
	        }else{  
	            holder.rl_dep_item_bg.setBackgroundColor(getResources().getColor(R.color.cbb_ann_bg_menu_f8));  
	        }  
			
			return convertView;
		}
		
	}
	
	
	class Holder{
		TextView tv_newprocateTitle;
		LinearLayout rl_dep_item_bg;
	}

}
