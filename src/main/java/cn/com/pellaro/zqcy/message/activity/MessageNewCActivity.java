/*
 * Composes a new SMS to recipients chosen in a SelectUserView, and also serves as that view's
 * SelectEventInter. initControl wires the views, prefills the title and text from the "data"
 * bundle, and ties the send button's enabled state to the text. Send takes each selected object's
 * value as a phone number and calls MessageUtil.sendMessage; on success with a single recipient it
 * opens MessageDetailActivity for the thread. For the picker, doSelect launches
 * SelectContactsTopActivity with request code 1000 and onActivityResult passes the returned JSON
 * back to the view; search, recent entries and lookup by number use ContactCbbDBHelper and call
 * records.
 */
package cn.com.pellaro.zqcy.message.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.activity.CallRecordsMainActivity;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;
import cn.com.pellaro.zqcy.callrecords.util.Content;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;
import cn.com.pellaro.zqcy.message.util.MessageUtil;
import cn.com.pellaro.zqcy.model.SmsDBUserInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.xrkj.SelectUserView;
import com.pellaro.cbb.xrkj.inter.DataCallBack;
import com.pellaro.cbb.xrkj.inter.SearchAdapter;
import com.pellaro.cbb.xrkj.inter.SelectEventInter;
import com.pellaro.cbb.xrkj.inter.SelectObjectInter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class MessageNewCActivity extends BaseActivity implements View.OnClickListener,SelectEventInter{

	private EditText et_messageContent;// 信息内容
	private LinearLayout btn_msgback;
	public static final Uri SMS_URI = Uri.parse("content://sms/");
	private Button bt_message_send_bt;
	private SelectUserView selectUserView;
	/**
	 * Static, so it is shared by every instance; it is false while a send runs, and a tap that
	 * arrives then does nothing.
	 */
	private static boolean clickable = true;
	private Gson gson=new Gson();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, and the layout is set before
		// super.onCreate so the views exist when the base class's onCreate runs.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_message_new);
		super.onCreate(savedInstanceState);
	}
	
	
	private TextView titleStr;
	@Override
	public void initControl() {
		// The "data" bundle may be absent, so each key is checked before it is read.
		Bundle b = this.getIntent().getBundleExtra("data");
		selectUserView=(SelectUserView)this.findViewById(R.id.selectUserView);
		selectUserView.setListener(this);
		titleStr = (TextView) this.findViewById(R.id.titleStr);
		bt_message_send_bt = (Button) this.findViewById(R.id.bt_message_send_bt);
		btn_msgback = (LinearLayout) this.findViewById(R.id.btn_msgback);
		et_messageContent = (EditText) this.findViewById(R.id.et_messageContent);
		// 发送
		bt_message_send_bt.setOnClickListener(this);
		btn_msgback.setOnClickListener(this);
		if(b != null && b.containsKey("title")) {
			String title = b.getString("title");
			titleStr.setText(title);
		}
		if(b != null && b.containsKey("msg")) {
			String msg = b.getString("msg");
			et_messageContent.setText(msg);
			// The watcher is added only after this setText, so it never sees the prefilled text;
			// the button is enabled here directly instead.
			bt_message_send_bt.setEnabled(true);
		}
		et_messageContent.addTextChangedListener(new TextWatcher() {
			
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
				// Enabled only while there is text, so clearing the field disables send again.
				if(et_messageContent.getText().toString().length() > 0) {
					bt_message_send_bt.setEnabled(true);
				}else {
					bt_message_send_bt.setEnabled(false);
				}
			
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_msgback:
			// Hides the soft keyboard before finishing so it does not stay on screen.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
			if (imm != null) {  
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);  
			}
			this.finish();
			break;
		case R.id.bt_message_send_bt:
			if(clickable) {
				clickable = false;
				try {
					String messageContent = et_messageContent.getText()
							.toString();
					// Still needed: a "msg" extra of "" enables the button with empty content, and
					// this branch then shows a toast.
					if ("".equals(messageContent)) {
						Toast.makeText(MessageNewCActivity.this,"请输入短信内容",Toast.LENGTH_SHORT).show();
						// 内容为空
					} else {
						if(selectUserView.getSelectCount() > 0) {
							List<SelectObjectInter> checkUserList=selectUserView.getSelect();
					    	List<String> numbers = new ArrayList<String>();
					    	// Numbers are sent in the order the view returns the selected objects.
					    	for(int i=0;i<checkUserList.size();i++)
					    	{
					    		String phoneNum=checkUserList.get(i).getValue();
					    		numbers.add(phoneNum);
					    	}
					    	int threadId = MessageUtil.sendMessage(this,numbers,messageContent);
					    	// sendMessage returns -1 for failure; any other value is used as the
					    	// thread id.
					    	if(threadId != -1) {
					    		Toast.makeText(MessageNewCActivity.this,"发送成功！",Toast.LENGTH_SHORT).show();
					    		// Only a single recipient opens the conversation; with two or more
					    		// the screen just closes.
					    		if(checkUserList.size() == 1) {
					    			MsgThreadInfo threadInfo = new MsgThreadInfo();
					    			threadInfo.setThread_id(threadId);
					    			threadInfo.setAddress(checkUserList.get(0).getValue());
					    			threadInfo.setName(checkUserList.get(0).getName());
					    			Gson gson=new Gson();
					    	    	Intent _intent= new Intent(this,MessageDetailActivity.class);
									_intent.putExtra("msgThreadInfo",gson.toJson(threadInfo));
									startActivity(_intent);
					    		}
					    		this.finish();
						    	
					    	}else {
					    		Toast.makeText(MessageNewCActivity.this, "发送失败！", Toast.LENGTH_SHORT).show();
					    	}
						}else {
							Toast.makeText(MessageNewCActivity.this,"请输入号码或选择人员！",Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached even after an exception, because the catch above swallows it, so the
				// button never stays blocked.
				clickable = true;
			}
			break;
		}
	}
	private  boolean isShow=false;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// isShow is reset for request 1000 whatever the result code, so cancelling the picker
		// still lets doSelect open it again.
		if(requestCode==1000)
		{
			isShow=false;
		}
		if(resultCode==RESULT_OK)
		{
			switch (requestCode) {
			case 1000:
				if(data!=null)
				{
					Bundle bundle=data.getExtras();
					if(bundle.containsKey("userlist"))
					{
						String sSelectData=bundle.getString("userlist");
						// The parsed list has its flags set, but the view is given the original
						// JSON string and parses it itself as a list of SmsDBUserInfo.
						Type type = new TypeToken<List<DBUserInfo>>(){}.getType(); 
						List<DBUserInfo> checkUserList=gson.fromJson(sSelectData, type);
						if(checkUserList!=null)
						{
							for(DBUserInfo info:checkUserList)
							{
								info.setFlg(1);
							}
						}
						Type targetType = new TypeToken<List<SmsDBUserInfo>>(){}.getType();
						selectUserView.onSelected(sSelectData,targetType);
					}
				}
			default:
				break;
			}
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
	
	/**
	 * 判断字符串是否为数字
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// With matches(), "[0-9]*" accepts "" and "123" but rejects "12a" or "+86".
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	public SearchAdapter getSerchAdapter(Context context) {
		return null;
	}

	/**
	 * Takes call records from CallRecordsMainActivity's cached list when it is non-empty, and
	 * otherwise loads them through Content.refreshListByNormal. It keeps only records whose name
	 * differs from the phone number and stops after eight. Returns null, not an empty list, when
	 * nothing qualifies.
	 */
	private  List<SelectObjectInter> getRecent(){
		List<SelectObjectInter> rencentList=null;
		ArrayList<ContentInfo> list = new ArrayList<ContentInfo>();
		CallRecordsMainActivity activity = CallRecordsMainActivity.getCallRecordsMainActivity();
		if (activity != null && activity.getRecordAlllist() != null && activity.getRecordAlllist().size() > 0) {
			list.addAll(activity.getRecordAlllist());
		}else{
			Content.refreshListByNormal(this
			, 0, 
			list, null); 
		}
		int tempSize=8;
		List<ContentInfo> tempList=new ArrayList<ContentInfo>();
		if(list != null && list.size() > 0){
			for(ContentInfo ci : list){
				// Example: a record whose getNumberOrName equals its getPhone_number has no
				// separate name and is skipped.
				if(ci.getNumberOrName() != null && !ci.getNumberOrName().equals(ci.getPhone_number())){
					tempList.add(ci);
					if(tempList.size()>=tempSize)
						break;
				}
			}
		}
		if(tempList!=null&&tempList.size()>0)
		{
			rencentList = new ArrayList<SelectObjectInter>();
			for(ContentInfo ci : tempList)
			{
				SmsDBUserInfo smsDBUserInfo = new SmsDBUserInfo();
				smsDBUserInfo.setName(ci.getNumberOrName());
				smsDBUserInfo.setValue(ci.getPhone_number());;
				rencentList.add(smsDBUserInfo);
			}
			
		}
		return rencentList;
	}
	
	
	@Override
	public SelectObjectInter getObjectByValue(Context context,String value) {
		Gson gson=new Gson();
		 try
		 {
			// Looks up a contact by phone number and copies it to SmsDBUserInfo by a Gson round
			// trip, which fills the fields whose JSON names match. Returns null when no contact is
			// found or the lookup throws.
			DBUserInfo userInfo=ContactCbbDBHelper.getSingle(). getUserInfoByuserPhone(context, value);
			if(userInfo!=null)
			{
				return gson.fromJson(gson.toJson(userInfo), SmsDBUserInfo.class);
			}
		 }catch (Exception e) {
			 e.printStackTrace();
		}
		 return null;
	}

	@Override
	public void onSelected(Context context,SelectObjectInter selected) {
		// If selected is not a DBUserInfo, the cast throws, the error is printed, and the method
		// returns without touching the database.
		DBUserInfo dbUserInfo=null;
		try {
			dbUserInfo=((DBUserInfo)selected);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(dbUserInfo==null)
		{
			return;
		}
		try {

			dbUserInfo.setFlg(1);
			// Sets the flag to 1 and persists it for this contact.
			ContactCbbDBHelper.getSingle().updateUserInfoFlg(this, dbUserInfo);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean isValueCompare(Context context,
			SelectObjectInter object, String value) {
		try {
			// Matches on phone first, then on VNum. It returns false when neither matches or when
			// the object is not an SmsDBUserInfo.
			SmsDBUserInfo dbUserInfo=(SmsDBUserInfo)object;
			if(dbUserInfo.getPhone()!=null&&dbUserInfo.getPhone().equals(value))
			{
				return true;
			}
			if(dbUserInfo.getVNum()==null)
			{
				return false;
			}
			if(dbUserInfo.getVNum().equals(value))
			{
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public SelectObjectInter getDefaultSelectObject(Context context) {
		// A blank SmsDBUserInfo serves as the default object.
		return new SmsDBUserInfo();
	}

	@Override
	public void doSelect(Context context,
			List<SelectObjectInter> selected, DataCallBack callBack) {
		// Each selected object is cast to SmsDBUserInfo and flagged, and all their user ids are
		// marked checked in one setUsersChecked call.
		if(selected!=null)
		{
			List<Integer> list=new ArrayList<Integer>();
			for (SelectObjectInter object : selected) {
				SmsDBUserInfo dbUserInfo=(SmsDBUserInfo)object;
				dbUserInfo.setFlg(1);
				list.add(dbUserInfo.getUserId());
			}
			ContactCbbDBHelper.getSingle().setUsersChecked(this,list);
		}
		// Blocks a second picker launch until onActivityResult for request 1000 clears isShow.
		if(!isShow)
		{
			Intent it = new Intent();
			it.setClass(this, SelectContactsTopActivity.class);
			// The current selection goes to the picker as JSON; its answer returns under
			// "userlist" in onActivityResult.
			it.putExtra("userlist",gson.toJson(selected));
			it.putExtra("isShowHidden", true);
			it.putExtra("fromtype", "sms");
			startActivityForResult(it, 1000);
			isShow=true;
		}
	}

	@Override
	public void getRecent(Context context, DataCallBack callBack) {
		// The list passed to the callback may be null when no call record qualifies.
		callBack.onRecentFinished(getRecent());
	}

	@Override
	public void doSerch(Context context,
			String searchText, DataCallBack callBack) {
	
		// A non-empty result is sent as JSON to be parsed as SmsDBUserInfo; a null or empty result
		// calls onSearched with null.
		List<DBUserInfo> list=ContactCbbDBHelper.getSingle(). serchUserByPhoneText(context, searchText, false);
		if(list!=null&&list.size()>0)
		{
			Type type = new TypeToken<List<SmsDBUserInfo>>(){}.getType();
			callBack.onSearched(searchText, gson.toJson(list), type);
		}
		else 
		{
			callBack.onSearched(searchText, null);
		}
	}

	@Override
	public void delete(Context context, SelectObjectInter object, int index) {
		
	}
}
