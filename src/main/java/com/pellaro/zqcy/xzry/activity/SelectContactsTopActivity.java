/*
 * Hosts the contact picker as an ActivityGroup. It reads fromtype, userlist, showType and
 * simpleCheck from the launching intent, sets which tabs and buttons are visible, and embeds
 * SelectContactsMainActivity with those values passed on. Tab changes and the units and select-all
 * buttons are forwarded to SelectContactsMainActivity.getInstance(). setResult(List) returns the
 * chosen users as JSON together with the original extras, clears the checked-user table and
 * finishes.
 */
package com.pellaro.zqcy.xzry.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;

import com.google.gson.Gson;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;

import java.util.List;

/**
 * 
 * <p>
 * Title: 人员选择界面的顶级Activity管理界面
 * </p>
 * 
 */
public class SelectContactsTopActivity extends ActivityGroup implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private LinearLayout btn_units;
    private TextView btn_select_all;
    private RadioGroup rg;
    /**
     * Kept as "meeting" when the intent has no "fromtype" extra.
     */
    private String fromType = "meeting";
    /**
     * Set in onCreate and cleared in onDestroy; getInstance returns the most recently created
     * instance that is not yet destroyed.
     */
    private static SelectContactsTopActivity activity;
    private String data;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_xzry_select_contacts_main);
        activity = this;
        btn_units = (LinearLayout) findViewById(R.id.btn_units);
        btn_select_all = (TextView) findViewById(R.id.btn_select_all);
        rg = (RadioGroup) findViewById(R.id.rg);

        btn_units.setOnClickListener(this);
        btn_select_all.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
        // 初始化视图
        initView();
    }

    /**
     * Extras of the launching intent, kept so setResult can copy them into the result. initView
     * reads it without a null check, so the intent must carry extras.
     */
    Bundle bundle = null;

    private void initView() {
        bundle = getIntent().getExtras();
        if (bundle.containsKey("fromtype")) {
            fromType = bundle.getString("fromtype");
        }
        if (bundle.containsKey("userlist")) {
            data = bundle.getString("userlist");
        }

        // The default 111 shows all three tabs.
        int showType = getIntent().getIntExtra("showType", 111);

        int simpleCheck = this.getIntent().getIntExtra("simpleCheck", 0);
        // 单选
        if (simpleCheck == 1) {
            btn_select_all.setVisibility(View.GONE);
        } else {
            btn_select_all.setVisibility(View.VISIBLE);
        }
        // Tab visibility is set here, before intRadioGroup, so checkFirstVisibleTab sees the final
        // visibility.
        setShowType(showType);
        LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_content);
        Intent intent = new Intent(this, SelectContactsMainActivity.class);
        intent.putExtra("userlist", data);
        intent.putExtra("fromType", fromType);
        intent.putExtra("showType", showType);
        intent.putExtra("simpleCheck", simpleCheck);

        // The child activity is started before any tab is checked, because checking a tab fires
        // onCheckedChanged, which calls SelectContactsMainActivity.getInstance().
        ll_content.addView(getLocalActivityManager().startActivity("main", intent)
                .getDecorView());

        intRadioGroup(fromType);
    }

    /**
     * Checks the first visible tab and shows btn_units only when that tab is child 0. If no tab is
     * visible, child 0 is checked anyway and btn_units is shown. Example: showType 011 hides child
     * 0, so child 1 is checked and btn_units is left as it was.
     */
    private void checkFirstVisibleTab() {
        for (int i = 0; i < rg.getChildCount(); i++) {
            View child = rg.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                ((RadioButton) child).setChecked(true);
                if (i == 0) {
                    btn_units.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        ((RadioButton) rg.getChildAt(0)).setChecked(true);
        btn_units.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化radiogroup的值
     */
    private void intRadioGroup(String fromType) {
        // For any fromType other than "meeting" or "sms", the second tab is hidden whatever
        // showType says. The first visible tab is checked in both branches.
        if (!fromType.equals("meeting") && !fromType.equals("sms")) {
            rg.getChildAt(1).setVisibility(View.GONE);

            checkFirstVisibleTab();
        } else {
            checkFirstVisibleTab();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_units) {
            SelectContactsMainActivity.getInstance().toggle();

        } else if (v.getId() == R.id.btn_select_all) {
            SelectContactsMainActivity.getInstance().selectAll();
        }
    }

    public static SelectContactsTopActivity getInstance() {
        return activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * 返回所选人员并关闭界面
     */
    public void setResult(List<DBUserInfo> newUserList) {
        Intent it = new Intent();
        it.putExtras(bundle);
        it.putExtra("userlist", gson.toJson(newUserList));
        it.putExtra("fromType", fromType);
        setResult(Activity.RESULT_OK, it);
        // 操作完毕后清空checkuser表
        ContactCbbDBHelper.getSingle().clearCheckUser(this);
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group and both buttons are passed on so that the main activity can change their
        // state for the new tab.
        SelectContactsMainActivity.getInstance().onCheckedChanged(rg, checkedId, btn_units,
                btn_select_all);
    }

    /**
     * 初始化显示条件，三位数字依次代表单位，个人，群组 三者是否显示，1-显示，0-不显示<br>
     * 如：011 :表示单位不显示，个人和群组显示
     */
    private void setShowType(int titleShowType) {
        // Splits the three digits; any digit other than 1 hides its tab. Example: 101 gives dw=1,
        // gr=0, qz=1, so the first and third tabs are shown and the second is hidden.
        int dw = titleShowType / 100;
        int gr = (titleShowType % 100) / 10;
        int qz = (titleShowType % 100) % 10;

        if (dw == 1) {
            rg.getChildAt(0).setVisibility(View.VISIBLE);
        } else {
            rg.getChildAt(0).setVisibility(View.GONE);
        }
        if (gr == 1) {
            rg.getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            rg.getChildAt(1).setVisibility(View.GONE);
        }
        if (qz == 1) {
            rg.getChildAt(2).setVisibility(View.VISIBLE);
        } else {
            rg.getChildAt(2).setVisibility(View.GONE);
        }
    }
}
