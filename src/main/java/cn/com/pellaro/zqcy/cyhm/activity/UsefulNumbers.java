/*
 * Lists the phone-book categories read from the local public phone-book database and opens the
 * numbers of a tapped category in NumberDepartment, passing its name, id and entry count as intent
 * extras. The search row opens UsefulNumberSearch, and the back button closes the screen.
 * successCallBack can replace the category list from JSON text. Because the click handler reads
 * the same list field, positions stay aligned with the rebound adapter.
 */
package cn.com.pellaro.zqcy.cyhm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.cyhm.adapter.UsefulNumbersAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.generictemplate.db.PublicBookHelper;
import com.pellaro.generictemplate.model.PublicPhoneBookCategory;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用电话类
 * @ClassName: UsefulNumbers
 *
 */
public class UsefulNumbers extends BaseActivity{

	private List<PublicPhoneBookCategory> list;
	private LinearLayout new_meet_button;
	private ListView lv_useful_numbers;
	private TextView meet_title_text;
	private PublicBookHelper templeDB;//公共通讯录
	private LinearLayout ll_search;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.mobile_activity_useful_numbers);
	
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initControl() {
		// Records an analytics event each time the screen's controls are set up.
		MobclickAgent.onEvent(this, "usefulNumbers");
		templeDB = PublicBookHelper.getInstance(this);
		lv_useful_numbers=(ListView)findViewById(R.id.lv_useful_numbers);
		list = templeDB.readPhoneBookCategory();
        UsefulNumbersAdapter usefulNumbersAdapter = new UsefulNumbersAdapter(this, list);
        lv_useful_numbers.setAdapter(usefulNumbersAdapter);
	
        new_meet_button=(LinearLayout)findViewById(R.id.new_meet_button);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UsefulNumbers.this,UsefulNumberSearch.class));
			}
		});
        meet_title_text=(TextView)findViewById(R.id.meet_title_text);
        new_meet_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
        
        lv_useful_numbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				Intent intent = new Intent();
                intent.setClass(UsefulNumbers.this, NumberDepartment.class);
                // These extra keys, including the spelling "CategroyName", must match the keys
                // NumberDepartment reads in its onCreate.
                intent.putExtra("CategroyName", list.get(arg2).getCategroyName());
				intent.putExtra("CategoryId", list.get(arg2).getVid());
				intent.putExtra("BookCount", list.get(arg2).getPhoneCount());
                startActivity(intent);
			}
		});
	}
	
	/**
	 * Resume and pause are reported to the analytics agent in pairs, following the activity
	 * lifecycle.
	 */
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
	public void successCallBack(String method, int status, String data) {
		// Status 100 parses the data as a category list and rebinds the list view with a new
		// adapter; any other status shows the data text as a toast.
		switch (status)
		{
			case 100:
			{
				Gson gson=new Gson();  
		    	Type type = new TypeToken<List<PublicPhoneBookCategory>>() {}.getType();  
		    	list=new ArrayList<PublicPhoneBookCategory>();  
		    	list = gson.fromJson(data, type);  
		        UsefulNumbersAdapter usefulNumbersAdapter = new UsefulNumbersAdapter(this, list);
		        lv_useful_numbers.setAdapter(usefulNumbersAdapter);
				break;
			}
			default:
				AlertUtil.showToast(this, data);
			break;
		}

	}

	@Override
	public void failCallBack(String method, String error) {
		// Failure callbacks show the error text as a toast without changing the list.
		AlertUtil.showToast(this, error);
		
	}

}
