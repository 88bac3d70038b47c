/*
 * Shows one contact's detail card from the local contact database. On every resume it reads the
 * launching Intent's extras and loads the user row by id. It then fills the name, job, group, head
 * image and the phone, extension and email rows, and hides the contact section when the user state
 * is 1. All clicks go through one onClick, which closes the screen, opens an SMS composer, places
 * a call through CommonUtil, or opens a photo viewer on the avatar. initValue writes into the
 * views found in initControl, so those lookups must already have happened before onResume runs.
 */
package cn.com.pellaro.contact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.util.CBB_ContactSavePreference;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.CommonUtil;
import com.pellaro.base.util.FileUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.imageloaderview.BaseViewAware;
import com.pellaro.cbb.localphoto.ViewPhotoActivity;
import com.pellaro.cbb.localphoto.bean.PhotoInfo;
import com.pellaro.cbb.localphoto.bean.PhotoSerializable;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Silences the lint warning for the anonymous Handler subclass mHandler at the end of the class,
 * which keeps an implicit reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class RenyuanUnitlActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView iv_head_icon;
    private TextView tv_unit_name;
    private TextView tv_job;
    private TextView tv_grouName;
    private ListView lv_callrecord;
    /**
     * initValue replaces this default with getStringExtra, which returns null when the extra is
     * absent; the callrecord check tests for null before comparing.
     */
    private String fromType ="";
    private TextView tv_logintime;
    private TextView tv_callrecordAndPhone;
    private TextView tv_hidden;
    private LinearLayout ll_callrecord;
    private LinearLayout ll_logintime;
    private LinearLayout ll_phones;
    private LinearLayout ll_content;
    /**
     * Filled from saved login preferences in initControl; no other method in this class reads it.
     */
    private CbbUserInfo userInfo;
    private UniversalImageLoadTool loaderUtil;
    private String phonenumber;
    private String numberOrName;

    private LinearLayout ll_unit_back;	//返回
    private TextView tv_operate;		//弹窗浮出按钮
    private ImageView iv_more;
	private ImageView iv_im;
	TextView tv_unit_phone_key;
	TextView tv_unit_phone_value;
	private LinearLayout ll_invite;
	private LinearLayout ll_unit_phone;
    private LinearLayout ll_send_msg_phone;
    private LinearLayout ll_phone_click;
    private LinearLayout ll_unit_vnum;
    private LinearLayout ll_send_msg_vnum;
    private LinearLayout ll_vnum_click;
    private LinearLayout ll_unit_worknumber;
    private LinearLayout ll_send_msg_work;
    private LinearLayout ll_worknumber_click;
    private LinearLayout ll_unit_extnumber;
    private LinearLayout ll_send_msg_extnumber;
    private LinearLayout ll_extnumber_click;
    private LinearLayout ll_unit_hometel;
    private LinearLayout ll_send_msg_hometel;
    private LinearLayout ll_hometel_click;
    private LinearLayout ll_unit_othernumber;
    private LinearLayout ll_send_msg_othernumber;
    private LinearLayout ll_othernumber_click;
    private LinearLayout ll_unit_mail;
    private LinearLayout ll_send_msg_mail;
    private LinearLayout ll_unit_adress;
    private int userState;
    TextView tv_unit_vnum_key;
    TextView tv_unit_vnum_value;
    TextView tv_unit_worknumber_key;
    TextView tv_unit_worknumber_value;
    TextView tv_unit_extnumber_key;
    TextView tv_unit_extnumber_value;
    TextView tv_unit_hometel_key;
    TextView tv_unit_hometel_value;
    TextView tv_unit_othernumber_key;
    TextView tv_unit_othernumber_value;
    TextView tv_unit_mail_key;
    TextView tv_unit_mail_value;
    TextView tv_unit_adress_key;
    TextView tv_unit_adress_value;
    private static String space = "    ";
    FinalBitmap fb;
    private Gson gson = new Gson();
    private List<String> phones = new ArrayList<String>();
    private DBUserInfo dbUser;
    /**
     * Base address of the picture server; the head image and the photo viewer both build URLs by
     * putting this in front of the user's photo path.
     */
    private String pic_url;
	/**
	 * Request code passed to startActivityForResult when the head image opens ViewPhotoActivity.
	 */
	private final int VIEW_PHOTO_REQUESTCODE = 10002;
	/**
	 * Re-read on every initValue. initCardInfos takes the company name from this logged-in user,
	 * not from the contact, so it depends on initValue having run first.
	 */
	private CbbUserInfo loginUser;
	/**
	 * The BaseActivity result hooks are required by the base class; this screen takes no action in
	 * either one.
	 */
	@Override
	public void successCallBack(String method, int which, String data) {
	}
	@Override
	public void failCallBack(String method, String data) {
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate, so every findViewById in initControl resolves
        // against this detail layout.
        setContentView(R.layout.activity_contacts_renyuan_xiangqing_unit);// 需要设置的布局文件
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initControl()
    {
    	// Caches the login info, the picture base URL read from the contact config, the shared
    	// image loader and a FinalBitmap instance for the later steps.
    	userInfo = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
    	pic_url = CBB_ContactSavePreference.getConfigUrl(this, "pic_url");
    	loaderUtil = UniversalImageLoadTool.getSingleTon();
    	fb = FileUtil.initFinalBitmap(this);
    	
    	//获得控件
    	ll_unit_back = (LinearLayout) findViewById(R.id.ll_unit_back);
		tv_operate = (TextView) findViewById(R.id.tv_operate);
		ll_unit_back.setOnClickListener(this);
		tv_operate.setOnClickListener(this);
    	iv_head_icon = (ImageView) findViewById(R.id.iv_head_icon);
    	tv_unit_name = (TextView) findViewById(R.id.tv_unit_name);
    	tv_job = (TextView) findViewById(R.id.tv_job);
    	tv_grouName = (TextView) findViewById(R.id.tv_grouName);
    	iv_im = (ImageView) findViewById(R.id.iv_im);
    	iv_more = (ImageView) findViewById(R.id.iv_more);
    	iv_head_icon.setOnClickListener(this);
    	iv_more.setOnClickListener(this);
    	
    	lv_callrecord =(ListView) findViewById(R.id.lv_callrecord);
    	tv_logintime = (TextView) findViewById(R.id.tv_logintime);
    	tv_callrecordAndPhone = (TextView) findViewById(R.id.tv_callrecordAndPhone);
    	
    	tv_unit_phone_key = (TextView) findViewById(R.id.tv_unit_phone_key);
    	tv_unit_phone_value = (TextView) findViewById(R.id.tv_unit_phone_value);
    	tv_unit_vnum_key = (TextView) findViewById(R.id.tv_unit_vnum_key);
    	tv_unit_vnum_value = (TextView) findViewById(R.id.tv_unit_vnum_value);
    	tv_unit_worknumber_key = (TextView) findViewById(R.id.tv_unit_worknumber_key);
    	tv_unit_worknumber_value = (TextView) findViewById(R.id.tv_unit_worknumber_value);
    	tv_unit_extnumber_key = (TextView) findViewById(R.id.tv_unit_extnumber_key);
    	tv_unit_extnumber_value = (TextView) findViewById(R.id.tv_unit_extnumber_value);
    	tv_unit_hometel_key = (TextView) findViewById(R.id.tv_unit_hometel_key);
    	tv_unit_hometel_value = (TextView) findViewById(R.id.tv_unit_hometel_value);
    	tv_unit_othernumber_key = (TextView) findViewById(R.id.tv_unit_othernumber_key);
    	tv_unit_othernumber_value = (TextView) findViewById(R.id.tv_unit_othernumber_value);
    	tv_unit_mail_key = (TextView) findViewById(R.id.tv_unit_mail_key);
    	tv_unit_mail_value = (TextView) findViewById(R.id.tv_unit_mail_value);
    	tv_unit_adress_key = (TextView) findViewById(R.id.tv_unit_adress_key);
    	tv_unit_adress_value = (TextView) findViewById(R.id.tv_unit_adress_value);
    	tv_hidden = (TextView) findViewById(R.id.tv_hidden);
    	
    	
    	ll_phones = (LinearLayout) findViewById(R.id.ll_phones);
    	ll_invite = (LinearLayout) findViewById(R.id.ll_invite);
    	ll_logintime = (LinearLayout) findViewById(R.id.ll_logintime);
    	ll_callrecord = (LinearLayout) findViewById(R.id.ll_callrecord);
    	ll_content = (LinearLayout) findViewById(R.id.ll_content);
    	
    	ll_unit_phone = (LinearLayout) findViewById(R.id.ll_unit_phone);
    	ll_send_msg_phone = (LinearLayout) findViewById(R.id.ll_send_msg_phone);
    	ll_phone_click = (LinearLayout) findViewById(R.id.ll_phone_click);
    	ll_unit_vnum = (LinearLayout) findViewById(R.id.ll_unit_vnum);
    	ll_send_msg_vnum = (LinearLayout) findViewById(R.id.ll_send_msg_vnum);
    	ll_vnum_click = (LinearLayout) findViewById(R.id.ll_vnum_click);
    	ll_unit_worknumber = (LinearLayout) findViewById(R.id.ll_unit_worknumber);
    	ll_send_msg_work = (LinearLayout) findViewById(R.id.ll_send_msg_work);
    	ll_worknumber_click = (LinearLayout) findViewById(R.id.ll_worknumber_click);
    	ll_unit_extnumber = (LinearLayout) findViewById(R.id.ll_unit_extnumber);
    	ll_send_msg_extnumber = (LinearLayout) findViewById(R.id.ll_send_msg_extnumber);
    	ll_extnumber_click = (LinearLayout) findViewById(R.id.ll_extnumber_click);
    	ll_unit_hometel = (LinearLayout) findViewById(R.id.ll_unit_hometel);
    	ll_send_msg_hometel = (LinearLayout) findViewById(R.id.ll_send_msg_hometel);
    	ll_hometel_click = (LinearLayout) findViewById(R.id.ll_hometel_click);
    	ll_unit_othernumber = (LinearLayout) findViewById(R.id.ll_unit_othernumber);
    	ll_send_msg_othernumber = (LinearLayout) findViewById(R.id.ll_send_msg_othernumber);
    	ll_othernumber_click = (LinearLayout) findViewById(R.id.ll_othernumber_click);
    	
    	ll_unit_mail = (LinearLayout) findViewById(R.id.ll_unit_mail);
    	ll_send_msg_mail = (LinearLayout) findViewById(R.id.ll_send_msg_mail);
    	
    	ll_unit_adress = (LinearLayout) findViewById(R.id.ll_unit_adress);
    	
    	// Only the views registered here ever reach onClick. The extension and mail rows get no
    	// listener, so they only display values.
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
    	
    
    }

    /**
     * Runs initValue on every resume, not just once, so the card is rebuilt from the Intent and
     * database each time, including on return from the photo viewer.
     */
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        initValue();
    }

    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initValue()
    {
    		loginUser = PreferencesUtil.getMobileLoginInfo(this,
    				CbbUserInfo.class);
            Intent intent = getIntent();
            // The Intent's UserState value, default 0, only holds if no database row is found,
            // because a non-null row overrides it two lines below.
            userState = intent.getIntExtra("UserState", 0);
            fromType = intent.getStringExtra("fromType");
            phonenumber = intent.getStringExtra("Phonenumber");
            numberOrName = intent.getStringExtra("NumberOrName");
            int userId = intent.getIntExtra("userId", 0);
            // The integer id is turned into a string for the query, so userId 42 is looked up as
            // "42", and the first row of the returned list is used.
            dbUser = ContactCbbDBHelper.getSingle().getUserInfoById(this,userId+"").get(0);
            if(dbUser != null){
            	userState = dbUser.getUserState();
            }
		// For a call-record launch with Phonenumber "12345", the header reads 通话记录（12345）, the
		// call list is shown and the login-time row is hidden. Any other origin only hides the
		// call list.
		if (fromType != null && fromType.equals("callrecord")) {
			tv_callrecordAndPhone.setText("通话记录（" + phonenumber + "）");
			ll_logintime.setVisibility(View.GONE);
			ll_callrecord.setVisibility(View.VISIBLE);
		} else {
			ll_callrecord.setVisibility(View.GONE);
		}
		// This sets the operate button from whether the mobile number exists, but the userState
		// check further down can hide it again. Keep that check after this one.
		if (dbUser.getPhone() == null || "".equals(dbUser.getPhone())) {
			tv_operate.setVisibility(View.GONE);
		} else {
			tv_operate.setVisibility(View.VISIBLE);
		}
		tv_job.setText(dbUser.getJob());
		DBGroupInfo ginfo = ContactCbbDBHelper.getSingle()
				.getGroupInfoByGroupId(this, dbUser.getGroupId());
		// The department text is blanked when there is no group row or its name is null, so an old
		// value from an earlier resume cannot stay on screen.
		if( ginfo != null && ginfo.getGroupName()!=null){
			tv_grouName.setText(ginfo.getGroupName());
		} else {
			tv_grouName.setText("");
		}
		// The name is picked in order: the NumberOrName extra if it is non-empty, then the
		// database user name if it is non-null. If neither exists, the name view is hidden.
		if (numberOrName != null && !numberOrName.equals("")) {
			tv_unit_name.setText(numberOrName);
		} else if(dbUser.getUserName() != null){

			tv_unit_name.setText(dbUser.getUserName());
		}
		else{
			tv_unit_name.setVisibility(View.GONE);
		}
		
		showHeadImg(iv_head_icon, dbUser);
		// State 1 shows the hidden notice and removes the phone list and operate button. Any other
		// state shows the phone list and content area again.
		if (userState == 1) {
			tv_hidden.setVisibility(View.VISIBLE);// 隐藏的提示
			ll_phones.setVisibility(View.GONE);
			tv_operate.setVisibility(View.GONE);
		} else {
			tv_hidden.setVisibility(View.GONE);
			ll_phones.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.VISIBLE);
		}
		
		// Rows are only switched to visible here and are never hidden when a value is empty. An
		// empty field therefore keeps the layout's default visibility. The extension row always
		// has its SMS button hidden.
		if (dbUser.getUserNum() != null
				&& !dbUser.getUserNum().equals("")) {
			ll_unit_extnumber.setVisibility(View.VISIBLE);
			ll_send_msg_extnumber.setVisibility(View.GONE);
			tv_unit_extnumber_key.setText("分机号码");
			tv_unit_extnumber_value.setText(dbUser.getUserNum());
		}
		
		if (dbUser.getEmail() != null
				&& !dbUser.getEmail().equals("")) {
			ll_unit_mail.setVisibility(View.VISIBLE);
			tv_unit_mail_key.setText("电子邮箱");
			tv_unit_mail_value.setText(dbUser.getEmail());
		}
		
		if(dbUser.getPhone() != null&&!dbUser.getPhone().equals("")){
			ll_unit_phone.setVisibility(View.VISIBLE);
			tv_unit_phone_key.setText("手机号码");
			tv_unit_phone_value.setTextColor(getResources().getColor(R.color.blue_bg));
			tv_unit_phone_key.setText("手机号码");
			tv_unit_phone_value.setText(dbUser.getPhone());
		}
    }

    /**
     * 监听类
     */
    @Override
    public void onClick(View v)
    {
        // This Intent is only replaced and used in the head-image branch. The other branches start
        // their own intents or call CommonUtil.
        Intent intent = new Intent();
        if (v.getId() == R.id.ll_unit_back) {
        	finish();
        }else if (v.getId() == R.id.tv_operate) {
		}else if (v.getId() == R.id.ll_send_msg_phone) {
			// ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to the number, for
			// example smsto:12345 for phone "12345".
			Uri smsToUri = Uri.parse("smsto:"+dbUser.getPhone());  
			Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
			startActivity(mIntent); 
		}else if (v.getId() == R.id.ll_send_msg_hometel || v.getId() == R.id.ll_send_msg_othernumber
				|| v.getId() == R.id.ll_send_msg_work ) {
        }else if (v.getId() == R.id.ll_phone_click) {
        	// Each call row dials a different field: the mobile row uses getPhone, work uses
        	// getTelephone, home uses getTelephone2 and other uses getPhone2.
        	CommonUtil.makeCall(this, dbUser.getPhone());
		}else if (v.getId() == R.id.ll_vnum_click) {
			
		}else if (v.getId() == R.id.ll_worknumber_click) {

			CommonUtil.makeCall(this, dbUser.getTelephone());
		}
		/**
		 * 家庭电话
		 */
		else if (v.getId() == R.id.ll_hometel_click) {

			CommonUtil.makeCall(this, dbUser.getTelephone2());
		}
		/**
		 * 其他号码
		 */
		else if (v.getId() == R.id.ll_othernumber_click) {

			CommonUtil.makeCall(this, dbUser.getPhone2());

		}else if (v.getId() == R.id.iv_head_icon) {
			// Builds a one-item list for the viewer. A non-empty photo becomes the remote URL
			// pic_url plus the photo path. Otherwise a bundled asset is used: sex 0 gets the woman
			// icon and any other value the man icon.
			List<PhotoInfo> targetList = new ArrayList<PhotoInfo>();
			if (dbUser.getPhoto() != null&&!"".equals(dbUser.getPhoto())) {
				
                PhotoInfo pi = new PhotoInfo();
				pi.setPath_absolute(pic_url+dbUser.getPhoto());
				pi.setPath_file(pic_url+dbUser.getPhoto());
                targetList.add(pi);
			}else{
				PhotoInfo pi = new PhotoInfo();
				if ( dbUser.getSex()==0) {
					pi.setPath_file("assets://icon_head_woman.png");
	                
				}else {
					pi.setPath_file("assets://icon_head_man.png");
	            } 
				targetList.add(pi);
			}
			// The viewer gets the list wrapped in PhotoSerializable, starts at index 0 with its
			// top bar hidden, and enters with the quick dialog animation while this screen uses
			// the null exit animation.
			PhotoSerializable psi = new PhotoSerializable();
			psi.setList(targetList);
			intent = new Intent(this, ViewPhotoActivity.class);
			intent.putExtra("targetList", psi);
			intent.putExtra("position", 0);
			intent.putExtra("isHiddenTopBar", 1);
			startActivityForResult(intent, VIEW_PHOTO_REQUESTCODE);
			overridePendingTransition(R.anim.dialog_enter_anim_quick,R.anim.null_anim);
		}
    }
    
	/**
	 * 初始化弹窗
	 * @param view
	 */
	private PopupWindow makePopupWindow(View view) {
		// Creates a focusable popup that wraps its content. The empty BitmapDrawable background,
		// together with setOutsideTouchable, lets a tap outside the window dismiss it.
		PopupWindow window = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// 设置显示隐藏动画
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		// 设置背景透明
		window.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击屏幕之外关闭
		window.setOutsideTouchable(true);
		return window;
	}
	
	
	DialogConfirmView confirmation = null;
	int confirmTrueButtonId = 0;
	/**
	 * 显示头像
	 */
	private void showHeadImg(ImageView view, DBUserInfo dbuser ) {
		// A photo path that is non-blank after trimming is loaded through the image loader from
		// pic_url plus the path. A blank or null path sets the default drawable directly, with no
		// network request.
		if (dbuser.getPhoto() != null && dbuser.getPhoto().trim().length() > 0) {
			if (dbuser.getSex()==0) {
				// The sex-specific default head is shown while the image loads and if it fails.
				// The result is cached in memory and on disk and decoded as RGB_565, which uses 2
				// bytes per pixel instead of ARGB_8888's 4.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.android_contact_head_icon_woman)
	    				.cacheInMemory(true).showImageOnFail(R.drawable.android_contact_head_icon_woman).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
	    		loaderUtil.disPlay(pic_url+dbuser.getPhoto(), new BaseViewAware(view), options);
			}else {
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.android_contact_head_icon_man)
	    				.cacheInMemory(true).showImageOnFail(R.drawable.android_contact_head_icon_man).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
	    		loaderUtil.disPlay(pic_url+dbuser.getPhoto(), new BaseViewAware(view), options);
			}
    		
    	} else {
	    	// Sex 0 selects the woman icon and any other value the man icon, the same rule the
	    	// photo viewer branch uses.
	    	if( dbuser.getSex() == 0){
	    		view.setImageResource(R.drawable.android_contact_head_icon_woman);
	    	} else {
	    		view.setImageResource(R.drawable.android_contact_head_icon_man);
	    	}
    	}
	}
	/**
	 * Builds up the shareable card text. initCardInfos appends without clearing first, so calling
	 * it twice repeats every line.
	 */
	private  StringBuffer cardInfos= new StringBuffer();;
	private void initCardInfos() {
		// Each non-empty field adds one line of the form label：value. The name is left out when it
		// equals the phone, so name "12345" with phone "12345" gives only 电话：12345.
		if(dbUser.getUserName() != null&&!"".equals(dbUser.getUserName())&&!dbUser.getUserName().equals(dbUser.getPhone())){
			cardInfos.append("姓名："+dbUser.getUserName()+"\n");
		}
		if(dbUser.getPhone() != null&&!"".equals(dbUser.getPhone())){
			cardInfos.append("电话："+dbUser.getPhone()+"\n");
		}
		if(dbUser.getTelephone() != null&&!"".equals(dbUser.getTelephone())){
			cardInfos.append("办公电话："+dbUser.getTelephone()+"\n");
		}
		if(dbUser.getEmail() != null&&!"".equals(dbUser.getEmail())){
			cardInfos.append("邮箱："+dbUser.getEmail()+"\n");
		}
		if(dbUser != null&&dbUser.getGroupName() != null&&!"".equals(dbUser.getGroupName())){
			cardInfos.append("部门："+dbUser.getGroupName()+"\n");
		}
		// Reads loginUser, so initValue must have loaded it first, or this call fails on null.
		if(loginUser.getCompanyName() != null&&!loginUser.getCompanyName().equals("")){
			cardInfos.append("单位："+loginUser.getCompanyName()+"\n");
		}
		if(dbUser.getJob() != null&&!"".equals(dbUser.getJob())){
			cardInfos.append("职务："+dbUser.getJob()+"\n");
		}
		if(dbUser.getVNum() != null&&!"".equals(dbUser.getVNum())){
			cardInfos.append("V网号："+dbUser.getVNum()+"\n");
		}
		if(dbUser.getUserNum() != null&&!"".equals(dbUser.getUserNum())){
			cardInfos.append("分机号："+dbUser.getUserNum()+"\n");
		}
	}
	/**
	 * Message 1 expects a TextView in msg.obj and a Bundle with an "address" string, and shows
	 * that string in the view. Any exception, such as a cast failure when obj is not a TextView,
	 * is printed and ignored.
	 */
	public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	TextView textView = null;
                	try {
                		 textView = (TextView)msg.obj;
                		 textView.setText(msg.getData().getString("address"));
					} catch (Exception e) {
						e.printStackTrace();
					}
                   break;
            }
            // Every message, handled or not, is also passed on to the base Handler implementation.
            super.handleMessage(msg);
        }
    };
}
