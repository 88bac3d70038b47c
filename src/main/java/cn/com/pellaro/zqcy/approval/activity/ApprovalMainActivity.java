/*
 * Shows approval items on two swipeable pages, pending and done, each an XListView inside a
 * ViewPager, with a RadioGroup of tabs and a sliding indicator line kept in step with the pager.
 * Loads go through doGetDate to CallService with baseHanlder, and replies come back to
 * successCallBack or failCallBack, matched by method name. Gson parses each reply into a list of
 * string maps, and lvBind copies that list into wlist or ylist for the adapters. The type field
 * decides which request doGetDate sends, so the tab state must be set before a load. The pending
 * list is fetched in one request of up to 100 rows, while the done list is paged 20 rows at a time
 * through page.
 */
package cn.com.pellaro.zqcy.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.XListView;
import cn.com.pellaro.zqcy.approval.adapter.ApprovalListAdapter;
import cn.com.pellaro.zqcy.notice.adapter.ReserveDetailViewPagerAdapter;
import cn.com.pellaro.zqcy.notice.base.CallService;
import cn.com.pellaro.zqcy.notice.model.OaUserInfo;

import com.example.zqcy_notices.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 审批主界面
 */
public class ApprovalMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener {
	
	private XListView lv_wsp ;//待审批列表 
	private XListView lv_ysp ;//已审批列表
	private RadioGroup select_rg;//标签元素
	private ViewPager pager;//系统自带左右滑动控件ViewPager
	private PagerAdapter adapter;
	private LinearLayout btn_back;
	private ApprovalListAdapter adapter1;//待审批适配器
	private ApprovalListAdapter adapter2;//已审批适配器
	private View v_line;//标记线
	private RelativeLayout.LayoutParams params;
	private List<View> views;
	/**
	 * Read only by doGetDate, so it must already be set when a load starts; onCheckedChanged is
	 * what keeps it in step with the visible tab.
	 */
	private int type=1;    // type =1为未审批，其他为已审批
	private OaUserInfo userInfo;
	private List<Map<String,String>> wlist=null;//未审批列表数据
	private List<Map<String,String>> ylist=null;//已审批列表数据
	private int width;//标记线的宽度
	private TextView tv_null1;//待审批 空提示
	private TextView tv_null2;//已审批 空提示
	/**
	 * Current page of the done list; it goes up on load-more and back down when that load fails,
	 * so the next load-more asks for the same page again.
	 */
	private int page=1;
	private int pageSize=20;
	private Gson gson=new Gson();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_notice_ac_approval_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		userInfo= PreferencesUtil.getMobileLoginInfo(ApprovalMainActivity.this, OaUserInfo.class);
		ylist=new ArrayList<Map<String,String>>();
		wlist=new ArrayList<Map<String,String>>();
		views=new ArrayList<View>();
		
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pager=(ViewPager)findViewById(R.id.viewpager);
		adapter = new ReserveDetailViewPagerAdapter(views);
		pager.setAdapter(adapter);//给ViewPager设置适配器
		pager.setOnPageChangeListener(this);//为viewpager注册监听器
		v_line=findViewById(R.id.v_line);//滑动线
		//标记线高度4dp，宽度为屏幕宽度的一半
		float scale = getResources().getDisplayMetrics().density;
		int height = (int) (4 * scale + 0.5f);
        Display display = getWindowManager().getDefaultDisplay();
        // Each of the two tabs takes half the screen, for example 540 px on a 1080 px screen, and
        // onPageScrolled moves the line in steps of this width.
        width = display.getWidth()/2;
		params=new RelativeLayout.LayoutParams(width,height);
		v_line.setLayoutParams(params);
		select_rg=(RadioGroup)findViewById(R.id.select_rg);
		select_rg.setOnCheckedChangeListener(this);
		// The pending page is added first, so it is pager item 0 and the done page is item 1,
		// matching onPageSelected and onCheckedChanged.
		initWView();
		initYView();
		adapter.notifyDataSetChanged();
		pager.setCurrentItem(0);
		//加载未审批数据
		doGetDate( 1, 100,true);
	}
	/**
	 * 加载数据
	 * @param page
	 * @param pageSize
	 * @param isAlert
	 */
	private void doGetDate(int page,int pageSize,boolean isAlert){
		// Method 1 and method 2 differ in the id (1 or 2) and in which method name the reply is
		// reported under, and successCallBack uses that name to pick the list.
		if(type==1){
			 CallService.findContentIssuesList(this, baseHanlder, 1, userInfo.getUserId(), userInfo.getCompanyId(),page, pageSize,userInfo.getUserId(),userInfo.getUserName(),isAlert);
		}else{
			CallService.findContentIssuesList2(this, baseHanlder, 2, userInfo.getUserId(), userInfo.getCompanyId(),page, pageSize,userInfo.getUserId(),userInfo.getUserName(),isAlert);
		}
	}
	/**
	 * 初始化待审批界面
	 */
	private void initWView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View attender = inflater.inflate(R.layout.cbb_notice_ac_approval_main_list,null);
		tv_null1 = (TextView)attender.findViewById(R.id.tv_null);
		lv_wsp=(XListView)attender.findViewById(R.id.lv_approval);
		adapter1=new ApprovalListAdapter(ApprovalMainActivity.this,wlist,1);
		lv_wsp.setAdapter(adapter1);
		// A pull-to-refresh reloads the whole pending list in one request of up to 100 rows.
		lv_wsp.setXListViewListener(new XListView.IXListViewListener(){
			public void onRefresh() {
				doGetDate( 1, 100,false);
	        }
			public void onLoadMore() {
	        }
		});
		// The pending list comes in one request, so pull-up loading is switched off for it.
		lv_wsp.setPullLoadEnable(false);
		views.add(attender);
	}
	/**
	 * 初始化已审批界面
	 */
	private void initYView(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View attender = inflater.inflate(R.layout.cbb_notice_ac_approval_main_list,null);
		tv_null2 = (TextView)attender.findViewById(R.id.tv_null);
		lv_ysp=(XListView)attender.findViewById(R.id.lv_approval);
		adapter2=new ApprovalListAdapter(ApprovalMainActivity.this,ylist,2);
		lv_ysp.setAdapter(adapter2);
		lv_ysp.setXListViewListener(new XListView.IXListViewListener(){
			public void onRefresh() {
				// A refresh restarts at page 1, which makes lvBind clear ylist before adding the
				// reply.
				page=1;
				doGetDate( page, pageSize,false);
	        }
			public void onLoadMore() {
				page=page+1;
				doGetDate( page, pageSize,false);
	        }
			
		});
		views.add(attender);
	}
	/**
	 * 数据显示
	 */
	private void lvBind(List<Map<String,String>> list,int type){
		if(type==1){//待审批列表绑定
			// The pending list is replaced as a whole, and the tab label shows the count, for
			// example "待审批(3)".
			wlist.clear();
			wlist.addAll(list);
			if(wlist.size()>0){
				tv_null1.setVisibility(View.GONE);
			}else{
				tv_null1.setVisibility(View.VISIBLE);
			}
			((RadioButton)select_rg.getChildAt(0)).setText("待审批("+wlist.size()+")");
			if(adapter1!=null){
				adapter1.setData(wlist);
				adapter1.notifyDataSetChanged();
			}else{
				initWView();
			}
		}else if(type==2){//已审批列表绑定
			// Only the first page clears the done list, and later pages are appended. For example,
			// pages 1 and 2 of 20 rows each give 40 entries.
			if(page==1){
				ylist.clear();
				if(adapter2!=null){
					adapter2.clearData();
				}
			}
			ylist.addAll(list);
			if(ylist.size()>0){
				tv_null2.setVisibility(View.GONE);
			}else{
				tv_null2.setVisibility(View.VISIBLE);
			}
			if(adapter2!=null){
				adapter2.setData(ylist);
				adapter2.notifyDataSetChanged();
			}else{
				initYView();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			//刷新待审批界面
			select_rg.check(R.id.rb_waited);
			doGetDate( 1, 100,true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		if(method.equals(getString(R.string.cbb_findContentIssuesList))){
			// A status of 100 counts as success. With any other status, the pending list is
			// emptied and the tab label loses its count.
			if(status == 100){
				if(lv_wsp!=null){
					lv_wsp.stopRefresh();
					lv_wsp.stopLoadMore();
					lv_wsp.setRefreshTime(new Date().toLocaleString());
				}
				java.lang.reflect.Type typeToken=new TypeToken< List<Map<String, String>>>(){}.getType();
				List<Map<String, String>> tempList=gson.fromJson(data,typeToken);
				lvBind(tempList,1);
			}else{
				if(lv_wsp!=null){
					lv_wsp.stopRefresh();
					lv_wsp.stopLoadMore();
					wlist.clear();
					adapter1.notifyDataSetChanged();
					((RadioButton)select_rg.getChildAt(0)).setText("待审批");
				}
			}
		}else if(method.equals(getString(R.string.cbb_findContentIssuesList2))){
			if(status == 100){
				if(lv_ysp!=null){
					lv_ysp.stopRefresh();
					lv_ysp.stopLoadMore();
					lv_ysp.setRefreshTime(new Date().toLocaleString());
				}
				java.lang.reflect.Type typeToken=new TypeToken< List<Map<String, String>>>(){}.getType();
				List<Map<String, String>> tempList=gson.fromJson(data,typeToken);
				lvBind(tempList,2);
			}else{
				// Rolls page back after an unsuccessful page, for example from 3 to 2, so the next
				// load-more asks for page 3 again. Page 1 is never lowered.
				if(page>1){
					page=page-1;
				}
				if(lv_ysp!=null){
					lv_ysp.stopRefresh();
					lv_ysp.stopLoadMore();
				}
			}
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		if(method.equals(getResources().getString(R.string.cbb_findContentIssuesList))){
			if(lv_wsp!=null){
				lv_wsp.stopRefresh();
				lv_wsp.stopLoadMore();
			}
		}else if(method.equals(getResources().getString(R.string.cbb_findContentIssuesList2))){
			if(page>1){
				page=page-1;
			}
			if(lv_wsp!=null){
				lv_ysp.stopRefresh();
				lv_ysp.stopLoadMore();
			}
		}
		AlertUtil.showToast(this, error);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_waited) {
			pager.setCurrentItem(0);
			type=1;
		} else if (checkedId == R.id.rb_done) {
			pager.setCurrentItem(1);
			type=2;
			//获取已审批数据
			if(ylist.size()==0)
	    		doGetDate( page, pageSize,true);
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The line's left margin follows the swipe, for example position 0 at offset 0.5 with
		// width 540 gives 270 px.
		int leftPx=(int)(width*(position+positionOffset));
		//设置标记线的左边距
		params.setMargins(leftPx, 0, 0, 0);
		//为标记线设置布局参数
		v_line.setLayoutParams(params);
	}
	@Override
	public void onPageSelected(int position) {
		int checkid = 0;
		switch (position) {
		case 0:
			checkid = R.id.rb_waited;
			break;
		case 1:
			checkid = R.id.rb_done;
			break;
		default:
			break;
		}
		// Checking the tab runs onCheckedChanged, so swiping and tapping both end with the same
		// pager item and type.
		select_rg.check(checkid);
	}
	
	
}
