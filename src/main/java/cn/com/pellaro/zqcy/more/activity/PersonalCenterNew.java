/*
 * Shows the logged-in user's profile (name, company, group, phone, job, sex, signature, head
 * picture) and lets the user change the head picture, sex and signature, change password or
 * company, or log out. Data comes from the login record in preferences (user) and the cached
 * contact row (dbLoginUser), and the same row is written back after each confirmed change. A
 * picture goes camera or gallery, then crop, then save to a file, then upload through CallService;
 * the upload and the sex change finish in successCallBack or failCallBack, matched by method-name
 * strings. Logging out clears preferences and contact data, opens the login screen and exits.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pellaro.basestylelibrary.util.DialogSetAnimUtil;
import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.contact.service.BasicDataService;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.main.activity.MobileLoginActivity;
import cn.com.pellaro.zqcy.main.activity.UpdatePassActivity;
import cn.com.pellaro.zqcy.model.UploadHeadInfo;
import cn.com.pellaro.zqcy.notice.base.CacheUtils;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.example.jpushreceiver.JPushApplation;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.FileUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.imageloaderview.BaseViewAware;
import com.pellaro.cbb.unreadcount.utils.UnreadCountManager;
import com.pellaro.generictemplate.db.TempleDBHelper;
import com.pellaro.im.ImApplation;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 描述：个人信息
 */
public class PersonalCenterNew  extends BaseActivity implements View.OnClickListener{
	private  LinearLayout btn_back;
	private TextView tv_change_unit;
	private ImageView iv_activity_person_head;
	private RelativeLayout rl_activity_person_head;
	private TextView tv_activity_person_phone,tv_activity_person_sex;
	private TextView tv_name,tv_comppanyName,tv_groupName,tv_job;
	private RelativeLayout rl_sex_select;
	private TextView tv_slogan;// 签名
	private Button btn_back_app;//退出当前账号
	private RelativeLayout rl_person_center_qm,rl_person_center_updatepwd;
	
	//修改头像，弹出框参数
	public static final String IMAGE_NAME= "temp.jpg";
	/**
	 * MIME type used both for the gallery pick and for the crop request.
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0;
	/**
	 * These three values are the request codes that route onActivityResult; they must differ from
	 * 0, which the signature screen is started with.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	/**
	 * Cropped bitmap from the crop result; after a successful upload it is set directly on the
	 * head view.
	 */
	private Bitmap photo = null;
	/**
	 * The saved PNG that is handed to the upload call.
	 */
	private File file;

	// options
	private DisplayImageOptions options;
	private static final String TAG = "PersonalCenter";

	private Dialog selectIconDialog;//修改头像弹出框
	private Dialog sexDialog;
	private Gson gson;
	
	
	/**
	 * Cached contact-database row for the current user, filled lazily by checkDbLoginUser; it
	 * stays null when no row is found, so every writer checks it first.
	 */
	private DBUserInfo dbLoginUser;
	/**
	 * Starts empty and is replaced from the database row or from the signature screen's result.
	 */
	private String signName="";
	/**
	 * Login record read from preferences in initData; userId, companyId and the profile labels are
	 * all taken from it.
	 */
	private CbbUserInfo user;
	
