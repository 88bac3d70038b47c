/*
 * Shows a list of contact units for a contact picker and filters it as the user types. onCreate
 * loads the layout and calls initControl, which reads the launching Intent's extras, builds a
 * SelectContactsUnitAdapter, attaches it to the list and wires up the search box. Searching and
 * selectAll both refresh that one adapter, with type (0 for a groupId launch, 1 for a userIds
 * launch) telling it which list to reload. The search watcher and selectAll reach into the shared
 * SelectContactsMainActivity instance, so that activity must already exist. setVisiblity shows or
 * hides the empty-result text based on the adapter's count.
 */
package com.pellaro.zqcy.xzry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;

import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.adapter.SelectContactsUnitAdapter;
import com.umeng.analytics.MobclickAgent;

public class SelectContactsUnitActivity extends Activity
{
    /** 显示部门信息 */
    private ListView lv;
    /** 适配器对象 */
    private SelectContactsUnitAdapter unitAdapter;
    
    /** 搜索框输入框 */
    private EditText et_searchshow;
    
    /**
     * 搜索结果为空显示信息
     */
    private TextView tv_no_record;
    
    /** 查询标志flg为1的个数 */
    private int simpleCheck;
    
    /** 标志是im还是短信 */
    private String fromType;
    
    /** 通过是否返回群成员信息来判断 (0:否，1:是) */
    private int type = 0;
    
    /** 已选中的人员id */
    private String choiceIds;
    
    /** 是否搜索群成员信息标志 (1:是) */
    private int isgroup = 0;
    
