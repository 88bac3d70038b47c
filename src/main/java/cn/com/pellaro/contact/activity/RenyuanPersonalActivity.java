/*
 * Shows one contact's detail screen. It reads a contact id and caller details from the launching
 * Intent and looks the contact up through ContactsUtil. It then builds phone, email and other
 * (organization, postal) rows into three LinearLayout sections, hiding the title of a section that
 * gets no rows. Rows are routed by label text, so itemNames must be filled before any row is
 * built. Phone rows dial on tap and also feed cardInfos and phoneNums. The avatar comes from the
 * local user table, loaded from the configured picture base URL with a default image that depends
 * on sex.
 */
package cn.com.pellaro.contact.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;
import cn.com.pellaro.contact.util.ContactsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pellaro.base.util.DialUtil;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.base.util.imageloaderview.BaseViewAware;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class RenyuanPersonalActivity extends Activity implements View.OnClickListener{

	/**
	 * After init this holds the Intent's "fromType" extra, which is null when the extra is absent,
	 * hence the null check before comparing it with "callrecord".
	 */
	private String fromType="";//判断是否来自通话记录
	private ImageView  iv_more;
	private TextView ry_personal_name;//人员名字
	private Button btn_send_secard;//发送名片按钮
	private LinearLayout ll_phonelist_rootview,ll_maillist_rootview, ll_otherlist_rootview;//手机号列表，邮箱列表，其他列表
	private LinearLayout ll_phonelist_title,ll_maillist_title, ll_otherlist_title;//手机号列表，邮箱列表，其他列表的标题栏
	/**
	 * Per-section insertion indexes used by addView; dividers count too, so two phone numbers
	 * leave phoneItemsCount at 4.
	 */
	private int phoneItemsCount,mailItemsCount, otherItemsCount;
	private String phonenumber="";
	private Button btn_callRecodes;	
	private String recently;	//最近通话记录
	private LinearLayout ll_callrecord;//人员详情界面,通话记录整体布局
	private ListView lv_callrecord;//通话记录的lv
	private TextView tv_callrecordAndPhone;//通讯录界面，通话记录标题
	private String display_name;
	private LayoutInflater inflater;
	private LinearLayout btn_back;
	/**
	 * Only phone rows append here, one captioned line each ending in a newline; emails and
	 * addresses are not added.
	 */
	private StringBuffer cardInfos = new StringBuffer();//保存名片信息的StringBuffer
	private TextView tv_edit;//tv_edit 此版没有，预留
	private View pop_operate_view;//操作菜单 view
	private PopupWindow pop_operate;//操作菜单 popupwindow
	private DialogConfirmView confirmation;
	/**
	 * Filled in initData: indices 0–3 are the four phone labels, 4 email, 5 unit, 6 address; only
	 * these seven labels route a row into a section.
	 */
	private String[] itemNames = new String[7];
	/**
	 * Every number shown in a phone row, in display order, duplicates included.
	 */
	private List<String> phoneNums = new ArrayList<String>();
	 private String pic_url;//图片路径
	 private UniversalImageLoadTool loaderUtil;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contacts_zqcy_renyuan_xiangqing_personal);
		super.onCreate(savedInstanceState);
		// initData must run before init, because init builds rows whose routing compares labels
		// with itemNames.
		initData();
		  // Both are set before init because init ends by loading the avatar, which prefixes
		  // pic_url to the stored photo path.
		  pic_url = CBB_ContactSavePreference.getConfigUrl(RenyuanPersonalActivity.this, "pic_url");
		loaderUtil=UniversalImageLoadTool.getSingleTon();	  
		init();
	}

	private void initData(){
		itemNames[0] = getResources().getString(R.string.phone_num);
		itemNames[1] = getResources().getString(R.string.record_unit_phone);
		itemNames[2] = getResources().getString(R.string.record_family_phone);
		itemNames[3] = getResources().getString(R.string.record_other_phone);
		itemNames[4] = getResources().getString(R.string.person_detail_email);
		itemNames[5] = getResources().getString(R.string.contacts_unit);
		itemNames[6] = getResources().getString(R.string.contacts_address);
	}
	private void init() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//获取其他组件传来的数据		
		Intent intent = getIntent();
		// A missing ContactId defaults to 0 and is used as the string "0" in both lookups.
		int contactId = intent.getIntExtra("ContactId", 0);
		fromType=intent.getStringExtra("fromType");	
		phonenumber=intent.getStringExtra("Phonenumber");	
		String NumberOrName=intent.getStringExtra("NumberOrName");	
		ry_personal_name=(TextView) findViewById(R.id.ry_personal_name);
		// This name is provisional; inflaterAll replaces it with the contact's display name when
		// one is found.
		if(NumberOrName!=null){
			ry_personal_name.setText(NumberOrName);
		}
		ll_callrecord=(LinearLayout) findViewById(R.id.ll_callrecord);
		lv_callrecord=(ListView) findViewById(R.id.lv_callrecord);
		tv_callrecordAndPhone=(TextView) findViewById(R.id.tv_callrecordAndPhone);
		iv_more=(ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        btn_back=(LinearLayout)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_send_secard= (Button)findViewById(R.id.btn_send_secard);
        btn_callRecodes=(Button) findViewById(R.id.btn_callRecodes);
        btn_callRecodes.setOnClickListener(this);
        btn_send_secard.setOnClickListener(this);
		ll_phonelist_rootview = (LinearLayout) findViewById(R.id.ll_phonelist_rootview);//手机号及其他电话
		ll_maillist_rootview = (LinearLayout) findViewById(R.id.ll_maillist_rootview);//邮箱
		ll_otherlist_rootview = (LinearLayout) findViewById(R.id.ll_otherlist_rootview);//其他，单位，地址
		ll_phonelist_title = (LinearLayout) findViewById(R.id.ll_phonelist_title);//手机号及其他电话标题
		ll_maillist_title = (LinearLayout) findViewById(R.id.ll_maillist_title);//邮箱标题
		ll_otherlist_title = (LinearLayout) findViewById(R.id.ll_otherlist_title);//其他，单位，地址标题		
		// A null map skips every row and leaves all three section titles visible.
		Map<String, ArrayList<String[]>> userInfos = ContactsUtil.getContactByContactId(getContentResolver(), contactId+"");
		if (userInfos != null) {
			inflaterAll(userInfos);
		}
		//来自于通话记录的跳转，会显示"通话记录"
			if(fromType!=null&&fromType.equals("callrecord")){
				// String concatenation prints a missing number as "null" inside the title.
				tv_callrecordAndPhone.setText("通话记录（"+phonenumber+"）");	
				ll_callrecord.setVisibility(View.VISIBLE);
			}
			else{
				ll_callrecord.setVisibility(View.GONE);
			}
		if (tv_edit != null) {
			tv_edit.setOnClickListener(this);
		}
		pop_operate = makePopupWindow(pop_operate_view);
		/*******设置头像begin********/
        List<DBUserInfo> userInfo_list = ContactCbbDBHelper.getSingle().getUserInfoById(this, contactId+"");
        if (!userInfo_list.isEmpty()) {
            DBUserInfo userInfoVo=userInfo_list.get(0);
            ImageView iv_head_icon=(ImageView) findViewById(R.id.iv_head_icon);
            showHeadImg(iv_head_icon, userInfoVo);
        }
		/*******设置头像end********/

	}
	//显示联系人头像
	private void showHeadImg(ImageView image_icon,DBUserInfo dbuser) {
		if (dbuser.getPhoto() != null && dbuser.getPhoto().trim().length() > 0) {
			// Sex 0 selects the woman icon as loading and failure placeholder, and any other value
			// the man icon; e.g. sex 0 with photo "a.jpg" requests pic_url + "a.jpg" and shows the
			// woman icon until it loads or if it fails.
			if (dbuser.getSex() == 0) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.android_contact_head_icon_woman)
						.cacheInMemory(true)
						.showImageOnFail(R.drawable.android_contact_head_icon_woman)
						.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer())
						.build();
				loaderUtil.disPlay(pic_url
						+ dbuser.getPhoto(),
						new BaseViewAware(image_icon), options);
			} else {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.android_contact_head_icon_man)
						.cacheInMemory(true)
						.showImageOnFail(R.drawable.android_contact_head_icon_man)
						.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer())
						.build();
				loaderUtil.disPlay(pic_url
						+ dbuser.getPhoto(),
						new BaseViewAware(image_icon), options);
			}

		}else{
			// Same rule without a photo path: 0 gives the woman icon, anything else the man icon.
			if (dbuser.getSex() == 0) {
				image_icon.setImageResource(R.drawable.android_contact_head_icon_woman);
			} else {
				image_icon.setImageResource(R.drawable.android_contact_head_icon_man);
			}
		}
	}
	private PopupWindow makePopupWindow(View pop_operate_view) {

		// The final true makes the window focusable, so it takes key events while shown.
		PopupWindow mPopupWindow = new PopupWindow(pop_operate_view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
		 mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // A background plus outside touchability lets a touch outside the window dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);

		return mPopupWindow;
	}
	
	/**
	 * Reads fixed array positions: index 3 holds the display name, phone number, email and postal
	 * text; index 2 holds the phone type and the organization name.
	 */
	private void inflaterAll(Map<String, ArrayList<String[]>> userInfos) {
		ArrayList<String[]> displayNameList = userInfos.get("displayNameList");
		if (displayNameList != null && displayNameList.size() > 0) {
			String[] values = displayNameList.get(0);			
			ry_personal_name.setText(values[3]);
			display_name = values[3];			
		}
		// 获取手机及其他电话号码信息
		ArrayList<String[]> phoneList = userInfos.get("phoneList");
		if (phoneList != null && phoneList.size() > 0) {// 存在手机号及其他电话
			for (int i = 0; i < phoneList.size(); i++) {
				String[] itemValuse = phoneList.get(i);
				RelativeLayout itemView = null;
				// A non-numeric type throws NumberFormatException, which propagates out of
				// onCreate.
				int phone_type = Integer.parseInt(itemValuse[2]);
				// HOME maps to the family label, MOBILE and MAIN to the mobile label, WORK to the
				// unit label, and OTHER or any unlisted type to the other label; each row gets its
				// own divider.
				switch (phone_type) {
				case Phone.TYPE_HOME:
					itemView = inflaterItem(itemNames[2], itemValuse[3]);
					addView(itemNames[2], itemView);
					addView(itemNames[2], getDevider());
					//拼接名片内容
					cardInfos.append("家庭电话：" + itemValuse[3] + "\n");
					this.phoneNums.add(itemValuse[3]);
					break;
				case Phone.TYPE_MOBILE:
					itemView = inflaterItem(itemNames[0], itemValuse[3]);
					Log.i("mgk", "内容：：："+itemNames[0]);
					addView(itemNames[0], itemView);
					addView(itemNames[0], getDevider());
					cardInfos.append("手机：" + itemValuse[3] + "\n");
					this.phoneNums.add(itemValuse[3]);
					break;
				case Phone.TYPE_WORK:

					itemView = inflaterItem(itemNames[1], itemValuse[3]);					
					addView(itemNames[1], itemView);
					addView(itemNames[1], getDevider());
					cardInfos.append("工作电话：" + itemValuse[3] + "\n");
					this.phoneNums.add(itemValuse[3]);					
					break;
				case Phone.TYPE_OTHER:
					itemView = inflaterItem(itemNames[3], itemValuse[3]);
					addView(itemNames[3], itemView);
					addView(itemNames[3], getDevider());
					cardInfos.append("其他电话：" + itemValuse[3] + "\n");
					this.phoneNums.add(itemValuse[3]);					
					break;
				case Phone.TYPE_MAIN:

					itemView = inflaterItem(itemNames[0], itemValuse[3]);
					addView(itemNames[0], itemView);
					addView(itemNames[0], getDevider());
					cardInfos.append("手机：" + itemValuse[3] + "\n");
					this.phoneNums.add(itemValuse[3]);
					break;		

				default:
					itemView = inflaterItem(itemNames[3], itemValuse[3]);
					addView(itemNames[3], itemView);
					addView(itemNames[3], getDevider());
					cardInfos.append("其他电话：" + itemValuse[3] + "\n");
					this.phoneNums.add(itemValuse[3]);
					break;
				}	

			}
		}else {// 如果不存在手机号就不显示标题
			ll_phonelist_title.setVisibility(View.GONE);
		}
		// 获取邮箱信息
		boolean isShowMaillistTitle=false;
		ArrayList<String[]> emailList = userInfos.get("emailList");
		if (emailList != null && emailList.size() > 0) {// 存在邮箱信息			
			isShowMaillistTitle=true;	
			for (int i = 0; i < emailList.size(); i++) {
				String[] itemValuse = emailList.get(i);
				// Each email entry gets a row; an empty address shows 暂无 through inflaterItem.
				RelativeLayout itemView = inflaterItem(itemNames[4], itemValuse[3]);
				addView(itemNames[4], itemView);
				addView(itemNames[4], getDevider());				
			}
		}else{// 如果不存在邮箱，就不显示邮箱标题
			ll_maillist_title.setVisibility(View.GONE);
		}
		// 获取其他信息：单位，地址
		RelativeLayout itemView = null;
		boolean isShowOtherTitle=false;
		ArrayList<String[]> organizationList = userInfos.get("organizationList");
		if (organizationList != null && organizationList.size() > 0) {// 存在单位信息
			isShowOtherTitle=true;
			for (int i = 0; i < organizationList.size(); i++) {
				String[] itemValuse = organizationList.get(i);
				// Organization rows are added without checking the name, so even an empty one
				// shows a row and keeps the other-section title.
				itemView = inflaterItem(itemNames[5], itemValuse[2]);// 单位名称
				addView(itemNames[5], itemView);
				addView(itemNames[5], getDevider());	
			}
		}

		ArrayList<String[]> postalList=userInfos.get("postalList");
		if(postalList != null && postalList.size()>0){
			for (int i = 0; i < postalList.size(); i++) {
				String[] itemValuse=postalList.get(i);
				// Blank addresses are skipped, and only an address actually added keeps the
				// other-section title.
				if(itemValuse[3] != null && !itemValuse[3].equals(""))
				{
					itemView = inflaterItem(itemNames[6], itemValuse[3]);
					addView(itemNames[6], itemView);
					addView(itemNames[6], getDevider());
					isShowOtherTitle=true;
				}				
			}
		}
		if(!isShowOtherTitle){
			ll_otherlist_title.setVisibility(View.GONE);
		}
		//如果只存在电话，电话项计数减一
		if(!isShowMaillistTitle&&!isShowOtherTitle&&phoneItemsCount>=1){
			phoneItemsCount=phoneItemsCount-1; 
		}
	}

	/**
	 * Inflated with a null parent, so the row is detached until addView places it.
	 */
	private RelativeLayout inflaterItem(String itemName, final String itemValuse) {
		boolean isPhone = false;
		// Phone status depends on the label equalling one of the first four itemNames.
		if (itemNames[0].equals(itemName) || itemNames[1].equals(itemName)	|| itemNames[2].equals(itemName) || itemNames[3].equals(itemName)) {
			isPhone = true;
		}
		RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.activity_zqcy_contacts_renyuan_xiangqing_personal_item, null);
		TextView tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
		TextView tv_phone_address = (TextView) itemView.findViewById(R.id.tv_phone_address);
		TextView tv_item_value = (TextView) itemView.findViewById(R.id.tv_item_value);
		LinearLayout ll_send_msg = (LinearLayout) itemView.findViewById(R.id.ll_send_msg);
		LinearLayout ll_content=(LinearLayout) itemView.findViewById(R.id.ll_content);
		ImageView iv_line_x = (ImageView) ll_send_msg.findViewById(R.id.iv_line);
		ImageView iv_send_message = (ImageView) ll_send_msg.findViewById(R.id.iv_send_message);

		// The send area stays only when isMobile accepts the value with spaces removed, or when
		// the label is literally 电子邮箱, which then hides the divider line and shows the send icon;
		// that literal is compared, not itemNames[4].
		if (!ZhengzeValidate.isMobile(itemValuse.replace(" ", ""))){
			if("电子邮箱".equals(itemName)){			
				iv_line_x.setVisibility(View.GONE);
				iv_send_message.setVisibility(View.VISIBLE);
			}else{
				
				ll_send_msg.setVisibility(View.GONE);
			
			}
		}
		
		if (isPhone) {
			// Exact string match; a null recently never matches.
			if (itemValuse.equals(recently)) {				
				tv_item_value.setTextColor(getResources().getColor(R.color.blue_bg));
			}

			ll_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// A dialing exception is printed and swallowed, leaving the screen open.
						DialUtil.Call(RenyuanPersonalActivity.this, itemValuse);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} else {
			// INVISIBLE keeps the view's space in the layout, unlike GONE.
			tv_phone_address.setVisibility(View.INVISIBLE);
		}
		tv_item_name.setText(itemName);
		if (itemValuse != null && !"".equals(itemValuse)) {
			tv_item_value.setText(itemValuse);
		} else {
			tv_item_value.setText("暂无");
		}
		// ImageView alpha uses a 0–255 scale: 0 draws the icons fully transparent while they keep
		// their space. For an email row, the icon made VISIBLE above still ends up transparent,
		// since email rows are not phone rows.
		if (!isPhone) {
			iv_line_x.setAlpha(0);
			iv_send_message.setAlpha(0);
		} else {			
			iv_line_x.setAlpha(255);
			iv_send_message.setAlpha(255);
			ll_send_msg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}				});
		}

		return itemView;

	}

	/**
	 * Inserting at the section counter, then incrementing it, keeps rows and dividers in call
	 * order ahead of any children the section already had from the layout. A label outside the
	 * seven itemNames is dropped.
	 */
	private void addView(String itemName, View itemView) {
		// 手机类型
		if (itemNames[0].equals(itemName) || itemNames[1].equals(itemName)
				|| itemNames[2].equals(itemName)
				|| itemNames[3].equals(itemName)) {
			ll_phonelist_rootview.addView(itemView, phoneItemsCount);
			phoneItemsCount++;
		}
		// 邮箱类型
		else if (itemNames[4].equals(itemName)) {
			ll_maillist_rootview.addView(itemView, mailItemsCount);
			mailItemsCount++;
		}
		// 其他
		else if (itemNames[5].equals(itemName)
				|| itemNames[6].equals(itemName)) {
			ll_otherlist_rootview.addView(itemView, otherItemsCount);
			otherItemsCount++;
		}
	}
	/**
	 * A fresh divider is inflated on each call, since one View can have only one parent.
	 */
	private ImageView getDevider() {
		ImageView itemView = (ImageView) inflater.inflate(R.layout.activity_contacts_zqcy_renyuan_xiangqing_personal_item_devider,
				null);
		return itemView;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This pairs with the onPause call so the analytics agent can time visits to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back button acts; clicks from the other views registered with this listener do
		// nothing here.
		if (v.getId() == R.id.btn_back) {
			finish();
		}
		
	}



}