	/**
	 * Set as soon as a sex row is tapped, before the server answers; successCallBack then reads it
	 * to update the label and the row.
	 */
	private int sexIndex = 1;// 1:男，0:女
	@Override
	public void onCreate(Bundle savedInstanceState)
	{  
        // The no-title feature has to be requested before any content view is set, or Android
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_center_new);
        super.onCreate(savedInstanceState);
	}
	@Override
	public void initControl()
	{
		// Order matters: initData loads user and dbLoginUser before displayView reads them, and
		// views are found before listeners are attached. The dialogs are built last and send their
		// button clicks to this same onClick.
		initData();
		initView();
		registerListener();
		displayView();
		initSexDialog();// 初始化性别夹层
		initSelectIconDialog();//初始化修改头像对话框
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Umeng session tracking needs the onResume and onPause calls paired.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v)
	{
		// One switch serves the screen rows and the buttons inside both dialogs, because each
		// dialog's init registers this activity as their listener.
		int id = v.getId();
		Intent intent=null;
		switch (id)
		{
			case R.id.btn_back:
			  finish();
			  break;
			case R.id.cancel_btn:
			  dimisDialog(sexDialog);
			  break;
			case R.id.btn_dimis:
			  dimisDialog(selectIconDialog);
		      break;
			case R.id.btn_makePhoto:
			  {
				  // The camera writes its full image to temp.jpg under the external storage root,
				  // and onActivityResult rebuilds that same path before cropping, because with
				  // EXTRA_OUTPUT the returned intent can carry no data; the two paths must stay
				  // identical.
				  dimisDialog(selectIconDialog);
					// 从相机获取
					Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定调用相机拍照后照片的储存路径
					camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "temp.jpg")));

					startActivityForResult(camera, PHOTOHRAPH);
			  }
		      break;
			case R.id.btn_fromCamera:
			  {	
			  dimisDialog(selectIconDialog);
				// The gallery returns the chosen image as a Uri in data.getData(), which the
				// PHOTOZOOM branch hands to the crop screen.
				Intent gallery = new Intent(Intent.ACTION_GET_CONTENT, null);
				gallery.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						IMAGE_UNSPECIFIED);
				startActivityForResult(gallery, PHOTOZOOM);
			  }
		      break;
			case R.id.tv_change_unit:
			   {
				   String changeUnit = getResources().getString(R.string.more_change_unit);
				 // Only when the label shows the change-unit text does a tap open company
				 // selection; displayView hides the label when there is no company list.
				 if(tv_change_unit.getText().toString().equals(changeUnit))
			     {
			    	 intent=new Intent(PersonalCenterNew.this,SelectCompanyActivity.class);
			    	 startActivity(intent);
			     }
			   }
		      break;
			case R.id.rl_activity_person_head:
			  // showDialog ignores the tap when the dialog is null or already showing.
			  showDialog(selectIconDialog);
		      break;
			case R.id.rl_sex_select:
			   showDialog(sexDialog);
			   break;
			case R.id.rl_person_center_qm:
			  {
		    	//编辑个性签名
				intent = new Intent(PersonalCenterNew.this,SignNameActivity.class);
				// The current text is passed so the editor starts from it; the reply comes back in
				// onActivityResult under "newSignName" with request code 0.
				intent.putExtra("signName",signName);
				intent.putExtra("userId",user.getUserId());
				startActivityForResult(intent,0);
			  }
			   break; 
			case R.id.rl_person_center_updatepwd:
			  {
				  //跳转到修改密码的界面
				intent=new Intent(PersonalCenterNew.this,UpdatePassActivity.class);
				startActivity(intent);
			  }
		      break;
			case R.id.btn_back_app:
			  {
					// On confirm the steps run in this order: IM logout and preference clearing,
					// contact database reset, start of the login screen, then push unregistration
					// and exit through BaseActivityManager.
					DialogConfirmView dialogConfirm = new DialogConfirmView(PersonalCenterNew.this,"","确定要退出吗？",true,new 
							DialogConfirmView.OnConfirmListener() {
									@Override
									public void OnConfirm() {
										exitAndClearUser();
										resetContact();
										goLogin();
										unRegistJPushAndExitApp();
							}});
				        dialogConfirm.show();
			  }
			  break;
			case R.id.man:
			case R.id.woman:
			  {
					// The request sends companyId as a string, the userId and sexIndex (1 man, 0
					// woman); the label only changes once successCallBack confirms.
					if (id == R.id.man) {
						sexIndex = 1;
					} else if (id == R.id.woman) {
						sexIndex = 0;
					}
					dimisDialog(sexDialog);
					CallService.updateUserSex(this, baseHanlder, false,user.getCompanyId()+"", user.getUserId(),sexIndex);
			  }
				break;
			}
		}
		private DialogConfirmView DialogConfirmView(PersonalCenterNew activity, 
				String string, String string2, boolean b,
				cn.com.pellaro.basestylelibrary.view.DialogConfirmView.OnConfirmListener onConfirmListener,
				cn.com.pellaro.basestylelibrary.view.DialogConfirmView.OnCancleListenerNew onCancleListenerNew) {
			return null;
		}
		@Override
		public void successCallBack(String method, int status, String data)
		{
			// Only status 100 takes the update path; the branch taken is chosen by comparing
			// method with string resources.
			if (status == 100)
			{
				try
				{
					// Loads the row if it is not cached yet, so the updates below have something
					// to write.
					checkDbLoginUser();
					if (method.equals(getResources().getString(R.string.headPictureUpload)))
					{
						UploadHeadInfo retUser = gson.fromJson(data, UploadHeadInfo.class);
						if(photo==null)
						{
							displayHeadPicture();
						}
						// The server's attach-file name becomes the row's photo,
						// displayHeadPicture starts loading it by URL, and the just-cropped bitmap
						// is then shown over it; the row is saved with the where clause "userid="
						// plus the id.
						if(retUser!=null&&dbLoginUser!=null)
						{
							dbLoginUser.setPhoto(retUser.getAttachFile());
							displayHeadPicture();
							iv_activity_person_head.setImageBitmap(photo);
							ContactCbbDBHelper.getSingle().updateUserInfo(PersonalCenterNew.this, dbLoginUser, "userid=" + dbLoginUser.getUserId());
						}
						String uploadSucc = getResources().getString(R.string.more_upload_succ);
						AlertUtil.showToast(PersonalCenterNew.this, uploadSucc);
						// Tells the contact screens to refresh so they show the new picture.
						Intent intent = new Intent("cn.com.pellaro.contact.refresh.finish");
						sendBroadcast(intent);
					}
					else if (method.equals(getResources().getString(R.string.updateUserSex)))
					{
						String manText = getResources().getString(R.string.more_man);
						String woman = getResources().getString(R.string.more_woman);
						// Any value other than 1 shows the woman text; for example sexIndex 0
						// gives woman and 1 gives man.
						tv_activity_person_sex.setText((sexIndex!=1)?woman:manText);
						if (dbLoginUser != null)
						{
							dbLoginUser.setSex(sexIndex);
							displayHeadPicture();
							ContactCbbDBHelper.getSingle().updateUserInfo(PersonalCenterNew.this,dbLoginUser, "userid=" + dbLoginUser.getUserId());
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}else{
				// With any other status only a picture upload reports a failure; a sex change gets
				// no message here.
				if (method.equals(getResources().getString(R.string.headPictureUpload)))
				{
					AlertUtil.showToast(PersonalCenterNew.this, "头像上传失败");
				}
			}
		}
		// 从数据库加载当前登录用户
		private void checkDbLoginUser()
		{
			try
			{
				if (dbLoginUser == null)
				{
					// The id is passed as a string and the first row found is used; the signature
					// is copied so the label and the editor start from the stored value. If the
					// lookup throws, dbLoginUser stays null and the next call tries again.
					List<DBUserInfo> list = ContactCbbDBHelper.getSingle().getUserInfoById(
							PersonalCenterNew.this, user.getUserId() + "");
					if (list.size() > 0)
					{
						dbLoginUser = list.get(0);
						signName=dbLoginUser.getSignName();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		@Override
		public void failCallBack(String method, String error)
		{
			// An upload failure shows a fixed message, while a sex-change failure shows the error
			// text passed in.
			if (method.equals(getResources().getString(R.string.headPictureUpload)))
			{
				String uploadFail = getResources().getString(R.string.more_upload_fail);
				AlertUtil.showToast(PersonalCenterNew.this, uploadFail);
			}
			else if(method.equals(getResources().getString(R.string.updateUserSex)))
			{
				AlertUtil.showToast(PersonalCenterNew.this, error);
			}
		}
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
	        // A cancelled result skips every branch, including the super call.
	        if(resultCode!=RESULT_CANCELED)
	         {
	        	 // The camera branch runs before the data null check because the camera may return
	        	 // no intent data when it wrote to EXTRA_OUTPUT.
	        	 if (requestCode == PHOTOHRAPH) {
	        		 // 设置文件保存路径
	        		 File picture = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
	        		 startPhotoZoom(Uri.fromFile(picture));
	        	 }
	        	 if (data == null)
	        		 return;
	        	 if (requestCode == PHOTOZOOM) {
	        		 startPhotoZoom(data.getData());
	        	 }
	        	 if (requestCode == PHOTORESOULT) {
	        		 // The bitmap arrives under "data" because startPhotoZoom asked for
	        		 // return-data.
	        		 Bundle extras = data.getExtras();
	        		 if (extras != null && extras.getParcelable("data") != null) {
	        			 photo = extras.getParcelable("data");
	        			 ByteArrayOutputStream stream = new ByteArrayOutputStream();
	        			 photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
	        			 // 将bitmap保存到本地
	        			
	        			 saveMyBitmap(IMAGE_NAME, photo);
	        			 // Built from the same directory and name that saveMyBitmap writes to, so
	        			 // the existence check tells whether that write produced a file.
	        			 file = new File(FileUtil.getSaveFilePath(),IMAGE_NAME);
	        			 if (!file.exists())
	        			 {
	        				 String notFile = getResources().getString(R.string.more_file_not_found);
	        				 Toast.makeText(this,notFile, Toast.LENGTH_LONG).show();
	        			 }
	        			 else
	        			 {
	        				 String uploading = getResources().getString(R.string.more_uploading);
	        				 // The upload shows the uploading text, and its outcome arrives in
	        				 // successCallBack or failCallBack.
	        				 CallService.headPictureUploadAction(this,baseHanlder, true, user.getCompanyId(), user.getUserId(),file, uploading);
	        			 }
	        		 }
	        	 }
	        	 
	        	 // Any other request code is treated as the signature screen (started with code
	        	 // 0), which returns the new text under "newSignName". The label, signName and the
	        	 // cached contact row are updated together, so a later edit starts from the new value
	        	 // and a sex or photo change, which saves that row whole, keeps it.
	        	 if(requestCode != PHOTOHRAPH && requestCode != PHOTOZOOM && requestCode != PHOTORESOULT) {
	        		 	// data is non-null here, because a null data already returned above.
	        		 	if (resultCode == RESULT_OK) {// 成功
	            		 	Bundle bundle = data.getExtras();
	            		 	if(bundle!=null) {
	            		 		tv_slogan.setText(bundle.getString("newSignName"));
	            		 		signName=bundle.getString("newSignName");
	            		 		if (dbLoginUser != null) dbLoginUser.setSignName(signName);
	            		 	}
	            		}
        		  }
	        	 // Reached only for results that were not cancelled.
	        	 super.onActivityResult(requestCode, resultCode, data);
	           }
	 }
	 
	//任意按键都关闭当前界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		finish();
		// Returning false leaves the event unconsumed, though the screen is already finishing.
		return false;
	}
	
	/**
	 * 功能:退出登录，跳转登录界面
	 */
	private void goLogin()
	{
		// Starts the login screen with no extra flags; unRegistJPushAndExitApp runs after this.
		Intent loginIntent = new Intent(PersonalCenterNew.this,MobileLoginActivity.class);
		startActivity(loginIntent);
	}

	/**
	 * Keeps the login record but with an empty real password, clears the other stored keys and the
	 * cache, sets the launcher badge to 0 and stops BasicDataService. If one step throws, the
	 * steps after it are skipped and the error is only printed.
	 */
	private void exitAndClearUser()
	{
		ImApplation.getSingleTon().loginOut(this);

		user.setRealPwd("");

		try
		{
			PreferencesUtil.setPreferenceData(this, "mobileUser", gson.toJson(user));
			PreferencesUtil.setPreferenceData(this, "udate", "");
			ZqcyPreferencesUtil.setMoreSetInfo(this, "");
			PreferencesUtil.setPreferenceData(this, "data", "");
			
			CacheUtils cacheUtils = new CacheUtils();
			cacheUtils.clearCache(this);
			UnreadCountManager.showAppIoc(this, "cn.com.pellaro.zqcy/.main.activity.MobileLoadActivity", 0);
			Intent intent = new Intent(PersonalCenterNew.this, BasicDataService.class);
			stopService(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 功能:对联系人初始化
	 */
	private void resetContact()
	{
		// Reinitialises the contact database, blanks its stored update time and drops the template
		// table.
		ContactCbbDBHelper.getSingle().initData(this);
		ContactCbbDBHelper.getSingle().updateDbTime(this, "");
		TempleDBHelper.getInstance(this).deleteTemplateTable();
	}

	private void unRegistJPushAndExitApp()
	{
		// Unregisters push, sets the process-started flag, then asks BaseActivityManager to exit
		// starting from this activity.
		JPushApplation.getJPushApplation().unRegist();
		BaseActivityManager.setProcessStarted(true);
		BaseActivityManager.exit(PersonalCenterNew.this);
	}
	private void initData() {
		// gson is needed later by successCallBack to parse the upload reply and by
		// exitAndClearUser to store the login record.
		gson = new Gson();
		user = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		checkDbLoginUser();
	}
	private void initView() {
		tv_change_unit=(TextView)findViewById(R.id.tv_change_unit);
		rl_activity_person_head=(RelativeLayout)findViewById(R.id.rl_activity_person_head);
		rl_person_center_qm=(RelativeLayout)findViewById(R.id.rl_person_center_qm);
		tv_activity_person_phone=(TextView)findViewById(R.id.tv_activity_person_phone);
		tv_activity_person_sex=(TextView)findViewById(R.id.tv_activity_person_sex);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_comppanyName=(TextView)findViewById(R.id.tv_comppanyName);
		tv_groupName=(TextView)findViewById(R.id.tv_groupName);
		tv_job=(TextView)findViewById(R.id.tv_job);
		rl_sex_select=(RelativeLayout)findViewById(R.id.rl_sex_select);
		tv_slogan=(TextView)findViewById(R.id.tv_slogan);
		btn_back=(LinearLayout)findViewById(R.id.btn_back);
		rl_person_center_updatepwd=(RelativeLayout)findViewById(R.id.rl_person_center_updatepwd);
		btn_back_app=(Button)findViewById(R.id.btn_back_app);
		iv_activity_person_head=(ImageView)findViewById(R.id.iv_activity_person_head);
	}
	private void displayView() {
		// The change-unit label is shown only when the stored company list is non-empty.
		List<CbbUserInfo> companyList = ZqcyPreferencesUtil.getMobileCompanyList(this);
		DBGroupInfo dbgroup=ContactCbbDBHelper.getSingle().getGroupInfoByGroupId(this, user.getGroupId());
		//控制单位切换按钮的显示 隐藏
		if (companyList != null && companyList.size() > 0){
			tv_change_unit.setVisibility(View.VISIBLE);
		} else {
			tv_change_unit.setVisibility(View.GONE);
		}
		
		// The head picture is loaded only when companyId is above 0; otherwise the image view
		// keeps its layout default.
		if(user.getCompanyId()>0) 
		{
			displayHeadPicture();
		}
		tv_name.setText(user.getUserName());
		// No-op when initData already loaded the row; the sex label stays at its layout default
		// when no row exists.
		checkDbLoginUser();
		if (dbLoginUser != null) {
			sexIndex = dbLoginUser.getSex();
			String manText = getResources().getString(R.string.more_man);
			String womanText = getResources().getString(R.string.more_woman);
			tv_activity_person_sex.setText((sexIndex!=1)?womanText:manText);
		}
		tv_comppanyName.setText(user.getCompanyName());
		// An empty group name is shown when no group row matches.
		tv_groupName.setText(dbgroup==null?"":dbgroup.getGroupName());
		tv_activity_person_phone.setText(user.getPhone());
		String noneText = getResources().getString(R.string.more_none);
		// An empty job shows the "none" text instead.
		tv_job.setText((!user.getJob().equals(""))?user.getJob():noneText);
		tv_slogan.setText(signName);
		
	}
	//事件监听
	private void registerListener() {
		// Dialog buttons are not here; their dialog init methods register them.
		btn_back.setOnClickListener(this);
		tv_change_unit.setOnClickListener(this);
		rl_activity_person_head.setOnClickListener(this);
		rl_sex_select.setOnClickListener(this);
		rl_person_center_qm.setOnClickListener(this);
		rl_person_center_updatepwd.setOnClickListener(this);
		btn_back_app.setOnClickListener(this);
	}
	/**
	 * 功能:裁剪图片
	 */
	public void startPhotoZoom(Uri uri) {
		// Uses the system crop action with a 1:1 ratio and 240 by 240 output, and return-data
		// makes it send the bitmap back in the extras; the result comes back as PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		// aspectX aspectY是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY是裁剪图片宽高
		intent.putExtra("outputX", 240);
		intent.putExtra("outputY", 240);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}
	/**
	 * 显示头像
	 */
	private void displayHeadPicture()
	{
		try
		{
			// Placeholder and fail images are chosen by sex before any load starts.
			checkDbLoginUser();
			configLoadfailImageBySex(dbLoginUser);
			if (dbLoginUser != null && dbLoginUser.getPhoto() != null && dbLoginUser.getPhoto().length()>0)
			{
				// The full URL is the base URL string followed by the stored photo name.
				String userIconUrl = getResources().getString(R.string.android_xzry_txzl_pic_url)+ dbLoginUser.getPhoto();
				UniversalImageLoadTool loaderUtil = UniversalImageLoadTool.getSingleTon();
				loaderUtil.disPlay(userIconUrl,new BaseViewAware(iv_activity_person_head), options);
			}
			else if(dbLoginUser != null && dbLoginUser.getSex() == 0)
			{
				// With no photo, sex 0 shows the woman icon; sex 1 or a missing row falls through
				// to the man icon.
				iv_activity_person_head.setImageResource(R.drawable.android_contact_head_icon_woman);
			}
			else
			{
				iv_activity_person_head.setImageResource(R.drawable.android_contact_head_icon_man);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void configLoadfailImageBySex(DBUserInfo dbLoginUser) {
		// Rebuilt on each call: sex 0 gets woman placeholders, and a null row or any other sex
		// gets the man ones. RGB_565 uses 2 bytes per pixel instead of 4, and images are cached in
		// memory and on disk.
		if(dbLoginUser !=null&&dbLoginUser.getSex()==0)
		{
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.android_contact_head_icon_woman)
				.cacheInMemory(true)
				.showImageOnFail(R.drawable.android_contact_head_icon_woman)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()) // default
				.build();
		}else{
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.android_contact_head_icon_man)
			.cacheInMemory(true)
			.showImageOnFail(R.drawable.android_contact_head_icon_man)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer()) // default
			.build();
		}
	}
	
	// 将bitmap保存到本地文件
	public void saveMyBitmap(String bitName, Bitmap mBitmap) {
		// Writes a PNG, where the quality value 100 has no effect because PNG is lossless. A
		// createNewFile failure is printed and the write is still attempted.
		File f = new File(FileUtil.getSaveFilePath(),bitName);
		try {
			f.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			FileOutputStream fOut = new FileOutputStream(f);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
	}
	/**
	 * 功能:初始化性别对话框
	 */
	@SuppressLint("InflateParams")
	private void initSexDialog() {
			// Inflated with no parent; the man, woman and cancel rows reach onClick by their ids.
			View view = getLayoutInflater()
					.inflate(R.layout.activity_person_center_sex_pop, null);
			RelativeLayout	rl_man=(RelativeLayout)view.findViewById(R.id.man);
			RelativeLayout	rl_woman=(RelativeLayout)view.findViewById(R.id.woman);
			TextView cancel_btn=(TextView)view.findViewById(R.id.cancel_btn);
			rl_man.setOnClickListener(this);
			rl_woman.setOnClickListener(this);
			cancel_btn.setOnClickListener(this);
			sexDialog = new Dialog(PersonalCenterNew.this, R.style.dialog_style);
			sexDialog.setContentView(view);
			new DialogSetAnimUtil().setDialogStyle(sexDialog);
	}
	@SuppressLint("InflateParams")
	private void initSelectIconDialog() 
	{
		// The window's y is set to the screen height so the dialog sits at the bottom, at full
		// width with a 0.3 dim behind it; onWindowAttributesChanged applies these values.
		View view = getLayoutInflater().inflate(R.layout.activity_person_center_modify_headpic_pop, null);
		selectIconDialog = new Dialog(this, R.style.set_head_pic);
		selectIconDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = selectIconDialog.getWindow();
		window.setWindowAnimations(R.style.mystyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		wl.dimAmount = 0.3f;
		selectIconDialog.onWindowAttributesChanged(wl);
		Button btn_makePhoto=(Button)selectIconDialog.findViewById(R.id.btn_makePhoto);
		Button btn_fromCamera=(Button)selectIconDialog.findViewById(R.id.btn_fromCamera);
		Button btn_dimis=(Button)selectIconDialog.findViewById(R.id.btn_dimis);
		btn_makePhoto.setOnClickListener(this);
		btn_fromCamera.setOnClickListener(this);
		btn_dimis.setOnClickListener(this);
	}
	/**
	 * 展示Dialog
	 * @param dialog
	 */
	private void showDialog(final Dialog dialog) {
		// A null or already visible dialog is ignored, so repeated taps do not show it again.
		if (dialog == null || dialog.isShowing()) {
			return;
		}
		dialog.show();
	}
	/**
	 * 取消dialog
	 * @param dialog
	 */
	private void dimisDialog(final Dialog dialog) {
		// Dismissing a null or hidden dialog is skipped, so the dismiss calls before each action
		// need no checks of their own.
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		dialog.dismiss();
	}

}
