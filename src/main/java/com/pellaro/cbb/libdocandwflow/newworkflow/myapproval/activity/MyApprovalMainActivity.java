/*
 * An activity with two swipeable pages of approval items, one pending and one approved, each a
 * pull-to-refresh list filled page by page through CallService. Results come back through
 * successCallBack and failCallBack, which choose the list by the request's method name.
 * initControl reads the saved login, builds one page per tab in initAuth, sizes the tab indicator
 * in initLine, then attaches the pager. The radio buttons and the pager drive each other, and
 * processType records the current tab. The per-tab lists and page counters are shared by the
 * refresh, load-more, page-select and resume paths.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.com.pellaro.basestylelibrary.view.XListView;
import cn.com.pellaro.zqcy.approval.activity.ApprovalDetailActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.newworkflow.entity.ModuleList;
import com.pellaro.cbb.libdocandwflow.newworkflow.entity.MyProcessed;
import com.pellaro.cbb.libdocandwflow.newworkflow.entity.MyWaitProcess;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapply.adapter.MyApplyDetailViewPagerAdapter;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter.MyApprovalProcessMainListAdapter;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.adapter.MyApprovalWaitMainListAdapter;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.CallService;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的工作审批首个界面
 */
public class MyApprovalMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Parses the stored login record and the JSON rows returned for both lists.
     */
    private Gson dgson = new Gson();
    private LinearLayout btn_back;
    private RadioGroup select_rg;
    private RadioButton rb_waited;
    private RadioButton rb_done;
    private ViewPager pager;
    private View view_waited;
    private View view_done;
    private List<View> views;
    private List<MyWaitProcess> listWait;
    private List<MyProcessed> listProcessed;
    private XListView lv_waited;
    private XListView lv_done;
    private MyApprovalWaitMainListAdapter adapter_wait;
    private MyApprovalProcessMainListAdapter adapter_processed;
    /**
     * Rows asked for per request, and also the step between page offsets.
     */
    private int iDisplayLength = 15;
    private LinearLayout include_nudate;
    private LinearLayout include_done;
    private int loginId;
    /**
     * Zero-based page index of the pending list, turned into a row offset by getData.
     */
    private int pagewait = 0;
    /**
     * Zero-based page index of the approved list, used the same way as pagewait.
     */
    private int pageproce = 0;
    private Cbb_WapUser loginInfo;
    private int processType = 0;// 0:我的待办；1：我的已办
    private LayoutInflater inflater;
    // 权限信息
    private List<ModuleList> listAuthInfo;
    private View v_line;
    private RelativeLayout.LayoutParams params;
    /**
     * Pixel width of one tab, set in initLine and used to slide the indicator line.
     */
    private int width;
    /**
     * Set by initAuth and read by initLine, so initAuth must run first.
     */
    private boolean isFindWaitMe;
    private boolean isFindWedone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base onCreate runs, so any view lookup made during it
        // finds this layout.
        setContentView(R.layout.cbb_daw_ac_myapproval_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initControl() {
        // 获取用户登陆信息
        loginInfo = dgson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(this,
                "docandwfEntity"), Cbb_WapUser.class);
        if (loginInfo != null) {
            loginId = loginInfo.getUserId();
        } else {
            Tools.showToast(this, "该模块暂未初始化");
            finish();
        }
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        select_rg = (RadioGroup) findViewById(R.id.select_rg);
        select_rg.setOnCheckedChangeListener(this);
        rb_waited = (RadioButton) findViewById(R.id.rb_waited);
        // Both tab buttons start hidden, and initAuth shows only the tabs it builds.
        rb_waited.setVisibility(View.GONE);
        rb_done = (RadioButton) findViewById(R.id.rb_done);
        rb_done.setVisibility(View.GONE);
        pager = (ViewPager) findViewById(R.id.viewpager);
        views = new ArrayList<View>();
        inflater = LayoutInflater.from(this);

        // initAuth fills views and the tab flags, and initLine then divides the screen width by
        // the number of tabs found.
        initAuth();
        initLine();

        // The adapter is attached only after initAuth has added the pages, so pager positions 0
        // and 1 match the order they were added.
        pager.setAdapter(new MyApplyDetailViewPagerAdapter(views));

        pager.setOnPageChangeListener(this);
    }

    private void initAuth() {
        // The list is created empty here, so the two default entries below are always added and
        // both tabs are built.
        listAuthInfo = new ArrayList<ModuleList>();
        if (listAuthInfo == null || listAuthInfo.size() == 0) {
            ModuleList mod1 = new ModuleList();
            mod1.setName("待审批");
            ModuleList mod2 = new ModuleList();
            mod2.setName("已审批");
            listAuthInfo.add(mod1);
            listAuthInfo.add(mod2);
        }
        List<String> data = new ArrayList<String>();
        // The pending entry comes first, so initWaitMe adds its page before initWedone does, which
        // gives pending page 0 and approved page 1, as onCheckedChanged and onPageSelected expect.
        for (ModuleList info : listAuthInfo) {
            if (info.getName().contains("待审批")) {
                isFindWaitMe = true;
                data.add("待审批");
                initWaitMe();
            }
            if (info.getName().contains("已审批")) {
                isFindWedone = true;
                data.add("已审批");
                initWedone();
            }
        }
        //如果待审批模块和已审批模块权限都没有，直接finish该activity
        if (!isFindWaitMe && !isFindWedone) {
            Tools.showToast(this, "无日志权限，请联系管理员");
            finish();
        } else if (isFindWaitMe && isFindWedone) {
            processType = 0;
            rb_waited.setChecked(true);
            rb_waited.setVisibility(View.VISIBLE);
            rb_done.setVisibility(View.VISIBLE);
        } else if (!isFindWaitMe && isFindWedone) {
            processType = 1;
            rb_done.setChecked(true);
            rb_done.setVisibility(View.VISIBLE);
        } else if (isFindWaitMe && !isFindWedone) {
            processType = 0;
            rb_waited.setChecked(true);
            rb_waited.setVisibility(View.VISIBLE);
        }
    }

    private void initWedone() {
        // Both pages inflate the same list layout, so the lookups by id below are scoped to this
        // page's own view.
        view_done = inflater.inflate(
                R.layout.cbb_daw_ac_myapproval_main_list, null);
        include_done = (LinearLayout) view_done
                .findViewById(R.id.include_nudate);
        lv_done = (XListView) view_done.findViewById(R.id.lv_myapproval);
        lv_done.setPullLoadEnable(true);
        lv_done.setPullRefreshEnable(true);
        listProcessed = new ArrayList<MyProcessed>();
        adapter_processed = new MyApprovalProcessMainListAdapter(this,
                listProcessed);
        // Status 2 marks this adapter as the approved list, while the pending adapter uses 1.
        adapter_processed.setStatus(2);
        lv_done.setAdapter(adapter_processed);

        lv_done.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表点击
                MyProcessed entity = (MyProcessed) view.getTag(R.string.app_name);
                // The module code picks the target: workflow opens the apply detail with dataState
                // 0, news and notify open ApprovalDetailActivity with catetory 2 or 1 and type 0,
                // and any other code does nothing.
                if ("workflow".equals(entity.getModuleCode())) {
                    Intent intent = new Intent(MyApprovalMainActivity.this, MyApplyMainListDetailActivity.class);
                    intent.putExtra("instanceId", entity.getInstanceId());
                    intent.putExtra("dataState", 0);// 已办
                    intent.putExtra("title", entity.getTitle());
                    startActivity(intent);
                } else if ("news".equals(entity.getModuleCode())) {
                    Intent intent = new Intent(MyApprovalMainActivity.this, ApprovalDetailActivity.class);
                    intent.putExtra("vid", Integer.valueOf(entity.getInstanceId()));
                    intent.putExtra("catetory", 2);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else if ("notify".equals(entity.getModuleCode())) {
                    Intent intent = new Intent(MyApprovalMainActivity.this, ApprovalDetailActivity.class);
                    intent.putExtra("vid", Integer.valueOf(entity.getInstanceId()));
                    intent.putExtra("catetory", 1);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
        });

        lv_done.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts at page 0 and empties the list first, so bindData appends
                // onto a clean list, and no progress alert is shown.
                pageproce = 0;
                listProcessed.clear();
                getData(1, pageproce, false);
                if (processType == 0) {
                    toGetData();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more moves to the next offset, for example pageproce 2 asks for rows 30 to
                // 44.
                pageproce++;
                getData(1, pageproce, false);
            }
        });

        views.add(view_done);

    }

    private void initWaitMe() {
        view_waited = inflater.inflate(
                R.layout.cbb_daw_ac_myapproval_main_list, null);
        include_nudate = (LinearLayout) view_waited
                .findViewById(R.id.include_nudate);
        lv_waited = (XListView) view_waited.findViewById(R.id.lv_myapproval);
        lv_waited.setPullLoadEnable(true);
        lv_waited.setPullRefreshEnable(true);

        listWait = new ArrayList<MyWaitProcess>();

        adapter_wait = new MyApprovalWaitMainListAdapter(this, listWait);
        adapter_wait.setStatus(1);
        lv_waited.setAdapter(adapter_wait);

        lv_waited.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表点击
                MyWaitProcess entity = (MyWaitProcess) view.getTag(R.string.app_name);
                // Same routing as the approved list, but workflow opens with dataState 3, and news
                // passes type 1.
                if ("workflow".equals(entity.getModuleCode())) {
                    Intent intent = new Intent(MyApprovalMainActivity.this, MyApplyMainListDetailActivity.class);
                    intent.putExtra("instanceId", entity.getInstanceId());
                    intent.putExtra("dataState", 3);// 待办
                    intent.putExtra("title", entity.getTitle());
                    startActivity(intent);
                } else if ("news".equals(entity.getModuleCode())) {
                    Intent intent = new Intent(MyApprovalMainActivity.this, ApprovalDetailActivity.class);
                    intent.putExtra("vid",
                            Integer.valueOf(entity.getInstanceId()));
                    intent.putExtra("catetory", 2);
                    intent.putExtra("type", 1);// 待办
                    startActivity(intent);
                } else if ("notify".equals(entity.getModuleCode())) {
                    Intent intent = new Intent(MyApprovalMainActivity.this, ApprovalDetailActivity.class);
                    intent.putExtra("vid", Integer.valueOf(entity.getInstanceId()));
                    intent.putExtra("catetory", 1);
                    startActivity(intent);
                }
            }
        });

        lv_waited.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Restarts the pending list at offset 0 with the current rows dropped.
                pagewait = 0;
                listWait.clear();
                getData(0, pagewait, false);
            }

            @Override
            public void onLoadMore() {
                // Appends the next page of pending rows at offset pagewait times iDisplayLength.
                pagewait++;
                getData(0, pagewait, false);
            }
        });

        views.add(view_waited);

    }

    @Override
    public void failCallBack(String method, String error) {
        // The list to stop is chosen by the method that failed, not by the current tab.
        if (getResources().getString(R.string.cbb_getMyWait).equals(method)) {
            lv_waited.stopRefresh();
            lv_waited.stopLoadMore();
            lv_waited.setRefreshTime(new Date().toLocaleString());
        } else {
            lv_done.stopRefresh();
            lv_done.stopLoadMore();
            lv_done.setRefreshTime(new Date().toLocaleString());
        }
        Tools.showToast(this, error);
    }

    @Override
    public void successCallBack(String method, int status, String data) {
        // Only the list named by the returned method has its refresh and load-more indicators
        // stopped, whatever tab is showing.
        if (method.equals(getResources().getString(R.string.cbb_getMyWait))) {
            lv_waited.stopRefresh();
            lv_waited.stopLoadMore();
        } else {
            lv_done.stopRefresh();
            lv_done.stopLoadMore();
        }
        // Only status 100 binds rows, and any other status just ends the indicators above.
        switch (status) {
            case 100:
                bindData(method, data);
                break;

            default:
                break;
        }
    }

    private void bindData(String method, String data) {
        // An empty string or "[]" means no rows came back. The empty placeholder replaces the list
        // only when nothing is loaded yet, so an empty load-more page keeps the rows already
        // shown.
        if (method.equals(getResources().getString(R.string.cbb_getMyWait))) {
            if ("".equals(data) || "[]".equals(data)) {
                if (listWait.size() == 0) {
                    include_nudate.setVisibility(View.VISIBLE);
                    lv_waited.setVisibility(View.GONE);
                }
                return;
            }
            include_nudate.setVisibility(View.GONE);
            lv_waited.setVisibility(View.VISIBLE);
            List<MyWaitProcess> listWaittemp;
            // The TypeToken keeps the generic element type, so Gson builds MyWaitProcess objects
            // rather than untyped maps.
            Type waitype = new TypeToken<List<MyWaitProcess>>() {
            }.getType();
            listWaittemp = dgson.fromJson(data, waitype);

            // Rows are appended, not replaced, so paging relies on refresh and onResume clearing
            // the list first. The refresh time is stamped only when rows arrived.
            if (listWaittemp.size() > 0) {
                lv_waited.setRefreshTime(new Date().toLocaleString());
                listWait.addAll(listWaittemp);
                adapter_wait.notifyDataSetChanged();
            }
        } else if (method.equals(getResources().getString(
                R.string.cbb_getMyprocesst))) {
            if ("".equals(data) || "[]".equals(data)) {
                if (listProcessed.size() == 0) {
                    include_done.setVisibility(View.VISIBLE);
                    lv_done.setVisibility(View.GONE);
                }
                return;
            }

            include_done.setVisibility(View.GONE);
            lv_done.setVisibility(View.VISIBLE);
            List<MyProcessed> listProtemp;
            Type protype = new TypeToken<List<MyProcessed>>() {
            }.getType();

            listProtemp = dgson.fromJson(data, protype);
            // The approved list stamps its refresh time on every non-empty reply, even when the
            // parsed page holds no rows.
            lv_done.stopRefresh();
            lv_done.stopLoadMore();
            lv_done.setRefreshTime(new Date().toLocaleString());
            if (listProtemp.size() > 0) {
                listProcessed.addAll(listProtemp);
                adapter_processed.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking a tab also sets processType, which later decides what onResume reloads.
        if (checkedId == R.id.rb_waited) {
            processType = 0;
            pager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_done) {
            processType = 1;
            pager.setCurrentItem(1);
        }
    }

    private void initLine() {
        v_line = (View) findViewById(R.id.v_line);
        float scale = getResources().getDisplayMetrics().density;
        // Converts 4 dp to pixels, rounded to the nearest whole pixel. At density 2.0 this gives 4
        // times 2 plus 0.5, which is 8.5 and truncates to 8.
        int height = (int) (4 * scale + 0.5f);

        Display display = getWindowManager().getDefaultDisplay();
        int count = 1;
        if (isFindWaitMe && isFindWedone) {
            count = 2;
        } else if (isFindWaitMe || isFindWedone) {
            count = 1;
        }
        // For example, on a 1080-pixel-wide screen with both tabs, each tab and the line are 540
        // pixels wide.
        width = display.getWidth() / count;// 每个标签所占的屏幕宽度
        // The same params object is kept and changed in onPageScrolled to move the line.
        params = new RelativeLayout.LayoutParams(width, height);
        v_line.setLayoutParams(params);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // The line follows the swipe. With width 540, page 0 and offset 0.5, the left margin is
        // 270 pixels, halfway to the second tab.
        float leftl = width * (position + positionOffset);
        int left = (int) leftl;
        params.setMargins(left, 0, 0, 0);
        v_line.setLayoutParams(params);

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                this.processType = 0;
                // The first page of a tab is fetched, with the progress alert, only when that
                // tab's list is empty, so swiping back and forth does not reload it.
                if (listWait == null || listWait.size() <= 0) {
                    getData(processType, pagewait, true);
                }
                // Checking the radio runs onCheckedChanged, which asks the pager for this same
                // page.
                rb_waited.setChecked(true);
                break;
            case 1:
                this.processType = 1;
                if (listProcessed == null || listProcessed.size() <= 0) {
                    getData(processType, pageproce, true);
                }
                rb_done.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume, both lists are emptied and both page counters reset, so the fetch below
        // restarts from the first page.
        if(listWait!=null||listWait.size()>0||listProcessed!=null||listProcessed.size()>0){
            listWait.clear();
            listProcessed.clear();
            adapter_wait.notifyDataSetChanged();
            adapter_processed.notifyDataSetChanged();
            pagewait = 0;
            pageproce = 0;
        }
        // Reloads only the tab in processType from page 0, and the other tab is reloaded by
        // onPageSelected when it is opened while its list is empty.
        getData(this.processType, 0, true);
        toGetData();
    }

    private void getData(int type, int page, boolean isAlert) {
        switch (type) {
            case 0:
                // The offset is page times iDisplayLength, for example page 1 gives offset 15 and
                // count 15. Type 0 fetches pending rows, type 1 fetches approved rows, and any
                // other type sends nothing.
                CallService.getMyWait(this, baseHanlder, isAlert, loginId,
                        page * iDisplayLength, iDisplayLength);
                break;
            case 1:
                CallService.getMyprocess(this, baseHanlder, isAlert, loginId,
                        page * iDisplayLength, iDisplayLength);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button closes this screen.
        if (id == R.id.btn_back) {
            finish();
        }

    }

    private void toGetData() {
    }
}
