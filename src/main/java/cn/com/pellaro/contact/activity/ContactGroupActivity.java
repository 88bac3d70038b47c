/*
 * Shows a group's contacts beside a sliding left menu that holds the group tree. The tree comes
 * from GroupTreeService: when its flag is 2, its adapter and user ids are used at once. Otherwise
 * this activity registers as its TreeCallback and waits for setAdapter or for
 * requestSuccessCallback with group nodes. Both paths post to mHandler, which installs the tree
 * adapter and then fills the contact list. Adapters are stored on the ContactsTopActivity instance
 * and reused across visits. A refresh broadcast rebuilds the tree.
 */
package cn.com.pellaro.contact.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.TreeCallback;
import cn.com.pellaro.contact.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.contact.adapter.ContactGroupAdapter;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.groupmanager.activity.ContactGroupManagerActivity;
import cn.com.pellaro.contact.inter.BaseInterface;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DepartmentNode;
import cn.com.pellaro.contact.service.GroupTreeService;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.List;

public class ContactGroupActivity extends Activity implements BaseInterface,
		View.OnClickListener, TreeCallback {

	/**
	 * Passed to ConnectDepartmentAdapter when it is built from nodes; never changed here.
	 */
	private int postionItemG = 0;
	private List<DepartmentNode> nodes;
	/**
	 * User id string of the shown group, handed to ContactGroupAdapter; set from the service, a
	 * callback or a menu click.
	 */
	private String userIds;
	private TextView tv_no_record;
	private ConnectDepartmentAdapter qzAdapter;
	private ImageView iv_progress;
	private ListView lv;
	private ListView ll_connect_department;
	private SlidingMenu menu;
	private View menuView;
	/**
	 * True once onCreate has registered with GroupTreeService, so the refresh receiver does not
	 * register this activity a second time.
	 */
	private boolean isResigst = false;
	private UpdateReceiver receiver;
	/**
	 * Decides whether an empty getGroupNodes result opens ContactGroupManagerActivity. It is false
	 * after onCreate and before each refresh, so the first empty result only shows the no-record
	 * text. Each handled message sets it true, so a later empty result opens the manager.
	 */
	private boolean isOpen = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.android_xzry_contact_unit_activity);
		// Both init calls must run before the flag check, because the branches below use
		// ll_connect_department and tv_no_record.
		initView();
		initMenuView();
		// Flag 2 uses the ready adapter directly, flag 1 only registers for the callback, and any
		// other value first starts initUnitTree and then registers.
		if (GroupTreeService.getSingleTon().getFlag() == 2) {
			userIds = GroupTreeService.getSingleTon().getUserIds();
			ll_connect_department.setAdapter(GroupTreeService.getSingleTon()
					.getAdapter());
			initMainContent();
		} else if (GroupTreeService.getSingleTon().getFlag() == 1) {
			GroupTreeService.getSingleTon().registCallBack(this);
			isResigst = true;
		} else {
			GroupTreeService.getSingleTon().initUnitTree(this);
			GroupTreeService.getSingleTon().registCallBack(this);
			isResigst = true;
		}
		receiver = new UpdateReceiver();
		IntentFilter filter = new IntentFilter(
				"cn.com.pellaro.contact.refresh.finish");
		registerReceiver(receiver, filter);
		isOpen = false;
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		tv_no_record = (TextView) findViewById(R.id.tv_no_record);
		iv_progress = (ImageView) findViewById(R.id.iv_progress);
	}

	private void initMainContent() {
		lv = (ListView) findViewById(R.id.lv_contacts);
		// An existing groupAdapter is reused, so userIds only matters when none exists yet; a menu
		// click replaces it instead.
		if (ContactsTopActivity.getInstance().groupAdapter == null) {
			ContactsTopActivity.getInstance().groupAdapter = new ContactGroupAdapter(
					this, userIds);
		}
		lv.setAdapter(ContactsTopActivity.getInstance().groupAdapter);
		// With contacts, both the no-record text and the progress image are hidden; with none,
		// only the text shows.
		if (ContactsTopActivity.getInstance().groupAdapter.getCount() > 0) {
			tv_no_record.setVisibility(View.GONE);
			iv_progress.setVisibility(View.GONE);
		} else {
			tv_no_record.setVisibility(View.VISIBLE);
			iv_progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void requestSuccessCallback(Object result, String method) {
		// getGroupNodes nodes are handled as message 0 on mHandler; a userIds result only updates
		// the field and does not redraw.
		if (method.equals("getGroupNodes")) {
			nodes = (List<DepartmentNode>) result;
			mHandler.sendEmptyMessage(0);
		} else if (method.equals("userIds")) {
			this.userIds = (String) result;
		}
	}

	@Override
	public void requestFailCallback(String error, String method) {

	}

	/**
	 * 初始化侧滑菜单及分组列表
	 */
	private void initMenuView() {
		menu = getSlidingMenu();
		// The menu starts open, and the TOUCHMODE_NONE set in getSlidingMenu is replaced by
		// full-screen swiping on the content.
		menu.showMenu();
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The menu takes half the screen width; for example, a 1080 px wide display gives 540 px.
		menu.setBehindWidth(dm.widthPixels / 2);
		// menuView is assigned only inside getSlidingMenu, so that call above must come first.
		ll_connect_department = (ListView) menuView
				.findViewById(R.id.lv_connect_department_list);
		ll_connect_department
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Each click toggles the row's expansion and also switches the contact list to
					// that group.
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						((ConnectDepartmentAdapter) arg0.getAdapter())
								.ExpandOrCollapse(arg2);
						ConnectDepartmentAdapter.ViewHolder v = (ConnectDepartmentAdapter.ViewHolder) arg1
								.getTag();
						// The row's node is read from the tag on its name view. Its value must be
						// a numeric group id: "12" looks up group 12, and any other text makes
						// parseInt throw.
						DepartmentNode n = (DepartmentNode) v
								.getTv_connect_department_name().getTag();

						DBGroupInfo dbgroup = ContactCbbDBHelper.getSingle()
								.getGroupInfoByGroupId(
										ContactGroupActivity.this,
										Integer.parseInt(n.getValue()));
						// A DBGroupInfo must exist for that id; its user id string becomes the new
						// filter.
						userIds = dbgroup.getUserIdstr();
						// Unlike initMainContent, this always replaces the shared adapter.
						ContactsTopActivity.getInstance().groupAdapter = new ContactGroupAdapter(
								ContactGroupActivity.this, userIds);
						lv.setAdapter(ContactsTopActivity.getInstance().groupAdapter);
						int count = ContactsTopActivity.getInstance().groupAdapter
								.getCount();
						// Only the no-record text is toggled here; the progress image keeps its
						// state.
						if (count > 0)
							tv_no_record.setVisibility(View.GONE);
						else
							tv_no_record.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * 
	 * 初始化菜单
	 * 
	 * @return SlidingMenu
	 */
	private SlidingMenu getSlidingMenu() {
		SlidingMenu menu = new SlidingMenu(ContactGroupActivity.this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(ContactGroupActivity.this,
				SlidingMenu.SLIDING_CONTENT);

		menuView = LayoutInflater.from(ContactGroupActivity.this).inflate(
				R.layout.android_xzry_contacts_unit_choices_activity, null);
		LinearLayout ll_manage_group = (LinearLayout) menuView
				.findViewById(R.id.ll_manage_group);
		// The group-management entry is made visible here and handled by onClick.
		ll_manage_group.setVisibility(View.VISIBLE);
		ll_manage_group.setOnClickListener(this);
		menu.setMenu(menuView);
		return menu;
	}

	public void openMenu() {
		menu.toggle();
	}

	/**
	 * Overrides dispatchMessage, so every message is handled here directly. Message 0 builds the
	 * tree adapter from nodes and stores it on ContactsTopActivity. Message 1 shows the adapter
	 * received in setAdapter. Both then set isOpen and refresh the contact list.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 0) {
				ContactsTopActivity.getInstance().qzAdapter = new ConnectDepartmentAdapter(
						ContactGroupActivity.this, nodes, postionItemG);
				ContactsTopActivity.getInstance().qzAdapter.setCheckBox(false);
				ContactsTopActivity.getInstance().qzAdapter.setExpandLevel(0);
				ll_connect_department
						.setAdapter(ContactsTopActivity.getInstance().qzAdapter);

				// For an empty tree, the check below then hides the progress image again, leaving
				// only the no-record text visible.
				if (ContactsTopActivity.getInstance().qzAdapter.getCount() > 0) {
					tv_no_record.setVisibility(View.GONE);
					iv_progress.setVisibility(View.GONE);
				} else {
					tv_no_record.setVisibility(View.VISIBLE);
					iv_progress.setVisibility(View.VISIBLE);
				}
				if (ContactsTopActivity.getInstance().qzAdapter.getCount() == 0) {
					tv_no_record.setVisibility(View.VISIBLE);
					iv_progress.setVisibility(View.GONE);
					// Opens the manager only for an empty result that follows an earlier handled
					// message; see isOpen.
					if (isOpen) {
						Intent intent = new Intent(ContactGroupActivity.this,
								ContactGroupManagerActivity.class);
						startActivity(intent);
					}
				}
				isOpen = true;
				initMainContent();
			} else if (msg.what == 1) {
				// This is the adapter from setAdapter; unlike message 0, it is not stored on
				// ContactsTopActivity.
				qzAdapter.setCheckBox(false);
				qzAdapter.setExpandLevel(0);
				ll_connect_department.setAdapter(qzAdapter);
				if (qzAdapter.getCount() > 0) {
					tv_no_record.setVisibility(View.GONE);
					iv_progress.setVisibility(View.GONE);
				} else {
					tv_no_record.setVisibility(View.VISIBLE);
					iv_progress.setVisibility(View.VISIBLE);
				}
				if (qzAdapter.getCount() == 0) {
					tv_no_record.setVisibility(View.VISIBLE);
					iv_progress.setVisibility(View.GONE);
				}
				isOpen = true;
				initMainContent();
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_manage_group) {
			Intent intent = new Intent(ContactGroupActivity.this,
					ContactGroupManagerActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		GroupTreeService.getSingleTon().unRegistCallBack(this);
	}

	private class UpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A refresh clears isOpen, rebuilds the tree with the application context, and
			// registers the callback only if onCreate did not.
			if ("cn.com.pellaro.contact.refresh.finish".equals(intent.getAction())) {
				isOpen = false;
				GroupTreeService.getSingleTon().initUnitTree(
						context.getApplicationContext());
				if (!isResigst)
					GroupTreeService.getSingleTon().registCallBack(
							ContactGroupActivity.this);
			}
		}

	}

	@Override
	public void setAdapter(Object adapter) {
		// Called by GroupTreeService with the built tree. userIds is reread from the service, and
		// the UI work is posted as message 1.
		qzAdapter = (ConnectDepartmentAdapter) adapter;
		userIds = GroupTreeService.getSingleTon().getUserIds();
		mHandler.sendEmptyMessage(1);
	}
}
