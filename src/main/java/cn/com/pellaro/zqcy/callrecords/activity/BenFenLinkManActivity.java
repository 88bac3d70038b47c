/*
 * Drives a form for creating a new contact: a name field plus editable rows for four phone kinds,
 * email, unit and address, kept in three containers where each row is followed by a divider image.
 * Rows are made by inflaterItem, placed by addView and recorded in items, while the per-container
 * counters track children so that deleteItems can find and remove a row together with its divider.
 * doSave turns the rows into a map through viewToData, inserts the contact through ContactsUtil,
 * then adds a matching local user record and publishes an add-user event. isChanged records edits,
 * so leaving the screen with unsaved changes asks whether to save.
 */
package cn.com.pellaro.zqcy.callrecords.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.contact.cbb.base.ContactUser;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.t9.T9Data;
import cn.com.pellaro.zqcy.callrecords.t9.ToPinYin;
import cn.com.pellaro.zqcy.contacts.util.ContactsUtil;
import cn.com.pellaro.zqcy.util.SystemDbObservor;

import com.pellaro.custom.OnClickListener;
import com.pellaro.custom.PopUtil;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 
  * @Description: 联系人详情
  */
@SuppressLint("HandlerLeak")
public class BenFenLinkManActivity extends Activity implements View.OnClickListener{
	/**
	 * Header text; init replaces it only when the "title" extra is non-empty, otherwise the
	 * layout's own text stays.
	 */
	private TextView title;
	private LinearLayout bt_back_lianxiren; // 返回按钮

	private TextView bt_save_lianxiren; // 保存按钮

	private EditText et_displayName;//姓名

	/**
	 * Holds the rows for all four phone kinds, each followed by a divider; phoneItemsCount counts
	 * every child here, dividers included.
	 */
	private LinearLayout phone_items_rootview;

	/**
	 * Holds email rows and their dividers; its title bar is shown by addView and hidden again by
	 * deleteItems once mailItemsCount drops to zero.
	 */
	private LinearLayout mail_items_rootview;

	/**
	 * Holds unit and address rows, which share one container and one counter.
	 */
	private LinearLayout other_items_rootview;

	private LinearLayout mail_items_rootview_title;

	private LinearLayout other_items_rootview_title;

	private Button btn_add_shuxing;// 添加属性

	/**
	 * Set by any text edit in the name or a row value and by adding or deleting a row; the back
	 * button and the back key read it to choose between asking to save and finishing at once.
	 */
	private boolean isChanged = false;

	/**
	 * Counts every child that addView put into phone_items_rootview, rows and dividers alike, and
	 * doubles as the insert index that keeps new children at the end; the two default phone rows
	 * leave it at 4.
	 */
	private int phoneItemsCount=0;

	/**
	 * Starts at 2 after the default email row and its divider; it is compared with child indexes
	 * in deleteItems, so it must match the container's child count.
	 */
	private int mailItemsCount=0;

	private int otherItemsCount=0;
	
	private LayoutInflater inflater;

	/**
	 * Attribute picker opened by btn_add_shuxing; its content is the layout view inflated in init,
	 * whose option rows add a new row of the chosen kind.
	 */
	private PopupWindow pop;

	private View layout;

	private RelativeLayout rl_shuxing_xuanzhe_item_phone;

	private RelativeLayout rl_shuxing_xuanzhe_item_home_phone;

	private RelativeLayout rl_shuxing_xuanzhe_item_mail;

	private RelativeLayout rl_shuxing_xuanzhe_item_company;

	private RelativeLayout rl_shuxing_xuanzhe_item_adress;
	
	private RelativeLayout rl_shuxing_xuanzhe_other_phone;
	
	private RelativeLayout rl_shuxing_xuanzhe_item_unit_phone;
	
	private TextView tv_shuxing_select_quxiao;
	/**
	 * Row labels loaded in initData: indices 0 to 3 are the phone kinds, 4 is email, 5 is unit and
	 * 6 is address; row kinds are recognised everywhere by comparing a row's label text with these
	 * strings.
	 */
	private String[] itemNames=new String[7]; //属性名称
	/**
	 * Labels of the rows a new contact starts with: entries 0, 2 and 4 of itemNames.
	 */
	private String[] defaultShow = new String[3];
	
	/**
	 * Phone type panel shown when a phone row's label is tapped; the label listener stores the
	 * tapped label in clickedTextView first, and the four type options then write into that label.
	 */
	private PopupWindow pop_phone_type;
	private TextView clickedTextView;
	private RelativeLayout rl_type_phone;
	private RelativeLayout rl_type_unit_phone;
	private RelativeLayout rl_type_family_phone;
	private RelativeLayout rl_type_other_phone;
	private RelativeLayout rl_exit;
	
