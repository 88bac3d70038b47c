/*
 * Shows the list of recipients a notice was sent to, with their total count. If the intent carries
 * no notifyId, the sendArea extra is parsed. Otherwise the data is requested through
 * CallService.mobileView and successCallBack parses the reply. Both paths fill areas, and
 * loadingByData then either fills the list or calls doNoData, which shows the empty view when
 * online and the no-network view when offline.
 */
package com.pellaro.cbb.libannounce.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoInternetView;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.step.util.NetUtil;
import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.adapter.NoticeDetailAreaAdapter;
import com.pellaro.cbb.libannounce.entity.SendArea;
import com.pellaro.cbb.libannounce.util.CallService;

/**
 * Description: 通告发布范围显示Activity
 */
public class NoticeDetailAreasActivity extends BaseActivity implements View.OnClickListener{
	//返回
	private LinearLayout btn_back;
	
    //无数据显示
    private LinearLayout include_data_null_read;
    
    //友好提示
    private NoInternetView tv_no_internet;
    
    //总人数
    private TextView tv_num;
    
    //发布范围listView
    private ListView lv_areas;
    
    private SendArea areas;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbb_ann_ac_notice_detail_area);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initControl() {
		String notifyId = getIntent().getStringExtra("notifyId");
		
		// Views are bound first because both branches below may update them.
		initView();
		//初始化发布范围
		if(notifyId == null)
		{
			initData();
			loadingByData();
		}
		else
			CallService.mobileView(this, baseHanlder, notifyId, true);
		
	}
	

	@Override
	public void successCallBack(String method, int status, String jsonObject) {
		if(status == 100)
		{
			// A reply whose status is not 100 is ignored, leaving the screen unchanged.
			initData(jsonObject);
			loadingByData();
		}
	}
	
	@Override
	public void failCallBack(String method, String error) {
		// On failure areas is still unset, so the empty or offline view is shown.
		doNoData();
	}
	
	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.btn_back)  //返回
		{
			finish();
		}
	}
	
	/**
	 * @Title: initView
	 * @Description: 初始化控件
	 */
	private void initView()
	{
		include_data_null_read = (LinearLayout)findViewById(R.id.include_data_null_read);
		btn_back = (LinearLayout)findViewById(R.id.btn_back);
		tv_num = (TextView)findViewById(R.id.tv_num);
		lv_areas = (ListView)findViewById(R.id.lv_areas);
		tv_no_internet = (NoInternetView)findViewById(R.id.tv_no_internet);
		btn_back.setOnClickListener(this);
	}
	
	
	/**
	 * @Title: initData
	 * @Description: 初始化发布范围
	 */
	private void initData()
	{
		String sendArea = getIntent().getStringExtra("sendArea");
		// A missing or empty extra leaves areas null, and malformed JSON sets it to null; both
		// cases end in the no-data view.
		if(sendArea != null && !sendArea.equals(""))
		{
			try {
				areas = JSON.parseObject(sendArea, SendArea.class);
			}catch (Exception e) {
				areas = null;
			}
		}
	}
	
	private void initData(String jsonObject)
	{
		// Same parsing as the extra-based version, but for the server reply.
		if(jsonObject != null && !jsonObject.equals(""))
		{
			try {
				areas = JSON.parseObject(jsonObject, SendArea.class);
			}catch (Exception e) {
				areas = null;
			}
		}
	}
	
	/**
	 * @Title: loadingByData
	 * @Description: 依据数据加载显示
	 */
	private void loadingByData()
	{
		if(areas == null || areas.getData() == null || areas.getData().size() == 0)
			doNoData();
		else
		{	
			// The count comes from totalCount, not from the list size: a totalCount of 12 gives
			// "(12" followed by the cbb_ann_per text and ")".
			String num = "("+areas.getTotalCount() + this.getResources().getString(R.string.cbb_ann_per)+")";
			tv_num.setText(num);
			lv_areas.setAdapter(new NoticeDetailAreaAdapter(this, areas.getData()));
		}
	}
	
	
	/**
	 * @Title: doNoData
	 * @Description: 无数据处理(无网络提示，内容为空提示)
	 */
	private void doNoData()
	{
		// The same check is repeated so a call from failCallBack changes nothing when data is
		// already shown.
		if(areas == null || areas.getData() == null || areas.getData().size() == 0)
		{
			lv_areas.setVisibility(View.GONE);
			// Network availability decides which of the two empty views is shown.
			if(NetUtil.isNetAbable(NoticeDetailAreasActivity.this))
			{
				include_data_null_read.setVisibility(View.VISIBLE);
				tv_no_internet.setVisibility(View.GONE);
			}
			else
			{
				tv_no_internet.setVisibility(View.VISIBLE);
				include_data_null_read.setVisibility(View.GONE);
			}
		}
	}
	
}
