/*
 * Shows a paged, pull-to-refresh list of notices of one type and opens a detail screen when an
 * item is tapped. initControl reads the stored config entity and the intent extras, builds the
 * list view, then asks CallService for the first page; answers come back through successCallBack
 * or failCallBack. Each good page either replaces or extends noticeList, and one locally stored
 * welcome notice is always kept as the last list item. iDisplayStart is a page index shared by
 * refresh, load-more and the result handler, which uses it to decide between clearing, appending
 * and showing the empty state.
 */
package com.pellaro.cbb.libannounce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoInternetView;
import cn.com.pellaro.basestylelibrary.view.XListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.step.util.NetUtil;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.adapter.NoticeListAdapter;
import com.pellaro.cbb.libannounce.entity.NoticeListInfo;
import com.pellaro.cbb.libannounce.entity.NoticeListModel;
import com.pellaro.cbb.libannounce.util.CBBAnnounceEntity;
import com.pellaro.cbb.libannounce.util.CBB_LibSavePreference;
import com.pellaro.cbb.libannounce.util.CallService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeListActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * 通知类型列表
	 */
	private XListView lv_notice_bytype;

	/**
	 * 无数据提醒
	 */
	private LinearLayout include_data_null_read;

	/**
	 * 返回按钮
	 */
	private LinearLayout btn_back;

	/**
	 * 带回原始类型
	 */
	private String backgoToClass;

	/**
	 * 标题
	 */
	private TextView tv_head_name;

	/**
	 * 通知列表适配器
	 */
	private NoticeListAdapter adapter;

	/**
	 * 通知对象
	 */
	private List<NoticeListInfo> noticeList;
	/**
	 * The locally kept welcome notice; the same instance is appended after every page, so it can
	 * be found by identity when it is tapped or removed.
	 */
	private NoticeListInfo noticeListInfo;

	private NoticeListModel listModel;

	private Gson gson;

	/**
	 * 列标识 获取类型
	 */
	private int columnFlag;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 每页多少数据
	 */
	private int iDisplayLength = 10;
	/**
	 * Zero-based page index, not a row offset; doGetData turns it into a one-based start row.
	 */
	private int iDisplayStart = 0;
 

	/**
	 * 通知类型
	 */
	private int notifyType;

	/**
	 * 无网络提醒
	 */
	private NoInternetView tv_no_internet;

	/**
	 * OA实体
	 */
	private CBBAnnounceEntity entity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cbb_ann_ac_notice_list);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initControl() {
		// If initData fails it has already shown a toast and called finish, so the view is never
		// built and no request is sent.
		boolean succ = initData();
		if (succ) {
			initView();
			// Page 0 makes doBackData clear the list instead of appending.
			iDisplayStart = 0;
			doGetData(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
        int btnId = v.getId();
        if (btnId == R.id.btn_back){
    		back();   
        }else if(btnId == R.id.tv_no_internet){
    		doGetData(true);
        }
	}

	@Override
	public void onRefresh() {
		iDisplayStart = 0;
		doGetData(false);
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page; with 10 rows per page, page 2 asks for rows starting at 21.
		iDisplayStart++;
		doGetData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are offset by one, so position 1 maps to index 0 of noticeList.
		NoticeListInfo temp = noticeList.get(position - 1);
		// Marks the tapped item as read and redraws the list so the change shows at once.
		temp.setIsSignCheck("1");
		adapter.notifyDataSetChanged();
		// Identity check: only the appended welcome notice opens InitNoticeDetail; every other
		// item is passed on as JSON.
		if(null != noticeListInfo && noticeListInfo == temp){
			Intent intent = new Intent(NoticeListActivity.this, InitNoticeDetail.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(NoticeListActivity.this, AnnouncementLookActivity.class);
			intent.putExtra("NoticeListInfo", JSON.toJSONString(temp));
			startActivity(intent);
		}

	}

	@Override
	public void successCallBack(String method, int status, String data) {
		doSuccessCallBack(method, status, data);

	}

	@Override
	public void failCallBack(String method, String error) {
		doFailCallBack(method, error);

	}

	/**
	 * 初始化数据
	 */
	private boolean initData() {
		boolean succ = false;
		try {
			gson = new Gson();
			entity = gson
					.fromJson(
							CBB_LibSavePreference.getConfigParameter(this,
									"cbbannounce"), CBBAnnounceEntity.class);

			notifyType = getIntent().getIntExtra("notifyType", 0);
			// -1 marks a missing extra; the check in the finally block rejects it.
			columnFlag = getIntent().getIntExtra("columnFlag", -1);
			try {
				backgoToClass = getIntent().getStringExtra("backgoToClass");
			} catch (Exception e) {
			}
			try {
				title = getIntent().getStringExtra("announceTitle");
			} catch (Exception e) {
				title = null;
			} finally {
				// announceTitle wins; notifyName is used only when it is null or empty.
				if (title == null || title.equals("")) {
					title = getIntent().getStringExtra("notifyName");
				}
			}
			noticeList = new ArrayList<NoticeListInfo>();

			succ = true;
		} catch (Exception e) {
			succ = false;
		} finally {
			// Runs on success as well, so a missing config entity, an empty title or no columnFlag
			// also ends the screen with a toast and a false result.
			if (!succ || entity == null || title == null || title.equals("")
					|| columnFlag == -1) {
				String ex = getResources().getString(
						R.string.cbb_ann_init_data_ex);
				AlertUtil.showToast(this, ex);
				succ = false;
				finish();
			}
		}
		return succ;
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		boolean succ = false;
		try {
			// 控件的初始化
			tv_head_name = (TextView) findViewById(R.id.tv_head_name);
			btn_back = (LinearLayout) findViewById(R.id.btn_back);
			include_data_null_read = (LinearLayout) findViewById(R.id.include_data_null_read);

			// 按钮初始化
			btn_back = (LinearLayout) findViewById(R.id.btn_back);
			btn_back.setOnClickListener(this);

			tv_no_internet = (NoInternetView) findViewById(R.id.tv_no_internet);
			tv_no_internet.setOnClickListener(this);

			// list数据初始化
			lv_notice_bytype = (XListView) findViewById(R.id.lv_notice_bytype);
			// Load-more stays off until a full page has arrived.
			lv_notice_bytype.setPullLoadEnable(false);
			lv_notice_bytype.setPullRefreshEnable(true);
			lv_notice_bytype.setXListViewListener(this);
			adapter = new NoticeListAdapter(this, noticeList);
			lv_notice_bytype.setAdapter(adapter);
			lv_notice_bytype.setOnItemClickListener(this);

			tv_head_name.setText(title);

			succ = true;
		} catch (Exception e) {
			succ = false;

		} finally {
			if (!succ) {
				String ex = getResources().getString(
						R.string.cbb_ann_init_view_ex);
				AlertUtil.showToast(this, ex);
				finish();

			}
		}
	}

	/**
	 * 获取列表
	 */
	private void doGetData(boolean isAlert) {
		// notifyType defaults to 0, so only an explicit -1 extra blocks the request; columnFlag
		// was already checked in initData.
		if (notifyType != -1 && columnFlag != -1) {
			CallService.getNoticeListByType(this, this.baseHanlder, isAlert,
					entity.getUserId() + "", columnFlag, notifyType,
					iDisplayLength, iDisplayStart * iDisplayLength + 1);
		}
		
	}

	/**
	 * 失败返回
	 * 
	 * @param method
	 * @param error
	 */
	private void doFailCallBack(String method, String error) {
		// Stops both the refresh and load-more indicators before the empty or no-network state is
		// shown.
		lvFinish();
		doNoData();
		AlertUtil.showToast(this, error);

	}

	/**
	 * 成功
	 * 
	 * @param method
	 * @param status
	 * @param data
	 */
	private void doSuccessCallBack(String method, int status, String data) {
		String getAllWapNotifyList = getResources().getString(
				R.string.cbb_ann_getAllGoodNotify);

		// Only answers to the notice-list method are handled; lvFinish runs for every answer.
		if (checkMethod(method, getAllWapNotifyList)) {
			if (checkStatus(status)) {
				doBackData(data);
			}
		}
		lvFinish();
	}

	/**
	 * 检查method
	 * 
	 * @param method
	 * @param targetMethod
	 * @return
	 */
	private boolean checkMethod(String method, String targetMethod) {
		return method.equals(targetMethod);
	}

	/**
	 * 检查status
	 * 
	 * @param status
	 * @return
	 */
	private boolean checkStatus(int status) {
		// Any status other than 100 counts as a failure and shows the empty state plus an error
		// toast.
		if (status == 100) {
			return true;
		} else {
			doNoData();
			String ex = getResources().getString(R.string.cbb_ann_unknown_ex);
			AlertUtil.showToast(this, ex);
			return false;
		}
	}

	/**
	 * 返回后处理
	 * 
	 * @param data
	 */
	private void doBackData(String data) {
		synchronized (data) {
			// An empty string or an empty JSON array is treated as no data.
			if (data != null && !data.equals("") && !data.equals("[]")) {
				try {
					listModel = JSON.parseObject(data, NoticeListModel.class);

					if (listModel == null || listModel.getMapList() == null
							|| listModel.getMapList().size() == 0) {
						doNoData();
					} else {
						include_data_null_read.setVisibility(View.GONE);
						tv_no_internet.setVisibility(View.GONE);
						lv_notice_bytype.setVisibility(View.VISIBLE);

						// A short page means the last page: 7 rows with a page size of 10 turns
						// load-more off.
						if (listModel.getMapList().size() < iDisplayLength) {
							lv_notice_bytype.setPullLoadEnable(false);
						} else {
							lv_notice_bytype.setPullLoadEnable(true);
						}

						if (iDisplayStart == 0) {
							noticeList.clear();

						}

						// 移除上次追加的通知信息，再把要加载的数据添加到缓存中
						if (null != noticeList && noticeList.size() > 0) {
							// Drops the welcome notice appended after the previous page, so it
							// never ends up in the middle of the list.
							noticeList.remove(noticeList.size() - 1);
						}
						noticeList.addAll(listModel.getMapList());
						
						//追加的通知信息
						initNoticeListInfo();
						
						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					String ex = getResources().getString(
							R.string.cbb_ann_handler_data_ex);
					AlertUtil.showToast(this, ex);
				}
			} else {
				doNoData();
			}
		}
	}

	/**
	 * 无数据时的界面处理
	 */
	private void doNoData() {
		// On the first page the list is hidden and either the retry view or the empty view is
		// shown, depending on network state; on later pages the loaded rows stay and only
		// load-more is turned off.
		if (iDisplayStart == 0) {
			lv_notice_bytype.setVisibility(View.GONE);
			if (NetUtil.isNetAbable(this)) {
				tv_no_internet.setVisibility(View.GONE);
				include_data_null_read.setVisibility(View.VISIBLE);
			} else {
				tv_no_internet.setVisibility(View.VISIBLE);
				include_data_null_read.setVisibility(View.GONE);
			}
		} else {
			lv_notice_bytype.setPullLoadEnable(false);
		}

	}

	/**
	 * 停止刷新
	 */
	private void lvFinish() {
		lv_notice_bytype.stopRefresh();
		lv_notice_bytype.stopLoadMore();
		lv_notice_bytype.setRefreshTime(DateUtil
				.getQyFormateDate(new java.util.Date()));
	}

	/**
	 * 返回
	 */
	private void back() {
		if (backgoToClass != null && !"".equals(backgoToClass)) {
    		try {
				// backgoToClass must be a full class name; if it cannot be found the error is
				// printed and the screen still closes.
				Class<?> cls =  Class.forName(backgoToClass);
				Intent temp = new Intent(this, cls);
				startActivity(temp);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	/**
	 * 点击返回按钮
	 */
	@Override
	public void onBackPressed() {
		// Sends the system back key through the same path as the on-screen back button.
		back();
	}

	private void initNoticeListInfo() {
		// Loads the welcome notice once per activity instance, from preferences if saved earlier,
		// otherwise by creating and saving it.
		if(null == noticeListInfo){
			String noticelistInfo = PreferencesUtil.getPreferenceData(this, "noticelistInfo", "");
			 if("".equals(noticelistInfo)){
				 saveNoticeListInfo();
			 }else{
				 noticeListInfo = JSON.parseObject(noticelistInfo, NoticeListInfo.class);
			 }
		}
		noticeList.add(noticeListInfo);
	}
	
	private void saveNoticeListInfo() {
		// The time is stored with the notice, so later launches keep the approve time of the first
		// launch.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
		Date curDate =  new Date(System.currentTimeMillis());//获取当前时间    
		String curTime = formatter.format(curDate);  
		noticeListInfo = new NoticeListInfo();
		noticeListInfo.setSubject("单位开通通讯助理业务啦");
		noticeListInfo.setCreateUserName("管理员");
		noticeListInfo.setApproveTime(curTime);
		noticeListInfo.setContent("亲爱的同事们:随着单位的发展和业务需求，结合同事们工作需要，单位已经开通了通讯助理这项业务，二十多项实用功能，欢迎同事们积极体验。使用中有什么问题可以与单位管理员进行反馈沟通。移动互联时代早已到来，传统的工作方式已经落伍了，快跟随时代脚步，别再out了哦。");
		String jsonString = JSON.toJSONString(noticeListInfo);
		try {
			// A failed save is only printed; the notice is still shown, but a new one with a new
			// time is built on the next launch.
			PreferencesUtil.setPreferenceData(this, "noticelistInfo", jsonString);
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
}
