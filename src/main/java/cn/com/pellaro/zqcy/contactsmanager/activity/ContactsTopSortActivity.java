/*
 * Shows the contacts list for a department scope, with a left sliding menu that holds a department
 * tree used to change that scope. onCreate reads the logged-in user from preferences and takes
 * that user's group id as the first scope. It builds the menu and then embeds ContactsSortActivity
 * into ll_content under the local id "unit". Picking a tree node replaces groupIds with the node's
 * id list and embeds the child again in the same way. A static reference to the running instance
 * is exposed through getCtmActivity and cleared in onDestroy, and the two callbacks report the
 * result of a person deletion as a toast.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.contacts.adapter.ConnectDepartmentAdapter;
import cn.com.pellaro.zqcy.contacts.entity.DepartmentNode;
import cn.com.pellaro.zqcy.contacts.util.TreeNodeUtil;
import cn.com.pellaro.zqcy.contactsmanager.entity.UserOrbit;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBGroupInfo;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通联人员
 *
 */
@SuppressWarnings("deprecation")
public class ContactsTopSortActivity extends ActivityGroup implements
		View.OnClickListener {
	public SlidingMenu menu;// 侧边栏导航
	private LinearLayout btn_units;
	
	public static DBUserInfo selectUser = null; // 选中的用户，电话列表中选
	private TextView btn_operate; // 操作按钮
	/**
	 * 顶部机构
	 */
	private LinearLayout ll_content;

	public static List<UserOrbit> orbits = new ArrayList<UserOrbit>();
	private String groupIds=""; //顶部查询的机构范围
	private CbbUserInfo userInfo;
	private static ContactsTopSortActivity ctmActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this call has
		// to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_contacts_manager_renyuan_order);
		super.onCreate(savedInstanceState);
		ctmActivity = this;
		btn_units = (LinearLayout) findViewById(R.id.btn_units);
		btn_operate=(TextView)findViewById(R.id.btn_operate);
		// userInfo must be loaded before initMenuView, because getNodes reads
		// userInfo.getGroupId() while it builds the tree.
		userInfo=PreferencesUtil.getPreferenceModel(this, "cbb_mobileUser", CbbUserInfo.class);
		groupIds=userInfo.getGroupId()+"";
		btn_units.setOnClickListener(this);
		btn_operate.setOnClickListener(this);
		
		
		ll_content = (LinearLayout) findViewById(R.id.ll_content);

		// initMenuView assigns the menu field, so the menu calls below depend on it running first.
		initMenuView();//侧边栏
		
		menu.setSlidingEnabled(true);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		ll_content.removeAllViews();
		// Removing the old views first keeps only one embedded child visible, and the child's
		// scope travels in the "groupId" extra.
		ll_content.addView(getLocalActivityManager()
				.startActivity(
						"unit",
						new Intent(this, ContactsSortActivity.class).putExtra("groupId", groupIds).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
		
		// This is the final touch mode, so swipes no longer open the menu and only btn_units opens
		// it through onClick.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);// 关掉侧边栏

	}
	
	
	
	
	public static ContactsTopSortActivity getCtmActivity() {
		return ctmActivity;
	}




	private ConnectDepartmentAdapter adapter;
	private ListView ll_connect_department;
	public View menuView;
	private void initMenuView() {
		// getSlidingMenu also inflates menuView, which the findViewById call below needs.
		menu = getSlidingMenu();
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
		// Arguments are evaluated left to right, so getNodes() sets postionItem before its value
		// is passed to the adapter.
		adapter = new ConnectDepartmentAdapter(this, getNodes(), postionItem);

		ll_connect_department = (ListView) menuView
				.findViewById(R.id.lv_connect_department_list);
		adapter.setCheckBox(false);
		adapter.setExpandLevel(0);
		ll_connect_department.setAdapter(adapter);
		ll_connect_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The clicked row's ViewHolder carries the DepartmentNode on its name TextView tag,
			// and that node's id list becomes the new scope for the embedded list.
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				((ConnectDepartmentAdapter) arg0.getAdapter())
						.ExpandOrCollapse(arg2);
				ConnectDepartmentAdapter.ViewHolder v = (ConnectDepartmentAdapter.ViewHolder) arg1
						.getTag();
				DepartmentNode n = (DepartmentNode) v
						.getTv_connect_department_name().getTag();
				 groupIds=n.getGroupIds();
				ll_content.removeAllViews();
				ll_content.addView(getLocalActivityManager()
						.startActivity(
								"unit",
								new Intent(ContactsTopSortActivity.this, ContactsSortActivity.class).putExtra("groupId", groupIds).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView());

			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// ctmActivity is cleared only if it still points to this instance, so destroying an older
		// instance does not wipe a newer one's reference.
		selectUser = null;
		if (ctmActivity == this) {
			ctmActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * This is the index of the top-level group whose subtree contains the user's group, and it
	 * stays 0 when none does.
	 */
	private int postionItem=0;
	/**
	 * 获取树节点数据
	 * 
	 * @return
	 */
	private List<DepartmentNode> getNodes() {
		List<DepartmentNode> nodes = new ArrayList<DepartmentNode>();
		DepartmentNode dn;
		DBGroupInfo depInfo;
		List<DBGroupInfo> listGroup = ContactCbbDBHelper.getSingle()
				.getParentGroupInfo(this);

		List<DBGroupInfo> listChild = ContactCbbDBHelper.getSingle()
				.getChildGroupInfo(this);
		// Each top-level group becomes one root node, with its children attached by getNodeTree.
		for (int i = 0; i < listGroup.size(); i++) {
			depInfo = listGroup.get(i);

			dn = new DepartmentNode(depInfo.getGroupName(), depInfo
					.getGroupId() + "");
			String groupIds = TreeNodeUtil.getGroupIdsDG(listChild, depInfo
					.getGroupId(), depInfo.getGroupId() + "");
			// indexOf only pre-filters on a substring, and the exact split check decides the
			// match. For example, with user group 12 and groupIds "3,112,7", indexOf hits but no
			// part equals "12", so postionItem is left unchanged.
			if(groupIds.indexOf(""+userInfo.getGroupId())>-1){
				String [] strs=groupIds.split(",");
				for(int j=0;j<strs.length;j++){
					if(strs[j].equals(userInfo.getGroupId()+"")){
						postionItem=i;
					}
				}
			}
			dn.setGroupIds(groupIds);
			
			// The user count covers every id in groupIds, not only the top-level group.
			dn
					.setUserNum(ContactCbbDBHelper.getSingle()
							.getUserNumByGroupIds(this, groupIds)
							+ "");

			dn = TreeNodeUtil.getNodeTree(this, listChild, depInfo
					.getGroupId(), dn);

			nodes.add(dn);
		}
		return nodes;
	}

	/**
	 * 添加侧边栏
	 * @return
	 */
	private SlidingMenu getSlidingMenu() {
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		menuView = inflater.inflate(
				R.layout.android_xzry_contacts_unit_choices_activity, null);
		menu.setMenu(menuView);
		return menu;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_operate) {

		} else if (v.getId() == R.id.btn_units) {
			menu.toggle();
		} 
	}
	

	/**
	 * Status 100 counts as success, and any other status produces the failure toast.
	 */
	public void successCallBack(String method, int status, String data) {
		switch (status) {
		case 100:
			AlertUtil.showToast(this, "人员删除成功");
			break;
		default:
			AlertUtil.showToast(this, "人员删除失败");
			break;
		}

	}

	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, "人员删除失败");
	}
}
