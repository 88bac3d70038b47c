/*
 * Shows the user's meetings as a paged list with pull-to-refresh and load-more. Requests go out
 * through CallService.list with the current pageNum and pageSize, and replies come back in
 * successCallBack or failCallBack. doPareData then resets or appends rows in the meetings list,
 * which the adapter also reads. Page-1 replies are cached and shown first on the next onResume,
 * before a fresh page-1 request replaces them. pageNum moves forward before a load-more request
 * and back when it fails, and a broadcast registered in onCreate and removed in onDestroy reloads
 * from page 1.
 */
package com.pellaro.zqcy.meeting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pellaro.basestylelibrary.view.NoDataView2;
import cn.com.pellaro.basestylelibrary.view.NoInternetView;
import cn.com.pellaro.basestylelibrary.view.XListView;
import cn.com.pellaro.contact.model.CbbUserInfo;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.netcache.NetCacheUtil;
import com.pellaro.zqcy.meeting.R;
import com.pellaro.zqcy.meeting.adapter.MobileMeetingListAdapter;
import com.pellaro.zqcy.meeting.model.Meeting;
import com.pellaro.zqcy.meeting.service.CallService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会议列表功能
 *
 */
public class MeetingListActivity extends BaseActivity implements View.OnClickListener {
    private XListView lv_mobile_meeting;
    private MobileMeetingListAdapter adapter;
    /**
     * Also sets when paging stops: a reply with fewer rows than this turns load-more off.
     */
    private int pageSize = 20;//取多少条显示页数
    /**
     * The 1-based page sent with each request. It is advanced before a load-more is sent, so the
     * callbacks read it as the page just requested.
     */
    private int pageNum = 1;//当前页数
    /**
     * The same list instance the adapter holds. doPareData clears and fills it, then calls
     * notifyDataSetChanged.
     */
    private List<Meeting> meetings = new ArrayList<>();
    private NoDataView2 tv_no_record;//没有会议记录
    private NoInternetView tv_no_internet;
    private ImageView tv_new;//新建会议
    private CbbUserInfo user;
    private MyBroadcastReciver myBroadcastReciver;//会议列表有更新广播发过来

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mobile_meeting_list);
        super.onCreate(savedInstanceState);
        // Paired with unRegisterDataInitReceiver in onDestroy, so the receiver lives exactly as
        // long as the activity.
        registerMyBroadcast();
    }

    @Override
    protected void onDestroy() {
        unRegisterDataInitReceiver();
        super.onDestroy();
    }


    /**
     * 发送数据请求
     *
     * @param isShowProgress
     */
    private void doGetDate(boolean isShowProgress) {


        // The reply reaches successCallBack or failCallBack through baseHanlder. user must already
        // have been loaded in initControl, because its ids are read here.
        CallService.list(this, baseHanlder, isShowProgress, user.getUserId(), user.getCompanyId(), pageSize, pageNum);
    }

    @Override
    public void initControl() {
        user = new CbbUserInfo();
        // The stored login info supplies the user and company ids sent with every list request.
        user = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);//获取用户信息

        LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
        tv_new = (ImageView) findViewById(R.id.tv_new);

        tv_no_record = (NoDataView2) findViewById(R.id.tv_no_record);
        tv_no_internet = (NoInternetView) findViewById(R.id.tv_no_internet);

        String suggesthtml = "试试最便捷的<font color = \"#66cccc\">一键会议</font>吧";
        tv_no_record.setSuggestHtml(suggesthtml);
        tv_no_record.setMessage("暂无会议记录");
        btn_back.setOnClickListener(this);
        tv_new.setOnClickListener(this);

        lv_mobile_meeting = (XListView) findViewById(R.id.lv_mobile_meeting);
        lv_mobile_meeting.setPullRefreshEnable(true);
        lv_mobile_meeting.setPullLoadEnable(true);
        adapter = new MobileMeetingListAdapter(this, meetings);
        lv_mobile_meeting.setAdapter(adapter);
        lv_mobile_meeting.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so its reply clears the list in doPareData
                // instead of appending.
                pageNum = 1;
                doGetDate(false);
            }

            @Override
            public void onLoadMore() {
                // Advanced before sending. A failed or non-100 reply steps it back, so the next
                // load-more asks for the same page again.
                pageNum++;
                doGetDate(false);
            }

        });
        lv_mobile_meeting.setPullLoadEnable(true);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The cache is read only at page 1. When returning after loading more pages, the rows
        // already loaded stay on screen until the fresh page-1 reply clears them.
        if (pageNum == 1) {
            String netCacher = NetCacheUtil.getSingleTon().getNetCache(this, MeetingListActivity.class.getName(), 1);
            if (netCacher != null && !"".equals(netCacher)) {
                Log.i("gych", "netCacher:" + netCacher);
                doPareData(netCacher);
            }

        }
        // A fresh page-1 request always follows. Its response clears the rows shown (cached, or
        // the pages loaded before the screen was left) and replaces them.
        pageNum = 1;
        doGetDate(true);
    }

    /**
     * 成功后显示记录
     *
     * @param action
     * @param status
     */
    @Override
    public void successCallBack(String action, int status, String objString) {
        // Only code 100 carries list data; any other code ends the pull indicator, toggles the
        // empty view and, after a load-more, steps the page back as failCallBack does.
        if (status == 100) {
            doPareData(objString);
        } else if (pageNum == 1) {
            lv_mobile_meeting.stopRefresh();
            tv_no_record.setVisibility(View.VISIBLE);
        } else {
            lv_mobile_meeting.stopLoadMore();
            pageNum--;
            tv_no_record.setVisibility(View.GONE);
        }

    }

    private void doPareData(String objString) {
        // Each reply, cached or live, is a JSON array of Meeting.
        List<Meeting> meeting = JSON.parseArray(objString, Meeting.class);
        //关闭刷新
        lv_mobile_meeting.stopLoadMore();
        lv_mobile_meeting.stopRefresh();
        lv_mobile_meeting.setRefreshTime(DateUtil.getQyFormateDate(new Date()));
        // Page 1 replaces everything: its raw JSON becomes the cache read in onResume, and the
        // list is cleared before the new rows are added. A failed cache write is only logged, so
        // the list still updates.
        if (pageNum == 1) {
            try {
                NetCacheUtil.getSingleTon().saveNetCache(this, MeetingListActivity.class.getName(), 1, objString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            meetings.clear();
        }
        if (meeting.size() > 0) {
            tv_no_record.setVisibility(View.GONE);
            tv_no_internet.setVisibility(View.GONE);
        } else {
            // checkData runs before addAll, so it sees only rows from earlier pages. An empty page
            // 1 shows the no-record or no-internet view, while an empty later page keeps the
            // earlier rows and hides the no-record view.
            checkData();
        }
        // With pageSize 20, a reply of 13 rows ends paging. A full 20 keeps load-more on; if that
        // was the last page, the next request returns 0 rows and turns it off.
        if (meeting.size() < pageSize) {
            lv_mobile_meeting.setPullLoadEnable(false);
        } else {
            lv_mobile_meeting.setPullLoadEnable(true);
        }
        meetings.addAll(meeting);
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表为空时，根据网络状态显示无记录或无网络提示
     */
    private void checkData() {

        if (meetings == null || meetings.size() == 0) {
            // Picks the empty view from the active network: no network, or one that is
            // unavailable, shows the no-internet view; otherwise the no-record view is shown.
            ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cwjManager.getActiveNetworkInfo() == null || !cwjManager.getActiveNetworkInfo().isAvailable()) {
                tv_no_record.setVisibility(View.GONE);
                tv_no_internet.setVisibility(View.VISIBLE);
            } else {
                tv_no_internet.setVisibility(View.GONE);
                tv_no_record.setVisibility(View.VISIBLE);
            }
        } else {
            tv_no_record.setVisibility(View.GONE);
        }
    }

    /**
     * 失败提示，并回退页索引
     *
     * @param action
     * @param Msg
     */
    @Override
    public void failCallBack(String action, String Msg) {
        // Only failures of the list request are handled; other actions pass through untouched.
        if (action.equals(getResources().getString(R.string.list))) {
            lv_mobile_meeting.stopRefresh();
            lv_mobile_meeting.stopLoadMore();
            lv_mobile_meeting.setRefreshTime((new Date()).toLocaleString());
            // pageNum never drops below 1. For example, a failed load-more of page 3 sets pageNum
            // back to 2.
            if (pageNum > 1) {
                pageNum--;
            }
            AlertUtil.showToast(this, "获取数据失败,请检查网络后重试。");
            checkData();
        }
    }

    /**
     * 点击监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            this.finish();
        } else if (view.getId() == R.id.tv_new) {
            Intent intent = new Intent(this, MeetingNewActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_no_internet) {
            // Retries with pageNum as it currently stands, without resetting to page 1.
            doGetDate(true);
        }
    }


    //注册广播
    private void registerMyBroadcast() {
        myBroadcastReciver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getResources().getString(R.string.update_meeting_list_action));
        this.registerReceiver(myBroadcastReciver, intentFilter);
    }

    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The same action string the filter was built with. An update resets to page 1 and
            // shows progress, so the list is rebuilt from the server.
            if (action.equals(getResources().getString(R.string.update_meeting_list_action))) {
                pageNum = 1;
                doGetDate(true);

            }
        }
    }

    //注销广播
    private void unRegisterDataInitReceiver() {
        // This is null only if registerMyBroadcast never ran, so the check avoids unregistering a
        // receiver that was never registered.
        if (myBroadcastReciver != null) {
            this.unregisterReceiver(myBroadcastReciver);
        }
    }


}
