/*
 * Test screen for a public phone book. One button posts a request to a fixed server address, and a
 * successful response replaces the phone-book data stored in the database. The other button reads
 * the entries of category 2 from the database and shows them in a list.
 */
package com.pellaro.generictemplate;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.http.HttpRequest;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.generictemplate.adapter.PBTestAdapter;
import com.pellaro.generictemplate.db.CreateDBHelper;
import com.pellaro.generictemplate.model.PublicPhoneBook;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class PBTestActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_test_pb_creat, btn_test_pb_query;
	private ListView lv_test_pb;
	private List<PublicPhoneBook> listPPC = new ArrayList<PublicPhoneBook>();
	private String url = "http://203.0.113.10/ydzjMobile/getPublicPhoneBook.action";
	private PBTestAdapter pbtestAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pb_test_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		btn_test_pb_creat = (Button) findViewById(R.id.btn_test_pb_creat);
		btn_test_pb_query = (Button) findViewById(R.id.btn_test_pb_query);
		lv_test_pb = (ListView) findViewById(R.id.lv_test_pb);
		btn_test_pb_creat.setOnClickListener(this);
		btn_test_pb_query.setOnClickListener(this);
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		CreateDBHelper cdb = CreateDBHelper.getInstance(this);
		// The existing phone-book data is deleted before the response is saved, so each successful
		// fetch stores only the latest data.
		cdb.deletePhoneBookTable();
		cdb.savePhoneBookCategory(data);
		AlertUtil.showToast(this, "数据库创建完成");
	}

	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);
	}

	public void showPhoneView() {
		// Category 2 is fixed here, so only that category's entries are ever shown.
		listPPC = CreateDBHelper.getInstance(PBTestActivity.this)
				.readPhoneBookInfoByCategoryId(2);

		// The adapter is created and attached once; later queries hand it the new list through
		// setData.
		if (pbtestAdapter == null) {
			pbtestAdapter = new PBTestAdapter(PBTestActivity.this, listPPC);
			lv_test_pb.setAdapter(pbtestAdapter);
			pbtestAdapter.notifyDataSetChanged();
		} else {

			pbtestAdapter.setData(listPPC);
			pbtestAdapter.notifyDataSetChanged();
		}
	}

	public void getPhoneBook() {
		AjaxParams params = new AjaxParams();
		try {
			params.put("_clientType", "wap");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		HttpRequest.post(this, "getPublicPhone", this.baseHanlder, params, url,
				false);
	}

	@Override
	public void onClick(View v) {
		// Two separate checks, but a view has one id, so each click runs at most one action.
		if (v.getId() == R.id.btn_test_pb_creat) {
			getPhoneBook();
		}
		if (v.getId() == R.id.btn_test_pb_query) {
			showPhoneView();
		}
	}

}