	/**
	 * Every row created by inflaterItem, in creation order; viewToData reads only rows still
	 * listed here, so a row must be removed from this list to be left out of the save.
	 */
	private List<MyItem> items=new ArrayList<MyItem>();
	/**
	 * Data ids read from deleted rows; rows created on this screen carry no id, so nothing is
	 * added for them.
	 */
	private List<Integer> deleteItemIds=new ArrayList<Integer>();
	/**
	 * Stays 0 when the extra is absent, and inflaterItems builds the default rows only in that
	 * case.
	 */
	private int contact_id;
	/**
	 * Shared by the name field and every row value field; any edit after the listener is attached
	 * marks the form as changed.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			isChanged = true;
		}
	};
	

	/**
	 * Pairs a row view with its data id; equality is by view identity, so a new MyItem built
	 * around the same view matches the stored one in List.remove.
	 */
	class MyItem {
		public boolean equals(Object o) {
			return this.itemView==((MyItem)o).getItemView();
		}

		/**
		 * One constant for every instance, which stays consistent with equals since equal items
		 * share a view.
		 */
		public int hashCode() {
			return 22222;
		}
		

		int itemId;
		RelativeLayout itemView;
		public int getItemId() {
			return itemId;
		}
		public void setItemId(int itemId) {
			this.itemId = itemId;
		}
		public RelativeLayout getItemView() {
			return itemView;
		}
		public void setItemView(RelativeLayout itemView) {
			this.itemView = itemView;
		}
		
		
	}
	/**
	 * Builds a full-screen popup with the dialog animation, where touches outside the popup do not
	 * dismiss it.
	 */
	private PopupWindow makePopupWindow(Context baseContext, View view) {
	    PopupWindow menu = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    menu.setAnimationStyle(android.R.style.Animation_Dialog);
	    menu.setOutsideTouchable(false);
	    return menu;
	}
	private String phoneNum;
	private String titleStr;

