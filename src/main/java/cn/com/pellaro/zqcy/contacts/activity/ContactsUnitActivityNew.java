/*
 * Shows the same group or user list as the plain unit screen, with a sliding side menu on the left
 * that lists departments. The department menu reuses the adapter held by ContactsTopActivityNew.
 * Picking a department expands or collapses it, stores its group ids back on that shared activity,
 * and reloads the member list for that group.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.contacts.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.zqcy.contacts.adapter.ContactsUnitAdapter;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.R;

public class ContactsUnitActivityNew extends BaseActivity {

	private ListView lv;
	private ContactsUnitAdapter unitAdapter;
	private TextView tv_no_record; // 无结果信息提示控件
	private ImageView iv_progress;
	private AnimationDrawable anim;
	public View menuView;/*侧边栏*/
	private ListView ll_connect_department; /*侧边栏部门列表*/
	public SlidingMenu menu; /*滑动*/

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.android_xzry_contacts_unit_activity);
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate; getSlidingMenu must run first inside it because it is what
		// assigns menuView.
		initMenuView();
	}

	/*
	 * (non-Javadoc)
	 * @see com.pellaro.base.activity.BaseActivity#initControl()
	 */
	@Override
	public void initControl() {
		lv = (ListView) findViewById(R.id.lv_contacts);
		tv_no_record = (TextView) findViewById(R.id.tv_no_record);
		iv_progress = (ImageView) this.findViewById(R.id.iv_progress);
		String udate = PreferencesUtil.getPreferenceData(this, "udate", "");

		String groupId = getIntent().getStringExtra("groupId");
		String roleGids = getIntent().getStringExtra("roleGids");
		String userIds = getIntent().getStringExtra("userIds");

		if (groupId != null) {
			unitAdapter = new ContactsUnitAdapter(this, groupId, roleGids, 0);
		} else if (userIds != null) {
			unitAdapter = new ContactsUnitAdapter(this, userIds, null, 1);
		}
		lv.setAdapter(unitAdapter);
		if (unitAdapter != null) {
			if (unitAdapter.getCount() > 0) {
				tv_no_record.setVisibility(View.GONE);
				iv_progress.setVisibility(View.GONE);
			} else {
				if (udate != null && !udate.equals("")) {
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

	/**
	 * 单位展开框
	 */
	private void initMenuView() {
		this.menu = getSlidingMenu();
		// The menu starts open. Full-screen touch above replaces the TOUCHMODE_NONE set in
		// getSlidingMenu, so dragging anywhere on the content moves it.
		menu.showMenu();
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The behind view takes half the screen width, for example 540 px on a screen 1080 px
		// wide.
		menu.setBehindWidth(dm.widthPixels / 2);

		ll_connect_department = (ListView) menuView.findViewById(R.id.lv_connect_department_list);
		ll_connect_department.setAdapter(ContactsTopActivityNew.getContactsTopActivity().bmAdapter);
		ll_connect_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The tapped node is expanded or collapsed first. Its DepartmentNode is then read
				// from the name view's tag through the row's ViewHolder, so rows must carry that
				// holder and tag.
				ConnectDepartmentAdapter listAdapter = (ConnectDepartmentAdapter) arg0.getAdapter();
				listAdapter.ExpandOrCollapse(arg2);
				ConnectDepartmentAdapter.ViewHolder viewHolder = (ConnectDepartmentAdapter.ViewHolder) arg1.getTag();
				DepartmentNode tempNode = (DepartmentNode) viewHolder.getTv_connect_department_name().getTag();

				// The group ids are written back to the shared top activity as a string, then a
				// fresh mode-0 adapter without role ids replaces the list. The empty-state views
				// keep whatever visibility initControl gave them.
				ContactsTopActivityNew.getContactsTopActivity().groupIds = tempNode.getGroupIds() + "";
				unitAdapter = new ContactsUnitAdapter(ContactsUnitActivityNew.this, tempNode.getGroupIds(), null, 0);
				lv.setAdapter(unitAdapter);
			}
		});
	}

	/**
	 * 获取侧边栏
	 * @return
	 */
	private SlidingMenu getSlidingMenu() {
		// configure the SlidingMenu
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		// SLIDING_CONTENT attaches the menu so it moves only the content area of this activity.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menuView = LayoutInflater.from(this).inflate(R.layout.android_xzry_contacts_unit_choices_activity, null);
		menu.setMenu(menuView);
		return menu;
	}

	public void toggle() {
		// Flips the menu between open and closed, so other code can show or hide the department
		// list.
		this.menu.toggle();
	}

	@Override
	public void successCallBack(String methodName, int taskId, String result) {

	}

	@Override
	public void failCallBack(String methodName, String result) {

	}

}
