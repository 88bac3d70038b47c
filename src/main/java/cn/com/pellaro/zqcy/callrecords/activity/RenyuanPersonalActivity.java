/*
 * Shows one contact's detail screen. It reads a contact id, a phone number and a source flag from
 * the launching intent, loads the contact's rows through ContactsUtil, and builds phone, email and
 * other-info rows into three section layouts. If no rows come back, it publishes a delete event
 * for that id and hands the number to RenyuanUnknowActivity. Every row starts a background thread
 * that looks up an area string and posts it back to the UI thread through mHandler. When opened
 * from call records, onResume reloads recent calls for the number, and a popup offers viewing or
 * clearing records or sending the contact as card text built in cardInfos.
 */
package cn.com.pellaro.zqcy.callrecords.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.cbb.base.ContactUser;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.adapter.NewRecordAdapter1;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;
import cn.com.pellaro.zqcy.callrecords.util.Content;
import cn.com.pellaro.zqcy.contacts.util.ContactsUtil;
import cn.com.pellaro.zqcy.contacts.util.DialUtil;
import cn.com.pellaro.zqcy.db.TelDBHelper;
import cn.com.pellaro.zqcy.message.activity.MessageDetailActivity;
import cn.com.pellaro.zqcy.message.activity.MessageNewCActivity;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;
import cn.com.pellaro.zqcy.util.SystemDbObservor;

import com.google.gson.Gson;
import com.pellaro.base.util.ZhengzeValidate;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The annotation silences the lint warning raised by the anonymous Handler subclass assigned to
 * mHandler.
 */
@SuppressLint("HandlerLeak")
public class RenyuanPersonalActivity extends Activity implements View.OnClickListener {
	// 返回按钮
	private LinearLayout btn_back;
	// 发送名片、通话记录按钮
	private Button btn_send_secard, btn_callRecodes;
	private ListView lv_callrecord;//通话记录ListView
	private TextView tv_callrecordAndPhone;//通话记录（当前拨打电话）
	private LinearLayout ll_callrecord;//通话记录主页面
	private PopupWindow pop_operate;//操作按钮弹出框
	private TextView tv_operate;//操作按钮
	// 弹出对话框
	private DialogConfirmView confirmation;   //确认对话框
	// 为了判断是否是跳转至通话记录详情界面
	private String fromType = "";
	//	保存具体的电话号码
	private String phonenumber = "";
	/**
	 * Taken from the first displayNameList row; stays null when the contact has no name row, and
	 * is then passed as-is to the message screen.
	 */
	private String display_name;
	// 表格各个item的title名字
	private String[] itemNames = new String[7];
	/**
	 * Rebuilt by checkRecordPhone: the intent number first, then each phone row's number. It stays
	 * empty when no contact rows were found, so checkRecordCount then counts over an empty list.
	 */
	private List<String> phoneNums = new ArrayList<String>();
	/**
	 * Appended once per phone row with a label and a newline, and never cleared, so inflaterAll
	 * must run only once per instance.
	 */
	private StringBuffer cardInfos = new StringBuffer();
	
