/*
 * Screen for creating a device contact from nine text fields; the mobile field is prefilled from a
 * "phoneNum" extra. Any edit sets isChanged, and then both the hardware back key and the back
 * button ask whether to save instead of leaving. Saving turns the fields into the typed row map
 * that ContactsUtil.insertContact takes. On success it builds a ContactUser with T9 digits and
 * pinyin, copies the matching system phone entry into the local user store through inserDbUser,
 * and publishes an add-user event through SystemDbObservor. Success and failure both finish the
 * activity.
 */
package cn.com.pellaro.zqcy.callrecords.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.basestylelibrary.listener.EditTextColorChangeListener;
import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.contact.cbb.base.ContactUser;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.t9.T9Data;
import cn.com.pellaro.zqcy.callrecords.t9.ToPinYin;
import cn.com.pellaro.zqcy.contacts.util.ContactsUtil;
import cn.com.pellaro.zqcy.util.SystemDbObservor;

import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.custom.OnClickListener;
import com.pellaro.custom.PopUtil;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 添加联系人界面
 */
@SuppressLint("HandlerLeak")
public class LinkManActivity extends Activity implements View.OnClickListener{

	/**
	 * Read from the extras but only logged; it stays 0 when the extra is absent.
	 */
	private int contact_id;
	private EditText et_displayName,et_company,et_job,et_mobile_phone,et_company_phone,et_home_phone,et_other_phone,et_email,et_address;
	private TextView tv_save;

	private LinearLayout btn_back;
	
	private String phoneNum;
	private String titleStr;
	
	/**
	 * Set by textWatcher and never reset, so one edit, even an undone one, marks the form as
	 * changed.
	 */
	private boolean isChanged=false;
	
