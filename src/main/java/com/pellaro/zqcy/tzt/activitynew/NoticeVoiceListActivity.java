/*
 * Shows a paged list of voice notice records for the logged-in user, with pull-to-refresh and
 * load-more. On the first resume that finds the list empty, it binds the cached first page and
 * then requests page 1 from CallService. Replies come back through successCallBack or
 * failCallBack, which feed lvBind and then checkData. The shared page counter drives every
 * request: refresh and the sent-notice broadcast reset it to 1, load-more increments it, and a
 * failed request rolls it back. Page 1 replaces the list and is cached, while later pages are
 * appended.
 */
package com.pellaro.zqcy.tzt.activitynew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.pellaro.zqcy.tzt.R;
import com.pellaro.zqcy.tzt.adapternew.NoticeVoiceListAdapter;
import com.pellaro.zqcy.tzt.model.CallInfo;
import com.pellaro.zqcy.tzt.service.CallService;
import com.pellaro.zqcy.tzt.utils.MyAppUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:语音
 */
public class NoticeVoiceListActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{
    private final int pageSize =  10;
    private ImageView tv_new;
    private LinearLayout btn_back;
    private NoInternetView tv_no_internet;
    private XListView lv_notice_voice = null;
    private NoticeVoiceListAdapter atapter;
    /**
     * One-based index of the page last requested, shared by refresh, load-more, the broadcast
     * receiver and failCallBack.
     */
    private  int page =1;
    /**
     * Makes sure the cache bind and the initial fetch happen on one resume only, not on every
     * return to this screen.
     */
    private boolean firstOnResume=true;
    /**
     * This same list object is handed to the adapter in onCreate, so it is only changed in place
     * (clear/addAll) and never reassigned.
     */
    private  ArrayList<CallInfo> listItem = new ArrayList<CallInfo>();
    private CbbUserInfo user;
    private NoDataView2 tv_no_record;
    private MyBroadcastReciver myBroadcastReciver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbb_tzt_activity_notice_voice_list);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerMyBroadcast();
        user = MyAppUtil.getLoginUser(this);
        // Must be created before initView, which attaches it to the list view.
        atapter = new NoticeVoiceListAdapter(this,listItem);
        initView();

    }
    /**
     * 初始化view
     */
    private void initView(){
        tv_no_record=(NoDataView2) findViewById(R.id.tv_no_record);
        tv_no_internet = (NoInternetView) findViewById(R.id.tv_no_internet);
        String suggesthtml = "立即发送<font color = \"#66cccc\">到达率高</font>的语音通知";
        tv_no_record.setSuggestHtml(suggesthtml);
        tv_no_record.setMessage("暂无语音记录");
        lv_notice_voice = (XListView)findViewById(R.id.lv_notice_voice);
        lv_notice_voice.setPullRefreshEnable(true);
        lv_notice_voice.setPullLoadEnable(true);
        lv_notice_voice.setAdapter(atapter);
        lv_notice_voice.setOnItemClickListener(this);

        lv_notice_voice.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns load-more back on, since lvBind or a status
                // 101 reply may have turned it off.
                page = 1;
                lv_notice_voice.setPullLoadEnable(true);
                doGetDate(false);

            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; failCallBack decrements it again so a retry asks
                // for the same page.
                page = page+1;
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
        if((listItem == null || listItem.size() == 0) && firstOnResume){
            firstOnResume = false;
            page=1;
            // Reads the same key (class name, index 1) that lvBind writes on page 1, so cached
            // data shows before the network reply arrives.
            String netCacher = NetCacheUtil.getSingleTon().getNetCache(this,NoticeVoiceListActivity.class.getName(),1);
            if(netCacher!=null && !"".equals(netCacher)){
                Log.i("gych", "netCacher:"+netCacher);
                lvBind(netCacher);
            }
            // Fetches even when the cache was bound; because page is 1, the fresh reply clears and
            // replaces the cached rows.
            doGetDate(true);

        }
        super.onResume();
    }

    private void doGetDate(boolean isShowProgress){
        // Always asks for 10 rows per page, which lvBind's size check against 10 relies on to
        // detect the last page.
        CallService.getNoticeListPage(this,baseHanlder,isShowProgress,user.getUserId(),user.getCompanyId(),-2,page,10);
    }

    @Override
    protected void onDestroy() {
        unRegisterDataInitReceiver();
        super.onDestroy();
    }

    @Override
    public void initControl() {

    }
    @Override
    public void successCallBack(String method, int status, String data) {
        // Only replies to the notice-list request are handled; any other method name is ignored.
        if (method.equals(getResources().getString(R.string.cbb_getNoticeListPage))){
            lv_notice_voice.stopRefresh();
            lv_notice_voice.stopLoadMore();
            lv_notice_voice.setRefreshTime(DateUtil.getQyFormateDate(new Date()));
            // 100 carries a JSON list; 101 means no more data and disables load-more; 102 means
            // nothing changed. In each case the server text is shown as a toast.
            if(status == 100){
                lvBind(data);
            }else if(status == 101){ // 没有更多数据
                lv_notice_voice.setPullLoadEnable(false);
                AlertUtil.showToast(this, data);
            }else if(status == 102){  // 没有更新
                AlertUtil.showToast(this, data);
            }
            checkData();
        }
    }

    @Override
    public void failCallBack(String method, String error) {
        if (method.equals(getResources().getString(R.string.cbb_getNoticeListPage))){
            lv_notice_voice.stopRefresh();
            lv_notice_voice.stopLoadMore();
            lv_notice_voice.setRefreshTime(new Date().toLocaleString());
            // Page 1 is never decremented, so the counter stays at least 1.
            if (page > 1) {
                page--;
            }
            AlertUtil.showToast(NoticeVoiceListActivity.this, "获取数据失败,请检查网络后重试。");
            checkData();
        }
    }

    private void lvBind(String json)
    {
        Gson gson = new Gson();
        Type meetingype = new TypeToken<List<CallInfo>>(){}.getType();
        // An empty array or the database error text returns early, leaving the list, the cache and
        // the pull settings unchanged.
        if ("[]".equals(json) || "数据库操作异常".equals(json)) {
            return;
        }
        lv_notice_voice.stopRefresh();
        lv_notice_voice.stopLoadMore();
        // Only the parsed copy has the label shortened; the cache below still stores the raw json.
        String replace = json.replace("【V网短号】","【V网】");
        List<CallInfo> meetList = gson.fromJson(replace, meetingype);
        if (meetList.size() > 0)
            tv_no_record.setVisibility(View.GONE);
        else
            tv_no_record.setVisibility(View.VISIBLE);

        // A first-page reply is cached and replaces the whole list. For example, refreshing after
        // three pages of 10 leaves just the 10 new rows.
        if (page == 1) {
            try{
                NetCacheUtil.getSingleTon().saveNetCache(NoticeVoiceListActivity.this, NoticeVoiceListActivity.class.getName(), 1, json);
            }catch (Exception e) {
                e.printStackTrace();
            }
            listItem.clear();
        }

        // A short page marks the end. For example, 7 rows turns load-more off until the next
        // refresh.
        if (meetList.size() < 10) {
            lv_notice_voice.setPullRefreshEnable(true);
            lv_notice_voice.setPullLoadEnable(false);
        }
        listItem.addAll(meetList);
        atapter.notifyDataSetChanged();

    }
    /**
     * 验证数据（无数据时显示无记录或无网络提示）
     */
    private void checkData(){
        // With no rows, the network state picks which placeholder is shown: "no record" when a
        // network is available, otherwise "no internet".
        if(listItem == null || listItem.size() == 0){
            ConnectivityManager cwjManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cwjManager.getActiveNetworkInfo() != null && cwjManager.getActiveNetworkInfo().isAvailable()) {
                tv_no_record.setVisibility(View.VISIBLE);
                tv_no_internet.setVisibility(View.GONE);
            }else{
                tv_no_internet.setVisibility(View.VISIBLE);
                tv_no_record.setVisibility(View.GONE);
            }
        }else{
            tv_no_record.setVisibility(View.GONE); 
            tv_no_internet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back){
            finish();
        }else if(v.getId() == R.id.tv_new){
            Intent intent = new Intent(this,NoticeNewActivityNew.class);
            startActivity(intent);
        }else if(v.getId() == R.id.tv_no_internet){
            // Retries the current page with a progress indicator when the no-internet view is
            // tapped.
            doGetDate(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        try {
            // Position 0 belongs to the list header, so rows are offset by one; any index outside
            // the list throws and is caught below.
            CallInfo callInfo = listItem.get(arg2-1);
            Log.e("slj","onItemClick :");
            if(callInfo!=null){
                Intent intent = new Intent();
                intent.setClass(NoticeVoiceListActivity.this,NotifyNewDetailActivity.class);
                // The call id is passed as a string under the "msgId" extra.
                intent.putExtra("msgId",callInfo.getCallId()+"");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建并注册广播接口
     */
    private void registerMyBroadcast() {
        myBroadcastReciver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getResources().getString(R.string.already_send_action));
        registerReceiver(myBroadcastReciver, intentFilter);
    }

    private void unRegisterDataInitReceiver(){
        if(myBroadcastReciver!=null){
            unregisterReceiver(myBroadcastReciver);
        }
    }
    /**
     * Description: 创建广播接收类(处理广播)
     */
    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads the first page without a progress dialog whenever a notice has been sent.
            if (action.equals(getResources().getString(R.string.already_send_action))) { // 处理发送的通知
                page = 1;
                doGetDate(false);
            }
        }
    }
}