    /**
     * 初始化主控制
     */
    public void initControl()
    {
        // Missing int extras fall back to 0 here, and missing string extras come back as null.
        Intent intent = this.getIntent();
        // 查询标志flg为1的个数
        simpleCheck = intent.getIntExtra("simpleCheck", 0);
        // When isgroup is 1, a non-empty search reloads the list by type and choiceIds rather than
        // by the typed text.
        isgroup = getIntent().getIntExtra("isgroup", 0);
        // 初始化listview数据加载
        lv = (ListView) findViewById(R.id.lv_contacts);
        // 标志im还是短信
        fromType = intent.getStringExtra("fromType");
        // 初始化搜索框
        et_searchshow = (EditText) findViewById(R.id.et_searchshow);
        // 初始化搜索数据为空显示
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        // 传递过来的groupId
        String groupId = intent.getStringExtra("groupId");
        String roleGids;
        roleGids = intent.getStringExtra("roleGids");
        // 上级处理使用
        String superUserIds = intent.getStringExtra("userIds");
        // 获取已选中人员id
        choiceIds = intent.getStringExtra("choiceIds");
        // A null choiceIds becomes an empty string, so the adapters and selectAll always receive a
        // non-null id list.
        if (choiceIds == null)
        {
            choiceIds = "";
        }
        // Each adapter in this branch gets 0 as its fourth argument, matching type 0. Only group,
        // meeting and tzt pass choiceIds and the extra flags; im and email pass one true flag;
        // every other fromType uses the short constructor.
        if (groupId != null)
        {
            if ("im".equals(fromType) || "email".equals(fromType))
            {
                // im使用,显示单位只查询表，查询人员再查询视图
                type = 0;
                unitAdapter = new SelectContactsUnitAdapter(this, groupId, roleGids, 0, true);
            }
            else if ("group".equals(fromType) || "meeting".equals(fromType) || "tzt".equals(fromType))
            {
                // 通知通告，群移交使用
                type = 0;
                unitAdapter = new SelectContactsUnitAdapter(this, groupId, roleGids, 0, choiceIds, true, false, false);
            }
            else
            {
                // 短信查询显示
                type = 0;
                unitAdapter = new SelectContactsUnitAdapter(this, groupId, roleGids, 0);
            }
        }
        // This is checked after groupId, so when both extras are present this branch replaces the
        // adapter and type becomes 1.
        if (superUserIds != null)
        {
            // 显示上级单位调用
            if ("email".equals(fromType))
            {
                type = 1;
                unitAdapter = new SelectContactsUnitAdapter(this, superUserIds, roleGids, 1, true);
            }
            else
            {
                if ("meeting".equals(fromType) || "tzt".equals(fromType))
                {
                    type = 1;
                    // Unlike the groupId branch, meeting and tzt pass true for the second boolean
                    // flag here.
                    unitAdapter = new SelectContactsUnitAdapter(this, superUserIds, roleGids, 1, choiceIds, true, true,
                            false);
                }
                else
                {
                    type = 1;
                    unitAdapter = new SelectContactsUnitAdapter(this, superUserIds, roleGids, 1);
                }
            }
        }
        unitAdapter.setSimpleCheck(simpleCheck);
        lv.setAdapter(unitAdapter);
        // Uses the same empty-text rule as setVisiblity, applied once to the initial data.
        if (unitAdapter != null)
        {
            if (unitAdapter.getCount() > 0)
            {
                tv_no_record.setVisibility(View.GONE);
            }
            else
            {
                tv_no_record.setVisibility(View.VISIBLE);
            }
        }
        // 过滤不能输入空格
        inputFilterSpace(et_searchshow);
        et_searchshow.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // 未输入信息时，显示群成员列表
                String valString = s.toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty and restores
                // the full list and the select-all button.
                if ("".equals(valString))
                {
                    SelectContactsMainActivity.getInstance().btn_select_all.setVisibility(View.VISIBLE);
                    unitAdapter.updateData(type);
                }
                else
                {
                    // 输入信息进行搜索
                    SelectContactsMainActivity.getInstance().btn_select_all.setVisibility(View.GONE);
                    // In group mode the typed text is not passed on; the list reloads from type
                    // and choiceIds.
                    if (1 == isgroup)
                    {
                        unitAdapter.updateData(type, choiceIds);
                    }
                    else
                    {
                        unitAdapter.updateData(valString, choiceIds);
                    }
                }
            }
        });
    }
    
    /**
     * 过滤不能输入空格
     * @param edit
     */
    public void inputFilterSpace(EditText edit)
    {
        // Filters run in array order: LengthFilter caps the field at 16 chars, then the second
        // filter strips spaces from what is inserted.
        edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16), new InputFilter()
        {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                // Returning null accepts the change unchanged; this covers deletions, where source
                // is empty.
                if (source.length() < 1)
                    return null;
                char[] v = source.toString().toCharArray();
                char[] v2 = new char[v.length];
                int j = 0;
                for (int i = 0; i < v.length; i++)
                {
                    if (v[i] == ' ')
                    {
                        continue;
                    }
                    v2[j++] = v[i];
                }
                return String.valueOf(v2).trim();
            }
        } });
    }
    
    /**
     * 全选或取消全选，并刷新列表
     * @param showType
     * @param flg
     * @param ids
     * @param iSearch
     * @param choiceIds
     */
    public void selectAll(int showType, int flg, String ids, boolean iSearch, String choiceIds)
    {
        // In search mode the DB call always uses show type 1 and the choiceIds argument as its id
        // list, with an empty string in the next slot. The list then reloads through the search
        // form of updateData.
        if (iSearch)
        {
            // Only email passes true as the first boolean to selectAll; every other fromType
            // passes false.
            if ("email".equals(fromType))
            {
                ContactCbbDBHelper.getSingle().selectAll(this, 1, flg, choiceIds, "", true, false);
            }
            else
            {
                ContactCbbDBHelper.getSingle().selectAll(this, 1, flg, choiceIds, "", false, false);
            }
            unitAdapter.updateData(true, choiceIds);
        }
        else
        {
            // Outside search, the caller's showType and ids are used together with this.choiceIds
            // (the ids from the launching Intent), not the parameter of the same name.
            if ("email".equals(fromType))
            {
                ContactCbbDBHelper.getSingle().selectAll(this, showType, flg, ids, this.choiceIds, true, false);
            }
            else
            {
                ContactCbbDBHelper.getSingle().selectAll(this, showType, flg, ids, this.choiceIds, false, false);
            }
            unitAdapter.updateData(showType);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_xzry_select_contacts_unit_activity);
        // 初始化控件
        initControl();
    }
    
    /**
     * 设置数据为空时显示字段
     */
    public void setVisiblity()
    {
        // Does nothing while no adapter has been created.
        if (unitAdapter != null)
        {
            if (unitAdapter.getCount() > 0)
            {
                tv_no_record.setVisibility(View.GONE);
            }
            else
            {
                tv_no_record.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the analytics session covers only the
        // time this screen is in the foreground.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
