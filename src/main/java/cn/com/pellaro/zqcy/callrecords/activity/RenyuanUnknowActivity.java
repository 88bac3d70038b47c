/*
 * Shows a detail screen for one phone number taken from the launching intent: it displays the
 * number, looks up its area on a background thread, and offers calling, texting, saving as a
 * contact and viewing call records. The intent extras "Phonenumber" and "fromType" are read once
 * in init and drive the rest. When fromType is "callrecord", the screen also lists up to five
 * recent records, and the popup's first item turns into a clear-records action. onResume refreshes
 * that list and the button states each time the screen comes back. Area lookup results return
 * through mHandler, which writes them into the view on the UI thread.
 */
package cn.com.pellaro.zqcy.callrecords.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.basestylelibrary.view.DialogConfirmView.OnConfirmListener;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.adapter.NewRecordAdapter1;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;
import cn.com.pellaro.zqcy.callrecords.util.Content;
import cn.com.pellaro.zqcy.contacts.activity.ContactsUserSelectActivity;
import cn.com.pellaro.zqcy.db.TelDBHelper;
import cn.com.pellaro.zqcy.message.activity.MessageDetailActivity;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;
import cn.com.pellaro.zqcy.util.CommonUtil;

import com.google.gson.Gson;
import com.pellaro.base.util.ZhengzeValidate;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is silenced for the anonymous mHandler, which holds an implicit reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class RenyuanUnknowActivity extends Activity implements OnClickListener {

	private LinearLayout ry_unkonw_back;
	private RelativeLayout rl_create_new_lianxiren;
	private RelativeLayout rl_add_new_lianxiren;
	private RelativeLayout rl_quxiao_create_lianxiren;
	private LinearLayout ll_callrecord,ll_send_msg;
	private LinearLayout ll_call_tel;
	private TextView tv_more;
	private ListView lv_callrecord;
	private Gson gson = new Gson();
	/**
	 * Number read from the intent in init; it stays null if the extra is absent, and every action
	 * below uses it as is.
	 */
	String Phonenumber;
	private View pop_operate_view;
	/**
	 * Full-screen popup built from activity_create_people; its add and cancel rows are handled in
	 * onClick.
	 */
	private PopupWindow pop_creat_people;
	private PopupWindow pop_operate;
	private DialogConfirmView confirmation;
	private TextView tv_address;
	private TextView ry_unkonw_number;
	private TextView tv_head_lianxiren_num;
	private Button ry_save_linkman;
	private RelativeLayout rl_create_lianxinren_xinxi_top;
	private TextView tv_operate;// 右上角操作按钮
	private Button btn_unkonwRecodes;

	private TextView tv_callrecordAndPhone;
	private Dialog dlg;
	private View create_people_root_view;
	private TextView tv_edit;
	private LayoutInflater inflater;
	/**
	 * Static handle to the live instance, exposed through getSingleInstance.
	 */
	private static RenyuanUnknowActivity activity;
	
	/**
	 * Replaced in init by the intent extra, which may be null; only the value "callrecord" turns
	 * on the record list and the clear action.
	 */
	private String fromType="";// 跳转过来的地址：1.通话记录

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_renyuan_xiangqing_unknow);
		// Published before init runs, so getSingleInstance already returns this instance while its
		// views are being set up.
		activity = this;
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Returns the most recently created instance, or null once that instance has been destroyed.
	 */
	public static RenyuanUnknowActivity getSingleInstance() {
		return activity;
	}

	@Override
	protected void onDestroy() {
		// Clears the reference only if it still points here, so destroying an older instance
		// cannot wipe out a newer one.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		
		// Runs on every resume, so records changed elsewhere show up on return; it also resets the
		// tv_edit label, which onClick compares to choose between clearing and viewing.
		if(fromType!=null && fromType.equals("callrecord")){
			tv_edit.setText("清空通话记录");
			updateCallRecord();
		}else{
			tv_edit.setText("查看通话记录");
		}
		
		// 是否有通话记录
		int count = checkRecordCount();
		if (count <= 0) {
			btn_unkonwRecodes
					.setTextColor(getResources().getColor(R.color.text_color_gray_c1));
			btn_unkonwRecodes.setEnabled(false);
		} else {
			btn_unkonwRecodes
					.setTextColor(getResources().getColor(R.color.text_color_gray_5));
			btn_unkonwRecodes.setEnabled(true);
		}

		// 号码以-开头时不能保存联系人
		if (Phonenumber != null) {
			if (Phonenumber.startsWith("-")) {
				ry_save_linkman.setTextColor(getResources().getColor(
						R.color.text_color_gray_c1));
				ry_save_linkman.setEnabled(false);
			} else {
				ry_save_linkman.setTextColor(getResources().getColor(
						R.color.text_color_gray_5));
				ry_save_linkman.setEnabled(true);
			}
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 是否有通话记录
	private int checkRecordCount() {
		// Content.getRecordCount takes a list, so the single number is wrapped; callers treat a
		// result of zero or less as no records.
		List<String> phones = new ArrayList<String>();
		phones.add(Phonenumber);
		int count = Content.getRecordCount(this, phones);
		return count;
	}

	private PopupWindow makePopupWindow(Context context, View root) {
		// Full-screen and not focusable, and outside touches do not dismiss it.
		PopupWindow pw = new PopupWindow(root, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		pw.setAnimationStyle(android.R.style.Animation_Dialog);
		pw.setOutsideTouchable(false);
		return pw;
	}

	/**
	 * 加载最近的通话记录.
	 * 
	 */
	private void updateCallRecord() {
		// 通过手机号得到通话记录的总条数
		List<String> phones = new ArrayList<String>();
		phones.add(Phonenumber);
		// The total count is queried first, then a page holding only the first five rows; e.g.
		// nums=8 shows 5 rows with tv_more visible, nums=5 shows 5 rows with tv_more gone.
		int nums = Content.getPhoneRecordCountByNumber(this, phones);
		ArrayList<ContentInfo> recodesListByConditions = new ArrayList<ContentInfo>();

		if (nums > 0) {
			ll_callrecord.setVisibility(View.VISIBLE);
			// 只取前5条
			recodesListByConditions = Content.getPhoneRecordPageByNumber(this,
					0, phones,0, 5);

			if (nums > 5) {
				tv_more.setVisibility(View.VISIBLE);
			} else {
				tv_more.setVisibility(View.GONE);
			}

			// A new adapter is built on each refresh instead of updating the existing one.
			NewRecordAdapter1 recordAdapter = new NewRecordAdapter1(this,
					recodesListByConditions);
			lv_callrecord.setAdapter(recordAdapter);
			recordAdapter.notifyDataSetChanged();
		} else {
			ll_callrecord.setVisibility(View.GONE);
		}
	}

	private void init() {

		rl_create_lianxinren_xinxi_top = (RelativeLayout) findViewById(R.id.rl_create_lianxinren_xinxi_top);

		Intent intent = getIntent();
		// 取到号码数据
		Phonenumber = intent.getStringExtra("Phonenumber");
		// May be null when the extra is missing, which is why every comparison checks for null
		// first.
		fromType = intent.getStringExtra("fromType");
		// 通话记录
		ll_callrecord = (LinearLayout) findViewById(R.id.ll_callrecord);
		lv_callrecord = (ListView) findViewById(R.id.lv_callrecord);
		tv_callrecordAndPhone = (TextView) findViewById(R.id.tv_callrecordAndPhone);

		tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
		ry_unkonw_number = (TextView) findViewById(R.id.ry_unkonw_number);
		ry_unkonw_number.setText(Phonenumber);
		
		// 地址
		tv_address = (TextView) findViewById(R.id.tv_address);
		// The area lookup queries a database, so it runs on its own thread and posts its result to
		// mHandler.
		new Thread(new GetAddress(tv_address, Phonenumber)).start();

		ry_unkonw_back = (LinearLayout) findViewById(R.id.btn_back);
		ry_unkonw_back.setOnClickListener(this);

		ll_send_msg = (LinearLayout) findViewById(R.id.ll_send_msg);
		ll_send_msg.setOnClickListener(this);
		// The SMS entry is shown only when ZhengzeValidate.isMobile accepts the number.
		if(ZhengzeValidate.isMobile(Phonenumber))
		{
			ll_send_msg.setVisibility(View.VISIBLE);
		}else
		{
			ll_send_msg.setVisibility(View.GONE);
		}

		// 保存联系人
		ry_save_linkman = (Button) findViewById(R.id.ry_save_linkman);
		ry_save_linkman.setOnClickListener(this);

		// 拨打电话
		ll_call_tel = (LinearLayout) findViewById(R.id.ll_call_tel);
		ll_call_tel.setOnClickListener(this);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		create_people_root_view = inflater.inflate(
				R.layout.activity_create_people, null);
		pop_creat_people = makePopupWindow(this.getBaseContext(),
				create_people_root_view);

		// 创建联系人弹框
		tv_head_lianxiren_num = (TextView) create_people_root_view
				.findViewById(R.id.tv_head_lianxiren_num);
		rl_create_new_lianxiren = (RelativeLayout) create_people_root_view
				.findViewById(R.id.rl_create_new_lianxiren);
		rl_add_new_lianxiren = (RelativeLayout) create_people_root_view
				.findViewById(R.id.rl_add_new_lianxiren);
		rl_quxiao_create_lianxiren = (RelativeLayout) create_people_root_view
				.findViewById(R.id.rl_quxiao_create_lianxiren);
		rl_create_new_lianxiren.setOnClickListener(this);
		rl_add_new_lianxiren.setOnClickListener(this);
		rl_quxiao_create_lianxiren.setOnClickListener(this);

		btn_unkonwRecodes = (Button) findViewById(R.id.btn_unkonwRecodes);
		btn_unkonwRecodes.setOnClickListener(this);

		tv_operate = (TextView) findViewById(R.id.tv_operate);
		tv_operate.setOnClickListener(this);

		pop_operate_view = inflater.inflate(
				R.layout.activity_contacts_person_detail_pop, null);
		tv_edit = (TextView) pop_operate_view.findViewById(R.id.tv_edit);
		TextView tv_records = (TextView) pop_operate_view
				.findViewById(R.id.tv_records);
		// Initial label only; onResume sets it again according to fromType.
		tv_edit.setText("查看通话记录");
		tv_records.setText("保存联系人");
		
		
		tv_edit.setOnClickListener(this);
		tv_records.setOnClickListener(this);

		TextView tv_send = (TextView) pop_operate_view
				.findViewById(R.id.tv_send);
		// The popup layout's send item is hidden on this screen.
		tv_send.setVisibility(View.GONE);

		if(fromType!=null && fromType.equals("callrecord")){
			tv_callrecordAndPhone.setText("通话记录（"+Phonenumber+"）");
			ll_callrecord.setVisibility(View.VISIBLE);
		}else{
			ll_callrecord.setVisibility(View.GONE);
		}
		
		// This one-argument overload builds a wrap-content popup that takes focus and closes on
		// outside touches.
		pop_operate = makePopupWindow(pop_operate_view);

	}

	private PopupWindow makePopupWindow(View root) {
		PopupWindow pw = new PopupWindow(root, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		pw.setAnimationStyle(android.R.style.Animation_Dialog);
		// A non-null background is needed for PopupWindow to dismiss on outside touches on older
		// Android versions.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOutsideTouchable(true);
		return pw;
	}

	/**
	 * Builds a new full-screen dialog on each save press. Only the new-person row leads on,
	 * opening LinkManActivity with the number as "phoneNum"; the existing-person row is hidden.
	 */
	private void initdialog() {
		View dialogview = this.getLayoutInflater().inflate(
				R.layout.activity_contacts_person_detail_dialog, null);
		TextView tv_new_person = (TextView) dialogview
				.findViewById(R.id.tv_new_person);
		tv_new_person.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dlg.dismiss();
				Intent lianxiren = new Intent(RenyuanUnknowActivity.this
						.getBaseContext(), LinkManActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("phoneNum", Phonenumber);
				lianxiren.putExtras(bundle);
				startActivity(lianxiren);
			}
		});
		TextView tv_old_person = (TextView) dialogview
				.findViewById(R.id.tv_old_person);
		tv_old_person.setVisibility(View.GONE);
		tv_old_person.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		TextView tv_cancle = (TextView) dialogview
				.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});

		dlg = new Dialog(this, R.style.dialog_fullscreen);
		dlg.setContentView(dialogview);
		dlg.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.tv_operate:// 右上角按钮
			// Drops the operations popup under the top-right button, shifted 3 pixels right.
			pop_operate.showAsDropDown(tv_operate, 3, 0);
			break;
		case R.id.ry_save_linkman:// 保存联系人
			initdialog();
			break;
		// Both the records button and the "more" link fall through to the same full-records
		// screen.
		case R.id.btn_unkonwRecodes:
		case R.id.tv_more:// 更多
			// Only an empty string is blocked; a null number still passes, because "".equals(null)
			// is false.
			if(!"".equals(Phonenumber)){
				Intent intent4 = new Intent(this,
						PersonalDetailRecodesActivity.class);
				intent4.putExtra("phoneNumbers", Phonenumber);
				startActivity(intent4);
			}
			break;
		case R.id.tv_edit:// 通话记录
			pop_operate.dismiss();
			if (!"".equals(Phonenumber)) {
				// The label text set in onResume decides the mode: clearing when opened from call
				// records, viewing otherwise.
				if(tv_edit.getText().toString().equals("清空通话记录")){
					confirmation = new DialogConfirmView(this,
							"", "确定要清空通话记录吗？", true,new OnConfirmListener(){
			
								@Override
								public void OnConfirm() {
									List<String> phones = new ArrayList<String>();
									phones.add(Phonenumber);
									// The list is reloaded only when deletion succeeds, but the
									// confirmation closes either way.
									boolean dele = Content.deleteRecord(
											RenyuanUnknowActivity.this,phones);
									if(dele){
										updateCallRecord();
									}
									confirmation.dismiss();
								}
			
			
							});
			
					confirmation.show();
				
				}else{
					
				
					Intent intent3 = new Intent(this,
							PersonalDetailRecodesActivity.class);
					intent3.putExtra("phoneNumbers", Phonenumber);
					startActivity(intent3);
				}
				
			}
			break;
		case R.id.tv_records:// 保存联系人
			pop_operate.dismiss();
			 Intent lianxiren = new Intent(getBaseContext(),LinkManActivity.class);  
			 Bundle bundle1 = new Bundle();
		     bundle1.putString("phoneNum",Phonenumber);
		     lianxiren.putExtras(bundle1); 
		     startActivity(lianxiren);	
			break;
		case R.id.rl_add_new_lianxiren:// 创建联系人---添加到已有联系人
			System.out.println();
			pop_creat_people.dismiss();
			Intent intent = new Intent();
			intent.setClass(this, ContactsUserSelectActivity.class);
			// Opens contact selection with request code 0 to attach the number to an existing
			// contact.
			startActivityForResult(intent, 0);
			break;
		case R.id.rl_quxiao_create_lianxiren:// 创建联系人---取消
			pop_creat_people.dismiss();
			break;
		case R.id.ll_send_msg:
		{
			Intent sendIntent=new Intent(getBaseContext(),MessageDetailActivity.class);
			MsgThreadInfo msgThreadInfo=new MsgThreadInfo();
			msgThreadInfo.setAddress(Phonenumber);
			// Only the address is set, and the thread info travels as a JSON string under
			// "msgThreadInfo".
			sendIntent.putExtra("msgThreadInfo", gson.toJson(msgThreadInfo));
			startActivity(sendIntent);
			break;
		}
		// 拨打电话
		case R.id.ll_call_tel:
			// CommonUtil.makeCall places the call to the shown number.
			CommonUtil.makeCall(this, Phonenumber);
			break;

		default:
			break;
		}
	}

	/**
	 * Inner class, so it can reach the activity for the database and mHandler; the target TextView
	 * and the number are fixed at construction.
	 */
	class GetAddress implements Runnable {

		private TextView textView;
		private String phoneNum;

		public GetAddress(TextView textView, String phoneNum) {
			this.textView = textView;
			this.phoneNum = phoneNum;
		}

		@Override
		public void run() {

			String address = "";
			try {
				// A null result or any exception becomes an empty string, so the handler always
				// receives exactly one message.
				address = TelDBHelper.getInstance(RenyuanUnknowActivity.this)
						.getAreaString(phoneNum);

				if (address == null) {
					address = "";
				}
			} catch (Exception e) {
				address = "";
			}

			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = 1;
			msg.obj = textView;
			// Four leading spaces are added before the area text.
			data.putString("address", "    " + address);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so it binds to the main looper
	 * and handleMessage can touch views.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// Only code 1 is handled; the target TextView travels in msg.obj and the text in the
			// data bundle under "address".
			case 1:
				try {
					TextView tv = (TextView) msg.obj;
					tv.setText(msg.getData().getString("address"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

}
