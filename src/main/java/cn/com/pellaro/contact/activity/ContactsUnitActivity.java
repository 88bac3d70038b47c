/*
 * Shows the contacts of a unit, with a left sliding menu that lists the unit's department tree.
 * The tree adapter comes from the UnitTreeService singleton: if it is already loaded it is used at
 * once; otherwise this activity registers as a callback, and setAdapter hands the result to
 * mHandler, which builds the contact list and fills the menu. The contact list adapter is kept on
 * ContactsTopActivity, so the activity must run inside that host. Choosing a department replaces
 * that adapter with one for the node's group ids, and a refresh-finished broadcast reloads the
 * tree.
 */
package cn.com.pellaro.contact.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.TreeCallback;
import cn.com.pellaro.contact.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.contact.adapter.ContactsUnitAdapter;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.DepartmentNode;
import cn.com.pellaro.contact.service.UnitTreeService;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pellaro.base.util.AlertUtil;

/**
 * 单位组织架构activity，侧滑显示树形组织架构
 */

public class ContactsUnitActivity extends Activity implements BaseInterface,
        TreeCallback
{
    /**
     * Holds the left menu that carries the department tree; openMenu toggles it.
     */
    private SlidingMenu menu;
    private View menuView;
    private ListView ll_connect_department;
    private ConnectDepartmentAdapter adapter;
    /**
     * Menu row scrolled to after a tree load; it stays 0 in this code, so the list returns to its
     * first row.
     */
    private int postionItemU = 0;
    private ListView lv;
    private ImageView iv_progress;
    private TextView tv_no_record;
    private UpdateReceiver receiver;
    /**
     * Records that onCreate registered the callback, so the receiver does not register it again.
     */
    private boolean isRegist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_xzry_contact_unit_activity);
        // Runs first because it creates menuView and ll_connect_department, which the tree-loading
        // branches below use.
        initMenuView();

        // 组织架构数据由UnitTreeService加载：2--已加载 1--加载中 0--未加载
        if (UnitTreeService.getSingleTon().getFlag() == 2)
        {
            // The tree is already loaded, so its adapter is used directly and no callback is
            // needed.
            ll_connect_department.setAdapter(UnitTreeService.getSingleTon()
                    .getAdapter());
            initMainContent();
        }
        else if (UnitTreeService.getSingleTon().getFlag() == 1)
        {
            UnitTreeService.getSingleTon().registCallBack(this);
            isRegist = true;
        }
        else if (UnitTreeService.getSingleTon().getFlag() == 0)
        {
            // Starts the load and then registers, so setAdapter is called when the tree is ready.
            UnitTreeService.getSingleTon().initUnitTree(this);
            UnitTreeService.getSingleTon().registCallBack(this);
            isRegist = true;
        }
        receiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.pellaro.contact.refresh.finish");
        // Unregistered in onDestroy, which keeps registration and removal paired.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(receiver);
        ll_connect_department.getSelectedItemPosition();
        UnitTreeService.getSingleTon().unRegistCallBack(this);
        // Releasing the shared adapter makes the next instance build a fresh one from its own
        // groupId extra.
        ContactsTopActivity.getInstance().unitAdapter = null;
    }

    /**
     * 初始化主要内容
     */
    private void initMainContent()
    {
        lv = (ListView)findViewById(R.id.lv_contacts);
        tv_no_record = (TextView)findViewById(R.id.tv_no_record);
        iv_progress = (ImageView)findViewById(R.id.iv_progress);
        String groupIds = getIntent().getStringExtra("groupId");
        Log.e("WYK", "groupIds:"+groupIds);
        // ContactsTopActivity passes no roleGids extra, so this is null when started from there.
        String roleGids = getIntent().getStringExtra("roleGids");
        // The adapter lives on the host and is released in onDestroy. It is built only once, so a
        // later groupId extra is ignored while an adapter exists.
        if (ContactsTopActivity.getInstance().unitAdapter == null)
        {
            ContactsTopActivity.getInstance().unitAdapter = new ContactsUnitAdapter(
                    this, groupIds, roleGids);
        }
        lv.setAdapter(ContactsTopActivity.getInstance().unitAdapter); 
        if (ContactsTopActivity.getInstance().unitAdapter != null)
        {
            if (ContactsTopActivity.getInstance().unitAdapter.getCount() > 0)
            {
                tv_no_record.setVisibility(View.GONE);
                iv_progress.setVisibility(View.GONE);
            }
            else
            {
                iv_progress.setVisibility(View.GONE);
                tv_no_record.setVisibility(View.VISIBLE);
                AnimationDrawable anim = (AnimationDrawable)iv_progress.getDrawable();
                anim.start();
            }
        }

    }

    private void initMenuView()
    {
        menu = getSlidingMenu();
        menu.showMenu();
        // Replaces the touch mode set in getSlidingMenu, so swipes anywhere on the content can
        // open the menu.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The menu is half the screen wide, e.g. 540 px on a 1080 px display.
        menu.setBehindWidth(dm.widthPixels / 2);
        ll_connect_department = (ListView)menuView.findViewById(R.id.lv_connect_department_list);
        ll_connect_department.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                ((ConnectDepartmentAdapter)parent.getAdapter())
                        .ExpandOrCollapse(position);
                ConnectDepartmentAdapter.ViewHolder holder = (ConnectDepartmentAdapter.ViewHolder)view.getTag();
                DepartmentNode node = (DepartmentNode)holder.getTv_connect_department_name()
                        .getTag();
                // Replaces the host's shared adapter with one for the chosen department's group
                // ids and no role filter; lv and tv_no_record are set because initMainContent runs
                // in the same step that gives this menu list its adapter.
                ContactsTopActivity.getInstance().unitAdapter = new ContactsUnitAdapter(
                        ContactsUnitActivity.this, node.getGroupIds(), null);
                int count = ContactsTopActivity.getInstance().unitAdapter.getCount();
                if (count > 0)
                {
                    tv_no_record.setVisibility(View.GONE);
                }
                else
                {
                    Log.e("WYK", "onItemClick");
                    tv_no_record.setVisibility(View.VISIBLE);
                }
                lv.setAdapter(ContactsTopActivity.getInstance().unitAdapter);
            }

        });
    }

    /**
     * 返回SlidingMenu对象
     * 
     * @return
     */
    private SlidingMenu getSlidingMenu()
    {
        // Attached with SLIDING_CONTENT, so the menu slides the activity content rather than the
        // whole window.
        SlidingMenu menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        // 上层内容不响应滑动
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        // 设置slidingmenu的偏移量和滑动时的渐变程度
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // menu的布局view
        menuView = LayoutInflater.from(this).inflate(
                R.layout.android_xzry_contacts_unit_choices_activity, null);
        menu.setMenu(menuView);
        return menu;
    }

    @Override
    public void requestSuccessCallback(Object result, String method)
    {

    }

    @Override
    public void requestFailCallback(String error, String method)
    {
        // Shows the error text from a failed request as a toast.
        AlertUtil.showToast(this, error);
    }

    public void openMenu()
    {
        menu.toggle();
    }

    /**
     * Created during construction on the main thread, so its messages run there and may touch
     * views.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    // Builds the contact list before the menu receives the tree adapter, so list
                    // views exist when a department can be clicked.
                    initMainContent();
                    ll_connect_department.setAdapter(adapter);
                    if (adapter.getCount() > 0)
                    {
                        tv_no_record.setVisibility(View.GONE);
                        iv_progress.setVisibility(View.GONE);
                    }
                    else
                    {
                        Log.e("WYK", "handleMessage");
                        tv_no_record.setVisibility(View.VISIBLE);
                        iv_progress.setVisibility(View.VISIBLE);
                    }

                    ll_connect_department.setSelection(postionItemU);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setAdapter(Object data)
    {
        adapter = (ConnectDepartmentAdapter)data;
        // The service's result is handed to mHandler so the view updates run on the main thread.
        mHandler.sendEmptyMessage(0);
    }

    private class UpdateReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("cn.com.pellaro.contact.refresh.finish".equals(intent.getAction()))
            {
                // The application context is passed because the service singleton outlives this
                // activity.
                UnitTreeService.getSingleTon().initUnitTree(
                        context.getApplicationContext());
                if (!isRegist)
                {
                    UnitTreeService.getSingleTon().registCallBack(
                            ContactsUnitActivity.this);
                }
            }
        }

    }
}
