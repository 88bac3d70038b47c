/*
 * Shows the phone numbers of one category, read from the local public phone-book database by the
 * category id passed in the launching intent, and lets the user narrow them by keyword or dial one
 * by tapping it. onCreate stores the intent extras, and initControl builds the list and its
 * listeners. The search handler and successCallBack replace the shared list field that the
 * item-click handler indexes into. successCallBack rebuilds the list from JSON text when its
 * status is 100, and failCallBack shows the error as a toast.
 */
package cn.com.pellaro.zqcy.cyhm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.cyhm.adapter.NumberDepartmentAdapter;
import cn.com.pellaro.zqcy.db.AppDBHelper;
import cn.com.pellaro.zqcy.util.CommonUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.generictemplate.db.PublicBookHelper;
import com.pellaro.generictemplate.model.PublicPhoneBook;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 某一分类下的常用电话列表
 */
public class NumberDepartment extends BaseActivity {
	private ListView NumberDepartment_numbers;
	private NumberDepartmentAdapter numberDepartmentAdapter;
	private int categoryId = 0;
	private int page = 0;
	private int pageSize = 0;
	private Bundle bundle;
	private PublicBookHelper templeDB;// 公共通讯录
	private AppDBHelper db;
	private List<PublicPhoneBook> list;
	private TextView meet_title_text;
	private String title = "";
	private EditText search_edittext_id;
	private Button meet_search_button;
	private LinearLayout new_meet_button;
	private String keyword = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.mobile_activity_number_department);
		// The extras are read before the super call, and initControl relies on categoryId and
		// title already being set. The key "CategroyName" must match the spelling used by the
		// sender.
		bundle = getIntent().getExtras();
		categoryId = bundle.getInt("CategoryId");
		pageSize = bundle.getInt("BookCount");
		title = bundle.getString("CategroyName");
		db = AppDBHelper.getInstance(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		templeDB = PublicBookHelper.getInstance(this);
		NumberDepartment_numbers = (ListView) findViewById(R.id.NumberDepartment_numbers);
		meet_title_text = (TextView) findViewById(R.id.meet_title_text);
		search_edittext_id = (EditText) findViewById(R.id.search_edittext_id);
		// The initial list holds every entry of the category; the search button later replaces it
		// with a keyword-filtered query for the same category.
		list = templeDB.readPhoneBookInfoByCategoryId(categoryId);
		numberDepartmentAdapter = new NumberDepartmentAdapter(this, list);
		NumberDepartment_numbers.setAdapter(numberDepartmentAdapter);
		meet_title_text.setText(title);
		meet_search_button = (Button)findViewById(R.id.meet_search_button);
		meet_search_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keyword=search_edittext_id.getText().toString();
				System.out.println("NumberDepartment:keyword:"+keyword);
				// Assigning the query result to the list field as well as to the adapter keeps
				// item-click positions aligned with the rows now shown.
				list=templeDB.readPhoneBookInfoByKeyWord(keyword,categoryId);
				numberDepartmentAdapter.setData(list);
				numberDepartmentAdapter.notifyDataSetChanged();
			}
		});
		new_meet_button = (LinearLayout) findViewById(R.id.new_meet_button);
		new_meet_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		NumberDepartment_numbers
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// arg2 is the tapped row's position, used to pick the entry whose phone
						// number is dialed.
						CommonUtil.makeCall(NumberDepartment.this, list.get(arg2).getPhone());
					}
		});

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
	public void successCallBack(String method, int status, String data) {//data中为json对象
		System.out.println("NumberDepartment:"+data);
		// Only a status of 100 rebuilds the list; any other status is ignored here.
		if (status == 100) {
			Gson gson = new Gson();
			Type type = new TypeToken<List<PublicPhoneBook>>() {
			}.getType();
			list = new ArrayList<PublicPhoneBook>();
			try {
				// If parsing throws or yields null, an empty list is used instead, so the size log
				// and the new adapter never receive null.
				list = gson.fromJson(data, type);
			} catch (Exception e) {
				list = new ArrayList<PublicPhoneBook>();
			}
			if (list == null) {
				list = new ArrayList<PublicPhoneBook>();
			}
			System.out.println("NumberDepartment"+list.size());

			 NumberDepartmentAdapter numberDepartmentAdapter = new
			 NumberDepartmentAdapter(
			 NumberDepartment.this, list);
			 NumberDepartment_numbers.setAdapter(numberDepartmentAdapter);
		}
	}



	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);

	}

}
