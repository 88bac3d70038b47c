/*
 * Fills a DragListView through DragListAdapter with 24 placeholder department labels, "部门0"
 * through "部门23".
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.com.pellaro.zqcy.contactsmanager.adapter.DragListAdapter;
import cn.com.pellaro.zqcy.contactsmanager.view.DragListView;

import com.pellaro.zqcy.xzry.R;

import java.util.ArrayList;

public class DragListActivity extends  Activity {

	private DragListAdapter adapter = null;
	ArrayList<String> data=new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_manager_zuzhi_order);
		// initData replaces the data list, so it must run before the adapter is built, or the
		// adapter would hold the old empty list.
		initData();
		DragListView dragListView = (DragListView) findViewById(R.id.lv_order);
		adapter = new DragListAdapter(this, data);
		dragListView.setAdapter(adapter);

	}

	public void initData() {
		data = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			data.add("部门" + i);
		}
	}

}
