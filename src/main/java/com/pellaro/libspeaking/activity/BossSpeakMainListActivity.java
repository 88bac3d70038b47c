/*
 * Shows a paged list of speak items for the user whose settings are stored as JSON under the
 * "bossSpeaking" preference. initControl loads those settings and wires the views. onResume,
 * onRefresh and onLoadMore set the page index and request a page. The success and failure
 * callbacks parse the reply into mapList, which the adapter shares, and switch between the list
 * and one of two empty views. The static ref flag makes only the first resume after creation
 * reload, and the status from the last reply decides which empty view and whether the new button
 * shows.
 */
package com.pellaro.libspeaking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pellaro.basestylelibrary.view.NoDataView;
import cn.com.pellaro.basestylelibrary.view.NoDataView2;
import cn.com.pellaro.basestylelibrary.view.XListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.libspeaking.R;
import com.pellaro.libspeaking.adapter.SpeakMainListAdapter;
import com.pellaro.libspeaking.entity.SpeakItem;
import com.pellaro.libspeaking.entity.SpeakMainList;
import com.pellaro.libspeaking.utils.CBBSpeakingEntity;
import com.pellaro.libspeaking.utils.CBB_LibSpeakSavePreference;
import com.pellaro.libspeaking.utils.CallService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BossSpeakMainListActivity extends BaseActivity implements
		View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener
{
	/**
	 * Page size sent with each request, and also the last-page test: a reply with fewer items than
	 * this turns load-more off.
	 */
	private int iDisplayLength = 15;
	/**
	 * Zero-based page index; doGetData sends iDisplayStart*iDisplayLength+1 as the start, so page
	 * 0 starts at 1 and page 2 starts at 31.
	 */
	private int iDisplayStart = 0;
	/**
	 * Static, so it is shared by all instances: onResume reloads only while it is true and then
	 * clears it, and onDestroy sets it again so the next instance loads once.
	 */
	public static boolean ref = true;
	private Gson gson = new Gson();
	private CBBSpeakingEntity entity;
	private XListView lv_notice_bytype;
	private NoDataView no_data_case;
	private NoDataView2 no_data;
	private LinearLayout btn_fanhui;
	private ImageView btn_new;
	private List<SpeakItem> mapList;
    private SpeakMainList mainDataList;
    private SpeakMainListAdapter adapter;
    
    /**
     * Status read from the last parsed reply; it stays 0 until a reply arrives. 0 selects
     * no_data_case and hides btn_new, while any other value selects no_data and shows btn_new.
     */
    private int status;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setContentView(R.layout.ac_boss_speak_main_list);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void initControl()
	{
		// Without stored settings the screen cannot build a request, so it shows an error toast
		// and closes before any view is set up.
		entity=getEntity();
		if(entity!=null)
		{
			initView();	
		}else{
			String ex = getResources().getString(R.string.cbb_speak_init_data_ex);
			AlertUtil.showToast(BossSpeakMainListActivity.this, ex);
			finish();
		}
	}
	
	/**
	 * 
	* @Title: getEntity 
	* @Description: 这是获取一个Entity的方法
	 */
	private CBBSpeakingEntity getEntity()
	{
		// Gson returns null for a null JSON string, which is what sends initControl into its error
		// branch.
		return gson.fromJson(
				CBB_LibSpeakSavePreference.getConfigParameter(BossSpeakMainListActivity.this,"bossSpeaking"),
				CBBSpeakingEntity.class);
	}
	
	/**
	 * 
	* @Title: doNoData 
	* @Description: 这是一个数据为空的方法
	 */
	private void doNoData()
	{
		// When the first page is empty, the list is hidden and an empty view is shown. On later
		// pages the items already shown stay, and only load-more is turned off.
		if(iDisplayStart==0)
		{
			lv_notice_bytype.setVisibility(View.GONE);
			if(status==0)
			{
				no_data_case.setVisibility(View.VISIBLE);
			}else{
				no_data.setVisibility(View.VISIBLE);
			}
		}else{
			lv_notice_bytype.setPullLoadEnable(false);
		}
		
	}
	
	/**
	 * 初始化列表和空数据视图
	 */
	private void initView()
	{
		mapList = new ArrayList<SpeakItem>();	
		// 列表加载
		lv_notice_bytype=(XListView)findViewById(R.id.lv_speak_list);
		// Load-more stays off until doBackData receives a full page.
		lv_notice_bytype.setPullLoadEnable(false);
		lv_notice_bytype.setPullRefreshEnable(true);
		lv_notice_bytype.setXListViewListener(this);
		adapter =new SpeakMainListAdapter(BossSpeakMainListActivity.this, mapList);
		lv_notice_bytype.setAdapter(adapter);
		lv_notice_bytype.setOnItemClickListener(this);
		
		no_data_case=(NoDataView)findViewById(R.id.no_data_case);
		no_data_case.setMessage(getResources().getString(R.string.cbb_speak_no_data));
		
        no_data=(NoDataView2)findViewById(R.id.no_data);
        no_data.setSuggest("发起开讲课程");
        
        btn_fanhui=(LinearLayout)findViewById(R.id.btn_fanhui);
        btn_fanhui.setOnClickListener(this);
        btn_new=(ImageView)findViewById(R.id.btn_new);
        btn_new.setOnClickListener(this);
	}

	
	@Override
	protected void onResume()
	{
		// When ref is set, the stale items are dropped and page 0 is requested with the alert flag
		// set; later resumes skip the reload until ref is set again.
		if(ref){
			if(mapList != null && mapList.size() > 0)
			{
				mapList.clear();
			}
			iDisplayStart=0;
			doGetData(true);
			ref=false;
		}
		super.onResume();
	}
	

	@Override
	public void successCallBack(String method, int status, String data)
	{
		// Only the reply to the list request is parsed, matched by its string-resource name.
		// lvFinish still runs for every reply so the pull indicators stop.
		if(method.equals(getResources().getString(R.string.cbb_speak_list)))
		{
			if(checkStatus(status))
			{
				doBackData(data);
			}
		}
		lvFinish();
	}
	

	/**
	 * 
	* @Title: doBackData 
	* @Description: 这是处理请求返回的列表数据
	* @param data 返回的数据
	 */
	private void doBackData(String data)
	{
		// An empty string or "[]" counts as no data, without parsing.
		if(data!=null && !data.equals("") && !data.equals("[]"))
		{
			try {
				
				Type meetingype = new TypeToken<SpeakMainList>() {
				}.getType();
				mainDataList=gson.fromJson(data, meetingype);
				status=mainDataList.getStatus();
				if(status==0){
					btn_new.setVisibility(View.GONE);
				}else{
					btn_new.setVisibility(View.VISIBLE);
				}
				if(mainDataList!=null && mainDataList.getMapList()!=null && mainDataList.getMapList().size()!=0)
		        {
					if(status==0){
						no_data_case.setVisibility(View.GONE);
					}else{
						no_data.setVisibility(View.GONE);
					}
					
			    	lv_notice_bytype.setVisibility(View.VISIBLE);
					// A short page means it is the last page. For example, 12 items against a page
					// size of 15 turns load-more off, and exactly 15 keeps it on.
					if(mainDataList.getMapList().size()<iDisplayLength)
			    	{
			            lv_notice_bytype.setPullLoadEnable(false);  
			    	}else{
			    		lv_notice_bytype.setPullLoadEnable(true);
			    	}
					
					// A refresh or first load replaces the items, while load-more appends to them.
					if(iDisplayStart==0)
					{
						mapList.clear();
					}
					mapList.addAll(mainDataList.getMapList());
					adapter.notifyDataSetChanged();
					
		        }else{
		        	doNoData();
		        }
				
			} catch (Exception e) {
				// Any failure while parsing or updating the views only shows a toast; the items
				// already shown stay as they are.
				String ex = getResources().getString(R.string.cbb_speak_init_data_ex);
				AlertUtil.showToast(BossSpeakMainListActivity.this, ex);
			}
			
			
		}else{
			doNoData();
		}
	}
	
	
	/***
	 * 
	* @Title: checkStatus 
	* @Description: 这是一个检测状态的方法
	* @param status 状态码
	* @return boolean 状态是否为成功
	 */
	private boolean checkStatus(int status)
	{
		// 100 is the only status accepted as success. Any other status takes the no-data path and
		// shows an unknown-error toast.
		if(status==100)
		{
			return true;
		}else{
			doNoData();
			String ex = getResources().getString(R.string.cbb_speak_unknown_ex);
			AlertUtil.showToast(BossSpeakMainListActivity.this, ex);
			return false;
		}
	}
	

	@Override
	public void failCallBack(String method, String error) {
		lvFinish();
		doNoData();
		AlertUtil.showToast(BossSpeakMainListActivity.this, error);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if(id==R.id.btn_fanhui)
		{
			finish();
		}else if(id==R.id.btn_new)
		{
			goToPage(BossSpeakNewTextActivity.class,null,false);
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		//进入看课
		SpeakItem temp=mapList.get(position-1);
		// Marks the item as viewed for the adapter, then passes it to the detail screen as
		// fastjson text under "NoticeListInfo".
		temp.setViewStatus(1);
		adapter.notifyDataSetChanged();
		Intent intent=new Intent(this,BossSpeakDetailActivity.class);
		intent.putExtra("NoticeListInfo",JSON.toJSONString(temp));
		startActivity(intent);
	}


	@Override
	public void onRefresh()
	{
		// Pull-to-refresh restarts at page 0 without the alert flag.
		iDisplayStart=0;
		doGetData(false);
	}
	

	@Override
	public void onLoadMore()
	{
		// Moves to the next page; doBackData appends the items because iDisplayStart is no longer
		// 0.
		iDisplayStart+=1;
		doGetData(false);
	}


	/**
	 * 
	* @Title: doGetData 
	* @Description: 这是请求数据列表的方法
	 */
	private void doGetData(boolean isAlert)
	{
		/**
		 * 调用下载列表数据的方法
		 */
		CallService.getSpeakersList(BossSpeakMainListActivity.this, baseHanlder, 
				isAlert, entity.getUserId(),iDisplayStart*iDisplayLength + 1,iDisplayLength);
	}
	

	/**
	 * 
	* @Title: lvFinish 
	* @Description: 这是一个通知列表数据加载完成的方法  
	 */
	private void lvFinish()
	{
		// Ends both pull animations and stamps the header with the current local time.
		lv_notice_bytype.stopRefresh();
		lv_notice_bytype.stopLoadMore();
        lv_notice_bytype.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try
		{
			// Resets the "speaking" preference to "0" on close, and any failure while writing it
			// is ignored.
			PreferencesUtil.setPreferenceData(BossSpeakMainListActivity.this, "speaking", "0");
		}catch(Exception e){
			
		}
		ref=true;
	}
}
