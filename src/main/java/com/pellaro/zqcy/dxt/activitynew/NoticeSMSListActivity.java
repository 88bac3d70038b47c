/*
 * Shows a paged, pull-to-refresh list of notice SMS records for the logged-in user. When the
 * static isRefresh flag is set, onResume first shows the cached first page and then requests page
 * one from CallService. Replies arrive in successCallBack or failCallBack, and lvBind parses the
 * JSON into CallInfo items: page 0 replaces the list and later pages are appended. checkData picks
 * the empty view or the no-network view when the list is empty. Opening compose, or tapping a row
 * whose send state is 0 or 1, sets isRefresh so the list reloads on return.
 */
package com.pellaro.zqcy.dxt.activitynew;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pellaro.basestylelibrary.view.NoDataView2;
import cn.com.pellaro.basestylelibrary.view.NoInternetView;
import cn.com.pellaro.basestylelibrary.view.XListView;
import cn.com.pellaro.contact.model.CbbUserInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.netcache.NetCacheUtil;
import com.pellaro.zqcy.dxt.R;
import com.pellaro.zqcy.dxt.adpaternew.NoticeSMSListAdapter;
import com.pellaro.zqcy.dxt.model.CallInfo;
import com.pellaro.zqcy.dxt.service.CallService;
import com.pellaro.zqcy.dxt.utils.MyAppUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: V网短信列表
 * @File：NoticeSMSListActivity.java
 */
