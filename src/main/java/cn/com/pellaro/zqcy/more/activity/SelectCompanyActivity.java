/*
 * Lets the user switch to another company account from a stored list. initControl loads the
 * current login info and the company list from preferences and binds them to SelectCompanyAdapter.
 * Tapping a row stores that entry in upUserInfo and runs submit. submit ignores entries whose
 * register flag is 2 and screens the rest with checkUser. On success it clears per-user preference
 * flags, the contact database and caches, saves the picked entry as the new login info, starts
 * MainActivity and closes the other screens. The network callbacks are empty here.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.main.activity.MainActivity;
import cn.com.pellaro.zqcy.more.adapter.SelectCompanyAdapter;
import cn.com.pellaro.zqcy.more.view.NoScrollListView;
import cn.com.pellaro.zqcy.notice.base.CacheUtils;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 切换企业activity
 *
 */
public class SelectCompanyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout btn_selectBack;
    private NoScrollListView lv_selectView;
    private List<CbbUserInfo> companyList;
    private SelectCompanyAdapter adapter;
    private CbbUserInfo userInfo;
    private CbbUserInfo upUserInfo;
    private Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.more_switch_units_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initControl() {
        gson = new Gson();
        // userInfo is the current login: the adapter uses it to mark the current company, and
        // checkUser compares user ids against it.
        userInfo = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
        companyList = ZqcyPreferencesUtil.getMobileCompanyList(this);
        btn_selectBack = (LinearLayout) findViewById(R.id.btn_selectBack);
        lv_selectView = (NoScrollListView) findViewById(R.id.lv_selectView);
        // When no company list is stored, no adapter is set and the list stays empty; onItemClick
        // repeats the null check for that case.
        if (companyList != null) {
            adapter = new SelectCompanyAdapter(this,companyList,userInfo);
            lv_selectView.setAdapter(adapter);
        }
        lv_selectView.setOnItemClickListener(this);
        btn_selectBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_selectBack:
            finish();
            break;
        default:
            break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (companyList != null) {
            // pos indexes companyList directly, which holds because the adapter is built on this
            // same list object.
            CbbUserInfo info = companyList.get(pos);
            this.upUserInfo = info;
            submit();
        }
    }

    @Override
    public void successCallBack(String method, int status, String data) {

    }

    @Override
    public void failCallBack(String method, String error) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void submit(){
        // Entries with register flag 2, which the adapter greys out, return here silently without
        // reaching checkUser.
        if (upUserInfo.getRegesiter() != 2) {
            boolean isSuccess = checkUser(upUserInfo);
            // The switch below only runs after checkUser has passed; a failed check has already
            // shown its own toast.
            if(isSuccess){
                // 设置数扰用户标识为：不是数扰用户
                upUserInfo.setBotherUser(0);

                // 清空 udate 标识
                setBotherUserFlag();

                // 设置是否在开启状态标志为“否”
                setSpeakingFlag();

                // Any exception in the sequence below shows a save-failure toast, but steps
                // already done, such as the cleared database and preferences, are not restored.
                try {
                    // 清空数据库信息
                    ContactCbbDBHelper.getSingle().initData(this);

                    // 清空遗留的缓存信息
                    PreferencesUtil.setPreferenceData(this, "data", "");

                    // 保存登录用户信息到偏好设置里面
                    PreferencesUtil.setMobileLoginInfo(this, gson.toJson(upUserInfo));

                    CacheUtils cu = new CacheUtils();
                    cu.clearCache(this);

                    // 加载本地联系人信息数据库
                    if (ContactCbbDBHelper.getSingle().getDB() != null) {
                        ContactCbbDBHelper.getSingle().initDB();
                    }

                    // 启动主页面
                    Intent in = new Intent(this, MainActivity.class);
                    // MainActivity is started before BaseActivityManager.exit closes the other
                    // screens. The process-started flag is cleared before the exit call and set
                    // again after it.
                    startActivity(in);

                    // 重置应用启动标志
                    BaseActivityManager.setProcessStarted(false);

                    // 关闭其余页面
                    BaseActivityManager.exit(this);

                    // 重置应用启动标志
                    BaseActivityManager.setProcessStarted(true);

                } catch (Exception e) {
                    String saveUserFail = getResources().getString(R.string.more_save_user_fail);
                    AlertUtil.showToast(this, saveUserFail);
                }
            }
        }
    }



    /**
     * 设置数扰用户标识
     */
    private void setBotherUserFlag() {
        try {
            PreferencesUtil.setPreferenceData(this, "udate", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否在开启状态静默模式标志
     */
    private void setSpeakingFlag() {
        try {
            PreferencesUtil.setPreferenceData(this, "speaking", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 企业空间判断
     */
    private boolean checkUser(CbbUserInfo userXin) {
        // The branches are tested in order and only the first match sets the message: arrears,
        // incomplete profile, closed account, order type 0, then same user id as the current
        // login. For example, an entry with clientCanLogin 1 and orderType 0 gets only the arrears
        // message and no order-type query.
        boolean isSuccess = true;
        boolean orderTypeFlag = true;
        String msg = "";
        if (userXin.getClientCanLogin() == 1) {
            // 欠费状态
            msg = getResources().getString(R.string.arrearage);
            isSuccess = false;
        } else if (userXin.getNeedCompleted() == 1 && userXin.getIsCompleted() == 0) {
            // 需要完善资料 但没有完善 则弹出提示
            msg = getResources().getString(R.string.info_not_perfect);
            isSuccess = false;
        } else if (userXin.getRegesiter() == 2) {
            // 该企业账号已经关闭
            msg = getResources().getString(R.string.closing_down);
            isSuccess = false;
        } else if(userXin.getOrderType() == 0){//计费模式正在更改,登录不可用
            msg = getResources().getString(R.string.accounting_mode_changes);
            isSuccess = false;
            // orderTypeFlag turns false only in this branch, and it alone triggers the order-type
            // query below.
            orderTypeFlag = false;
        } else if (userXin.getUserId() == userInfo.getUserId()) {
            // Picking the account already logged in is refused with a no-operation message.
            msg = getResources().getString(R.string.more_no_oper);
            isSuccess = false;
        }

        // Every failing branch sets isSuccess to false, so this block runs on any failure. The
        // query is sent only in the order-type case, and the toast shows whichever message was
        // chosen.
        if(!isSuccess || !orderTypeFlag){
            if(!orderTypeFlag){
                // 查询企业计费模式
                CallService.checkCompOrderType(SelectCompanyActivity.this, baseHanlder,
                        userXin.getCompanyId()+"",
                        userXin.getUserId()+"");
            }
            AlertUtil.showToast(SelectCompanyActivity.this, msg);

        }

        return isSuccess;

    }
}
