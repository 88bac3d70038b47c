/*
 * Shows the detail page for one colleague in the unit. It loads the person from a content provider
 * using the userId extra. It then fills in the name, group, job, head image and a row for each
 * non-empty number, and highlights the number used in the most recent call. Every onResume runs
 * initValue first. After that it either lists the last call records (when fromType is
 * "callrecord") or asks the server for the person's login state, whose reply lands in
 * successCallBack. onClick dials or opens SMS threads, and its popup menu saves the contact,
 * clears or lists call records, or composes a card text. The click handlers read dbUser, phones
 * and loginUser as initValue last set them.
 */
package cn.com.pellaro.zqcy.callrecords.activity;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.provider.Articles;
import cn.com.pellaro.contact.util.ContactsUtil;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.adapter.NewRecordAdapter1;
import cn.com.pellaro.zqcy.callrecords.entity.ContentInfo;
import cn.com.pellaro.zqcy.callrecords.t9.ToPinYin;
import cn.com.pellaro.zqcy.callrecords.util.Content;
import cn.com.pellaro.zqcy.contacts.util.PhoneContectHelp;
import cn.com.pellaro.zqcy.db.TelDBHelper;
import cn.com.pellaro.zqcy.message.activity.MessageDetailActivity;
import cn.com.pellaro.zqcy.message.activity.MessageNewCActivity;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.util.CommonUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.DateUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.base.util.imageloaderview.BaseViewAware;
import com.pellaro.cbb.localphoto.ViewPhotoActivity;
import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.cbb.localphoto.bean.PhotoSerializable;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

