/*
 * Shows the call history for one person's numbers, which arrive as a comma-separated
 * "phoneNumbers" extra, and lets the user clear it. initControl splits the numbers and posts the
 * query to run 50 ms later. showCallRecord loads the first page of up to 100 records and shows a
 * placeholder when there are none. Confirming the clear dialog deletes the records for every
 * number and finishes the activity.
 */
package cn.com.pellaro.zqcy.callrecords.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.adapter.NewRecordAdapter1;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;
import cn.com.pellaro.zqcy.callrecords.util.Content;

import com.pellaro.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailRecodesActivity extends BaseActivity implements View.OnClickListener{
	private ListView lv_personalList;
	private NewRecordAdapter1 adapter;
	private ArrayList<ContentInfo> recordList;
	private TextView no_data;
	private TextView btn_personalAlldelete;

	/**
	 * The numbers used for both the query and the delete; filled once in initControl.
	 */
	List<String> phones = new ArrayList<String>();
	private int page = 0;
	/**
	 * page stays 0, so only the first 100 records are ever fetched.
	 */
	private int pageNum = 100;

	private LinearLayout btn_personalBack;
	private DialogConfirmView confirmation;
	private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_renyuan_xiangqing_record_list);
		super.onCreate(savedInstanceState);
	}


	/**
	 * father init control method use for init view
	 */
	@Override
	public void initControl() {
		confirmation = new DialogConfirmView(PersonalDetailRecodesActivity.this, "", "确定要清空通话记录吗？",
								true,new DialogConfirmView.OnConfirmListener() {
							
							@Override
							public void OnConfirm() {
								// The list is cleared only if the delete succeeds, but the
								// activity finishes either way.
								boolean isSuccess = Content.deleteRecord(PersonalDetailRecodesActivity.this, phones);
								if (isSuccess) {
									recordList.clear();
									adapter.notifyDataSetChanged();
								}
								finish();
							}
						});
		btn_personalBack = (LinearLayout) findViewById(R.id.btn_personalBack);
		btn_personalAlldelete = (TextView) findViewById(R.id.btn_personalAlldelete);
		lv_personalList = (ListView) findViewById(R.id.lv_personalList);
		no_data = (TextView) findViewById(R.id.no_data);
		btn_personalBack.setOnClickListener(this);
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String phonenumbers = bundle.getString("phoneNumbers");
			// A value without a comma, including null, is added as one entry.
			if (phonenumbers != null && phonenumbers.contains(",")) {
				String[] nums = phonenumbers.split(",");
				for (String num : nums) {
					phones.add(num);
				}
			} else {
				phones.add(phonenumbers);
			}
			// The records load only when the intent has extras; the 50 ms delay moves the query
			// onto a later pass of the main thread.
			new Handler().postDelayed(showRecordRunnable, 50);
		}
	}

	/**
	 * 延迟加载通话记录到listView
	 */
	Runnable showRecordRunnable = new Runnable() {
		@Override
		public void run() {
			showCallRecord();
		}
	};

	/**
	 * 根据号码查询对应的通话记录
	 */
	private void showCallRecord(){
			recordList = Content.getPhoneRecordPageByNumber(PersonalDetailRecodesActivity.this, 0, phones, page, pageNum);// 根据手机号码获取号码记录

			if (recordList.size() <= 0) {
				no_data.setVisibility(View.VISIBLE);
				lv_personalList.setVisibility(View.GONE);
			} else {
				// The clear listener is attached only when records exist, so with none the button
				// does nothing.
				btn_personalAlldelete.setOnClickListener(this);;
				adapter = new NewRecordAdapter1(this, recordList);
				lv_personalList.setAdapter(adapter);
			}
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
	private PopupWindow makePopupWindow(Context baseContext,View view) {
		PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.setOutsideTouchable(false);
		return window;
	}
	@Override
	public void onClick(View v) {
		// Dispatches by view id; the back button closes and the clear button opens the
		// confirmation dialog.
		if (v.getId() == R.id.btn_personalBack) {
			finish();
		}else if (v.getId() == R.id.btn_personalAlldelete) {
			confirmation.show();
		}
	}
}
