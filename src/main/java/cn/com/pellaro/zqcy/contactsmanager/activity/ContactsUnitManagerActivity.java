/*
 * Lists the units for the ids given in the "groupId" and "roleGids" extras, with a search box that
 * filters the list. Focusing or clicking the search box calls hideOperate on the instance returned
 * by ContactsTopManagerActivity.getCtmActivity(). Each text change either restores the list for
 * type or filters it by the trimmed text. Umeng session tracking is paired in onResume and
 * onPause.
 */
package cn.com.pellaro.zqcy.contactsmanager.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.contactsmanager.adapter.ContactsUnitManagerAdapter;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.zqcy.xzry.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 管理员选择 系部 窗口
 *
 */
public class ContactsUnitManagerActivity extends BaseActivity {

	private ListView lv;

	private TextView tv_no_record;

	private ContactsUnitManagerAdapter unitAdapter;

	private EditText et_searchshow;
 
	private int type = 0;

	private String fromType;

 
 

	public void initControl() {

		// The "groupPostion" extra is used only as the search hint.
		String groupPostion = getIntent().getStringExtra("groupPostion");
  
		lv = (ListView) findViewById(R.id.lv_contacts);

		tv_no_record = (TextView) findViewById(R.id.tv_no_record);

		TextView tv_searchshow = (TextView) findViewById(R.id.tv_searchshow);
		
		tv_searchshow.setHint(groupPostion);

		et_searchshow = (EditText) findViewById(R.id.et_searchshow);
		// This fires on both gaining and losing focus, so hideOperate runs in either case.
		et_searchshow.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ContactsTopManagerActivity.getCtmActivity().hideOperate();
			}
		});

		et_searchshow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContactsTopManagerActivity.getCtmActivity().hideOperate();
			}
		});

		et_searchshow.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String input = s.toString().trim();
				// Empty or whitespace-only input restores the full list through updateData(type),
				// where type stays 0, while any other text filters through updateData(input).
				if ("".equals(input)) {
					unitAdapter.updateData(type);
				} else {
					unitAdapter.updateData(input);
				}
			}

		});
		String groupIds = getIntent().getStringExtra("groupId");
		String roleGids = getIntent().getStringExtra("roleGids");
		unitAdapter = new ContactsUnitManagerAdapter(this, groupIds, roleGids);

		lv.setAdapter(unitAdapter);
		// The empty-state label is set once here from the initial count and is not re-evaluated
		// after a search.
		if(unitAdapter !=null){
			if(unitAdapter.getCount()>0){
				tv_no_record.setVisibility(View.GONE);
			}else{
				tv_no_record.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before BaseActivity.onCreate runs, so the views already exist by then.
		setContentView(R.layout.android_xzry_contacts_unit_manager_activity);
		super.onCreate(savedInstanceState);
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
	public void onDestroy() {
		super.onDestroy();
	}
 

}
