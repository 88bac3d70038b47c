/*
 * Hosts a three-tab contacts screen whose tab bodies are child activities embedded through the
 * local activity manager. Startup reads the stored user and registers a receiver for group and
 * user update broadcasts. A background thread builds the department and group tree adapters while
 * a loading dialog shows; a handler message on the UI thread then picks the starting tab. Checking
 * a radio button swaps the child activity shown in ll_content and sets tabFlag, which steers the
 * side menu, the search dialog and broadcast-driven reloads. The search dialog is built once and
 * reused.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoScrollListView;
import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.contact.cbb.base.ContactCbbInit;
import cn.com.pellaro.zqcy.contacts.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.zqcy.contacts.adapter.GroupListAdapter;
import cn.com.pellaro.zqcy.contacts.adapter.ListAdapter;
import cn.com.pellaro.zqcy.contacts.adapter.UserListAdapter;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contacts.util.TreeNodeUtil;
import cn.com.pellaro.zqcy.contactsmanager.activity.QunZuManagerActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.base.widgets.DialogLoadingView2;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ContactsTopActivityNew extends ActivityGroup implements
        OnClickListener, OnCheckedChangeListener {

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it receives updates
     * only while this screen exists.
     */
    private MyBroadcastReciver myBroadcastReciver;

    /**
     * Set in initView to the latest created instance and exposed through getContactsTopActivity,
     * so other code can reach the live screen.
     */
    private static ContactsTopActivityNew activity;

    private RadioGroup rg;

    /**
     * Container that holds the decor view of whichever child activity is current; every tab switch
     * clears it before adding the new view.
     */
    LinearLayout ll_content;

    public SlidingMenu menu;

    public View menuView;
    private LinearLayout rl_search;

    private LinearLayout btn_units;

    private LinearLayout btn_search;

    public ConnectDepartmentAdapter bmAdapter;

    public ConnectDepartmentAdapter qzAdapter;

    private ListAdapter listAdapter;
    private UserListAdapter nlvUserAdapter;
    private GroupListAdapter nlvGroupAdapter;

    /**
     * Label for the department position; initView replaces it with the user's own group name plus
     * a suffix when that group exists in the local database.
     */
    private String unitPostion = "本部门";
    private String groupPostion = "群组";
    /**
     * Passed unchanged as the "roleGids" extra each time the unit activity is started.
     */
    private String roleGids = "";
    /**
     * User's group id as text; sent as the "groupId" extra to the unit activity and reset from
     * userInfo on each group broadcast.
     */
    public String groupIds = "";
    /**
     * Member id string of the selected group, taken from getGroupNodes, or "()" when there are no
     * groups; sent as the "userIds" extra to the group activity.
     */
    public String userIds = "";

    /**
     * Time of the last back press in milliseconds; 0 makes the first press always fall outside the
     * waitTime window.
     */
    protected long touchTime = 0;
    protected long waitTime = 2000;

    private Dialog dialog = null;

    /**
     * Selected index among the top-level departments; getNodes only works it out while it is 0,
     * and updateDepartment resets it to 0 to force a fresh lookup.
     */
    private int postionItemU = 0;
    /**
     * Selected index among the groups; getGroupNodes clamps it to the list and uses it to choose
     * groupPostion and userIds.
     */
    private int postionItemG = 0;

    /**
     * 1 while the unit tab is shown, 2 for the personal tab, 3 for the group tab; it also goes to
     * the search adapter as the search mode.
     */
    public int tabFlag = 1;

    /**
     * Three decimal digits, one per tab, read by setShowType; the default 111 shows all three
     * tabs.
     */
    private int showType = 111;

    SharedPreferences sharedPreferences;
    private TextView et_searchshow;

    /**
     * Stored under "cbb_mobileUser" in preferences; it may be null, which initView guards against
     * but initCheck and onCheckedChanged do not.
     */
    private CbbUserInfo userInfo;

    /**
     * Built in a field initializer on the UI thread, so its messages run there even when sent from
     * the init thread. Message 0 shows the loading dialog; message 1 picks the starting tab unless
     * the "initing" preference equals 0, then hides the dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                initDialog.show();
            } else if (msg.what == 1) {
                int state = PreferencesUtil.getPreferenceIntData(ContactsTopActivityNew.this, "initing", -1);
                if(state!=0){
                    initCheck();
                }
                initDialog.dismiss();
            }
        }

    };

    /**
     * Loading dialog shown and hidden only through mHandler messages, so a worker thread never
     * touches the view directly.
     */
    private DialogLoadingView2 initDialog;

    /**
     * requestWindowFeature has to come before setContentView, which is why the layout is set ahead
     * of super.onCreate. The receiver is registered before initView starts the init thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.android_xzry_contacts_top_rg_activity);
        super.onCreate(savedInstanceState);
        registerMyBroadcast();
        initView();

    }

    private void initView() {
        // Before contacts data has been initialised the activity is asked to finish, but the rest
        // of this method still runs.
        boolean isInitFinish = ContactCbbInit.isInitFinish(this);
        if(!isInitFinish){
            finish();
        }
        initDialog = new DialogLoadingView2(this);
        initDialog.setLocation(0);
        initDialog.settext("正在初始化数据");
        activity = this;
        showType = getIntent().getIntExtra("showType", 111);

        rg = (RadioGroup) findViewById(R.id.rg_group);
        // Needs rg already found, since it sets visibility on the group's first three children.
        setShowType(showType);
        btn_units = (LinearLayout) findViewById(R.id.btn_units);

        rl_search = (LinearLayout) findViewById(R.id.rl_search);
        // Cached user record; when it is present its group id seeds groupIds and the department
        // label.
        userInfo = PreferencesUtil.getPreferenceModel(ContactsTopActivityNew.this,"cbb_mobileUser",CbbUserInfo.class);
        if(userInfo!=null){
            groupIds = userInfo.getGroupId()+"";
        }
        if(userInfo!=null&&ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(ContactsTopActivityNew.this, userInfo.getGroupId())!=null){
            unitPostion = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(ContactsTopActivityNew.this, userInfo.getGroupId()).getGroupName()+"（本部门）";
        }

        // Registered before any button is checked, so the later initCheck selection triggers tab
        // loading through onCheckedChanged.
        rg.setOnCheckedChangeListener(this);

        btn_units.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();

            }
        });
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        btn_search = (LinearLayout) findViewById(R.id.ll_search);

        btn_search.setOnClickListener(this);
        // Tree building reads the database, so it runs off the UI thread. Message 0 shows the
        // dialog first, and message 1 is queued only after both adapters exist, so initCheck never
        // runs before they are ready.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
                initAdapter();
                mHandler.sendEmptyMessage(1);
            }
        });
        t.start();

        // Built once here and reused on every search click; onClick clears its text before showing
        // it again.
        dialog = searchDialog1();
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        et_searchshow = (TextView) findViewById(R.id.et_searchshow);
    }

    /**
     * Picks the starting tab: the personal tab when the user has no company (company id 0) or the
     * registration flag is not 1, otherwise the unit tab. Checking a button fires
     * onCheckedChanged, which loads that tab's content; the unit button is shown only for the unit
     * tab.
     */
    public void initCheck() {
        if (userInfo.getCompanyId() == 0) {
            ((RadioButton) rg.getChildAt(1)).setChecked(true); // 个人通信录
            btn_units.setVisibility(View.GONE);
        } else {
            if (userInfo.getRegesiter() == 1){
                ((RadioButton) rg.getChildAt(0)).setChecked(true); // 单位通信录
                btn_units.setVisibility(View.VISIBLE);
            }else{
                ((RadioButton) rg.getChildAt(1)).setChecked(true); // 个人通信录
                btn_units.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens or closes the side menu; menu is not assigned in this class, so something else must
     * set it before this is called.
     */
    public void toggle() {
        menu.toggle();
    }

    /**
     * Hands the toggle to the current child activity, cast to the type tabFlag implies: the unit
     * activity for 1, the group activity for 3. For the personal tab (2) nothing happens.
     */
    private void openMenu() {
        if (1 == tabFlag) {
            ((ContactsUnitActivityNew) getLocalActivityManager()
                    .getCurrentActivity()).toggle();
        } else if (3 == tabFlag) {
            ((ContactsGroupActivityNew) getLocalActivityManager()
                    .getCurrentActivity()).toggle();
        }
    }

    /**
     * 控制tab标签的显示
     */
    private void setShowType(int showType) {
        // The hundreds, tens and units digits drive tabs 0, 1 and 2. For example 101 gives dw=1,
        // gr=0, qz=1, so the first and third tabs show and the middle one is hidden. Any digit
        // other than 1 hides its tab.
        int dw = showType / 100;
        int gr = (showType % 100) / 10;
        int qz = (showType % 100) % 10;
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

    public static ContactsTopActivityNew getContactsTopActivity() {
        return activity;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The unit and group branches share the same gates: a company id of 0 only shows a toast,
        // and a registration flag other than 1 re-checks another button and shows a toast.
        // Otherwise the child activity is started under a fixed id with CLEAR_TOP, and its decor
        // view replaces ll_content's children.
        if (checkedId == R.id.rb_unit) {
            btn_search.setVisibility(View.VISIBLE);

            MobclickAgent.onEvent(this, "unit");
            if (userInfo.getCompanyId() == 0) {
                AlertUtil.showToast(this,
                        getResources().getString(R.string.nocompanyalert));
            } else {
                if (userInfo.getRegesiter() == 1){
                    tabFlag = 1;
                    ll_content.removeAllViews();

                    ll_content.addView(
                            getLocalActivityManager()
                                    .startActivity(
                                            "unit",
                                            new Intent(this,
                                                    ContactsUnitActivityNew.class)
                                                    .putExtra("groupId",
                                                            groupIds)
                                                    .putExtra("roleGids",
                                                            roleGids)

                                                    .addFlags(
                                                            Intent.FLAG_ACTIVITY_CLEAR_TOP))
                                    .getDecorView());
                    if (View.GONE == btn_units.getVisibility()) {
                        btn_units.setVisibility(View.VISIBLE);
                    }
                }else{
                    ((RadioButton) rg.getChildAt(0)).setChecked(false); // 单位通信录
                    ((RadioButton) rg.getChildAt(1)).setChecked(true); // 个人通信录
                    ((RadioButton) rg.getChildAt(2)).setChecked(false); // 群组管理

                    AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
                }
            }


        } else if (checkedId == R.id.rb_geren) {
            btn_search.setVisibility(View.VISIBLE);

            MobclickAgent.onEvent(this, "geren");
            tabFlag = 2;
            ll_content.removeAllViews();

            // The personal tab takes no extras and hides the department button, since openMenu has
            // nothing to toggle for tabFlag 2.
            ll_content.addView(getLocalActivityManager()
                    .startActivity(
                            "phone",
                            new Intent(this, ContactsPersonalActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    .getDecorView());
            btn_units.setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_group) {
            // The search entry is hidden on the group tab, so the search dialog is only opened
            // from the unit or personal tab.
            btn_search.setVisibility(View.GONE);

            MobclickAgent.onEvent(this, "group");
            if (userInfo.getCompanyId() == 0) {
                AlertUtil.showToast(this,
                        getResources().getString(R.string.nocompanyalert));
            } else {
                if (userInfo.getRegesiter() == 1){
                    tabFlag = 3;
                    ll_content.removeAllViews();
                    if (groupPostion.equals("")) {
                    }
                    ll_content.addView(getLocalActivityManager()
                            .startActivity(
                                    "group",
                                    new Intent(this,
                                            ContactsGroupActivityNew.class)
                                            .putExtra("userIds", userIds)
                                            .addFlags(
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP))
                            .getDecorView());
                    if (View.GONE == btn_units.getVisibility()) {
                        btn_units.setVisibility(View.VISIBLE);
                    }
                }else{
                    ((RadioButton) rg.getChildAt(0)).setChecked(false); // 单位通信录
                    ((RadioButton) rg.getChildAt(1)).setChecked(false); // 个人通信录
                    ((RadioButton) rg.getChildAt(2)).setChecked(true); // 群组管理
                    AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver is not left registered after the
        // activity is gone.
        unRegisterDataInitReceiver();
        super.onDestroy();
    }

    /**
     * Builds one tree node per top-level group, each with its child tree from TreeNodeUtil. While
     * postionItemU is 0 it also works out which top-level entry to select: the first parent found
     * from the user's group path gives pgid, and the index of the matching top-level group becomes
     * postionItemU.
     */
    private List<DepartmentNode> getNodes() {
        String pgid = "";
        // Once postionItemU is non-zero this lookup is skipped and the earlier selection stays;
        // updateDepartment resets it to 0 to force a new lookup.
        if(postionItemU==0&&userInfo!=null){
            DBGroupInfo ugroup = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(ContactsTopActivityNew.this, userInfo.getGroupId());
            if(ugroup!=null&&ugroup.getPath()!=null&&ContactCbbDBHelper.getSingle().getParentGroupInfo(ContactsTopActivityNew.this, ugroup.getPath()).size()>0){
                pgid = ContactCbbDBHelper.getSingle().getParentGroupInfo(ContactsTopActivityNew.this, ugroup.getPath()).get(0).getGroupId()+"";
            }
        }
        List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();

        List<DBGroupInfo> listGroup = ContactCbbDBHelper.getSingle().getParentGroupInfo(ContactsTopActivityNew.this);
        // A null result from the helper is treated as an empty list, which gives an empty tree.
        if(listGroup==null){
            listGroup = new ArrayList<DBGroupInfo>();
        }
        for (int i = 0; i < listGroup.size(); i++) {
            DBGroupInfo depInfo = listGroup.get(i);
            DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(), depInfo.getGroupId()+"");
            // Only the first match is stored, because postionItemU stops being 0 once it is set to
            // a non-zero index.
            if(postionItemU==0&&pgid.equals(depInfo.getGroupId()+"")){
                postionItemU = i;
            }
            dn.setGroupIds(depInfo.getPath());
            dn.setUserNum(depInfo.getGroupUserNum()+"");
            List<DBGroupInfo> listChild = ContactCbbDBHelper.getSingle().getChildGroupInfoByPath(ContactsTopActivityNew.this, depInfo.getPath());
            if(listChild==null){
                listChild = new ArrayList<DBGroupInfo>();
            }
            // getNodeTree returns the node that is kept, so the reassignment matters if it returns
            // a different object from dn.
            dn = TreeNodeUtil.getNodeTree(ContactsTopActivityNew.this, listChild, depInfo.getGroupId(), dn);
            nodes.add(dn);
        }
        return nodes;
    }


    private void initAdapter() {
        
        // Java evaluates arguments left to right, so getNodes() updates postionItemU before its
        // value is passed. getGroupNodes() and postionItemG work the same way.
        bmAdapter = new ConnectDepartmentAdapter(this, getNodes(), postionItemU);
        // Both adapters are set to show no check boxes and to expand only to level 0.
        bmAdapter.setCheckBox(false);
        bmAdapter.setExpandLevel(0);
        qzAdapter = new ConnectDepartmentAdapter(this, getGroupNodes(), postionItemG);
        qzAdapter.setCheckBox(false);
        qzAdapter.setExpandLevel(0);
    }


    /**
     * Merges the results of the "4" and "5" queries, in that order, into flat nodes. It also sets
     * groupPostion and userIds from the entry at index postionItemG.
     */
    private List<DepartmentNode> getGroupNodes() {
        List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
        List<DBGroupInfo> listGroup = new ArrayList<DBGroupInfo>();
        List<DBGroupInfo> publicGroup = ContactCbbDBHelper.getSingle().getAllGroupInfo(ContactsTopActivityNew.this, "4");
        List<DBGroupInfo> personalGroup = ContactCbbDBHelper.getSingle().getAllGroupInfo(ContactsTopActivityNew.this, "5");
        // addAll is called on both results without a null check, so the helper must return lists
        // here.
        listGroup.addAll(publicGroup);
        listGroup.addAll(personalGroup);
        if(listGroup.size()>0){
            // Clamps only when the index is strictly past the size: 3 groups with postionItemG 5
            // gives 2. With 3 groups and an index of 3 there is no clamp and no entry matches
            // below.
            if(listGroup.size()<postionItemG){
                postionItemG = listGroup.size()-1;
            }
        }else{
            // With no groups the selection and the userIds extra fall back to fixed defaults.
            postionItemG = 0;
            groupPostion = "群组";
            userIds = "()";
        }
        for (int i = 0; i < listGroup.size(); i++) {
            DBGroupInfo depInfo = listGroup.get(i);
            DepartmentNode dn = new DepartmentNode(depInfo.getGroupName(), depInfo.getGroupId()+"");
            dn.setPublic(depInfo.getUnitType());
            // Member count is the number of comma-separated parts: "12,34,56" gives 3. A string of
            // two characters or fewer counts as 0.
            if(depInfo.getUserIdstr()!=null&&depInfo.getUserIdstr().length()>2){
                dn.setUserNum(depInfo.getUserIdstr().split(",").length+"");
            }else{
                dn.setUserNum("0");
            }
            nodes.add(dn);
            if(i==postionItemG){
                groupPostion = depInfo.getGroupName();
                userIds = depInfo.getUserIdstr();
            }
        }
        return nodes;
    }

    /**
     * Builds the full-screen search dialog with three adapters: a flat ListAdapter list, and user
     * and group lists inside a scroll view. Results depend on tabFlag and on what was typed.
     * Setting dimAmount to 0 while adding FLAG_DIM_BEHIND leaves the content behind undimmed.
     */
    private Dialog searchDialog1() {

        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen); // 创建Dialog并设置样式主题
        dialog.setContentView(R.layout.ac_contacts_search_new);
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final ListView lv_searchout = (ListView) dialog.findViewById(R.id.lv_searchout);
        final LinearLayout ll_userCount = (LinearLayout) dialog.findViewById(R.id.ll_userCount);
        final ScrollView sv_content = (ScrollView) dialog.findViewById(R.id.sv_content);
        final NoScrollListView nlv_userlist = (NoScrollListView) dialog.findViewById(R.id.nlv_userlist);
        final NoScrollListView nlv_grouplist = (NoScrollListView) dialog.findViewById(R.id.nlv_grouplist);
        final LinearLayout ll_more = (LinearLayout) dialog.findViewById(R.id.ll_more);
        final LinearLayout ll_userContext = (LinearLayout) dialog.findViewById(R.id.ll_userContext);
        final LinearLayout ll_groupContext = (LinearLayout) dialog.findViewById(R.id.ll_groupContext);
        final TextView tv_userCount = (TextView) dialog.findViewById(R.id.tv_userCount);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        final EditText et = (EditText) dialog.findViewById(R.id.et_trueSearch);

        listAdapter = new ListAdapter(getBaseContext());
        nlvUserAdapter = new UserListAdapter(getBaseContext());
        nlvGroupAdapter = new GroupListAdapter(getBaseContext());
        lv_searchout.setAdapter(listAdapter);
        nlv_userlist.setAdapter(nlvUserAdapter);
        nlv_grouplist.setAdapter(nlvGroupAdapter);

        et.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // onTextChanged always runs before afterTextChanged, so temp is set when
                // afterTextChanged reads it.
                temp = s;
                String searchText = ZhengzeValidate.filterStr(temp.toString());
                // Writing the filtered text back starts this watcher again with the filtered
                // value, which then matches and stops the loop. setSelection moves the cursor to
                // the end.
                if (!searchText.equals(temp.toString())) {
                    et.setText(searchText);
                    et.setSelection(searchText.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On the unit tab a query of two or more characters is split in two. Filtered
                // all-integer text uses the flat ListAdapter with a result count. Any other text
                // fills the user and group lists, each section shown only when it has hits, plus
                // "more" when there are over 5 users. One character uses the flat list; empty text
                // hides both panels.
                if (tabFlag == 1) {
                    if (temp.length() > 1) {
                        String str = ZhengzeValidate.filterStr(temp.toString());
                        if (ZhengzeValidate.isInteger(str)) {
                            listAdapter.updateData(temp.toString(), tabFlag);
                            if (listAdapter != null) {
                                tv_userCount.setText(listAdapter.getCount() + "条搜索结果");
                            } else {
                                tv_userCount.setText("0条搜索结果");
                            }
                            ll_userCount.setVisibility(View.VISIBLE);
                            sv_content.setVisibility(View.GONE);
                        } else {
                            nlvUserAdapter.updateData(temp.toString());
                            nlvGroupAdapter.updateData(temp.toString());
                            if(nlvUserAdapter.getUserNum()>0) {
                                ll_userContext.setVisibility(View.VISIBLE);
                                if(nlvUserAdapter.getUserNum()>5) {
                                    ll_more.setVisibility(View.VISIBLE);
                                } else {
                                    ll_more.setVisibility(View.GONE);
                                }
                            } else {
                                ll_userContext.setVisibility(View.GONE);
                            }
                            if(nlvGroupAdapter.getGroupNum()>0) {
                                ll_groupContext.setVisibility(View.VISIBLE);
                            } else {
                                ll_groupContext.setVisibility(View.GONE);
                            }
                            ll_userCount.setVisibility(View.GONE);
                            sv_content.setVisibility(View.VISIBLE);
                            
                        }
                    } else {
                        ll_userCount.setVisibility(View.VISIBLE);
                        sv_content.setVisibility(View.GONE);
                        if (temp.length() > 0 && !"".equals(temp)) {
                            listAdapter.updateData(temp.toString(), tabFlag);
                            if (listAdapter != null) {
                                tv_userCount.setText(listAdapter.getCount() + "条搜索结果");
                            } else {
                                tv_userCount.setText("0条搜索结果");
                            }
                        } else {
                            if(listAdapter != null && nlvUserAdapter != null && nlvGroupAdapter != null){
                                lv_searchout.setAdapter(listAdapter);
                                nlv_userlist.setAdapter(nlvUserAdapter);
                                nlv_grouplist.setAdapter(nlvGroupAdapter);
                                ll_userCount.setVisibility(View.GONE);
                                sv_content.setVisibility(View.GONE);
                            }
                        }
                        
                    }
                } else {
                    ll_userCount.setVisibility(View.VISIBLE);
                    sv_content.setVisibility(View.GONE);
                    if (temp.length() > 0 && !"".equals(temp)) {
                        listAdapter.updateData(temp.toString(), tabFlag);
                        if (listAdapter != null) {
                            tv_userCount.setText(listAdapter.getCount() + "条搜索结果");
                        } else {
                            tv_userCount.setText("0条搜索结果");
                        }
                    } else {
                        if(listAdapter != null && nlvUserAdapter != null && nlvGroupAdapter != null){
                            lv_searchout.setAdapter(listAdapter);
                            nlv_userlist.setAdapter(nlvUserAdapter);
                            nlv_grouplist.setAdapter(nlvGroupAdapter);
                            ll_userCount.setVisibility(View.GONE);
                            sv_content.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        
        // Opens the full user search with the current field text as the "search" extra, for when
        // the inline list shows only part of the users.
        ll_more.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactsTopActivityNew.this, UserSearchActivity.class);
                intent.putExtra("search", et.getText().toString());
                startActivity(intent);
            }
            
        });

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;

    }
    
    /**
     * Simpler search dialog with only the flat ListAdapter list: non-empty text shows matches and
     * a count, and empty text hides the count row. It filters input the same way as searchDialog1.
     */
    private Dialog searchDialog() {

        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen); // 创建Dialog并设置样式主题
        dialog.setContentView(R.layout.android_xzry_contacts_search_activity_new);
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final ListView lv_searchout = (ListView) dialog.findViewById(R.id.lv_searchout);
        final LinearLayout ll_userCount = (LinearLayout) dialog.findViewById(R.id.ll_userCount);
        final TextView tv_userCount = (TextView) dialog.findViewById(R.id.tv_userCount);
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        final EditText et = (EditText) dialog.findViewById(R.id.et_trueSearch);

        listAdapter = new ListAdapter(getBaseContext());
        lv_searchout.setAdapter(listAdapter);

        et.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                temp = s;
                String searchText = ZhengzeValidate.filterStr(temp.toString());
                if (!searchText.equals(temp.toString())) {
                    et.setText(searchText);
                    et.setSelection(searchText.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() > 0 && !"".equals(temp)) {
                    listAdapter.updateData(temp.toString(), tabFlag);
                    if (listAdapter != null) {
                        tv_userCount.setText(listAdapter.getCount() + "条搜索结果");
                    } else {
                        tv_userCount.setText("0条搜索结果");
                    }
                    ll_userCount.setVisibility(View.VISIBLE);
                } else {
                    if(listAdapter != null){
                        lv_searchout.setAdapter(listAdapter);
                        ll_userCount.setVisibility(View.GONE);
                    }
                }
                
            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;

    }

    /**
     * 单位通讯录 更新
     */
    public void updateUnit() {
        if (getLocalActivityManager() != null) {

            updateDepartment(true);
            updateUnitUser();
        }
    }

    /**
     * 更新单位分组
     */
    public void updateUnit(int state) {
        initAdapter();
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        // The text is cleared before showing the reused dialog so an old query does not stay;
        // onFocus then asks for the soft keyboard on the dialog window.
        if (v.getId() == R.id.ll_search) {
            
            EditText et = (EditText) dialog.findViewById(R.id.et_trueSearch); 
            et.getEditableText().clear();
            dialog.show();
            
            //获取焦点
            et.setFocusable(true);
            et.requestFocus();
            
            onFocus();
            
            
            
        }else if (v.getId() == R.id.ll_manage_group){
            // Opens the group management screen.
            Intent intent = new Intent(this, QunZuManagerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 单位通讯录 广播接收之后界面更新
     */
    private void updateUnitUser() {

        // Restarts the current tab's child activity with the current groupIds, roleGids or userIds
        // extras, so reloaded content shows values changed by updateDepartment.
        ll_content.removeAllViews();
        if (tabFlag == 1) {
            ll_content.addView(
                    getLocalActivityManager()
                            .startActivity(
                                    "unit",
                                    new Intent(this,
                                            ContactsUnitActivityNew.class)
                                            .putExtra("groupId", groupIds)
                                            .putExtra("roleGids", roleGids)

                                            .addFlags(
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP))
                            .getDecorView());

        } else if (tabFlag == 3) {
            ll_content.addView(getLocalActivityManager()
                    .startActivity(
                            "group",
                            new Intent(this, ContactsGroupActivityNew.class)
                                    .putExtra("userIds", userIds)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                    .getDecorView());
        }
    }

    /**
     * 单位树结构更新
     */
    private void updateDepartment(boolean isBroadcast) {
        // 单位通讯录
        if (isBroadcast) {
            // On a broadcast the unit tab resets groupIds to the user's group and postionItemU to
            // 0 before getNodes, so the selection is worked out again. Any other tab resets
            // postionItemG and rebuilds the group adapter.
            if (tabFlag == 1) {
                groupIds = userInfo.getGroupId()+"";
                postionItemU = 0;
                bmAdapter = new ConnectDepartmentAdapter(this, getNodes(),
                        postionItemU);
            }
            // 群组通信录
            else {

                postionItemG = 0;
                qzAdapter = new ConnectDepartmentAdapter(this, getGroupNodes(),
                        postionItemG);
            }

        }
        // Only the adapter for the current tab is touched; the other keeps whatever data it had.
        if (tabFlag == 1) {
            bmAdapter.setCheckBox(false);
            if (isBroadcast) {
                bmAdapter.setExpandLevel(0);
                bmAdapter.notifyDataSetChanged();

            }

        } else {
            qzAdapter.setCheckBox(false);
            if (isBroadcast) {
                qzAdapter.notifyDataSetChanged();

            }

        }
    }

    /**
     * 广播注册
     */
    private void registerMyBroadcast() {
        myBroadcastReciver = new MyBroadcastReciver();
        IntentFilter intentFilter = new IntentFilter();
        // Both actions come from string resources, so senders must broadcast the same strings.
        intentFilter.addAction(getResources().getString(R.string.upgroupbroadcast));
        intentFilter.addAction(getResources().getString(R.string.upuserbroadcast));
        registerReceiver(myBroadcastReciver, intentFilter);
    }

    private void unRegisterDataInitReceiver() {
        if (myBroadcastReciver != null) {
            this.unregisterReceiver(myBroadcastReciver);
        }
    }

    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A group update rebuilds the tree and reloads the tab, while a user update only
            // reloads the child activity.
            if (action.equals(getResources().getString(R.string.upgroupbroadcast))) {
                updateDepartment(true);
                updateUnitUser();

            }
            else if(action.equals(getResources().getString(R.string.upuserbroadcast))){
                updateUnitUser();
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Double press to exit: the first press shows a toast and records the time. A second press
        // within waitTime (2000 ms) calls BaseActivityManager.exit; for example presses at 0 and
        // 1500 ms exit, while 0 and 2500 ms only show the toast again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - touchTime) >= waitTime) {
            AlertUtil.showToast(this, "再按一次退出");
            touchTime = currentTime;
        } else {
            BaseActivityManager.exit(this);
        }
    }

    /**
     * Set on the dialog window, not the activity, so the keyboard shows while the search dialog is
     * up.
     */
    public void onFocus() {
        // 设置软键盘自动弹出
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // 隐藏软键盘
    public void hideInput() {
        // Hides the keyboard using the activity's decor view window token; it does not touch the
        // search dialog's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