//单位人员详情页
@SuppressLint("HandlerLeak")
public class RenyuanUnitlActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView tv_unit_name,tv_logintime,tv_hidden,tv_unit_phone_value,tv_unit_vnum_value,
			         tv_unit_worknumber_value,tv_unit_extnumber_value,tv_unit_hometel_value,
			         tv_unit_othernumber_value,tv_unit_mail_value,tv_unit_adress_value,tv_unit_phone_key,tv_unit_vnum_key,
			         tv_unit_worknumber_key,tv_unit_extnumber_key,tv_unit_hometel_key,tv_unit_othernumber_key,tv_unit_mail_key,
			         tv_unit_adress_key,tv_callrecordAndPhone,tv_grouName,tv_more,tv_job,tv_edit,tv_records,tv_send,tv_operate;	
	/**
	 * initValue overwrites all three with intent extras on every resume, and getStringExtra can
	 * return null, which is why fromType is null-checked before use; numberOrName, when non-empty,
	 * replaces the stored user name as the shown title.
	 */
	private String phonenumber,numberOrName,fromType="";	
	private LinearLayout ll_unit_back,ll_phone_click,ll_vnum_click,ll_worknumber_click,ll_extnumber_click,
			   ll_hometel_click,ll_othernumber_click,ll_send_msg_phone,ll_send_msg_vnum,ll_send_msg_work,
			   ll_invite,ll_logintime,ll_phones,ll_callrecord,ll_send_msg_extnumber,ll_send_msg_hometel,ll_send_msg_othernumber,ll_send_msg_mail;
	/**
	 * initValue only ever sets these field rows to VISIBLE, except the V-net row, which it can
	 * also hide, so a row shown on one resume stays shown on later ones.
	 */
	private LinearLayout ll_unit_phone,ll_unit_vnum,ll_unit_worknumber,ll_unit_extnumber,ll_unit_hometel,ll_unit_othernumber,
			ll_unit_mail,ll_unit_adress,ll_content;
	 private ListView lv_callrecord;
	 /**
	  * Filled by checkRecordPhone: the first entry is always phonenumber, followed by each
	  * non-empty stored number; tv_records joins this list to open the full record list.
	  */
	 private List<String> phones=new ArrayList<String>();
	 private  Gson gson=new Gson();
	 private DBUserInfo dbUser;
	 private CbbUserInfo userInfo;
	 private PopupWindow pop_operate;
	 /**
	  * Starts from the "UserState" extra and is replaced by the stored record's state when a
	  * record is found; the value 1 hides the numbers section in initValue.
	  */
	 private int userState;
	 private ImageView iv_head_icon,iv_im;	
	 private UniversalImageLoadTool loaderUtil;
	 private DialogConfirmView confirmation;
	 /**
	  * Request code passed to startActivityForResult when the head image viewer is opened.
	  */
	 private final int VIEW_PHOTO_REQUESTCODE=10002;	
	 private CbbUserInfo loginUser;	
	 /**
	  * Reused for each card send; tv_send empties it with setLength(0) before initCardInfos
	  * refills it, so old lines never pile up.
	  */
	 private StringBuffer cardInfos=new StringBuffer();//发送名片的名片信息
	 int confirmTrueButtonId=0;
	/**
	 * Separator between a field label and its area text, e.g. label + "    " + area.
	 */
	private static String space="    ";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate, so views exist for any findViewById call
		// made during that setup, including those in initControl.
		setContentView(R.layout.activity_renyuan_xiangqing_unit);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initControl() {	
		// Logged-in user read from preferences; its company id goes into the login-state request
		// and its name and id into the invite request.
		userInfo = PreferencesUtil.getMobileLoginInfo(this,
				CbbUserInfo.class);
		loaderUtil=UniversalImageLoadTool.getSingleTon();
		ll_unit_back=(LinearLayout) findViewById(R.id.ll_unit_back);
		tv_operate=(TextView) findViewById(R.id.tv_operate);
		ll_unit_back.setOnClickListener(this);
		tv_operate.setOnClickListener(this);
		iv_head_icon=(ImageView) findViewById(R.id.iv_head_icon);
		tv_unit_name=(TextView) findViewById(R.id.tv_unit_name);
		tv_job=(TextView) findViewById(R.id.tv_job);
		tv_grouName=(TextView) findViewById(R.id.tv_grouName);
		iv_im=(ImageView) findViewById(R.id.iv_im);
		tv_more=(TextView) findViewById(R.id.tv_more);
		iv_head_icon.setOnClickListener(this);
		tv_more.setOnClickListener(this);
		lv_callrecord=(ListView) findViewById(R.id.lv_callrecord);
		tv_logintime=(TextView) findViewById(R.id.tv_logintime);
		tv_callrecordAndPhone=(TextView) findViewById(R.id.tv_callrecordAndPhone);
		
		tv_unit_phone_key=(TextView) findViewById(R.id.tv_unit_phone_key);
		tv_unit_phone_value=(TextView) findViewById(R.id.tv_unit_phone_value);
		tv_unit_vnum_key=(TextView) findViewById(R.id.tv_unit_vnum_key);
		tv_unit_vnum_value=(TextView) findViewById(R.id.tv_unit_vnum_value);
		tv_unit_worknumber_key=(TextView) findViewById(R.id.tv_unit_worknumber_key);
		tv_unit_worknumber_value=(TextView) findViewById(R.id.tv_unit_worknumber_value);
		tv_unit_extnumber_key=(TextView) findViewById(R.id.tv_unit_extnumber_key);
		tv_unit_extnumber_value=(TextView) findViewById(R.id.tv_unit_extnumber_value);
		tv_unit_hometel_key=(TextView) findViewById(R.id.tv_unit_hometel_key);
		tv_unit_hometel_value=(TextView) findViewById(R.id.tv_unit_hometel_value);
		tv_unit_othernumber_key=(TextView) findViewById(R.id.tv_unit_othernumber_key);
		tv_unit_othernumber_value=(TextView) findViewById(R.id.tv_unit_othernumber_value);
		tv_unit_mail_key=(TextView) findViewById(R.id.tv_unit_mail_key);
		tv_unit_mail_value=(TextView) findViewById(R.id.tv_unit_mail_value);
		tv_unit_adress_key=(TextView) findViewById(R.id.tv_unit_adress_key);
		tv_unit_adress_value=(TextView) findViewById(R.id.tv_unit_adress_value);
		
		tv_hidden=(TextView) findViewById(R.id.tv_hidden);
		ll_phones=(LinearLayout) findViewById(R.id.ll_phones);
		ll_invite=(LinearLayout) findViewById(R.id.ll_invite);
		ll_logintime=(LinearLayout) findViewById(R.id.ll_logintime);
		ll_callrecord=(LinearLayout) findViewById(R.id.ll_callrecord);
		ll_content=(LinearLayout) findViewById(R.id.ll_content);
		
		ll_unit_phone=(LinearLayout) findViewById(R.id.ll_unit_phone);
		ll_send_msg_phone=(LinearLayout) findViewById(R.id.ll_send_msg_phone);
		ll_phone_click=(LinearLayout) findViewById(R.id.ll_phone_click);	
		
		ll_unit_vnum=(LinearLayout) findViewById(R.id.ll_unit_vnum);	
		ll_send_msg_vnum=(LinearLayout) findViewById(R.id.ll_send_msg_vnum);		
		ll_vnum_click=(LinearLayout) findViewById(R.id.ll_vnum_click);
		
		ll_unit_worknumber=(LinearLayout) findViewById(R.id.ll_unit_worknumber);
		ll_send_msg_work=(LinearLayout) findViewById(R.id.ll_send_msg_work);
		ll_worknumber_click=(LinearLayout) findViewById(R.id.ll_worknumber_click);
		
		ll_unit_extnumber=(LinearLayout) findViewById(R.id.ll_unit_extnumber);
		ll_send_msg_extnumber=(LinearLayout) findViewById(R.id.ll_send_msg_extnumber);
		ll_extnumber_click=(LinearLayout) findViewById(R.id.ll_extnumber_click);
		
		ll_unit_hometel=(LinearLayout) findViewById(R.id.ll_unit_hometel);
		ll_send_msg_hometel=(LinearLayout) findViewById(R.id.ll_send_msg_hometel);
		ll_hometel_click=(LinearLayout) findViewById(R.id.ll_hometel_click);
		
		ll_unit_othernumber=(LinearLayout) findViewById(R.id.ll_unit_othernumber);
		ll_send_msg_othernumber=(LinearLayout) findViewById(R.id.ll_send_msg_othernumber);
		ll_othernumber_click=(LinearLayout) findViewById(R.id.ll_othernumber_click);
		
		ll_unit_mail=(LinearLayout) findViewById(R.id.ll_unit_mail);
		ll_send_msg_mail=(LinearLayout) findViewById(R.id.ll_send_msg_mail);
		
		ll_unit_adress=(LinearLayout) findViewById(R.id.ll_unit_adress);
			
		ll_send_msg_phone.setOnClickListener(this);
		ll_phone_click.setOnClickListener(this);		
		
		ll_send_msg_vnum.setOnClickListener(this);
		ll_vnum_click.setOnClickListener(this);
		
		ll_send_msg_work.setOnClickListener(this);
		ll_worknumber_click.setOnClickListener(this);
		
		ll_hometel_click.setOnClickListener(this);
		ll_send_msg_hometel.setOnClickListener(this);
		
		ll_send_msg_othernumber.setOnClickListener(this);
		ll_othernumber_click.setOnClickListener(this);
		
		ll_invite.setOnClickListener(this);
		
		// The popup is inflated from its own layout, so its three menu items must be found through
		// pop_operate_view rather than through the activity.
		View pop_operate_view = LayoutInflater.from(this).inflate(
				R.layout.activity_contacts_unit_person_detail_pop, null);
		pop_operate = makePopupWindow(pop_operate_view);
		tv_edit = (TextView) pop_operate_view.findViewById(R.id.tv_edit);
		tv_records = (TextView) pop_operate_view.findViewById(R.id.tv_records);			
		tv_send=(TextView) pop_operate_view.findViewById(R.id.tv_send);
		
		tv_edit.setOnClickListener(this);
		tv_records.setOnClickListener(this);		
		tv_send.setOnClickListener(this);
	}

	@Override
	public void successCallBack(String method, int what, String returnStr) {		
		switch(what){
			case 100:
				if(method.equals(this.getResources().getString(R.string.isLoginedNew))){
					if (returnStr.equals("1")) {
						ll_invite.setVisibility(View.VISIBLE);
						ll_logintime.setVisibility(View.GONE);
					} else {
						ll_invite.setVisibility(View.GONE);
						ll_logintime.setVisibility(View.VISIBLE);
						String str = DateUtil.getQyFormateDate(
								"yyyy-MM-dd HH:mm:ss", returnStr);
						tv_logintime.setText(str);
					}
				}
				if(method.equals(this.getResources().getString(R.string.addRecommend))){
				}
				break;
		}
	}

	@Override
	public void failCallBack(String method, String errInfo) {
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// initValue must run first because it sets fromType and dbUser, which the branch below
		// reads. In call-record mode the record list is refreshed; otherwise a login-state request
		// is sent with the company id, user id and mobile number.
		initValue();
		if (fromType != null && fromType.equals("callrecord")) {
			updateCallRecord();
		}else {
			CallService.isLoginedNew(this, baseHanlder, false,
					userInfo.getCompanyId()+"",dbUser.getUserId()+"", dbUser.getPhone());
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 获取最近使用的号码
	 * @return
	 */
	private String checkRecordPhone(){
		
		// Clearing is needed because this runs on each resume and would otherwise keep appending
		// to the same list.
		phones.clear();
		phones.add(phonenumber);
		
		if(dbUser.getPhone()!=null&&!dbUser.getPhone().equals("")){
			phones.add(dbUser.getPhone());
		}
		if(dbUser.getVNum()!=null&&!dbUser.getVNum().equals("")){
			phones.add(dbUser.getVNum());
		}
		if(dbUser.getTelephone()!=null&&!dbUser.getTelephone().equals("")){
			phones.add(dbUser.getTelephone());
		}
		if(dbUser.getTelephone()!=null&&!dbUser.getTelephone().equals("")){
			phones.add(dbUser.getTelephone());
		}
		if(dbUser.getUserNum()!=null&&!dbUser.getUserNum().equals("")){
			phones.add(dbUser.getUserNum());
		}
		if(dbUser.getTelephone2()!=null&&!dbUser.getTelephone2().equals("")){
			phones.add(dbUser.getTelephone2());
		}
		if(dbUser.getPhone2()!=null&&!dbUser.getPhone2().equals("")){
			phones.add(dbUser.getPhone2());
		}
		
		// The size is compared with 1 because the first entry is phonenumber itself; a single
		// entry means the record has no numbers of its own.
		if(phones.size()>1){
			return Content.getRecentlyPhoneByNumber(RenyuanUnitlActivity.this, phones);
		}else{
			return "";
		}
	}
	
	// 更新通话记录显示
	private void updateCallRecord() {
		// A local list that shadows the field, so the multi-number list used by tv_records is not
		// touched.
		List<String> phones=new ArrayList<String>();
		phones.add(phonenumber);
		int nums = Content.getPhoneRecordCountByNumber(this, phones);
		final ArrayList<ContentInfo> recordList = new ArrayList<ContentInfo>();
		if (nums > 0) {
			// Hides the hidden-numbers notice that initValue may have shown for userState 1
			// whenever records exist.
			tv_hidden.setVisibility(View.GONE);
			recordList.clear();
			ArrayList<ContentInfo> result = Content.getPhoneRecordPageByNumber(this, 0, phones, 0, 5);
			recordList.addAll(result);
			if (nums > 5) {
				tv_more.setVisibility(View.VISIBLE);
			} else {
				tv_more.setVisibility(View.GONE);
			}
			// A new adapter is built on each refresh, so the list always reflects the latest
			// query.
			final NewRecordAdapter1 adapter = new NewRecordAdapter1(this, recordList);
			lv_callrecord.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			ll_callrecord.setVisibility(View.GONE);
		}
	}
	
	//头像设置
	private void showHeadImg(final ImageView imgResource,DBUserInfo dbuser){
		String pic_url = getString(R.string.txzl_pic_url);
		if (dbuser.getPhoto() != null && dbuser.getPhoto().length() > 0) {
			
			if (dbuser.getSex()==0) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.android_contact_head_icon_woman) // 设置图片在下载期间显示的图片
						.cacheInMemory(true)
						.showImageOnFail(R.drawable.android_contact_head_icon_woman)// 设置图片加载/解码过程中错误时候显示的图片
						.cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer()).build();
				loaderUtil.disPlay(pic_url + dbuser.getPhoto(),
						new BaseViewAware(imgResource), options);
			} else {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.android_contact_head_icon_man) // 设置图片在下载期间显示的图片
						.cacheInMemory(true)
						.showImageOnFail(R.drawable.android_contact_head_icon_man)// 设置图片加载/解码过程中错误时候显示的图片
						.cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer()).build();
				loaderUtil.disPlay(pic_url + dbuser.getPhoto(),
						new BaseViewAware(imgResource), options);
			}
		} else {
			if (dbuser.getSex()==0) {
				imgResource.setImageResource(R.drawable.android_contact_head_icon_woman);// 设置显示的图片
			} else {
				imgResource.setImageResource(R.drawable.android_contact_head_icon_man);// 设置显示的图片
			}
		}
	}
	/**
	 * 初始赋值
	 */
	private void initValue() {
		loginUser = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		
		Intent intent = getIntent();		
		userState=intent.getIntExtra("UserState", 0);
		fromType=intent.getStringExtra("fromType");		
		phonenumber=intent.getStringExtra("Phonenumber");
		numberOrName=intent.getStringExtra("NumberOrName");
		int userId=intent.getIntExtra("userId", 0);
		// getUserInfo returns an empty DBUserInfo when no row matches, so every getter below then
		// returns null and the field rows keep their layout state.
		dbUser=getUserInfo(userId);
		if (dbUser!=null) {
			userState=dbUser.getUserState();//获取实时用户状态
		}
		
		// Call-record mode relabels the popup item as clear-records and shows the record section.
		// The text set here is what the tv_records click later tests to choose between clearing
		// and listing.
		if (fromType != null && fromType.equals("callrecord")) {
			tv_records.setText("清空通话记录");
			tv_callrecordAndPhone.setText("通话记录（"+phonenumber+"）");
			ll_logintime.setVisibility(View.GONE);
			ll_callrecord.setVisibility(View.VISIBLE);
		}else{
			tv_records.setText("查看通话记录");
			ll_callrecord.setVisibility(View.GONE);
		}
		// The operate menu is offered only when a mobile number exists; a userState of 1 below
		// hides it again.
		if (dbUser.getPhone()!=null&&!"".equals(dbUser.getPhone())) {
			tv_operate.setVisibility(View.VISIBLE);
		}else{
			tv_operate.setVisibility(View.GONE);
		}
		
		// Computed before the rows are filled because each row compares its number with this
		// value.
		String recently=checkRecordPhone();
		
		// 职务
		tv_job.setText(dbUser.getJob());
		
		// 设置部门
		DBGroupInfo ginfo = ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(this,dbUser.getGroupId());
		if (ginfo != null && ginfo.getGroupName() != null) {
			tv_grouName.setText(ginfo.getGroupName());
		} else {
			tv_grouName.setText("");
		}
		
		// Title priority: the numberOrName extra, then the stored user name, and if both are
		// missing the title view is hidden.
		if (numberOrName!=null&&!numberOrName.equals("")) {
			tv_unit_name.setText(numberOrName);
		}else{
			if (dbUser.getUserName()!=null) {
				tv_unit_name.setText(dbUser.getUserName());
			}else {
				tv_unit_name.setVisibility(View.GONE);
			}
		}
		
		showHeadImg(iv_head_icon, dbUser);
		
		// A state of 1 hides the numbers and the operate button and shows the notice instead; any
		// other state shows both the numbers and the content area.
		if (userState==1) {
			tv_hidden.setVisibility(View.VISIBLE);
			ll_phones.setVisibility(View.GONE);
			tv_operate.setVisibility(View.GONE);
		}else{
			tv_hidden.setVisibility(View.GONE);
			ll_phones.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.VISIBLE);
		}
		
		//手机号码
		if (dbUser.getPhone()!=null&&!dbUser.getPhone().equals("")) {
			// The area lookup runs synchronously on the UI thread. The key becomes label + four
			// spaces + area, with "(最近)" appended and the value coloured blue when this is the
			// recent number.
			String address = TelDBHelper.getInstance(this).getAreaString(dbUser.getPhone());
			ll_unit_phone.setVisibility(View.VISIBLE);
			tv_unit_phone_key.setText("手机号码"+space+address);
			if (!recently.equals("")&&recently.equals(dbUser.getPhone())) {
				tv_unit_phone_value.setTextColor(getResources().getColor(R.color.blue_bg));
				tv_unit_phone_key.setText("手机号码"+space+address+"(最近)");
			}
			tv_unit_phone_value.setText(dbUser.getPhone());
		}
		
		//V网短号
		if (dbUser.getVNum()!=null&&!dbUser.getVNum().equals("")) {
			// The V-net short number is shown only when the logged-in user's vgroup equals this
			// person's vgroup; with no logged-in user or a different group, the row is hidden even
			// though a number exists.
			if (loginUser!=null&&loginUser.getVgroup()!=null&&loginUser.getVgroup().equals(dbUser.getVgroup())) {//是否同一V网
				ll_unit_vnum.setVisibility(View.VISIBLE);				
				tv_unit_vnum_key.setText("V 网短号");	
				if (!recently.equals("")&&recently.equals(dbUser.getVNum())) {
					tv_unit_vnum_value.setTextColor(getResources().getColor(R.color.blue_bg));
					tv_unit_vnum_key.setText("V 网短号  (最近)");
				}
				tv_unit_vnum_value.setText(dbUser.getVNum());
			}else{
				ll_unit_vnum.setVisibility(View.GONE);
			}
		}
		
		//办公号码
		if (dbUser.getTelephone()!=null&&!dbUser.getTelephone().equals("")) {
			ll_unit_worknumber.setVisibility(View.VISIBLE);
			// A number that ZhengzeValidate.isMobile rejects gets no SMS button and no area text.
			// A mobile number gets its area appended to the label. The SMS button is only ever
			// hidden here, never shown again.
			if (!ZhengzeValidate.isMobile(dbUser.getTelephone())) {
				ll_send_msg_work.setVisibility(View.GONE);
				tv_unit_worknumber_key.setText("办公号码");
				if (!recently.equals("")&&recently.equals(dbUser.getTelephone())) {
					tv_unit_worknumber_key.setText("办公号码(最近)");
				}
		    }else {
				String address = TelDBHelper.getInstance(this).getAreaString(dbUser.getTelephone());
				tv_unit_worknumber_key.setText("办公号码"+space+address);
				if (!recently.equals("")&&recently.equals(dbUser.getTelephone())) {
					tv_unit_worknumber_key.setText("办公号码"+space+address+"(最近)");
				}
		    }
			// The blue colour is applied outside the mobile/non-mobile branches so both cases
			// share it.
			if (!recently.equals("")&&recently.equals(dbUser.getTelephone())) {
				tv_unit_worknumber_value.setTextColor(getResources().getColor(R.color.blue_bg));
			}
			tv_unit_worknumber_value.setText(dbUser.getTelephone());
		}
		
		//分机号码
		if (dbUser.getUserNum()!=null&&!dbUser.getUserNum().equals("")) {
			// The extension row never has an SMS button and never gets the recent tag, although
			// checkRecordPhone does include userNum among the candidates.
			ll_unit_extnumber.setVisibility(View.VISIBLE);		
			ll_send_msg_extnumber.setVisibility(View.GONE);
			tv_unit_extnumber_key.setText("分机号码");
			tv_unit_extnumber_value.setText(dbUser.getUserNum());
		}
		//家庭号码
		if (dbUser.getTelephone2()!=null&&!dbUser.getTelephone2().equals("")) {
			ll_unit_hometel.setVisibility(View.VISIBLE);
			if (!ZhengzeValidate.isMobile(dbUser.getTelephone2())) {
				ll_send_msg_hometel.setVisibility(View.GONE);
				tv_unit_hometel_key.setText("家庭号码");	
				if (!recently.equals("")&&recently.equals(dbUser.getTelephone2())) {
					tv_unit_hometel_key.setText("家庭号码(最近)");
				}
		    }else {
				String address = TelDBHelper.getInstance(this).getAreaString(dbUser.getTelephone2());
				tv_unit_hometel_key.setText("家庭号码"+space+address);
				if (!recently.equals("")&&recently.equals(dbUser.getTelephone2())) {
					tv_unit_hometel_key.setText("家庭号码"+space+address+"(最近)");
				}
		    }
			if (!recently.equals("")&&recently.equals(dbUser.getTelephone2())) {
				tv_unit_hometel_value.setTextColor(getResources().getColor(R.color.blue_bg));
			}
			tv_unit_hometel_value.setText(dbUser.getTelephone2());
		}
		
		//其他号码
		if (dbUser.getPhone2()!=null&&!dbUser.getPhone2().equals("")) {
			ll_unit_othernumber.setVisibility(View.VISIBLE);
			if (!ZhengzeValidate.isMobile(dbUser.getPhone2())) {
				ll_send_msg_othernumber.setVisibility(View.GONE);
				tv_unit_othernumber_key.setText("其他号码");	
				if (!recently.equals("")&&recently.equals(dbUser.getPhone2())) {
					tv_unit_othernumber_key.setText("其他号码(最近)");
				}
		    }else {
				String address = TelDBHelper.getInstance(this).getAreaString(dbUser.getPhone2());
				tv_unit_othernumber_key.setText("其他号码"+space+address);
				if (!recently.equals("")&&recently.equals(dbUser.getPhone2())) {
					tv_unit_othernumber_key.setText("其他号码"+space+address+"(最近)");
				}
		    }
			if (!recently.equals("")&&recently.equals(dbUser.getPhone2())) {
				tv_unit_othernumber_value.setTextColor(getResources().getColor(R.color.blue_bg));
			}
			tv_unit_othernumber_value.setText(dbUser.getPhone2());
		}
		
		//电子邮箱
		if (dbUser.getEmail()!=null&&!dbUser.getEmail().equals("")) {
			// The email row only displays the address; no click handler is attached to it.
			ll_unit_mail.setVisibility(View.VISIBLE);
			tv_unit_mail_key.setText("电子邮箱");
			tv_unit_mail_value.setText(dbUser.getEmail());
		}
		
	}
	
	/**
	 * Queries the user provider for one id and copies the first row's columns into a DBUserInfo.
	 * It returns null only when the resolver gives no cursor. Otherwise it returns an object that
	 * stays empty if no row exists. Any exception while reading is printed and swallowed, and the
	 * cursor is closed in finally on every path.
	 */
	private DBUserInfo getUserInfo(int id){
		DBUserInfo userInfo = null;
		Cursor c = null;
		try {
			Uri uri = Uri.parse("content://" + Articles.USER_AUTHORITY + "/userId");
			// withAppendedId adds the id as the last path segment; for example, id 42 gives
			// ".../userId/42".
			uri = ContentUris.withAppendedId(uri, id);
		
			try {
				c = getContentResolver().query(uri, null, null, null, null);
				if (c == null) {
					return null;
				}
				userInfo = new DBUserInfo();
				// Only the first row is read; the column names must match the provider's columns
				// or getColumnIndex will fail.
				if (c.moveToNext()) {
					int userId = c.getInt(c.getColumnIndex("userId"));
					String groupName = c.getString(c.getColumnIndex("groupName"));
					int groupId = c.getInt(c.getColumnIndex("groupId"));
					String phone = c.getString(c.getColumnIndex("phone"));
					String vnum = c.getString(c.getColumnIndex("vNum"));
					String userName = c.getString(c.getColumnIndex("userName"));
					int sex = c.getInt(c.getColumnIndex("sex"));
					String telePhone = c.getString(c.getColumnIndex("telephone"));
					String telePhone2 = c.getString(c.getColumnIndex("telephone2"));
					String phone2 = c.getString(c.getColumnIndex("phone2"));
					String vgroup = c.getString(c.getColumnIndex("vgroup"));
					String job = c.getString(c.getColumnIndex("job"));
					String title = c.getString(c.getColumnIndex("title"));
					String email = c.getString(c.getColumnIndex("email"));
					String userPY = c.getString(c.getColumnIndex("userPY"));
					String userNum = c.getString(c.getColumnIndex("userNum"));
					int userPower = c.getInt(c.getColumnIndex("userPower"));
					int userState = c.getInt(c.getColumnIndex("userState"));
					String signName = c.getString(c.getColumnIndex("signName"));
					int role = c.getInt(c.getColumnIndex("role"));
					String photo = c.getString(c.getColumnIndex("photo"));
					int orderIndex = c.getInt(c.getColumnIndex("orderIndex"));
					int action = c.getInt(c.getColumnIndex("action"));
					int isVirtual = c.getInt(c.getColumnIndex("isVirtual"));
					int linkId = c.getInt(c.getColumnIndex("linkId"));
					int flg = c.getInt(c.getColumnIndex("flg"));
					int userType = c.getInt(c.getColumnIndex("userType"));
	
					userInfo.setUserId(userId);
					userInfo.setGroupName(groupName);
					userInfo.setGroupId(groupId);
					userInfo.setPhone(phone);
					userInfo.setvNum(vnum);
					userInfo.setUserName(userName);
					userInfo.setSex(sex);
					userInfo.setTelephone(telePhone);
					userInfo.setTelephone2(telePhone2);
					userInfo.setPhone2(phone2);
					userInfo.setVgroup(vgroup);
					userInfo.setJob(job);
					userInfo.setTitle(title);
					userInfo.setEmail(email);
					userInfo.setUserPY(userPY);
					userInfo.setUserNum(userNum);
					userInfo.setUserPower(userPower);
					userInfo.setUserState(userState);
					userInfo.setSignName(signName);
					userInfo.setRole(role);
					userInfo.setPhoto(photo);
					userInfo.setOrderIndex(orderIndex);
					userInfo.setAction(action);
					userInfo.setIsVirtual(isVirtual);
					userInfo.setLinkId(linkId);
					userInfo.setFlg(flg);
					userInfo.setUserType(userType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			try {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		MsgThreadInfo msgThreadInfo = new MsgThreadInfo();
		switch(v.getId()){
		case R.id.ll_unit_back:
			finish();
			break;
		case R.id.tv_operate:
			// Toggles the popup, dropping it below tv_operate with a 3-pixel horizontal offset.
			if (pop_operate.isShowing()) {
				pop_operate.dismiss();
			} else {
				pop_operate.showAsDropDown(tv_operate, 3, 0);
			}
			break;
		// Builds a one-item photo list for the viewer. A stored photo uses the
		// android_xzry_txzl_pic_url prefix, which is a different resource from the one showHeadImg
		// uses. Without a photo, an asset image is chosen by sex with the same 0-means-woman rule.
		case R.id.iv_head_icon://点击头像，跳转到放大头像页面
			List<PhotoInfo> targetList = new ArrayList<PhotoInfo>();
			if(dbUser.getPhoto()!=null&&!"".equals(dbUser.getPhoto())){
					PhotoInfo pi = new PhotoInfo();
					pi.setPath_absolute(getString(R.string.android_xzry_txzl_pic_url)+dbUser.getPhoto());
					pi.setPath_file(getString(R.string.android_xzry_txzl_pic_url)+dbUser.getPhoto());
					targetList.add(pi);
			}else{
				PhotoInfo pi = new PhotoInfo();
				if (dbUser.getSex() == 0) {
					pi.setPath_file("assets://icon_head_woman.png");
				} else {
					pi.setPath_file("assets://icon_head_man.png");
				}
				targetList.add(pi);
			}
			PhotoSerializable psi = new PhotoSerializable();
			psi.setList(targetList);
			intent = new Intent(RenyuanUnitlActivity.this, ViewPhotoActivity.class);
			intent.putExtra("targetList", psi);
			intent.putExtra("position", 0);
			intent.putExtra("isHiddenTopBar", 1);
			startActivityForResult(intent,VIEW_PHOTO_REQUESTCODE);
			overridePendingTransition(R.anim.dialog_enter_anim_quick, R.anim.null_anim);		
			break;
		case R.id.tv_more:
			// Opens the full list for phonenumber alone, while the tv_records path passes every
			// number in the phones field.
			if(!"".equals(phonenumber)){
				//查看号码的所有通话记录
				intent.setClass(RenyuanUnitlActivity.this, PersonalDetailRecodesActivity.class); 
				intent.putExtra("phoneNumbers", phonenumber); 
				startActivity(intent);
			}
			break;
		case R.id.ll_send_msg_phone://发送短信
			// Only the mobile-number SMS path logs an analytics event; the other SMS cases open
			// the thread the same way without logging.
			MobclickAgent.onEvent(RenyuanUnitlActivity.this, "contact_mms");
			intent.setClass(getBaseContext(), MessageDetailActivity.class);
			msgThreadInfo.setAddress(dbUser.getPhone()==null?"":dbUser.getPhone());
			msgThreadInfo.setName(dbUser.getUserName()==null?"":dbUser.getUserName());
			// The thread is passed as JSON with the address and name, with null values replaced by
			// "" so the receiving screen gets strings.
			intent.putExtra("msgThreadInfo", gson.toJson(msgThreadInfo));
			startActivity(intent);
			break;
		case R.id.ll_phone_click:
			// Dials the stored number as it is, without removing spaces.
			CommonUtil.makeCall(this, dbUser.getPhone());
			break;
		case R.id.ll_send_msg_vnum:
			intent.setClass(getBaseContext(), MessageDetailActivity.class);
			msgThreadInfo.setAddress(dbUser.getVNum()==null?"":dbUser.getVNum());
			msgThreadInfo.setName(dbUser.getUserName()==null?"":dbUser.getUserName());
			intent.putExtra("msgThreadInfo", gson.toJson(msgThreadInfo));
			startActivity(intent);
			break;
		case R.id.ll_vnum_click:
			CommonUtil.makeCall(this, dbUser.getVNum());
			break;
		case R.id.ll_send_msg_work:
			intent.setClass(getBaseContext(), MessageDetailActivity.class);
			msgThreadInfo.setAddress(dbUser.getTelephone()==null?"":dbUser.getTelephone());
			msgThreadInfo.setName(dbUser.getUserName()==null?"":dbUser.getUserName());
			intent.putExtra("msgThreadInfo", gson.toJson(msgThreadInfo));
			startActivity(intent);
			break;
		case R.id.ll_worknumber_click:
			CommonUtil.makeCall(this, dbUser.getTelephone());
			break;
		case R.id.ll_send_msg_hometel:
			intent.setClass(getBaseContext(), MessageDetailActivity.class);
			msgThreadInfo.setAddress(dbUser.getTelephone2()==null?"":dbUser.getTelephone2());
			msgThreadInfo.setName(dbUser.getUserName()==null?"":dbUser.getUserName());
			intent.putExtra("msgThreadInfo", gson.toJson(msgThreadInfo));
			startActivity(intent);
			break;
		case R.id.ll_hometel_click:
			CommonUtil.makeCall(this, dbUser.getTelephone2());
			break;
		case R.id.ll_send_msg_othernumber:
			intent.setClass(getBaseContext(), MessageDetailActivity.class);
			msgThreadInfo.setAddress(dbUser.getPhone2()==null?"":dbUser.getPhone2());
			msgThreadInfo.setName(dbUser.getUserName()==null?"":dbUser.getUserName());
			intent.putExtra("msgThreadInfo", gson.toJson(msgThreadInfo));
			startActivity(intent);
			break;
		case R.id.ll_othernumber_click:
			CommonUtil.makeCall(this, dbUser.getPhone2());
			break;
		// Saves what the screen shows, so a numberOrName override becomes the contact name, and an
		// email shown as "无" is saved as empty.
		case R.id.tv_edit:
			pop_operate.dismiss();
			//存入本机通讯录
			boolean isExsit = ContactsUtil.isUserExsit(this,tv_unit_name.getText().toString(), tv_unit_phone_value.getText().toString());	
			PhoneContectHelp pch=new PhoneContectHelp(this);
			String name= tv_unit_name.getText().toString();
			String phone=tv_unit_phone_value.getText().toString();
			String email;
			if (tv_unit_mail_value.getText().toString().equals("无")) {
				email="";
			}else {
				email=tv_unit_mail_value.getText().toString();
			}
				// The contact is added and mirrored into the local database only when it is
				// missing. Existence is then checked again to pick the toast, so a contact that
				// already existed also reports success. Any exception shows the failure toast.
				try {
					if (!isExsit) {
						pch.addContact(name, phone, email);
						inserDbUser(phone);
					}
					if(ContactsUtil.isUserExsit(this,name, phone)){
						AlertUtil.showToast(RenyuanUnitlActivity.this, "存入信息成功");
					}else{
						AlertUtil.showToast(RenyuanUnitlActivity.this, "存入本机失败，请检查您手机的相关功能是否被限制访问");
					}
				} catch (Exception e) {
					AlertUtil.showToast(RenyuanUnitlActivity.this, "存入本机失败，请检查您手机的相关功能是否被限制访问");
				}
			break;
		case R.id.tv_records:
			//清空或查看通话记录
			pop_operate.dismiss();		
			if(!"".equals(phonenumber)){
				// The label set in initValue selects the mode. Clearing asks for confirmation,
				// deletes the records of phonenumber and refreshes the list only if the delete
				// succeeded.
				if (tv_records.getText().toString().equals("清空通话记录")) {
					confirmation = new DialogConfirmView(this,
							"", "确定要清空通话记录吗？", true,
							new DialogConfirmView.OnConfirmListener() {
								@Override
								public void OnConfirm() {
									List<String> phones=new ArrayList<String>();
									phones.add(phonenumber);
									boolean isSuccess = Content.deleteRecord(RenyuanUnitlActivity.this,
											phones);
									if (isSuccess) {
										updateCallRecord();
									}
									confirmation.dismiss();
								}
							});
					confirmation.show();
				}else{
					// Joins every candidate number with commas, leaving a trailing comma; for
					// example, [A, B] becomes "A,B,".
					intent.setClass(RenyuanUnitlActivity.this, PersonalDetailRecodesActivity.class); 
					StringBuffer nums = new StringBuffer();
					for (String num : phones) {
						nums.append(num);
						nums.append(",");
					}
					intent.putExtra("phoneNumbers", nums.toString());
					startActivity(intent);
				}				
			}
			break;
		case R.id.tv_send:
			//发送名片
			pop_operate.dismiss();
			intent.setClass(getBaseContext(), MessageNewCActivity.class);

			Bundle data = new Bundle();
			data.putString("title", "发送名片");
			// The buffer is emptied and refilled for each send, and the final character, the
			// newline added after the last line, is cut off before sending.
			cardInfos.setLength(0);// 清空缓冲区
			initCardInfos();// 初始化名片信息
			String msg = cardInfos.toString().substring(0,cardInfos.length() - 1);// 去掉最后一个换行符
			data.putString("msg", msg);
			intent.putExtra("data", data);
			startActivity(intent);
			break;
		// On confirm, sends a recommend request carrying the person's mobile number, the invite
		// text and the logged-in user's id; the reply comes back through successCallBack as
		// addRecommend.
		case R.id.ll_invite:
			//弹出对话框，确定是否要邀请
			new DialogConfirmView(RenyuanUnitlActivity.this, "",
					"确定邀请“"+tv_unit_name.getText().toString()+"”下载通讯助理吗？", true,
					new DialogConfirmView.OnConfirmListener() {
						@Override
						public void OnConfirm() {
							String defaultValue = userInfo.getUserName()+"邀请您下载移动通讯助理应用，单位通讯录搬到手机上，随时查；手机未存同事号？来电就知他是谁。"
									+"下载地址： http://download.example/clientdown.jsp,或发送xzydtxzl到10086。首次登陆请点忘记密码。";
							CallService.addRecommend(RenyuanUnitlActivity.this, baseHanlder, true, dbUser.getPhone(), defaultValue, userInfo.getUserId());
						}
					}).show();
			break;
		}
	}

	/**
	 * Builds a focusable popup sized to its content. The background drawable, together with
	 * setOutsideTouchable, is what lets a touch outside the PopupWindow close it.
	 */
	private PopupWindow makePopupWindow(View view) {
		PopupWindow window = new PopupWindow(view,
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		return window;
	}

	/**
	 * 将本机通讯录中该号码对应的联系人存入本地库
	 * @param phoneNumber
	 */
	private void inserDbUser(String phoneNumber){
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");
		String[] projection = {"contact_id","display_name", "data1", "sort_key"};
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		if(cursor!=null){
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				String name = cursor.getString(1);
				String number = cursor.getString(2);
				if(phoneNumber.equals(number)){
					int contact_id=cursor.getInt(0);
				    String sortKey="";
					try {
						sortKey = ToPinYin.getPinYin(name).replace(" ", "");//拼音
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
					}
				    DBUserInfo temp=new DBUserInfo();	    	
				    temp.setId(0);
					temp.setUserId(800000000+contact_id);
					temp.setFlg(0);
					temp.setUserType(2);
					temp.setJob("");
					temp.setPhone(number.replace(" ", ""));
					temp.setUserName(name);
					temp.setUserPY(sortKey);	
					temp.setOrderIndex(9999);
					// The cursor is closed before the database write and the early return; when no
					// row matches, it is closed after the loop instead.
					cursor.close();
					ContactCbbDBHelper.getSingle().addLoaclUser(this,temp);
					return;
				}
			}
			cursor.close();
		}
	}
	
	/**
	 * Created on the UI thread without a looper argument, so it handles messages on that thread. A
	 * message with what 1 sets the TextView carried in obj to the "address" string from its
	 * bundle.
	 */
	@SuppressLint("HandlerLeak") public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					TextView textView = (TextView)msg.obj;
					textView.setText(msg.getData().getString("address"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
		
	/**
	 * 获取电话对应的归属地
	 */
	class GetAddress implements Runnable {

		private TextView textView;
		private String phoneNum;

		public GetAddress(TextView textView,String phoneNum) {
			this.textView = textView;
			this.phoneNum = phoneNum;
		}

		@Override
		public void run() {
			String address = "";
			try{
				address = TelDBHelper.getInstance(RenyuanUnitlActivity.this).getAreaString(phoneNum);
				if(address!=null&&!"".equals(address)){
					address = "（" + address + "）";
				}else{
					address = "";
				}
			}catch(Exception e)
			{
				address = "";
			}
			Message message = new Message();
			Bundle data = new Bundle();
			message.what = 1;
			message.obj = textView;
			data.putString("address", address);
			message.setData(data);
			mHandler.sendMessage(message);
		}
	}
		
	/**
	 * Appends one "label：value\n" line for each non-empty field, in this order: name, phone,
	 * office phone, email, group, company, job, V-net number, extension. The name is skipped when
	 * it equals the phone number, and the company name comes from the logged-in user. For example,
	 * a name N and a phone P give "姓名：N\n电话：P\n".
	 */
	private void initCardInfos(){		
		if(dbUser.getUserName() !=null && !"".equals(dbUser.getUserName())&& !dbUser.getUserName().equals(dbUser.getPhone())){
			cardInfos.append("姓名：" + dbUser.getUserName() +"\n");
		}
		if(dbUser.getPhone() !=null && !"".equals(dbUser.getPhone())){
			cardInfos.append("电话：" + dbUser.getPhone() +"\n");
		}
		if(dbUser.getTelephone()!=null && !"".equals(dbUser.getTelephone())){
			cardInfos.append("办公电话：" + dbUser.getTelephone()+"\n");
		}
		if(dbUser.getEmail()!=null && !"".equals(dbUser.getEmail())){
			cardInfos.append("邮箱：" + dbUser.getEmail()+"\n");
		}
		if(dbUser!=null){						
			if(dbUser.getGroupName()!=null && !"".equals(dbUser.getGroupName())){
				cardInfos.append("部门：" + dbUser.getGroupName()+"\n");
			}
		}
		if(loginUser.getCompanyName()!=null&&!loginUser.getCompanyName().equals("")){
			cardInfos.append("单位：" + loginUser.getCompanyName()+ "\n");
		}
		if(dbUser.getJob()!=null&&!"".equals(dbUser.getJob())){
			cardInfos.append("职务：" + dbUser.getJob()+"\n");
		}
		if(dbUser.getVNum()!=null&&!"".equals(dbUser.getVNum())){
			cardInfos.append("V网号：" + dbUser.getVNum()+"\n");
		}
		if(dbUser.getUserNum()!=null&&!"".equals(dbUser.getUserNum())){
			cardInfos.append("分机号：" + dbUser.getUserNum()+"\n");
		}
	}
}
