/*
 * Entry menu for contacts management, with separate routes to department management and to
 * personnel management. It reads the logged-in user from the "cbb_mobileUser" preference and keeps
 * it for the permission check. Opening departments requires a "roleGroup" entry whose "uOpen" is
 * "1" and whose "groups" is not "0"; otherwise a toast says there is no department permission.
 * Personnel management opens ContactsMainActivity with no check. Each visible period is reported
 * to the analytics agent in onResume and onPause.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class ContactsManagerMainActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout btn_back;
	private RelativeLayout rl_contacts_manager_zuzhi;
	private RelativeLayout rl_contacts_manager_renyuan;
	private CbbUserInfo loginUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xzry_contacts_manager_main);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initControl() {
		// Counts one event each time the menu is set up.
		MobclickAgent.onEvent(this,"appcenter_contact");
		loginUser = PreferencesUtil.getPreferenceModel(this, "cbb_mobileUser",
				CbbUserInfo.class);

		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		rl_contacts_manager_zuzhi = (RelativeLayout) findViewById(R.id.rl_contacts_manager_zuzhi);
		rl_contacts_manager_zuzhi.setOnClickListener(this);

		rl_contacts_manager_renyuan = (RelativeLayout) findViewById(R.id.rl_contacts_manager_renyuan);
		rl_contacts_manager_renyuan.setOnClickListener(this);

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
	

	@Override
	public void onClick(View v) {
		Intent intent;
		int vid = v.getId();
		if (vid == R.id.rl_contacts_manager_zuzhi) {
			
			// Example: {"uOpen":"1","groups":"3"} opens the department screen, while "groups":"0"
			// or a "uOpen" of anything other than "1" shows the no-permission toast.
			if (loginUser.getUserRoleMap().get("roleGroup") != null) {
				if (((String) ((Map) loginUser.getUserRoleMap().get("roleGroup"))
						.get("uOpen")).equals("1")
						&& !((String) ((Map) loginUser.getUserRoleMap().get(
								"roleGroup")).get("groups")).equals("0")) {
					intent = new Intent(this, ZuZhiManagerActivity.class);
					// false opens the department screen for management. AddContactsPersonActivity
					// passes true to use it as a picker that returns a chosen department.
					intent.putExtra("isSelectDept", false);
					startActivity(intent);
				} else {
					AlertUtil.showToast(ContactsManagerMainActivity.this, "没有部门管理权限");
				}
			} else {
				AlertUtil.showToast(ContactsManagerMainActivity.this, "没有部门管理权限");
			}
		} else if (vid == R.id.rl_contacts_manager_renyuan) {
			intent = new Intent(this, ContactsMainActivity.class);
			startActivity(intent);
		} else if (vid == R.id.btn_back) {
			finish();
		}
	}
	 
	 
}
