/*
 * Lists the members of one group, or of a given set of users, chosen by the extras in the starting
 * intent. When the list is empty, it shows either a "no record" message or a running progress
 * animation, depending on whether a non-empty "udate" preference is stored.
 */
package cn.com.pellaro.zqcy.contacts.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.contacts.adapter.ContactsUnitAdapter;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * <b>功能：</b>机构成员显示组件<br>
 */
public class ContactsUnitActivity extends BaseActivity {

	private ListView lv;
	private ContactsUnitAdapter unitAdapter;
	private TextView tv_no_record; // 无结果信息提示控件
	private ImageView iv_progress;
	private AnimationDrawable anim;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate, so the views already exist if the base class's
		// creation steps look them up.
		setContentView(R.layout.android_xzry_contacts_unit_activity);
		super.onCreate(savedInstanceState);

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

		// groupId wins when both extras are present. Mode 0 also passes roleGids, while mode 1
		// passes the user id string with null. If neither extra is set, no adapter is created and
		// the list gets none.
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
				// An empty result with a stored "udate" shows the "no record" text. Without one,
				// the progress image runs instead, and its drawable must be an AnimationDrawable
				// for the cast to succeed.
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

	@Override
	public void successCallBack(String methodName, int taskId, String result) {

	}

	@Override
	public void failCallBack(String methodName, String result) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can record the time this screen is in
		// front.
		MobclickAgent.onResume(this); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}
}
