/*
 * Shows a list of contacts for a group or a set of user ids, with a left sliding menu of groups
 * that switches the list when an item is tapped. The group adapter and the selected user ids are
 * shared with the ContactsTopActivityNew instance, which this activity reads and writes through
 * its static accessor. initControl fills the list from intent extras and sets the empty or loading
 * indicator. initMenuView builds the menu and reads those indicator views, so it has to run after
 * initControl has assigned them.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.zqcy.contacts.adapter.ContactsUnitAdapter;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contactsmanager.activity.QunZuManagerActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.umeng.analytics.MobclickAgent;

public class ContactsGroupActivityNew extends BaseActivity implements View.OnClickListener {

    private ContactsUnitAdapter unitAdapter;
    /** 人员列表 */
    private ListView lv;
    private AnimationDrawable anim;
    /** 侧滑菜单布局 */
    public View menuView;
    /** 侧滑菜单 */
    public SlidingMenu menu;
    /** 管理群组 */
    private LinearLayout ll_manage_group;
    private ListView ll_connect_department;

    /** 人员ID */
    private String userIds = "";

    private TextView tv_no_record;
    private ImageView iv_progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is in place when the base class's
        // onCreate runs; initMenuView follows it.
        setContentView(R.layout.android_xzry_contacts_unit_activity);
        super.onCreate(savedInstanceState);
        initMenuView();
    }

    @Override
    public void initControl() {
        /** 查询数据 */
        lv = (ListView) findViewById(R.id.lv_contacts);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        iv_progress = (ImageView) findViewById(R.id.iv_progress);
        String update = PreferencesUtil.getPreferenceData(this, "udate", "");
        String groupIds = getIntent().getStringExtra("groupId");
        String roleGids=getIntent().getStringExtra("roleGids");
        String userIds = getIntent().getStringExtra("userIds");
        // A groupId extra wins over userIds. Groups use adapter mode 0 together with the role ids,
        // and user ids use mode 1. With neither extra the list gets a null adapter and the
        // indicator block below is skipped.
        if (groupIds != null) {
            unitAdapter = new ContactsUnitAdapter(this, groupIds, roleGids,0);
        } else if(userIds!=null){
            unitAdapter=new ContactsUnitAdapter(this,userIds,null,1);
        }
        lv.setAdapter(unitAdapter);
        if (unitAdapter != null) {
            // A non-empty list hides both indicators. An empty list shows "no record" when a
            // non-empty "udate" preference is stored, and otherwise starts the progress animation;
            // the image's drawable must be an AnimationDrawable for the cast to succeed.
            if (unitAdapter.getCount() > 0) {
                tv_no_record.setVisibility(View.GONE);
                iv_progress.setVisibility(View.GONE);
            } else {
                if (update != null && !update.equals("")) {
                    tv_no_record.setVisibility(View.VISIBLE);
                    iv_progress.setVisibility(View.GONE);
                } else {
                    iv_progress.setVisibility(View.VISIBLE);
                    tv_no_record.setVisibility(View.GONE);
                    anim = (AnimationDrawable) iv_progress.getDrawable();
                    anim.start();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs each onResume call matched by the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化侧滑菜单中的群组列表
     */
    private void initMenuView() {
        menu = getSlidingMenu();
        // The menu opens immediately on entry, and the touch mode set next replaces the one set in
        // getSlidingMenu.
        menu.showMenu();

        menu.setTouchModeAbove(1);
        menu.setTouchModeBehind(2);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The menu takes half the screen width, for example 540 pixels on a display 1080 pixels
        // wide.
        menu.setBehindWidth(dm.widthPixels / 2);

        ll_manage_group = (LinearLayout) menuView.findViewById(R.id.ll_manage_group);
        ll_manage_group.setVisibility(View.VISIBLE);
        ll_manage_group.setOnClickListener(this);

        ll_connect_department = (ListView) menuView.findViewById(R.id.lv_connect_department_list);
        ll_connect_department.setAdapter(ContactsTopActivityNew.getContactsTopActivity().qzAdapter);
        // With no groups to list, QunZuManagerActivity is opened instead.
        if (ContactsTopActivityNew.getContactsTopActivity().qzAdapter.getCount() == 0) {
            Intent intent = new Intent(this, QunZuManagerActivity.class);
            startActivity(intent);
        } else {
            tv_no_record.setVisibility(View.GONE);
            iv_progress.setVisibility(View.GONE);
        }
        ll_connect_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ((ConnectDepartmentAdapter) arg0.getAdapter()).ExpandOrCollapse(arg2);
                // After toggling the tapped node, the DepartmentNode stored as the tag of its name
                // view is read; its value must parse as an integer group id, or parseInt throws.
                ConnectDepartmentAdapter.ViewHolder v = (ConnectDepartmentAdapter.ViewHolder) arg1.getTag();
                DepartmentNode n = (DepartmentNode) v.getTv_connect_department_name().getTag();
                DBGroupInfo dbgroup = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(ContactsGroupActivityNew.this,
                        Integer.parseInt(n.getValue()));
                // The group's user id string becomes the current selection both here and in the
                // top activity, and a fresh mode-1 adapter replaces the list.
                userIds = dbgroup.getUserIdstr();
                ContactsTopActivityNew.getContactsTopActivity().userIds = userIds;
                unitAdapter = new ContactsUnitAdapter(ContactsGroupActivityNew.this, userIds,null,1);
                lv.setAdapter(unitAdapter);
            }
        });
    }

    /**
     * 创建并挂载侧滑菜单
     * 
     * @return SlidingMenu
     */
    private SlidingMenu getSlidingMenu() {
        SlidingMenu menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(2);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, 1);
        // initMenuView later looks up its controls through this inflated menuView.
        menuView = LayoutInflater.from(this).inflate(R.layout.android_xzry_contacts_unit_choices_activity, null);
        menu.setMenu(menuView);
        return menu;
    }

    public void toggle() {
        // Opens the menu if it is closed and closes it if it is open.
        menu.toggle();
    }

    @Override
    public void successCallBack(String method, int status, String data) {

    }

    @Override
    public void failCallBack(String method, String error) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_manage_group) {
            Intent intent=new Intent(this, QunZuManagerActivity.class);
            startActivity(intent);
        }
    }

}