	private TextWatcher textWatcher=new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
		@Override
		public void afterTextChanged(Editable arg0) {
			isChanged=true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contacts_person_add);
		// All extras are optional; a missing key leaves its field null or 0.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("contact_id")) {
				contact_id = bundle.getInt("contact_id");
			}
			if (bundle.containsKey("phoneNum")) {
				phoneNum = bundle.getString("phoneNum");
			}
			if (bundle.containsKey("title")) {
				titleStr = bundle.getString("title");
			}
		}
		Log.i("slj", "点开contact_id   "+contact_id);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void init() {
		et_displayName =(EditText) findViewById(R.id.et_displayName);
		et_company =(EditText) findViewById(R.id.et_company);
		et_job =(EditText) findViewById(R.id.et_job);
		et_mobile_phone =(EditText) findViewById(R.id.et_mobile_phone);
		// The text is set before the watcher is attached below, so the prefilled number does not
		// count as a change; setting it after would make back always prompt.
		et_mobile_phone.setText(phoneNum);
		et_company_phone =(EditText) findViewById(R.id.et_company_phone);
		et_home_phone =(EditText) findViewById(R.id.et_home_phone);
		et_other_phone =(EditText) findViewById(R.id.et_other_phone);
		et_email =(EditText) findViewById(R.id.et_email);
		et_address =(EditText) findViewById(R.id.et_address);
		tv_save=(TextView) findViewById(R.id.tv_save);
		
		btn_back=(LinearLayout) findViewById(R.id.btn_back);
		
		tv_save.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
		et_displayName.addTextChangedListener(textWatcher);
		et_company.addTextChangedListener(textWatcher);
		et_job.addTextChangedListener(textWatcher);
		et_mobile_phone.addTextChangedListener(textWatcher);
		et_company_phone.addTextChangedListener(textWatcher);
		et_home_phone.addTextChangedListener(textWatcher);
		et_other_phone.addTextChangedListener(textWatcher);
		et_email.addTextChangedListener(textWatcher);
		et_address.addTextChangedListener(textWatcher);
		
		et_displayName.setOnFocusChangeListener(new EditTextColorChangeListener(LinkManActivity.this));
		et_company.setOnFocusChangeListener(new EditTextColorChangeListener(LinkManActivity.this));
		et_job.setOnFocusChangeListener(new EditTextColorChangeListener(LinkManActivity.this));
		et_mobile_phone.setOnFocusChangeListener(new EditTextColorChangeListener(LinkManActivity.this));
		et_company_phone.setOnFocusChangeListener(new EditTextColorChangeListener(LinkManActivity.this));
		et_other_phone.setOnFocusChangeListener(new EditTextColorChangeListener(LinkManActivity.this));
		et_email.setOnFocusChangeListener(new EditTextColorChangeListener(LinkManActivity.this));
		et_address.setOnFocusChangeListener(new EditTextColorChangeListener(LinkManActivity.this));
		et_home_phone.setOnFocusChangeListener(new EditTextColorChangeListener(LinkManActivity.this));
	}
	
	
	@Override
	public void onBackPressed() {
		// When the form has changes, back shows the save prompt instead of closing.
		if(isChanged){
			doAlertSave();
		}
		else{
			super.onBackPressed();
		}
	}

	private void doAlertSave(){
		// The popup is anchored to btn_back. Confirm runs doSave, which finishes the activity;
		// cancel finishes without saving.
		PopUtil.popSureCancleWindow(btn_back, LinkManActivity.this, "提示", "确定保存联系人吗？", "确认", new OnClickListener() {
			@Override
			public void onClick(PopupWindow pop, View v) {
				doSave();
			}
		}, "取消", new OnClickListener() {
			@Override
			public void onClick(PopupWindow pop, View v) {
				finish();
			}
		});
	}

	private PopupWindow makePopupWindow(Context baseContext,View view) {
		PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.setOutsideTouchable(false);
		return window;
	}
	
	/**
	 * 保存联系人
	 */
	private void doSave(){
			Map<String, ArrayList<String[]>> map =viewToData();
			// This local variable hides the field; it gets the new contact's id string and stays
			// null if the insert throws.
			String contact_id = null;
			try {
				contact_id = ContactsUtil.insertContact(getContentResolver(),null, null, et_displayName.getText().toString(), map);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			};
			// A null or empty id counts as a failed insert.
			if(contact_id!=null && !"".equals(contact_id)){
				Toast.makeText(LinkManActivity.this, "添加联系人成功", Toast.LENGTH_LONG).show();
				if (RenyuanUnknowActivity.getSingleInstance() != null) {
					RenyuanUnknowActivity.getSingleInstance().finish();
				}
				Log.i("slj", "contact_id   "+contact_id);
				try {
					ContactUser contactUser = new ContactUser();
					contactUser.setPhoneNum(phoneNum);
					// A name made only of spaces is stored as "", so T9 and pinyin are built from
					// an empty string.
					if(et_displayName.getText().toString().replace(" ", "").length()>0){
						contactUser.setName(et_displayName.getText().toString());
					}else{
						contactUser.setName("");
					}
					contactUser.setFormattedNumber(T9Data.getNameNum(contactUser.getName()));
					contactUser.setPinyin(ToPinYin.getPinYin(contactUser.getName()));
					// If the returned id is not numeric, the catch below skips the local insert
					// and the event, but the activity still finishes.
					contactUser.setContact_id(Integer.parseInt(contact_id));
					
					contactUser.setUserType(2);
					
					List<ContactUser> list = new ArrayList<ContactUser>();
					list.add(contactUser);
					// The lookup uses the phoneNum extra, not the edited mobile field.
					inserDbUser(phoneNum);
					SystemDbObservor.getSingleInstance().publishAddUserEvent(list);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
				finish();
			}else{
				Toast.makeText(LinkManActivity.this, "添加联系人失败！", Toast.LENGTH_LONG).show();
				finish();
			}
	}
	/**
	 * 校验数据是否正确
	 * @return
	 */
	private boolean checkData(){
		// An empty field passes; a non-empty one must pass ZhengzeValidate. Mobile is checked
		// first, so when both fields are bad only the mobile toast appears.
		boolean result=false;
		String phoneString=et_mobile_phone.getText().toString();
		if(phoneString==null || "".equals(phoneString) || (phoneString!=null && !"".equals(phoneString) && ZhengzeValidate.isMobile(phoneString))) {
			String email=et_email.getText().toString();
			if(email==null || "".equals(email) || (email!=null && !"".equals(email) && ZhengzeValidate.isEmail(email))) {
				result=true;
			}else{
				Toast.makeText(LinkManActivity.this, "邮箱格式不正确！", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(LinkManActivity.this, "手机格式不正确！", Toast.LENGTH_LONG).show();
		}
		return result;
	}
	/**
	 * Returns all nine row kinds as keys, with an empty list for any kind that has no input. In
	 * phone, email and address rows, index 2 holds the type code and index 3 the value.
	 * Organization rows put the value at index 2 and "1" at index 3.
	 */
	private Map<String, ArrayList<String[]>> viewToData() {
		Map<String, ArrayList<String[]>> map = new HashMap<String, ArrayList<String[]>>();
		ArrayList<String[]> phoneList = new ArrayList<String[]>();
		ArrayList<String[]> emailList = new ArrayList<String[]>();
		ArrayList<String[]> imList = new ArrayList<String[]>();
		ArrayList<String[]> addressList = new ArrayList<String[]>();
		ArrayList<String[]> organizationList = new ArrayList<String[]>();
		ArrayList<String[]> noteList = new ArrayList<String[]>();
		ArrayList<String[]> nicknameList = new ArrayList<String[]>();
		ArrayList<String[]> websiteList = new ArrayList<String[]>();
		ArrayList<String[]> birthdayList = new ArrayList<String[]>();
		String phoneString=et_mobile_phone.getText().toString();
		String companyString=et_company.getText().toString();
		String jobString=et_job.getText().toString();
		String companyPhone=et_company_phone.getText().toString();
		String homePhone=et_home_phone.getText().toString();
		String otherPhone=et_other_phone.getText().toString();
		String email=et_email.getText().toString();
		String address=et_address.getText().toString();
		
		if(!"".equals(phoneString)){
			// The phone type codes 2, 3, 1 and 7 follow ContactsContract's mobile, work, home and
			// other phone types.
			phoneList.add(new String[]{null, null, "2", phoneString, null});//手机
		}
		if(companyPhone!=null && !"".equals(companyPhone)){
			phoneList.add(new String[]{null, null, "3", companyPhone, null});//公司
		}
		if(homePhone!=null && !"".equals(homePhone)){
			phoneList.add(new String[]{null, null, "1", homePhone, null});//家庭
		}
		if(otherPhone!=null && !"".equals(otherPhone)){
			phoneList.add(new String[]{null, null, "7", otherPhone, null});//其它
		}
		if(email!=null && !"".equals(email)){
			emailList.add(new String[]{null, null, "3", email, null});//其它
		}
		if(companyString!=null && !"".equals(companyString)){
			organizationList.add(new String[]{null, null, companyString, "1", null, null});//公司
		}
		if(jobString!=null && !"".equals(jobString)){
			// Company and job become two separate organization rows, both with type "1".
			organizationList.add(new String[]{null, null, jobString, "1", null, null});//职位
		}
		if(address!=null && !"".equals(address)){
			addressList.add(new String[]{null, null, "2", address, null, null, null, null, null, null, null, null});//公司
		}
		
		map.put("phone", phoneList);
		map.put("email", emailList);
		map.put("im", imList);
		map.put("address", addressList);
		map.put("organization", organizationList);
		map.put("notes", noteList);
		map.put("nickname", nicknameList);
		map.put("website", websiteList);
		map.put("birthday", birthdayList);
		return map;
	}

	/**
	 * 根据电话号码查询出联系人添加到数据库
	 * @param phoneNumber
	 */
	private void inserDbUser(String phoneNumber){
		// Reads every phone row in system contacts and filters in the loop. The first row whose
		// data1 equals phoneNumber exactly is used, so a number stored with different spacing
		// matches nothing and nothing is inserted.
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");    
        String[] projection = new String[] {    
                "contact_id", "display_name", "data1", "sort_key"};    
          
        Cursor cursor =getContentResolver().query(uri, projection, null, null, null);    
        if(cursor!=null){
        	for(int i=0;i<cursor.getCount();i++){    
            cursor.moveToPosition(i);    
              
            // 取得联系人名字    
            String name = cursor.getString(1);   

            // 取得电话号码    
            String num = cursor.getString(2);
            if (phoneNumber == null || !phoneNumber.equals(num)) {
				continue;
            }
            
            String number = cursor.getString(3); 
            int contacts_id=cursor.getInt(0);
            // The upper-cased sort_key is what gets stored as the user's pinyin.
            number=number.toUpperCase();
            
            DBUserInfo temp=new DBUserInfo();
            temp.setId(0);
            // The system contact id is offset by 800000000, so contact 15 becomes user id
            // 800000015.
            temp.setUserId(800000000+contacts_id);
            temp.setFlg(0);
            temp.setUserType(2);
            temp.setJob("");
            temp.setPhone(num.replace(" ", ""));
            temp.setUserName(name);
            temp.setUserPY(number);
            temp.setOrderIndex(9999);
            ContactCbbDBHelper.getSingle().addLoaclUser(this,temp);
            break;
        	}
        	// Closed after the loop ends or after the break on the first match.
        	cursor.close();
        }
	}
	
	@Override
	public void onClick(View v) {
		// The back button repeats the onBackPressed logic; the save button saves without asking
		// first.
		switch (v.getId()) {
		case R.id.btn_back:
			if(isChanged){
				doAlertSave();
			}
			else{
				finish();
			}
			break;
		case R.id.tv_save:
			doSave();
			break;
		}
	}
}
