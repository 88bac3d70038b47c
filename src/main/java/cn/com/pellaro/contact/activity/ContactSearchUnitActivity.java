/*
 * Shows the members of one group, chosen by the "groupId" intent extra, under a header with the
 * group name and member count. A breadcrumb of ancestor group names is shown above; getPath builds
 * it by walking parent ids through the ancestor records loaded from the group's stored path.
 */
package cn.com.pellaro.contact.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.adapter.ContactsUnitAdapter;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBGroupInfo;

import java.util.List;

public class ContactSearchUnitActivity extends Activity implements View.OnClickListener {

	private ListView lv_contacts;
	private TextView tv_groupName;
	private LinearLayout btn_back;
	private DBGroupInfo dbGroupInfo;
	private TextView tv_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.android_contacts_search_department_person);
		// Defaults to 0 when the extra is missing.
		int groupId = getIntent().getIntExtra("groupId", 0);
		dbGroupInfo = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(
				ContactSearchUnitActivity.this, groupId);
		initView();
	}

	/**
	 * 初始化界面信息
	 */
	private void initView() {

		lv_contacts = (ListView) findViewById(R.id.lv_contacts);
		tv_groupName = (TextView) findViewById(R.id.tv_groupName);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		tv_path = (TextView) findViewById(R.id.tv_path);
		btn_back.setOnClickListener(this);
		ContactsUnitAdapter adapter = new ContactsUnitAdapter(
				ContactSearchUnitActivity.this,
				dbGroupInfo.getGroupId() + "", "");
		lv_contacts.setAdapter(adapter);
		// For example, name Sales with 5 users shows "Sales(5人)".
		tv_groupName.setText(dbGroupInfo.getGroupName() + "("
				+ dbGroupInfo.getGroupUserNum() + "人)");

		String path = "";
		// Groups with parentId 0 get no path, and the path view is hidden.
		if (dbGroupInfo.getParentId() != 0) {
			List<DBGroupInfo> list = ContactCbbDBHelper.getSingle()
					.getGroupInfoByGroupIds(this, dbGroupInfo.getPath());
			path = getPath(path, dbGroupInfo.getParentId(), list);
			if (path.length() > 0) {
				// Drops the leading ">" that getPath adds before the first name.
				path = path.substring(1);
			}
		}
		if (path.equals("")) {
			tv_path.setVisibility(View.GONE);
		} else {
			tv_path.setVisibility(View.VISIBLE);
		}
		tv_path.setText(path);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
	
	/**
	 * 获取组织机构路径
	 * 
	 * @param name
	 * @param pId
	 * @param list
	 * @return
	 */
	private String getPath(String name, int pId, List<DBGroupInfo> list) {
		// Each match prepends ">" and the group's name, then recurses with that group's parent;
		// the walk stops at a parent not in list. For C under B under A, a call with B gives ">B"
		// and then ">A>B", so the shown group itself is never included.
		for (int i = 0; i < list.size(); i++) {
			DBGroupInfo dbgroup = list.get(i);
			if (dbgroup.getGroupId() == pId) {
				name = ">" + dbgroup.getGroupName() + name;
				name = getPath(name, dbgroup.getParentId(), list);
			}
		}
		return name;
	}
}