public class NoticeSMSListActivity extends BaseActivity implements
        OnItemClickListener, View.OnClickListener {
    /**
     * Static flag shared across instances; when it is true, the next onResume reloads from page 0.
     * It is set in initView, before opening compose and on some item taps, and it is cleared after
     * a reload and in onDestroy.
     */
    public static boolean isRefresh = true;
    private LinearLayout btn_back;
    // 声明XListView控件
    private XListView lv_notice_sms;
    // 创建listItem集合，用于存储CallInfo
    private ArrayList<CallInfo> listItem = new ArrayList<CallInfo>();
    // 创建一个NoticeSMSListAdapter
    private NoticeSMSListAdapter atapter;
    private NoInternetView tv_no_internet;
    private NoDataView2 tv_no_record;
    private CbbUserInfo user;
    /**
     * Zero-based page index; onLoadMore increments it, and failCallBack rolls it back when a
     * request fails.
     */
    private int page = 0;
    /**
     * lvBind compares the reply size with the literal 10, which equals this value, to decide
     * whether more pages may exist.
     */
    private final int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbb_dxt_ac_notice_sms_list);
        // doGetDate reads the company and user IDs from this object, so it must be set before any
        // request is made.
        user = MyAppUtil.getLoginUser(NoticeSMSListActivity.this);
        // The adapter wraps this same listItem instance, so clearing it, adding to it and calling
        // notifyDataSetChanged update the view.
        atapter = new NoticeSMSListAdapter(this, listItem);
        initView();
    }

    /**
     * 绑定数据并实现事件
     */
    private void initView() {
        NoticeSMSListActivity.isRefresh = true;
        tv_no_record = (NoDataView2) findViewById(R.id.tv_no_record);
        tv_no_internet = (NoInternetView) findViewById(R.id.tv_no_internet);
        String suggesthtml = "快速发送<font color = \"#66cccc\">个性化</font>专属短信";
        tv_no_record.setSuggestHtml(suggesthtml);
        tv_no_record.setMessage("暂无信息");

        lv_notice_sms = (XListView) findViewById(R.id.lv_notice_sms);
        lv_notice_sms.setPullRefreshEnable(true);
        lv_notice_sms.setPullLoadEnable(true);
        lv_notice_sms.setAdapter(atapter);
        lv_notice_sms.setOnItemClickListener(this);
        lv_notice_sms.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes lvBind clear the list and re-cache the first page.
                page = 0;
                doGetDate(false);

            }

            @Override
            public void onLoadMore() {
                // The page advances before the request is sent; if the request fails, failCallBack
                // undoes this so the same page is requested again.
                page++;
                doGetDate(false);
            }
        });
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_new = (ImageView) findViewById(R.id.tv_new);
        tv_new.setOnClickListener(this);

        tv_no_internet.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when flagged, so returning from a detail screen that did not set the flag
        // keeps the current list.
        if (NoticeSMSListActivity.isRefresh) {
            page = 0;
            // The cache slot, keyed by this class name and 1, holds the raw JSON of the last first
            // page saved by lvBind; binding it first shows content before the network reply
            // arrives.
            String netCacher = NetCacheUtil.getSingleTon().getNetCache(
                    NoticeSMSListActivity.this,
                    NoticeSMSListActivity.class.getName(), 1);
            if (netCacher != null && !"".equals(netCacher)) {
                Log.i("dxt", "netCacher:" + netCacher);
                lvBind(netCacher);
            }
            // isShow is true only for this load and for the retry from the no-network view; pull
            // actions pass false.
            doGetDate(true);
            NoticeSMSListActivity.isRefresh = false;
        }

    }

    private ImageView tv_new;

    // 获取数据 (page counts from 0 here; the server's pageNum counts from 1)
    private void doGetDate(boolean isShow) {
        CallService.getNoticeListPage(NoticeSMSListActivity.this, baseHanlder,
                isShow, user.getCompanyId(), user.getUserId(), -2, page + 1,
                pageSize);
    }

    @Override
    public void initControl() {

    }

    @Override
    public void successCallBack(String methodName, int status, String result) {
        // Replies for other methods are ignored here.
        if (methodName.equals(getResources().getString(
                R.string.cbb_dxt_getNoticeListPage))) {
            lv_notice_sms.setRefreshTime(DateUtil.getQyFormateDate(new Date()));
            lv_notice_sms.stopRefresh();
            lv_notice_sms.stopLoadMore();
            // Status 100 binds the rows, 101 disables load-more and shows the text as a toast, and
            // 102 only shows the toast; any other status does neither. In every case checkData
            // then updates the empty views.
            if (status == 100) {
                lvBind(result);
            } else if (status == 101) {
                lv_notice_sms.setPullLoadEnable(false);
                AlertUtil.showToast(NoticeSMSListActivity.this, result);
            } else if (status == 102) {
                AlertUtil.showToast(NoticeSMSListActivity.this, result);
            }
            checkData();
        }
    }

    @Override
    public void failCallBack(String methodName, String result) {
        if (methodName.equals(getResources().getString(
                R.string.cbb_dxt_getNoticeListPage))) {
            lv_notice_sms.setRefreshTime(DateUtil.getQyFormateDate(new Date()));
            lv_notice_sms.stopRefresh();
            lv_notice_sms.stopLoadMore();
            // Both pull actions are re-enabled so the user can retry either one.
            lv_notice_sms.setPullRefreshEnable(true);
            lv_notice_sms.setPullLoadEnable(true);
            // Example: onLoadMore moves page from 1 to 2, and that request fails, so page returns
            // to 1 and the next load-more asks again for server page 3.
            if (page > 0) {
                page--;
            }
            AlertUtil.showToast(NoticeSMSListActivity.this,
                    "获取数据失败,请检查网络后重试。");

            checkData();
        }
    }

    /**
     * 处理数据
     *
     * @param result
     */
    private void lvBind(String result) {
        // 将json格式转换为list对象，并将其存入listItem
        Gson gson = new Gson();
        Type meetingype = new TypeToken<List<CallInfo>>() {
        }.getType();
        // An empty JSON array and the two literal server messages count as no data; in that case
        // the existing items are kept.
        if (!("[]".equals(result) || "没有数据".equals(result) || "数据库操作异常"
                .equals(result))) {
            lv_notice_sms.stopRefresh();
            lv_notice_sms.stopLoadMore();
            lv_notice_sms.setRefreshTime(DateUtil.getQyFormateDate(new Date()));
            tv_no_record.setVisibility(View.GONE);
            // Each bracketed long tag in the text is shortened to 【V网】 before parsing; the cache
            // below keeps the unmodified result.
            List<CallInfo> meetList = gson.fromJson(
                    result.replace("【V网短号】", "【V网】"), meetingype);

            // Only the first page is cached, and only the first page clears the list, so a refresh
            // replaces the items and load-more appends.
            if (page == 0) {
                try {
                    NetCacheUtil.getSingleTon().saveNetCache(
                            NoticeSMSListActivity.this,
                            NoticeSMSListActivity.class.getName(), 1, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listItem.clear();// 清空原有数据
            }
            // A page with fewer than 10 items is treated as the last one. For example, 7 items
            // turn load-more off, while exactly 10 keep it on even if the next page comes back
            // empty.
            if (meetList.size() < 10) {
                lv_notice_sms.setPullRefreshEnable(true);
                lv_notice_sms.setPullLoadEnable(false);
            } else {
                lv_notice_sms.setPullRefreshEnable(true);
                lv_notice_sms.setPullLoadEnable(true);
            }
            listItem.addAll(meetList);
            atapter.notifyDataSetChanged();
        } else {
            lv_notice_sms.stopRefresh();
            lv_notice_sms.stopLoadMore();
            lv_notice_sms.setPullRefreshEnable(true);
        }

    }

    private void checkData() {
        // When the list is empty, the network state decides: an available active network shows the
        // no-record view, otherwise the clickable no-internet view is shown.
        if (listItem == null || listItem.size() == 0) {
            final ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cwjManager.getActiveNetworkInfo() != null
                    && cwjManager.getActiveNetworkInfo().isAvailable()) {
                tv_no_record.setVisibility(View.VISIBLE);
                tv_no_internet.setVisibility(View.GONE);
            } else {
                tv_no_internet.setVisibility(View.VISIBLE);
                tv_no_record.setVisibility(View.GONE);
            }
        } else {
            tv_no_record.setVisibility(View.GONE);
            tv_no_internet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        // A new message is expected after compose, so the flag makes onResume reload on return.
        if (v.getId() == R.id.tv_new) {
            NoticeSMSListActivity.isRefresh = true;
            Intent intent = new Intent(NoticeSMSListActivity.this,
                    NoticeNewActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.tv_no_internet) {
            // Retries the first-style load with isShow true, using the current page value.
            doGetDate(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared flag; a new instance sets it again in initView.
        NoticeSMSListActivity.isRefresh = false;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The list position is shifted by one to get the item index; an out-of-range index is
            // caught below and only logged.
            CallInfo callInfo = listItem.get(position - 1);
            // Rows with send state 0 or 1 set the reload flag, so the list is fetched again when
            // the detail screen returns.
            if (callInfo.getSendState() == 0 || callInfo.getSendState() == 1) {
                NoticeSMSListActivity.isRefresh = true;
            }
            if (callInfo != null) {
                Intent intent = new Intent();
                intent.setClass(this, SmsDetailActivity.class);
                // The detail screen receives the call id as a string extra named msgId.
                intent.putExtra("msgId", "" + callInfo.getCallId());
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