	/**
	 * Order matters: initData fills itemNames before inflaterItems matches labels against them,
	 * and init creates the containers, inflater and popups that inflaterItem, setInputType and
	 * addView use.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lianxiren_create_xinxi);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("contact_id")){
				contact_id=bundle.getInt("contact_id");
			}
			if(bundle.containsKey("phoneNum")){
				phoneNum=bundle.getString("phoneNum");
			}
			if(bundle.containsKey("title")){
				titleStr=bundle.getString("title");
			}
		}
		
		initData();
		init();
		inflaterItems();
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to MobclickAgent for usage statistics.
		MobclickAgent.onResume(this);
	}
   @Override
        protected void onDestroy() {
            // Dismisses any popup still showing so that its window does not outlive the activity.
            if (pop != null && pop.isShowing())
                pop.dismiss();
            if (pop_phone_type != null && pop_phone_type.isShowing())
                pop_phone_type.dismiss();
            super.onDestroy();
        }
	/**
	 * Labels come from string resources, so the comparisons elsewhere follow the current locale's
	 * text.
	 */
	private void initData(){
		itemNames[0]=this.getResources().getString(R.string.phone_num);
		itemNames[1]=this.getResources().getString(R.string.record_unit_phone);
		itemNames[2]=this.getResources().getString(R.string.record_family_phone);
		itemNames[3]=this.getResources().getString(R.string.record_other_phone);
		itemNames[4]=this.getResources().getString(R.string.person_detail_email);
		itemNames[5]=this.getResources().getString(R.string.contacts_units);
		itemNames[6]=this.getResources().getString(R.string.contacts_address);
		defaultShow[0]=itemNames[0];
		defaultShow[1]=itemNames[2];
		defaultShow[2]=itemNames[4];
	}
	/**
	 * Looks up the form views, wires click and focus listeners, and builds both popups once; later
	 * code reuses these popups instead of building new ones.
	 */
	private void init() {
		title=(TextView)findViewById(R.id.tv_title);
		if(titleStr!=null && !"".equals(titleStr)){
			title.setText(titleStr);
		}
		bt_back_lianxiren = (LinearLayout) findViewById(R.id.bt_back_lianxiren);
		bt_save_lianxiren = (TextView) findViewById(R.id.bt_save_lianxiren);
		et_displayName = (EditText) findViewById(R.id.et_displayName);
		phone_items_rootview=(LinearLayout)findViewById(R.id.phone_items_rootview);
		mail_items_rootview=(LinearLayout)findViewById(R.id.mail_items_rootview);
		other_items_rootview=(LinearLayout)findViewById(R.id.other_items_rootview);
		mail_items_rootview_title=(LinearLayout)findViewById(R.id.mail_items_rootview_title);
		other_items_rootview_title=(LinearLayout)findViewById(R.id.other_items_rootview_title);
		bt_back_lianxiren.setOnClickListener(this);

		bt_save_lianxiren.setOnClickListener(this);

		btn_add_shuxing = (Button) findViewById(R.id.btn_add_shuxing);

		btn_add_shuxing.setOnClickListener(this);
		
        // The name field gets the same focus highlight and change tracking as the row value
        // fields.
        et_displayName.setOnFocusChangeListener(onFocusChangeListener);
        et_displayName.addTextChangedListener(textWatcher);
    	inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because it only serves as the content of pop.
		layout = inflater.inflate(R.layout.activity_shuxing_select, null);


		rl_shuxing_xuanzhe_item_phone = (RelativeLayout) layout
		.findViewById(R.id.rl_shuxing_xuanzhe_item_phone);
		
		rl_shuxing_xuanzhe_item_unit_phone=(RelativeLayout) layout
		.findViewById(R.id.rl_shuxing_xuanzhe_item_unit_phone);
	
		rl_shuxing_xuanzhe_item_home_phone = (RelativeLayout) layout
		.findViewById(R.id.rl_shuxing_xuanzhe_item_home_phone);
		
		rl_shuxing_xuanzhe_other_phone=(RelativeLayout) layout
		.findViewById(R.id.rl_shuxing_xuanzhe_other_phone);

		rl_shuxing_xuanzhe_item_mail = (RelativeLayout) layout
		.findViewById(R.id.rl_shuxing_xuanzhe_item_mail);

		rl_shuxing_xuanzhe_item_company = (RelativeLayout) layout
		.findViewById(R.id.rl_shuxing_xuanzhe_item_company);

		rl_shuxing_xuanzhe_item_adress = (RelativeLayout) layout
		.findViewById(R.id.rl_shuxing_xuanzhe_item_address);

		rl_shuxing_xuanzhe_item_phone.setOnClickListener(this);
		rl_shuxing_xuanzhe_item_unit_phone.setOnClickListener(this);
		rl_shuxing_xuanzhe_item_home_phone.setOnClickListener(this);
		rl_shuxing_xuanzhe_other_phone.setOnClickListener(this);
		rl_shuxing_xuanzhe_item_mail.setOnClickListener(this);
		rl_shuxing_xuanzhe_item_company.setOnClickListener(this);
		rl_shuxing_xuanzhe_item_adress.setOnClickListener(this);
		pop = new PopupWindow(layout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		tv_shuxing_select_quxiao = (TextView) layout
		.findViewById(R.id.tv_shuxing_select_quxiao);
		tv_shuxing_select_quxiao.setOnClickListener(this);
		
		
		//手机电话类型选择面板
		View phoneTyoeSelect = inflater.inflate(R.layout.activity_lianxiren_xinxi_select_pop, null);
		// The panel's four type options and its exit row all route to this activity's onClick.
		pop_phone_type = this.makePopupWindow(this.getBaseContext(), phoneTyoeSelect);
		rl_type_phone = (RelativeLayout) phoneTyoeSelect.findViewById(R.id.rl_type_phone);
		
		rl_type_unit_phone=(RelativeLayout) phoneTyoeSelect.findViewById(R.id.rl_type_unit_phone);
	
		rl_type_family_phone = (RelativeLayout) phoneTyoeSelect.findViewById(R.id.rl_type_family_phone);
		
		rl_type_other_phone=(RelativeLayout) phoneTyoeSelect.findViewById(R.id.rl_type_other_phone);
		
		rl_exit=(RelativeLayout) phoneTyoeSelect.findViewById(R.id.rl_exit);
		rl_type_phone.setOnClickListener(this);
		rl_type_unit_phone.setOnClickListener(this);
		rl_type_family_phone.setOnClickListener(this);
		rl_type_other_phone.setOnClickListener(this);
		rl_exit.setOnClickListener(this);
	}

	/**
	 * Single click handler for the form buttons, the delete icon of every row and the option rows
	 * of both popups, dispatched by view id.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_back_lianxiren:
        	// Both popups are closed first, so the save prompt or finish never runs under an open
        	// popup.
        	if(pop!=null && pop.isShowing()){
        		pop.dismiss();
        	}
    		if(pop_phone_type!=null && pop_phone_type.isShowing()){
    			pop_phone_type.dismiss();
    		}
			if (isChanged) {
				doAlertSave();
			} else {
				finish();
			}
			break;

		case R.id.bt_save_lianxiren:
			doSave();
			break;
		case R.id.btn_add_shuxing:
			// Anchored to the name row and centred on screen, covering the whole window.
			pop.showAtLocation((View) findViewById(R.id.ll_lianxiren_name), Gravity.CENTER, 0, 0);
			break;

		case R.id.iv_lianxiren_delete_icon://删除一行属性
			// The delete icon sits directly inside the row's RelativeLayout, so its parent is the
			// row to remove.
			RelativeLayout itemView=(RelativeLayout)v.getParent();
			if(itemView!=null){
				deleteItems(itemView);
				isChanged=true;
			}
			break;
			
        case R.id.rl_type_phone:
            // Rewrites the tapped label only; since viewToData reads the label text, the row is
            // saved as the new kind, and it stays in the phone container because all four kinds
            // belong there.
            clickedTextView.setText(itemNames[0]);
            pop_phone_type.dismiss();
            break;
        case R.id.rl_type_unit_phone:
            clickedTextView.setText(itemNames[1]);
            pop_phone_type.dismiss();
            break;
        case R.id.rl_type_family_phone:
            clickedTextView.setText(itemNames[2]);
            pop_phone_type.dismiss();
            break;
        case R.id.rl_type_other_phone:
            clickedTextView.setText(itemNames[3]);
            pop_phone_type.dismiss();
            break;
            
        case R.id.rl_exit:
            pop_phone_type.dismiss();
            break;
			
		// Each attribute option builds an empty row with data id -1, appends it and a divider to
		// the container for that kind, marks the form changed and closes the picker.
		case R.id.rl_shuxing_xuanzhe_item_phone://手机电话
			RelativeLayout itemView1=inflaterItem(itemNames[0],null,-1);
			addView(itemNames[0], itemView1);
			addView(itemNames[0], getDevider());
			isChanged=true;
			pop.dismiss();
			break;
			
		case R.id.rl_shuxing_xuanzhe_item_unit_phone://单位电话
			RelativeLayout itemView2=inflaterItem(itemNames[1],null,-1);
			addView(itemNames[1], itemView2);
			addView(itemNames[1], getDevider());
			isChanged=true;
			pop.dismiss();
			break;
			
		case R.id.rl_shuxing_xuanzhe_item_home_phone://住宅电话
			RelativeLayout itemView3=inflaterItem(itemNames[2],null,-1);
			addView(itemNames[2], itemView3);
			addView(itemNames[2], getDevider());
			isChanged=true;
			pop.dismiss();
			break;
			
		case R.id.rl_shuxing_xuanzhe_other_phone://其他电话
			RelativeLayout itemView4=inflaterItem(itemNames[3],null,-1);
			addView(itemNames[3], itemView4);
			addView(itemNames[3], getDevider());
			isChanged=true;
			pop.dismiss();
			break;
			
		case R.id.rl_shuxing_xuanzhe_item_mail://邮箱
			RelativeLayout itemView5=inflaterItem(itemNames[4],null,-1);
			addView(itemNames[4], itemView5);
			addView(itemNames[4], getDevider());
			isChanged=true;
			pop.dismiss();
			break;
			
		case R.id.rl_shuxing_xuanzhe_item_company://单位
			RelativeLayout itemView6=inflaterItem(itemNames[5],null,-1);
			addView(itemNames[5], itemView6);
			addView(itemNames[5], getDevider());
			isChanged=true;
			pop.dismiss();
			break;
			
		case R.id.rl_shuxing_xuanzhe_item_address://地址
			RelativeLayout itemView7=inflaterItem(itemNames[6],null,-1);
			addView(itemNames[6], itemView7);
			addView(itemNames[6], getDevider());
			isChanged=true;
			pop.dismiss();
			break;
		// Closes the picker without adding a row.
		case R.id.tv_shuxing_select_quxiao://取消
			if(pop.isShowing())
				pop.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Removes a row and its divider and updates the matching counter; the kind is taken from the
	 * row's label text, not from the container it sits in.
	 */
	private void deleteItems(RelativeLayout itemView){
		TextView itemNameView = (TextView) itemView.findViewById(R.id.tv_lianxiren_itemName);
		String itemName = itemNameView.getText().toString();
		TextView dataId=(TextView)itemView.findViewById(R.id.tv_dataid);
		int dId=-1;
		// A row with an empty hidden id has no stored data, so -1 is used and nothing is recorded.
		if(dataId.getText()!=null && !"".equals(dataId.getText())){
			dId=Integer.parseInt(dataId.getText().toString());
			deleteItemIds.add(dId);
		}
		// 最后一个号码不会被删除，仍需保存
		boolean keepLastPhone = phoneItemsCount<=2 && (itemNames[0].equals(itemName) || itemNames[1].equals(itemName) || itemNames[2].equals(itemName) || itemNames[3].equals(itemName));
		if(!keepLastPhone){
			deleteItemView(dId, itemView);
		}
		// For a refused phone deletion only the toast runs; otherwise the row and the divider
		// right after it are removed and the count drops by 2.
		if(itemNames[0].equals(itemName) || itemNames[1].equals(itemName) || itemNames[2].equals(itemName) || itemNames[3].equals(itemName)){
			if(phoneItemsCount<=2){
				Toast.makeText(this, "至少保留一个号码！", Toast.LENGTH_LONG).show();
			}else{
				int x = phone_items_rootview.indexOfChild(itemView);
				View deviderView = phone_items_rootview.getChildAt(x+1);
				phone_items_rootview.removeView(itemView);
				phone_items_rootview.removeView(deviderView);
				phoneItemsCount-=2;
			}
		}else if(itemNames[4].equals(itemName)){//邮箱
			// Example: email rows at children 0 and 2 with dividers at 1 and 3 give a count of 4;
			// deleting the row at 2 gives x+1 = 3, so the else branch removes children 2 and 3 and
			// the count becomes 2.
			int x = mail_items_rootview.indexOfChild(itemView);
			// When the row is the last child, the divider before it is removed instead of the one
			// after it.
			if(x+1==this.mailItemsCount){//是最后一个视图
				mail_items_rootview.removeView(itemView);
				mailItemsCount--;
				View deviderView = mail_items_rootview.getChildAt(x-1);
				mail_items_rootview.removeView(deviderView);
				mailItemsCount--;
			}else{
				View deviderView = mail_items_rootview.getChildAt(x+1);
				mail_items_rootview.removeView(itemView);
				mail_items_rootview.removeView(deviderView);
				mailItemsCount-=2;
			}
			// Hiding the title once the count reaches zero leaves no empty email section on
			// screen.
			if(mailItemsCount<=0){
				mail_items_rootview_title.setVisibility(View.GONE);
			}
		}else if(itemNames[5].equals(itemName) || itemNames[6].equals(itemName)){//单位或地址
			// Same divider handling as email, applied to the shared unit and address container.
			int x = other_items_rootview.indexOfChild(itemView);
			if(x+1==this.otherItemsCount){//是最后一个视图
				other_items_rootview.removeView(itemView);
				otherItemsCount--;
				View deviderView = other_items_rootview.getChildAt(x-1);
				other_items_rootview.removeView(deviderView);
				otherItemsCount--;
			}else{
				View deviderView = other_items_rootview.getChildAt(x+1);
				other_items_rootview.removeView(itemView);
				other_items_rootview.removeView(deviderView);
				otherItemsCount-=2;
			}
			if(otherItemsCount<=0){
				other_items_rootview_title.setVisibility(View.GONE);
			}
		}
	}

    /**
     * Saves the form as a new contact; the screen finishes whether the insert succeeds or fails.
     */
    private void doSave(){
    	Map<String, ArrayList<String[]>> map = viewToData();
    	String contact_id=null;
		try {
			// Either caught exception leaves contact_id null, which takes the failure branch
			// below.
			contact_id = ContactsUtil.insertContact(this.getContentResolver(), null, null, et_displayName.getText().toString(), map);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
		if(contact_id!=null && !"".equals(contact_id)){
	        Toast.makeText(BenFenLinkManActivity.this, "添加联系人成功", Toast.LENGTH_LONG).show();
	        // Closes the RenyuanUnknowActivity instance, if one is registered, once the contact
	        // exists.
	        if(RenyuanUnknowActivity.getSingleInstance()!=null){
	        	RenyuanUnknowActivity.getSingleInstance().finish();
	        }
			try {
				// The published user carries phoneNum from the intent extras, not the numbers
				// typed into the rows.
				ContactUser contactUser = new ContactUser();
				contactUser.setPhoneNum(phoneNum);
				// A name made only of spaces is stored as an empty string, and the T9 digits and
				// pinyin are derived from that stored name.
				if(et_displayName.getText().toString().replace(" ", "").length()>0){
					contactUser.setName(et_displayName.getText().toString());
				}else{
					contactUser.setName("");
				}
				contactUser.setFormattedNumber(T9Data.getNameNum(contactUser.getName()));
				contactUser.setPinyin(ToPinYin.getPinYin(contactUser.getName()));
				// A non-numeric id throws NumberFormatException, which is caught here and skips
				// both the local insert and the event, though the screen still finishes.
				contactUser.setContact_id(Integer.parseInt(contact_id));
				contactUser.setUserType(2);
				List<ContactUser> list = new ArrayList<ContactUser>();
				list.add(contactUser);
				// The local record is written before the add-user event is published.
				this.inserDbUser(phoneNum);
				SystemDbObservor.getSingleInstance().publishAddUserEvent(list);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
	        
	        finish();
		}else{
			 Toast.makeText(BenFenLinkManActivity.this, "添加联系人失败！", Toast.LENGTH_LONG).show();
			 finish();
		}

    }
    
    //保存联系人到本地数据库
    private void inserDbUser(String phoneNumber){
        // Looks up the phone number just saved in the system contacts data and copies the first
        // matching row into the local user database.
        Uri uri = Uri.parse("content://com.android.contacts/data/phones");  
        String[] projection = {"contact_id","display_name", "data1", "sort_key" };  
        Cursor cursor_temp = this.getContentResolver().query(uri,projection,null, null, null);  
        if(cursor_temp!=null){
            
            // Scans every row in order and stops at the first whose number equals phoneNumber
            // exactly, spaces included.
            for (int c_i = 0; c_i < cursor_temp.getCount(); c_i++) {  
                cursor_temp.moveToPosition(c_i);  
                String name = cursor_temp.getString(1);  
                String number = cursor_temp.getString(2);  
                if(!phoneNumber.equals(number))
                	continue;
                String sortKey = cursor_temp.getString(3);
                int contact_id = cursor_temp.getInt(0);
                sortKey=sortKey.toUpperCase();
                DBUserInfo temp = new DBUserInfo();
                temp.setId(0);
                // The local user id offsets the system contact id, so contact 42 becomes
                // 800000042.
                temp.setUserId(800000000+contact_id);
                temp.setFlg(0);
                temp.setUserType(2);
                temp.setJob("");
                // Spaces are stripped from the stored phone, although the match above compared the
                // unstripped number.
                temp.setPhone(number.replace(" ", ""));
                temp.setUserName(name);
                temp.setUserPY(sortKey);
                temp.setOrderIndex(9999);
                // Only one record is added per call, because of the break below.
                ContactCbbDBHelper.getSingle().addLoaclUser(this, temp);
                break;
            }  
            // Reached after both a full scan and a break, so the cursor is always closed.
            cursor_temp.close();
        }
    }

	private void doUpdate() {
		
	}
	
	private void doDelete() {
		
	}
	
	private void doSelect(){
		
	}
	/**
	 * For a new contact, adds the three default rows, each followed by a divider.
	 */
	private void inflaterItems(){
		if(contact_id==0){//新建联系人
			for(int i=0;i<defaultShow.length;i++){
				RelativeLayout itemView=inflaterItem(defaultShow[i],null,-1);
				this.addView(defaultShow[i],itemView);
				// i+1 never exceeds defaultShow.length inside the loop, so every default row gets
				// its divider.
				if(i+1<=defaultShow.length){
					this.addView(defaultShow[i], getDevider());
				}
			}
			
		}
	}
	/**
	 * Inserts at the counter's value, which equals the container's child count, so each new child
	 * lands at the end; labels outside itemNames are not added anywhere.
	 */
	private void addView(String itemName,View itemView ){
		if(itemNames[0].equals(itemName) || itemNames[1].equals(itemName) || itemNames[2].equals(itemName) || itemNames[3].equals(itemName)){
			phone_items_rootview.addView(itemView,phoneItemsCount);
			phoneItemsCount++;
		}else if(itemNames[4].equals(itemName)){
			mail_items_rootview.addView(itemView,mailItemsCount);
			mailItemsCount++;
			mail_items_rootview_title.setVisibility(View.VISIBLE);
		}else if(itemNames[5].equals(itemName) || itemNames[6].equals(itemName)){
			other_items_rootview.addView(itemView,otherItemsCount);
			otherItemsCount++;
			other_items_rootview_title.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Inflated without a parent so that addView can attach it to any container.
	 */
	private ImageView getDevider(){
		return (ImageView) inflater.inflate(R.layout.activity_lianxiren_xinxi_item_devider, null);
	}
	/**
	 * Builds a row view for a label, optionally filled with a value and a stored data id, and
	 * registers it in items; the caller still has to place it with addView.
	 */
	private RelativeLayout inflaterItem(String itemName,String itemValue,int dataId){
		boolean isPhone=false;
		if(itemNames[0].equals(itemName) || itemNames[1].equals(itemName) || itemNames[2].equals(itemName) || itemNames[3].equals(itemName)){
			isPhone=true;
		}
		RelativeLayout itemView=(RelativeLayout) inflater.inflate(R.layout.activity_lianxiren_xinxi_item, null);
		TextView tv_lianxiren_itemName = (TextView) itemView.findViewById(R.id.tv_lianxiren_itemName);
		TextView tv_dataid=(TextView)itemView.findViewById(R.id.tv_dataid);
		// -1 leaves the hidden id empty, which deleteItems treats as a row without stored data.
		if(dataId!=-1){
			tv_dataid.setText(dataId+"");
		}
		if(isPhone){
			// Only phone rows can change kind; the listener records which label to rewrite before
			// showing the type panel.
			tv_lianxiren_itemName.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
                     clickedTextView=(TextView) v;
                     // The panel is anchored to the first view with this id that the activity
                     // finds and raised 100 pixels from centre.
                     pop_phone_type.showAtLocation((View) findViewById(R.id.tv_lianxiren_itemName), Gravity.CENTER, 0, -100);
				}
			});
		}
		EditText ed_lianxiren_itemValue = (EditText) itemView.findViewById(R.id.ed_lianxiren_itemValue);
		ImageView iv_change_icon = (ImageView) itemView.findViewById(R.id.iv_change_icon);
		// Alpha 0 hides the change icon on non-phone rows while it keeps its space in the layout.
		if(!isPhone)
			iv_change_icon.setAlpha(0);//不可见
		ed_lianxiren_itemValue.setOnFocusChangeListener(onFocusChangeListener);
		ImageView iv_lianxiren_delete_icon = (ImageView) itemView.findViewById(R.id.iv_lianxiren_delete_icon);
		tv_lianxiren_itemName.setText(itemName);
		if(itemValue!=null && !"".equals(itemValue)){
			ed_lianxiren_itemValue.setText(itemValue);
		}
		// Every first-kind phone row, default or added later, gets the number from the extras,
		// overriding itemValue.
		if(itemNames[0].equals(itemName) && phoneNum!=null){
			ed_lianxiren_itemValue.setText(phoneNum);
		}
		// Chooses the hint and keyboard for the value field from the label.
		this.setInputType(ed_lianxiren_itemValue, itemName);
		iv_lianxiren_delete_icon.setOnClickListener(this);
		LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 5, 0, 5); 
		itemView.setLayoutParams(params);
		// Attached after the prefill above, so filling in phoneNum does not mark the form as
		// changed.
		ed_lianxiren_itemValue.addTextChangedListener(textWatcher);//添加内容变化监听器
		MyItem myItem=new MyItem();
		myItem.setItemId(dataId);
		myItem.setItemView(itemView);
		// Registered on creation, so viewToData will read this row until deleteItemView removes
		// it.
		items.add(myItem);
		return itemView;
	}


    /**
     * Labels outside itemNames keep the layout's default hint and input type.
     */
    private void setInputType(EditText editText,String itemName){
    	rl_shuxing_xuanzhe_item_phone.setOnClickListener(this);
		rl_shuxing_xuanzhe_item_unit_phone.setOnClickListener(this);
		rl_shuxing_xuanzhe_item_home_phone.setOnClickListener(this);
		rl_shuxing_xuanzhe_other_phone.setOnClickListener(this);
		rl_shuxing_xuanzhe_item_mail.setOnClickListener(this);
		rl_shuxing_xuanzhe_item_company.setOnClickListener(this);
		rl_shuxing_xuanzhe_item_adress.setOnClickListener(this);
		// All four phone kinds get the phone keyboard and the same hint.
		if(itemNames[0].equals(itemName)){
			editText.setHint("请输入号码");
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			
		}else if(itemNames[1].equals(itemName)){
			editText.setHint("请输入号码");
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			
		}else if(itemNames[2].equals(itemName)){
			editText.setHint("请输入号码");
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			
		}else if(itemNames[3].equals(itemName)){
			editText.setHint("请输入号码");
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			
		}else if(itemNames[4].equals(itemName)){
			// Email uses a text keyboard with the email address variation.
			editText.setHint("请输入邮箱");
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}else if(itemNames[5].equals(itemName)){
			editText.setHint("请输入单位");
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}else if(itemNames[6].equals(itemName)){
			editText.setHint("请输入地址");
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
    }

	/**
	 * Message code that the handler treats as a request to show the date picker.
	 */
	private static final int SHOW_DATAPICK = 0;
	@SuppressWarnings("unused")
	private static EditText editText;
	/**
	 * Date shown by the picker; the month is zero-based, as Calendar.MONTH is.
	 */
	private int mYear, mMonth, mDay;
	private Dialog dataDialog;
	
	/**
	 * 选择日期
	 */
	private void selectDate(){
		// The bundle carries messageType, but the handler switches on msg.what, which a new
		// Message leaves at 0, the value of SHOW_DATAPICK.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("messageType", SHOW_DATAPICK);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}
    /**
     * Stores the chosen date and writes it into the field through updateDateDisplay.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
    	
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear=year;
			mMonth=monthOfYear;
			mDay=dayOfMonth;
			updateDateDisplay();
		}
	};
    		
	/**
	 * Handles the picker request on the main thread.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SHOW_DATAPICK:
				setDateTime();
				// The dialog is created once with today's date and reused afterwards, so later
				// shows keep its current date, not the one set by setDateTime.
				if (dataDialog == null)
					dataDialog = new DatePickerDialog(BenFenLinkManActivity.this,
							mDateSetListener, mYear, mMonth, mDay);
				if (!dataDialog.isShowing())
					dataDialog.show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onBackPressed() {
    	// Each back press closes only the topmost open popup; the save prompt or a normal back
    	// happens only when neither popup is showing.
    	if(pop!=null && pop.isShowing()){
    		pop.dismiss();
    	}else if(pop_phone_type!=null && pop_phone_type.isShowing()){
    		pop_phone_type.dismiss();
    	}else  if (isChanged) {
			doAlertSave();
		} else {
			super.onBackPressed();
		}
		
	}
	/**
	 * 更新时间显示内容
	 */
	private void updateDateDisplay() {
		// Pads month and day to two digits, so month index 0 becomes "01" and day 7 becomes "07",
		// before adding the year, month and day markers.
		StringBuilder dateSb = new StringBuilder().append(mYear).append("年")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("月").append((mDay < 10) ? "0" + mDay : mDay)
				.append("日");
		editText.setText(dateSb.toString());
	}

	/**
	 * 初始化时间
	 */
	private void setDateTime() {
		// Resets the picker fields to the current date each time the picker is requested.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * Shared focus listener that draws a frame around the field being edited and removes it when
	 * focus leaves.
	 */
	View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			// For the name field the frame goes on its parent LinearLayout, not on the field
			// itself.
			case R.id.et_displayName:
				if (hasFocus) {
					((LinearLayout) v.getParent()).setBackgroundResource(R.drawable.square_c1);
				} else {
					((LinearLayout) v.getParent()).setBackgroundDrawable(null);
				}
				break;
			case R.id.ed_lianxiren_itemValue:
				if (hasFocus) {
					v.setBackgroundResource(R.drawable.square_c1);
				} else {
					v.setBackgroundDrawable(null);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Confirm-or-cancel prompt anchored to the back button: confirm runs doSave, which finishes on
	 * its own, and cancel finishes without saving.
	 */
	private void doAlertSave(){
		 PopUtil.popSureCancleWindow(bt_back_lianxiren, this, "提示", "确定保存联系人吗？", "确认", new OnClickListener() {
			

			public void onClick(PopupWindow pop, View v) {
				// 点击确认执行保存操作，取消则结束该activity
				doSave();
			}
		}, "取消", new OnClickListener() {
			
			public void onClick(PopupWindow pop, View v) {
				finish();
			}
		});
	}
	private void dataToView(Map<String,ArrayList<String[]>> map){
		
	}
	/**
	 * Turns each row in items into a column array keyed by kind; the array is sized and filled in
	 * the layout passed to ContactsUtil.insertContact, with a fixed code at index 2 and the value
	 * at index 3 for most kinds.
	 */
	private Map<String,ArrayList<String[]>> viewToData(){
		Map<String,ArrayList<String[]>> map=new HashMap<String, ArrayList<String[]>>();
		ArrayList<String[]> phoneList=new ArrayList<String[]>();
		ArrayList<String[]> emailList=new ArrayList<String[]>();
		ArrayList<String[]> imList=new ArrayList<String[]>();
		ArrayList<String[]> addressList=new ArrayList<String[]>();
		ArrayList<String[]> organizationList=new ArrayList<String[]>();
		ArrayList<String[]> noteList=new ArrayList<String[]>();
		ArrayList<String[]> nicknameList=new ArrayList<String[]>();
		ArrayList<String[]> websiteList=new ArrayList<String[]>();
		ArrayList<String[]> birthdayList=new ArrayList<String[]>();
		// Rows with an empty value are skipped, so a blank default row adds nothing.
		for(MyItem myItem:items){
			RelativeLayout itemView=myItem.getItemView();
			TextView tv_lianxiren_itemName = (TextView) itemView.findViewById(R.id.tv_lianxiren_itemName);
			TextView view=(TextView)itemView.findViewById(R.id.tv_dataid);
			EditText ed_lianxiren_itemValue = (EditText) itemView.findViewById(R.id.ed_lianxiren_itemValue);
			String itemName=tv_lianxiren_itemName.getText().toString();
			String itemValue=ed_lianxiren_itemValue.getText().toString();
			// The four phone kinds each use their own code but go into the same phone list.
			if(itemNames[0].equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				String[] columns=new String[5];
				columns[2]="2";
				columns[3]=itemValue;
				phoneList.add(columns);
			}else if(itemNames[1].equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				String[] columns=new String[5];
				columns[2]="3";
				columns[3]=itemValue;
				phoneList.add(columns);
			}else if(itemNames[2].equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				String[] columns=new String[5];
				columns[2]="1";
				columns[3]=itemValue;
				phoneList.add(columns);
			}else if(itemNames[3].equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				String[] columns=new String[5];
				columns[2]="7";
				columns[3]=itemValue;
				phoneList.add(columns);
			}else if(itemNames[4].equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				// Email reuses code "3", which also marks the second phone kind, but goes into a
				// separate list.
				String[] columns=new String[5];
				columns[2]="3";
				columns[3]=itemValue;
				emailList.add(columns);
			}else if(itemNames[5].equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				// Unit rows are laid out the other way round: the value at index 2 and the code
				// "1" at index 3.
				String[] columns=new String[6];
				columns[2]=itemValue;
				columns[3]="1";
				organizationList.add(columns);
			}else if(itemNames[6].equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				// Address rows use a 12-element array, with the code at index 2 and the value at
				// index 3.
				String[] columns=new String[12];
				columns[2]="2";
				columns[3]=itemValue;
				addressList.add(columns);
			}else if("QQ".equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				String[] columns=new String[7];
				columns[2]="0";
				columns[3]=itemValue;
				columns[5]="4";
				imList.add(columns);
			}else if("昵称".equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				String[] columns=new String[5];
				columns[2]="1";
				columns[3]=itemValue;
				nicknameList.add(columns);
			}else if("生日".equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				String[] columns=new String[5];
				columns[2]="3";
				columns[3]=itemValue;
				birthdayList.add(columns);
			}else if("备注".equals(itemName)){
				if(itemValue==null || "".equals(itemValue))
					continue;
				// Notes carry only the value, at index 2 of a 3-element array.
				String[] columns=new String[3];
				columns[2]=itemValue;
				noteList.add(columns);
			}
		}
		// Every key is put even when its list is empty, so the map always holds all nine kinds,
		// website included.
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
  * Drops the row from items by building a probe MyItem around the same view; equals matches on the
  * view, so the data id does not affect which entry is removed.
  */
 private void deleteItemView(int dataId,RelativeLayout itemView){
	MyItem myItem=new MyItem();
	myItem.setItemId(dataId);
	myItem.setItemView(itemView);
	items.remove(myItem);
 }
}
