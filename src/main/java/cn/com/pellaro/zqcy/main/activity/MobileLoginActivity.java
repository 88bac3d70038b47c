/*
 * Login screen for a mobile number and password. initControl clears the JPush alias and tags, the
 * cached udate and the more-settings, reloads the contact database, wires the views and prefills
 * them from the saved login. Pressing login validates the input and calls CallService.login.
 * successCallBack then sends a single returned account through the permission and order-type
 * checks before saving it and opening MainActivity. Any other number of accounts is saved as a
 * company list and handed to MobileSelectCompanyActivity. Two listener classes keep the clear
 * icons and the login button's enabled state in step with the two fields.
 */
package cn.com.pellaro.zqcy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.define.PublicDefine;
import cn.com.pellaro.zqcy.model.MoreSetInfo;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.util.FileUtil;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.step.UserActionLogUtil;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MobileLoginActivity extends BaseActivity implements View.OnClickListener{
	private Button btnLogin;
	private EditText txtusername;
	private EditText txtpassword;
	/**
	 * Saved login record, or a blank CbbUserInfo when none is stored; initUserAction compares its
	 * user and company ids with the account being logged in.
	 */
	private CbbUserInfo user;
	private ImageView iv_login_user_delete;
	private ImageView iv_login_pass_delete;
	private TextView tv_forget_meeting;
	private CheckBox cbPass;
	/**
	 * One instance is used both to parse the login reply and to serialise the user records and
	 * company list.
	 */
	private Gson gson=new Gson();
	private TelephonyManager tm;
	private TextView tv_get_password;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);       
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
	}
	private void initJpushAndPre(){
		// An empty alias and an empty tag set are passed to JPush.
		JPushInterface.setAliasAndTags(this, "", new HashSet<String>());
		// A failure in any of these three steps is only logged, so the login screen still opens.
		try{
			PreferencesUtil.setPreferenceData(this, "udate", "");//清除本地备份的udate
			ZqcyPreferencesUtil.setMoreSetInfo(this, "");//清除本地对更多页面开关的存储
			ContactCbbDBHelper.getSingle().initData(this);
		}catch (Exception e) {
			Log.i("mgk", getResources().getString(R.string.zqcy_loading_fail));
		}
	}
	private void initView(){
		iv_login_user_delete=(ImageView)findViewById(R.id.iv_login_user_delete);
		iv_login_pass_delete=(ImageView)findViewById(R.id.iv_login_pass_delete);
		txtusername=(EditText)this.findViewById(R.id.txtUserName);
		txtpassword=(EditText)this.findViewById(R.id.txtPassword);
		cbPass=(CheckBox)findViewById(R.id.cbPass);
		btnLogin=(Button)findViewById(R.id.btnLogin);
		tv_forget_meeting=(TextView)findViewById(R.id.tv_forget_meeting);
		tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		btnLogin.setOnClickListener(this);
		iv_login_pass_delete.setOnClickListener(this);
		iv_login_user_delete.setOnClickListener(this);
		tv_forget_meeting.setOnClickListener(this);
		 txtusername.addTextChangedListener(new MyTextWatcher(0));
		 txtusername.setOnFocusChangeListener(new MyFocus(0));
		 txtpassword.addTextChangedListener(new MyTextWatcher(1));
		 txtpassword.setOnFocusChangeListener(new MyFocus(1));
	}
	private void initUser(){
	   	user=new CbbUserInfo();
		// When nothing is saved, user stays a blank object rather than null, which initUserAction
		// needs when it reads user's ids.
		if((PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class))!=null){
			user=PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		}	
		if(user!=null){			
			// Name and password saved: both fields are filled. Only a name: just the name field is
			// filled. Either way the name text size becomes 18dip.
			if((user.getLoginName()!=null)&&(user.getRealPwd()!=null)&&(!user.getLoginName().equals(""))&&(!user.getRealPwd().equals(""))){		
				txtusername.setText(user.getLoginName());
				txtusername.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
				txtpassword.setText(user.getRealPwd());
			}else if(user.getLoginName()!=null){
				txtusername.setText(user.getLoginName());		
				txtusername.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
			}		
			// Sets the starting button state for the case where nothing was prefilled, so no text
			// watcher ran; e.g. with no saved name the button starts disabled.
			if((txtusername.getText().toString().length()>0)&&(txtpassword.getText().toString().length()>0)){				
				btnLogin.setEnabled(true);
			}else{
				btnLogin.setEnabled(false);
			}
		}
	}
	
	@Override
	public void initControl() {
		// initView must run before initUser, which writes into the fields initView looks up.
		initJpushAndPre();
		initView();
		initUser();
		FileUtil.copyBigDataBase(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a Back press opens the exit confirmation; confirming
		// finishes the activity, and any exception while building the dialog is swallowed.
		if(keyCode==KeyEvent.KEYCODE_BACK&& event.getRepeatCount()==0){
			try{
				new DialogConfirmView(this, getResources().getString(R.string.message_prompt), getResources().getString(R.string.zqcy_out), true, new DialogConfirmView.OnConfirmListener() {
					@Override
					public void OnConfirm() {				
						finish();
					}
				}).show();
			}catch (Exception e) {
			}
		}
		return false;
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void successCallBack(String method, int status, String data) {
		// On status 100 a login reply is parsed as a list of CbbUserInfo. Exactly one entry goes
		// to onlyOne; any other size, including an empty list, goes to hasMany.
		switch (status) {
		case 100:
			if(method.equals(getResources().getString(R.string.login))){//登录
				Type type = new TypeToken<List<CbbUserInfo>>() {}.getType();
				List<CbbUserInfo> list = gson.fromJson(data, type);
				if(list.size()==1){//只有一个公司
					CbbUserInfo userXin=list.get(0);
					onlyOne(userXin);
				}else{
					hasMany(list);
				}
			}
			break;
		default:
			// On other statuses a login reply shows the trimmed server text as a toast, and a
			// checkCompOrderType reply is ignored.
			if(method.equals(getResources().getString(R.string.login))){//登录
				AlertUtil.showToast(this, data.trim());
				return;
			}else if(method.equals(getResources().getString(R.string.checkCompOrderType))){
				return;
			}
			break;
		}
	}
	/**
	 * 一个公司账号多个公司
	 * @param list
	 */
	private void hasMany(List<CbbUserInfo> list){
		// Each entry gets a blank company code plus the typed name and password. The list is then
		// saved and also passed as the listUser extra, both as JSON. This activity is not finished
		// here; it is handed to BaseActivityManager.addFlowActivity.
		List<CbbUserInfo> listUser=new ArrayList<CbbUserInfo>();
		for(int i=0;i<list.size();i++){
			CbbUserInfo userXin=list.get(i);
			userXin.setCompanyCode("");
			userXin.setLoginName(txtusername.getText().toString());
			userXin.setRealPwd(txtpassword.getText().toString());
			listUser.add(userXin);
		}	
		try {
			ZqcyPreferencesUtil.setMobileCompanyList(this, gson.toJson(listUser));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent in=new Intent(this,MobileSelectCompanyActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("listUser", gson.toJson(listUser));
		in.putExtras(bundle);
		startActivity(in);
		BaseActivityManager.addFlowActivity(this);
	}
	
	private boolean allowLogin(CbbUserInfo userXin){
		boolean isSuccess=true;
		// Checked in order: a clientCanLogin of 1 blocks login, otherwise a regesiter of 2 blocks
		// it. Only the first failure's toast is shown.
		if(userXin.getClientCanLogin()==1){//无权限登录
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_nomoney));
			isSuccess=false;
		}else if(userXin.getRegesiter()==2){//已离职无权限登陆
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_hasputdown));
			isSuccess=false;
		}
		return isSuccess;
	}
	private boolean isOrderFunction(CbbUserInfo userXin){
		boolean isSuccess=true;
		// An orderType of 0 blocks the login and sends checkCompOrderType to the server. Its reply
		// reaches successCallBack under that method name and is not acted on there.
		if(userXin.getOrderType()==0){
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_haschange));
			CallService.checkCompOrderType(this, baseHanlder, userXin.getCompanyId()+"", userXin.getUserId()+"");
			isSuccess=false;
		}
		return isSuccess;
	}
	private void initUserAction(CbbUserInfo userXin){
		// botherUser becomes 1 when the chosen account has the saved record's user id, otherwise
		// 0; e.g. saved id 5 and chosen id 5 gives 1.
		if(user.getUserId()==userXin.getUserId()){
			userXin.setBotherUser(1);
		}else{
			userXin.setBotherUser(0);
		}
		UserActionLogUtil.init(this, PublicDefine.isUserActionUploadOpen(this), PublicDefine.getUserActionUploadUrl(this), String.valueOf(userXin.getCompanyId()), String.valueOf(userXin.getUserId()), "ydtxzl");
		// Switching to a different company than the saved one clears the udate backup and reloads
		// the contact database; failures here are only printed.
		if(user.getCompanyId()!=userXin.getCompanyId()){
			try{
				PreferencesUtil.setPreferenceData(this, "udate", "");//清除本地备份的udate
				ContactCbbDBHelper.getSingle().initData(this);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Copies in the typed name and password so the saved record holds a non-empty real
		// password, which MobileLoadActivity checks on its next start.
		userXin.setCompanyCode("");
		userXin.setLoginName(txtusername.getText().toString());
		userXin.setRealPwd(txtpassword.getText().toString());
	}
	private void jumpIntent(CbbUserInfo userXin){
		try {
			// Clears any stored company list, saves this account as the login record and resets
			// more-settings to a new MoreSetInfo before opening MainActivity with from=login. If a
			// save throws, a toast is shown and the user stays on this screen.
			ZqcyPreferencesUtil.setMobileCompanyList(this, "");
			PreferencesUtil.setMobileLoginInfo(this, gson.toJson(userXin));
			ZqcyPreferencesUtil.setMoreSetInfo(this, gson.toJson(new MoreSetInfo()));
			Intent in=new Intent(this,MainActivity.class);
			in.putExtra("from", "login");
			startActivity(in);
			finish();
		} catch (Exception e1) {
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_savefail));
		}
	}
	private void onlyOne(CbbUserInfo userXin){
		// allowLogin runs first, so a blocked account never triggers the order-type server call.
		if(allowLogin(userXin)){
			if(isOrderFunction(userXin)){							
				initUserAction(userXin);
				jumpIntent(userXin);
			}
		}
	}
	
	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);
	}
	private boolean checkInput(String userName,String userPwd){
		boolean isValid = false;
		// Checks run in order: empty name, mobile format, empty password, then length under 6; the
		// first failure shows its toast. E.g. a valid number with the password 12345 fails only
		// the last check.
		if(userName.equals("")){
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_inputphonenum));
		}else if(!ZhengzeValidate.isMobile(userName)){
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_numwrong));
		}else if(userPwd.equals("")){
			AlertUtil.showToast(this,   getResources().getString(R.string.zqcy_inputpass));
		}else if(userPwd.length() < 6){
			AlertUtil.showToast(this, getResources().getString(R.string.zqcy_passwrong));
		}else{
			isValid = true;
		}
		return isValid;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_login_user_delete:
			txtusername.setText("");
			break;
		case R.id.iv_login_pass_delete:
			txtpassword.setText("");
			break;
		case R.id.btnLogin:		//登陆
			String userName=txtusername.getText().toString();
			String userPwd=txtpassword.getText().toString();						 
			boolean isLeagl = checkInput(userName, userPwd);
			if(isLeagl){//如果合法则登陆				
				try {
					// The device id comes from the TelephonyManager. Any exception from this call
					// is shown as a toast using its message, or its toString when the message is
					// null.
					CallService.login(this, baseHanlder, true, userName, userPwd,tm.getDeviceId());
				} catch (Exception ex) {
					AlertUtil.showToast(this, ex.getMessage() != null ? ex.getMessage() : ex.toString());
				}
			}
			break;
		case R.id.tv_forget_meeting:
			// The current name, or an empty string, is passed as loginName. This screen stays open
			// and is handed to addFlowActivity.
			String s = txtusername.getText() == null ? "" : txtusername.getText().toString();
			BaseActivityManager.addFlowActivity(MobileLoginActivity.this);
			Intent intent = new Intent(MobileLoginActivity.this, GetPhoneTestActivity.class);
			intent.putExtra("loginName", s);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * flag 0 serves the name field and 1 the password field. On gaining focus, the field's clear
	 * icon shows only if the field has text; on losing focus, the icon is hidden.
	 */
	private class MyFocus implements View.OnFocusChangeListener{
		private int focusflag = 0;
		private MyFocus(int flag){
			focusflag = flag;
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				if(focusflag == 0){
					String text = txtusername.getText().toString();
					if(text != null && !"".equals(text)){
						iv_login_user_delete.setVisibility(View.VISIBLE);
					}else{
						iv_login_user_delete.setVisibility(View.GONE);
					}
				}else{
					String text = txtpassword.getText().toString();
					if(text != null && !"".equals(text)){
						iv_login_pass_delete.setVisibility(View.VISIBLE);
					}else{
						iv_login_pass_delete.setVisibility(View.GONE);
					}
				}
			}else{
				if(focusflag == 0){
					iv_login_user_delete.setVisibility(View.GONE);
				}else{
					iv_login_pass_delete.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
	/**
	 * flag 0 serves the name field and 1 the password field. After each edit it updates that
	 * field's clear icon and enables login only while both fields are non-empty; e.g. clearing the
	 * password disables the button.
	 */
	private class MyTextWatcher implements TextWatcher{
		private int flag = 0;
		private MyTextWatcher(int flag){
			this.flag = flag;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(flag == 0){
				if(!txtusername.getText().toString().equals("")){
					iv_login_user_delete.setVisibility(View.VISIBLE);
				}else{
					iv_login_user_delete.setVisibility(View.GONE);
				}
				if((txtusername.getText().toString().length()>0)&&(txtpassword.getText().toString().length()>0)){		
					btnLogin.setEnabled(true);
				}else{
					btnLogin.setEnabled(false);
				}
			}else if(flag == 1){
				String text = txtpassword.getText().toString();
				if(text != null && !"".equals(text)){
					iv_login_pass_delete.setVisibility(View.VISIBLE);
				}else{
					iv_login_pass_delete.setVisibility(View.GONE);
				}
				if((txtusername.getText().toString().length()>0)&&(txtpassword.getText().toString().length()>0)){		
					btnLogin.setEnabled(true);
				}else{
					btnLogin.setEnabled(false);
				}
			}
		}
		
	}
	
}