	/**
	 * Insertion targets for the three sections; addView routes each row here by its label string.
	 */
	private LinearLayout ll_phonelist_rootview, ll_maillist_rootview, ll_otherlist_rootview;
	private LinearLayout ll_phonelist_title, ll_maillist_title, ll_otherlist_title;
	private LayoutInflater inflater;
	private TextView tv_more;
	/**
	 * Most recent number among phoneNums, or "" when the contact has no phone rows; rows equal to
	 * it get highlighted and tagged.
	 */
	private String recently;
	// 联系人名称
	private TextView ry_personal_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.activity_zqcy_renyuan_xiangqing_personal);
			super.onCreate(savedInstanceState);
			// initData must run before init, because inflaterAll, addView and inflaterItem compare
			// labels against itemNames.
			initData();
			init();
	}
	
	private void initData() {
		// Index meaning used throughout: 0 mobile and main, 1 work, 2 home, 3 other, 4 email, 5
		// organization, 6 postal address.
		itemNames[0] = getResources().getString(R.string.phone_num);
		itemNames[1] = getResources().getString(R.string.record_unit_phone);
		itemNames[2] = getResources().getString(R.string.record_family_phone);
		itemNames[3] = getResources().getString(R.string.record_other_phone);
		itemNames[4] = getResources().getString(R.string.person_detail_email);
		itemNames[5] = getResources().getString(R.string.contacts_unit);
		itemNames[6] = getResources().getString(R.string.contacts_address);
	}

	private void init() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent.
		int contactId = intent.getIntExtra("ContactId", 0);
		fromType = intent.getStringExtra("fromType");
		phonenumber = intent.getStringExtra("Phonenumber");
		String NumberOrName = intent.getStringExtra("NumberOrName");
		
		ry_personal_name = (TextView) findViewById(R.id.ry_personal_name);
		if (NumberOrName != null) {
			ry_personal_name.setText(NumberOrName);
		}
		
		ll_callrecord = (LinearLayout) findViewById(R.id.ll_callrecord);
		lv_callrecord = (ListView) findViewById(R.id.lv_callrecord);
		tv_callrecordAndPhone = (TextView) findViewById(R.id.tv_callrecordAndPhone);
		tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
		
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		btn_send_secard = (Button) findViewById(R.id.btn_send_secard);
		btn_callRecodes = (Button) findViewById(R.id.btn_callRecodes);
		btn_callRecodes.setOnClickListener(this);
		btn_send_secard.setOnClickListener(this);
		
		ll_phonelist_rootview = (LinearLayout) findViewById(R.id.ll_phonelist_rootview);
		ll_maillist_rootview = (LinearLayout) findViewById(R.id.ll_maillist_rootview);
		ll_otherlist_rootview = (LinearLayout) findViewById(R.id.ll_otherlist_rootview);
		ll_phonelist_title = (LinearLayout) findViewById(R.id.ll_phonelist_title);
		ll_maillist_title = (LinearLayout) findViewById(R.id.ll_maillist_title);
		ll_otherlist_title = (LinearLayout) findViewById(R.id.ll_otherlist_title);
		Map<String, ArrayList<String[]>> userInfos = ContactsUtil.getContactByContactId(getContentResolver(), new StringBuilder(String.valueOf(contactId)).toString());
		
		// A null map means the contact rows are gone, so listeners get a delete event and the
		// number opens in the unknown-contact screen. finish() does not return, so the rest of
		// init still runs.
		if (userInfos != null) {
			inflaterAll(userInfos);
		} else {
			List<ContactUser> list = new ArrayList<ContactUser>();
			ContactUser contactUser = new ContactUser();
			contactUser.setContact_id(contactId);
			contactUser.setPhoneNum(phonenumber);
			contactUser.setName(null);
			contactUser.setUserType(0);
			list.add(contactUser);
			SystemDbObservor.getSingleInstance().publishDeleteUserEvent(list);
			Intent intent1 = new Intent();
			intent1.setClass(this, RenyuanUnknowActivity.class);
			intent1.putExtra("Phonenumber", phonenumber);
			startActivity(intent1);
			finish();
		}
		
		// Only the "callrecord" source shows the per-number call list, titled with the intent
		// number.
		if (fromType != null && fromType.equals("callrecord")) {
			tv_callrecordAndPhone.setText("通话记录（" + phonenumber + "）");
			ll_callrecord.setVisibility(View.VISIBLE);
		} else {
			ll_callrecord.setVisibility(View.GONE);
		}
		
		tv_operate = (TextView) findViewById(R.id.tv_operate);
		tv_operate.setOnClickListener(this);
		// The popup is built once; onResume later sets tv_edit's label, and onClick picks its
		// action by that label.
		pop_operate_view = inflater.inflate(R.layout.activity_contacts_person_detail_pop,
				null);
		tv_edit = (TextView) pop_operate_view.findViewById(R.id.tv_edit);
		TextView tv_records = (TextView) pop_operate_view.findViewById(R.id.tv_records);
		tv_edit.setText("查看通话记录");
		tv_records.setText("作为名片发送");
		tv_edit.setOnClickListener(this);
		tv_records.setOnClickListener(this);
		((TextView) pop_operate_view.findViewById(R.id.tv_send)).setVisibility(View.GONE);
		pop_operate = makePopupWindow(pop_operate_view);
		
		// 显示头像
		ImageView iv_head_icon= (ImageView) findViewById(R.id.iv_head_icon);
		showHeadImg(iv_head_icon, contactId);
	}
	// 更新手机通话记录
	private void updateCallRecord() {
		List<String> phones=new ArrayList<String>();
		phones.add(phonenumber);
		// Only the single intent number is counted here, not every number in phoneNums.
		int m=Content.getPhoneRecordCountByNumber(RenyuanPersonalActivity.this,phones);
		ArrayList<ContentInfo> alList=new ArrayList<ContentInfo>();
		if(m>0){
			alList=Content.getPhoneRecordPageByNumber(RenyuanPersonalActivity.this,0,
					phones, 0, 5);
			// The list shows at most five entries, so tv_more appears only above that: 7 records
			// show it, 3 hide it, and 0 hides the whole section, including after a successful
			// clear.
			if(m>5){
				tv_more.setVisibility(View.VISIBLE);
			}else{
				tv_more.setVisibility(View.GONE);
			}
			NewRecordAdapter1 adapter = new NewRecordAdapter1(RenyuanPersonalActivity.this,alList);
			lv_callrecord.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else{
			ll_callrecord.setVisibility(View.GONE);
		}
	}

	private void showHeadImg(ImageView view, int id) {
		// Ids below 800000000 give a negative value and leave the layout's own image; otherwise
		// the difference is used as the system contact id, e.g. 800000123 gives 123.
		int localID = id - 800000000;
		if (localID >= 0) {
			Bitmap bitmap = getPersonPhoto(localID);
			// A contact without a photo yields a null bitmap and falls back to the default head
			// icon.
			if (bitmap != null ) {
				view.setImageBitmap(bitmap);
			} else {
				view.setImageResource(R.drawable.android_contact_head_icon_man);
			}
		}
	}

	/**
	 * Opens the system contact's photo stream for the id, decodes it, and closes the stream after
	 * decoding when one was returned.
	 */
	public Bitmap getPersonPhoto(int PersonID) {//通过id获取头像       
      Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,                PersonID);       
      InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(              getContentResolver(), uri);       
      Bitmap mbmp_head = BitmapFactory.decodeStream(input);
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      return mbmp_head;                   
	}
	
	private PopupWindow makePopupWindow(View view) {
		// Focusable, so the popup takes input; the empty background drawable together with
		// outside-touchable lets a touch outside close it.
		PopupWindow pWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setOutsideTouchable(true);
		return pWindow;
	}
	
	private View pop_operate_view;

	private TextView tv_edit;
	
	/**
	 * Example: intent number A and phone rows B and C give phoneNums [A, B, C] and a query for the
	 * most recent one. With no rows the size stays 1 and "" is returned without a query.
	 */
	private String checkRecordPhone(ArrayList<String[]> phoneList){
		phoneNums.clear();
		phoneNums.add(phonenumber);
		for(int i=0;i<phoneList.size();i++){
			String[] itemValuse=phoneList.get(i);
			phoneNums.add(itemValuse[3]);
		}
		if(phoneNums.size()>1){
			return Content.getRecentlyPhoneByNumber(RenyuanPersonalActivity.this,phoneNums);
		}else{
			return "";
		}
	}
	
	/**
	 * Row arrays hold the display value in column 3 for names, phones, emails and addresses, while
	 * column 2 holds the phone type code and the organization value.
	 */
	private void inflaterAll(Map<String, ArrayList<String[]>> userInfos) {
		// 获取姓名
		ArrayList<String[]> displayNameList = userInfos.get("displayNameList");
		if (displayNameList != null && displayNameList.size() > 0) {
			String[] values = displayNameList.get(0);
			ry_personal_name.setText(values[3]);
			display_name=values[3];
		}
		// 获取电话列表，添加信息
//		保存最近联系电话
		ArrayList<String[]> phoneList = userInfos.get("phoneList");
		recently=checkRecordPhone(phoneList);
		if (phoneList != null && phoneList.size() > 0) {
			for(int i = 0; i < phoneList.size(); i++ ){
				String[] itemValuse = phoneList.get(i);
				// Column 2 is parsed as a ContactsContract Phone type constant to choose the
				// label.
				int phone_type = Integer.parseInt(itemValuse[2]);
				RelativeLayout itemView;
				switch (phone_type) {
				case Phone.TYPE_HOME:{
					// 家庭电话，添加在phonelist_rootview中
					itemView = inflaterItem(itemNames[2], itemValuse[3]);
					// Each row is followed by its own divider, so every phone row adds two
					// children and moves phoneItemsCount by two.
					addView(itemNames[2], itemView);
					addView(itemNames[2], getDevider());					
					cardInfos.append("家庭电话："+itemValuse[3]+"\n");
				}
					break;
				case Phone.TYPE_MOBILE:{
					// 移动电话，添加在phonelist_rootview中
					itemView = inflaterItem(itemNames[0], itemValuse[3]);
					Log.i("mgk", "内容：：："+itemNames[0]);
					addView(itemNames[0], itemView);
					addView(itemNames[0], getDevider());
					cardInfos.append("手机："+itemValuse[3]+"\n");
				}
					break;
				case Phone.TYPE_WORK:{
					// 办公电话，添加在phonelist_rootview中
					itemView = inflaterItem(itemNames[1], itemValuse[3]);
					addView(itemNames[1], itemView);
					addView(itemNames[1], getDevider());
					cardInfos.append("工作电话："+itemValuse[3]+"\n");
				}
					break;
				case Phone.TYPE_OTHER:{
					// 其他电话，添加在phonelist_rootview中
					itemView = inflaterItem(itemNames[3], itemValuse[3]);
					addView(itemNames[3], itemView);
					addView(itemNames[3], getDevider());
					cardInfos.append("其他电话："+itemValuse[3]+"\n");
				}
					break;
				// Main numbers share the mobile label and the "手机" card line; unknown types fall
				// to the default branch below with the other-phone label.
				case Phone.TYPE_MAIN:{
					// 主要电话，按手机添加在phonelist_rootview中
					itemView = inflaterItem(itemNames[0], itemValuse[3]);
					addView(itemNames[0], itemView);
					addView(itemNames[0], getDevider());
					cardInfos.append("手机："+itemValuse[3]+"\n");
				}
					break;
				default:{
					// 其他电话，添加在phonelist_rootview中
					itemView = inflaterItem(itemNames[3], itemValuse[3]);
					addView(itemNames[3], itemView);
					addView(itemNames[3], getDevider());	
					cardInfos.append("其他电话："+itemValuse[3]+"\n");
				}
				break;
				}
			}
		} else {
			ll_phonelist_title.setVisibility(View.GONE);
		}
		
		// 获取邮件列表，添加信息
		boolean isShowMaillistTitle = false;
		ArrayList<String[]> emailList = userInfos.get("emailList");
		if (emailList != null && emailList.size() > 0) {
			isShowMaillistTitle = true;
			for(int i=0;i<emailList.size();i++){
				String[] itemValuse = emailList.get(i);
				RelativeLayout itemView = inflaterItem(itemNames[4], itemValuse[3]);
				addView(itemNames[4], itemView);
				addView(itemNames[4], getDevider());
			}
		} else {
			ll_maillist_title.setVisibility(View.GONE);			
		}
		// 获取其他信息列表，添加信息
		boolean isShowOtherTitle = false;
		ArrayList<String[]> organizationList = userInfos.get("organizationList");
		if (organizationList != null && organizationList.size() > 0) {
			isShowOtherTitle = true;
			for(int i=0;i<organizationList.size();i++){
				String[] itemValuse = organizationList.get(i);
				RelativeLayout itemView = inflaterItem(itemNames[5], itemValuse[2]);
				addView(itemNames[5], itemView);
				addView(itemNames[5], getDevider());
			}
		}
		ArrayList<String[]> postalList = userInfos.get("postalList");
		if (postalList != null && postalList.size() > 0) {
			for(int i=0;i<postalList.size();i++){
				String[] itemValuse = postalList.get(i);
				// Blank addresses add no row and do not switch the other-info title on.
				if (itemValuse[3] == null || "".equals(itemValuse[3])) {
					
				} else {
					RelativeLayout itemView = inflaterItem(itemNames[6], itemValuse[3]);
					addView(itemNames[6], itemView);
					addView(itemNames[6], getDevider());
					isShowOtherTitle = true;
				}
			}
		}
		if (!isShowOtherTitle) {
			ll_otherlist_title.setVisibility(View.GONE);
		}
		// 没有邮件和其他信息时，电话列表的插入位置前移一位
		if (!isShowMaillistTitle && !isShowOtherTitle && phoneItemsCount >= 1) {
			phoneItemsCount--;
		}
		
	}

	/**
	 * Insertion indices per section, starting at 0, so inserted rows stay in arrival order ahead
	 * of any children the layout already holds.
	 */
	private int phoneItemsCount, mailItemsCount, otherItemsCount;
	/**
	 * Routing depends only on label text, so a label outside itemNames is silently not added.
	 */
	private void addView(String itemName, View itemView) {
		if (itemNames[0].equals(itemName)
				|| itemNames[1].equals(itemName)
				|| itemNames[2].equals(itemName)
				|| itemNames[3].equals(itemName)) {
			ll_phonelist_rootview.addView(itemView, phoneItemsCount);
			phoneItemsCount++;
		} else if (itemNames[4].equals(itemName)) {
			ll_maillist_rootview.addView(itemView, mailItemsCount);
			mailItemsCount++;
		} else if (itemNames[5].equals(itemName)
				|| itemNames[6].equals(itemName)){
			ll_otherlist_rootview.addView(itemView, otherItemsCount);
			otherItemsCount++;
		}
	}

	/**
	 * Builds one labelled row. Phone labels make it dialable and messageable; other labels hide
	 * the area text and fade out the message icons.
	 */
	private RelativeLayout inflaterItem(String itemName, final String itemValuse) {
		boolean isPhone = false;
		if (itemNames[0].equals(itemName)
				|| itemNames[1].equals(itemName)
				|| itemNames[2].equals(itemName)
				|| itemNames[3].equals(itemName)) {
			isPhone = true;
		}
		RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.activity_zqcy_renyuan_xiangqing_personal_item, null);
		TextView tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
		TextView tv_phone_address = (TextView) itemView.findViewById(R.id.tv_phone_address);
		TextView tv_item_value = (TextView) itemView.findViewById(R.id.tv_item_value);
		LinearLayout ll_send_msg = (LinearLayout) itemView.findViewById(R.id.ll_send_msg);
		LinearLayout ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
		ImageView iv_line = (ImageView) ll_send_msg.findViewById(R.id.iv_line);
		ImageView iv_send_message = (ImageView) ll_send_msg.findViewById(R.id.iv_send_message);
		// For values that are not mobile numbers, only the literal email label keeps the send
		// icon, without its separator line; any other label hides the whole send area.
		if(!ZhengzeValidate.isMobile(itemValuse.replace(" ", ""))){
			if("电子邮箱".equals(itemName)){
				iv_line.setVisibility(View.GONE);
				iv_send_message.setVisibility(View.VISIBLE);
			}else{
				ll_send_msg.setVisibility(View.GONE);
			}
		}
		if (isPhone) {
//			如果是最近联系的电话
			if(itemValuse.equals(recently)){
				tv_item_value.setTextColor(getResources().getColor(R.color.blue_bg));
			}
			// Tapping the row content dials the value; any exception from the dial helper is only
			// printed.
			ll_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						DialUtil.Call(RenyuanPersonalActivity.this, itemValuse);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			tv_phone_address.setVisibility(View.INVISIBLE);
		}
		tv_item_name.setText(itemName);
		// An area-lookup thread starts for every row, email and address rows included.
		GetAddress address = new GetAddress(tv_phone_address, itemValuse);
		(new Thread(address)).start();
		// An empty value is shown as "暂无".
		if (itemValuse != null && !"".equals(itemValuse))
			tv_item_value.setText(itemValuse);
		else
			tv_item_value.setText("暂无");
		if (!isPhone) {
			// Alpha 0 hides the icons but keeps their layout space, and no click listener is
			// attached for non-phone rows.
			iv_line.setAlpha(0);
			iv_send_message.setAlpha(0);
		} else {
			iv_line.setAlpha(255);
			iv_send_message.setAlpha(255);
			ll_send_msg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent _intent = new Intent(getBaseContext(), MessageDetailActivity.class);
					MsgThreadInfo msgThreadInfo = new MsgThreadInfo();
					msgThreadInfo.setAddress(itemValuse);
					msgThreadInfo.setName(display_name);
					// 将msgThreadInfo对象，串化成json格式传到短信详情界面
					_intent.putExtra("msgThreadInfo", new Gson().toJson(msgThreadInfo));
					startActivity(_intent);
				}
			});
		}
		return itemView;
	}
	/**
	 * Runs off the UI thread so the area database lookup does not block drawing; only mHandler
	 * touches the TextView.
	 */
	class GetAddress implements Runnable{
		private TextView textView;
		private String phoneNum;
		public GetAddress(TextView textView, String phoneNum){
			this.textView = textView;
			this.phoneNum = phoneNum;
		}
		@Override
		public void run() {
			String address = "";
			try{
				// A null or empty result and any exception both end as an empty area, so the row
				// still gets an update.
				address = TelDBHelper.getInstance(RenyuanPersonalActivity.this).getAreaString(phoneNum);
				if(address == null || "".equals(address)){
					address = "";
				}
				if(phoneNum.equals(recently)){
					address = address +"（最近）";
				}
			}catch(Exception e){
				address = "";
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = 1;
			msg.obj = textView;
			// The target view travels in obj and the text in the bundle, prefixed with four spaces
			// as separation from the value.
			data.putString("address", "    "+ address);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}
		
	}
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there, where
	 * setText is allowed.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
		   switch(msg.what){
		    // Only code 1 is handled; other codes just pass to the base handler.
		    case 1:
		    	try{
		    		TextView textView = (TextView) msg.obj;
		    		textView.setText(msg.getData().getString("address"));
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		      
		   }
		   super.handleMessage(msg);
		 }
	};
	
	private ImageView getDevider() {
		// A fresh divider is inflated per call because one view can belong to only one parent.
		ImageView itemView = (ImageView) inflater.inflate(R.layout.activity_zqcy_renyuan_xiangqing_personal_item_devider, null);
		return itemView;
	}
	
	@Override
	protected void onResume() {
		// Runs after onCreate and on every return, so the label and call list reflect records
		// changed in other screens.
		if (fromType != null && fromType.equals("callrecord")) {
			tv_edit.setText("清空通话记录");
			updateCallRecord();
		} else {
			tv_edit.setText("查看通话记录");
		}
		// With no records over phoneNums, the call-records button is greyed out and disabled.
		int count = checkRecordCount();
		if(count <= 0){
			btn_callRecodes.setTextColor(getResources().getColor(R.color.text_color_gray_c1));
			btn_callRecodes.setEnabled(false);
		}else{
			btn_callRecodes.setTextColor(getResources().getColor(R.color.text_color_gray_5));
			btn_callRecodes.setEnabled(true);
		}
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
		// One listener serves both the activity's views and the popup items; ids are dispatched
		// here.
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.tv_operate:
			pop_operate.showAsDropDown(tv_operate, 3, 0);
			break;
		case R.id.tv_more:
			// The "more" link passes only the intent number, while the popup path passes all of
			// phoneNums.
			if (!"".equals(phonenumber)) {
				Intent intent = new Intent(this, PersonalDetailRecodesActivity.class);
				intent.putExtra("phoneNumbers", phonenumber);
				startActivity(intent);
			}
			break;
		case R.id.tv_edit: {
			pop_operate.dismiss();
			// The action follows the label set in onResume: "callrecord" screens clear, others
			// view.
			if (tv_edit.getText().toString().equals("清空通话记录")) {
				confirmation = new DialogConfirmView(this, "", "确定要清空通话记录吗？", true, new DialogConfirmView.OnConfirmListener() {
					public void OnConfirm() {
						List<String> phones=new ArrayList<String>();
						phones.add(phonenumber);
						// Only the intent number's records are deleted, and the list refreshes
						// only on success; the dialog closes either way.
						boolean isSuccess = Content.deleteRecord(RenyuanPersonalActivity.this, phones);
						
						if (isSuccess) {
							updateCallRecord();
						}
						confirmation.dismiss();
					}
				});
				confirmation.show();
			} else {
				// Example: phoneNums [A, B] yields "A,B," with a trailing comma; an empty list
				// launches nothing.
				StringBuffer phoneNumsStr = new StringBuffer();
				for (String phoneNum : phoneNums) {
					phoneNumsStr.append(phoneNum);
					phoneNumsStr.append(",");
				}
				if (phoneNumsStr.length() > 0) {
					Intent intent = new Intent(this, PersonalDetailRecodesActivity.class);
					intent.putExtra("phoneNumbers", phoneNumsStr.toString());
					startActivity(intent);
				}
			}
		}
		break;
		case R.id.tv_records: {
			pop_operate.dismiss();
			Intent _intent_new = new Intent(getBaseContext(),MessageNewCActivity.class);
			Bundle data = new Bundle();
//			传递intent标题
			data.putString("title", "发送名片");
			//传递短信内容
			StringBuffer msg = new StringBuffer();
			// The name line is skipped when the name equals one of the contact's numbers, so the
			// card then holds only the phone lines.
			if (display_name != null && !"".equals(display_name) && !phoneNums.contains(display_name)) {
				msg.append("姓名："+display_name+"\n");
			}
			if (cardInfos.length() > 0) {
				msg.append(cardInfos.toString());
			}
			data.putString("msg", msg.toString());
			_intent_new.putExtra("data", data);
			startActivity(_intent_new);
		}
		break;
		}
	}
	/**
	 * Counts records across the intent number and all of the contact's numbers, unlike
	 * updateCallRecord, which counts the intent number alone.
	 */
	private int checkRecordCount() {
		int result = Content.getRecordCount(this, phoneNums);
		return result;
	}

}
