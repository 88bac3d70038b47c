/*
 * Hosts three contact tabs (unit organisation, personal address book and group address book) as
 * embedded activities that a LocalActivityManager starts, showing the chosen one's window inside
 * ll_content. The radio group drives everything: each checked change swaps the embedded content,
 * updates the search type and records the current tab in tabFlag, which openMenu uses to reach the
 * embedded activity's side menu. A static reference to the running instance lets embedded
 * activities share state kept here, such as unitAdapter and localUsers. Which tabs are visible
 * comes from a three-digit showType intent extra, and back must be pressed twice within waitTime
 * to exit.
 */
package cn.com.pellaro.contact.activity;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.contact.adapter.ContactGroupAdapter;
import cn.com.pellaro.contact.adapter.ContactsUnitAdapter;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.view.SearchDialog;

import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;

import java.util.List;

/**
 * 联系人顶级activity，通过LocalActivityManager 封装单位组织架构tab、个人通讯录tab 以及群组通讯录tab
 */

public class ContactsTopActivity extends ActivityGroup
implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, DialogInterface.OnDismissListener
{
    private RadioGroup rg;
    private LinearLayout ll_content;
    private LinearLayout btn_search;
    public ConnectDepartmentAdapter bmAdapter;
    public ConnectDepartmentAdapter qzAdapter;
    public ContactGroupAdapter groupAdapter;
    public ContactsUnitAdapter unitAdapter;
    /**
     * Public adapter fields live on the host so embedded activities can share or release them
     * through getInstance().
     */
    public int selectUnitPosition;
    private CbbUserInfo userInfo;
    private String groupIds;
    /**
     * Time of the last back press that showed the exit hint; 0 means the first press always shows
     * it.
     */
    protected long touchTime = 0;
    protected long waitTime = 2000;
    private SearchDialog searchDialog;
    private LinearLayout btn_units;
    /**
     * Current embedded tab: 1 unit, 2 personal, 3 group; stays unchanged when a tab switch is
     * refused.
     */
    private int tabFlag;
    /**
     * Set in onCreate and returned by getInstance(), so embedded activities can only reach the
     * host after it has been created.
     */
    private static ContactsTopActivity activity;
    private List<DBUserInfo> localUsers = null;
    private int type = 1; //通讯录类型  1--单位 2--个人

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_xzry_contacts_top_rg_activity);
        userInfo = ContactApplication.getContactImpleObject(this).getLoginUser();
        // Concatenating with "" turns the numeric group id into the string extra that showUnit
        // passes to the unit tab.
        groupIds = userInfo.getGroupId()+"";
        activity = this;
        initView();
    }
    public static ContactsTopActivity getInstance(){
        return activity;
    }
    

    private void initHead()
    {
        int showType = getIntent().getIntExtra("showType", 111);
        setShowType(showType);
    }

    /**
     * 初始化
     */
    private void initView()
    {
        rg = (RadioGroup)findViewById(R.id.rg_group);
        // Runs after rg is found because setShowType changes the visibility of rg's children.
        initHead();
        rg.setOnCheckedChangeListener(this);
        btn_units = (LinearLayout)findViewById(R.id.btn_units);
        btn_units.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                openMenu();
            }
        });
        ll_content = (LinearLayout)findViewById(R.id.ll_content);

        btn_search = (LinearLayout)findViewById(R.id.ll_search);
        btn_search.setOnClickListener(this);
        
        // The dialog must exist before rg.check below, since onCheckedChanged calls
        // searchDialog.setType.
        searchDialog = initSearchDialog();
        searchDialog.setOnDismissListener(this);
        
        // Checked last because checking fires onCheckedChanged, which needs btn_units, ll_content,
        // btn_search and searchDialog to be set up already.
        rg.check(R.id.rb_unit);
    }

    /**
     * 设置切换item的方法
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (checkedId == R.id.rb_unit)
        {
            type = 1;
            // The search dialog and SearchActivity use type 1 for the unit directory and 2 for the
            // personal one.
            searchDialog.setType(1);
            showUnit();
        }
        else if (checkedId == R.id.rb_geren)
        {
            // 个人
            searchDialog.setType(2);
            type = 2;
            showLoacalUser();
        }
        else if (checkedId == R.id.rb_group)
        {
            // 展示群组通讯录
            showGroup();
        }
    }
    /**
     * 展示群组通讯录
     */
    private void showGroup(){
        btn_search.setVisibility(View.GONE);
        // With no company, only a toast appears and the previously shown content stays.
        if (userInfo.getCompanyId() == 0)
        {
            // 无单位
            AlertUtil.showToast(this,getResources().getString(R.string.nocompanyalert));
        }
        
        else if (userInfo.getRegesiter() != 1)
        {
            // 未注册
            ((RadioButton)rg.getChildAt(0)).setChecked(false);
            ((RadioButton)rg.getChildAt(1)).setChecked(false);
            ((RadioButton)rg.getChildAt(2)).setChecked(true);
            AlertUtil.showToast(this,"您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
        }else{
            tabFlag = 3;
            // LocalActivityManager keys embedded activities by id ("group", "phone", "unit");
            // CLEAR_TOP makes it destroy a running one with that id and start it again, and its
            // decor view replaces whatever ll_content held.
            ll_content.removeAllViews();
            ll_content.addView(getLocalActivityManager()
                    .startActivity("group",
                            new Intent(ContactsTopActivity.this,
                                    ContactGroupActivity.class).addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    .getDecorView());
            // The units button opens the embedded activity's side menu through openMenu, so it is
            // shown only for tabs that have one.
            btn_units.setVisibility(View.VISIBLE);

        }
    
    }
    
    /**
     * 显示个人通讯录
     */
    private void showLoacalUser(){
        btn_search.setVisibility(View.VISIBLE);
            // 个人
            tabFlag = 2;
            ll_content.removeAllViews();
            ll_content.addView(getLocalActivityManager()
                    .startActivity(
                            "phone",
                            new Intent(ContactsTopActivity.this,
                                    ContactLocalActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    .getDecorView());
            // The personal tab has no side menu, so the units button is hidden.
            btn_units.setVisibility(View.GONE);
    }
    
    /**
     * 展示单位组织架构
     */
    private void showUnit(){
        btn_units.setVisibility(View.VISIBLE);
        btn_search.setVisibility(View.VISIBLE);
        if (userInfo.getCompanyId() == 0)
        {
            // 无单位
            AlertUtil.showToast(this,getResources().getString(R.string.nocompanyalert));
        }
        else if (userInfo.getRegesiter() == 1)
        {
            // 展示单位联系人
            tabFlag = 1;
            ll_content.removeAllViews();
            // The unit tab receives the login user's group id as its "groupId" extra.
            ll_content.addView(getLocalActivityManager()
                    .startActivity(
                            "unit",
                            new Intent(ContactsTopActivity.this,
                                    ContactsUnitActivity.class).putExtra(
                                    "groupId", groupIds).addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    .getDecorView());
        }
        else
        {
            // 未注册
            ((RadioButton)rg.getChildAt(0)).setChecked(false);
            ((RadioButton)rg.getChildAt(1)).setChecked(true);
            ((RadioButton)rg.getChildAt(2)).setChecked(false);
            // Checking the second radio button makes the group report a new checked id, so
            // onCheckedChanged runs again and falls back to the personal tab.
            AlertUtil.showToast(this,"您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
        }
    }

    private void openMenu()
    {
        // The casts match because tabFlag is set in the same step that starts that activity, which
        // then becomes the manager's current activity; tab 2 has no menu and is ignored.
        if (1 == tabFlag)
        { 
            ((ContactsUnitActivity)getLocalActivityManager().getCurrentActivity())
                    .openMenu();
        }
        else if (3 == tabFlag)
        {
            ((ContactGroupActivity)getLocalActivityManager().getCurrentActivity())
                    .openMenu();
        }

    }

    @Override
    public void onClick(View v)
    {
        
        if(v.getId() == R.id.ll_search){
        Intent intent = new Intent(ContactsTopActivity.this, SearchActivity.class);
        // Passes the current directory type (1 unit, 2 personal) so the search covers the same
        // data.
        intent.putExtra("type", type);
        startActivity(intent);
        }
        
    }

    /**
     * 通讯录显示配置
     * <p>百位、十位、个位分别控制单位、个人、群组tab是否显示</p>
     * @param showType
     */
    private void setShowType(int showType)
    {
    	// Splits the digits, e.g. 101 gives dw=1, gr=101%100/10=0, qz=101%100%10=1, showing the
    	// unit and group tabs and hiding the personal one; any digit other than 1 hides its tab.
    	int dw = showType/100;
    	int gr = showType%100/10;
    	int qz = showType%100%10;
        if (dw == 1)
        {
            rg.getChildAt(0).setVisibility(View.VISIBLE);
        }else{
            rg.getChildAt(0).setVisibility(View.GONE);
        }
        if (gr == 1)
        {
            rg.getChildAt(1).setVisibility(View.VISIBLE);
        }else{
            rg.getChildAt(1).setVisibility(View.GONE);
        }
        if(qz == 1){
            rg.getChildAt(2).setVisibility(View.VISIBLE);
        }
        else{
            rg.getChildAt(2).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {
        long currentTime = System.currentTimeMillis();
        // Example: with waitTime 2000, a first press at time T shows the hint and stores T, a
        // second press at T+1500 exits, and one at T+2500 shows the hint again.
        if (currentTime - touchTime >= waitTime)
        {
            AlertUtil.showToast(this, "再按一次退出");
            touchTime = currentTime;
        }
        else
        {
            BaseActivityManager.exit(this);
        }
    }
    
    private SearchDialog initSearchDialog()
    {
        SearchDialog dialog = new SearchDialog(this,R.style.Dialog_Fullscreen);
        return dialog;
    }


    /**
     * 搜索框始终显示软键盘
     */
    public void showSoftInput()
    {
        // Keeps the soft keyboard up whenever the search dialog's window has focus.
        searchDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
        // Hides the keyboard left open by the search dialog, using the host window's token.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * Holds a list of local users for other screens to share; getLocalUsers returns null until
     * this is called.
     */
    public void setLocalUsers(List<DBUserInfo> localUsers)
    {
        this.localUsers = localUsers;
    }
    
    public List<DBUserInfo> getLocalUsers()
    {
        return localUsers;
    }
    
}
