/*
 * Lets a signed-in user change their password, then forces a full sign-out. On submit, checkInput
 * validates the three fields against the stored login, and only then is CallService.updatePass
 * sent with the user's company and user ids. A success reply with requestCode 100 shows a toast,
 * and one second later mHandler clears the stored password and settings, resets the contacts and
 * template data, opens the login screen, unregisters push, and exits the app.
 */
package cn.com.pellaro.zqcy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.example.jpushreceiver.JPushApplation;
import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.generictemplate.db.TempleDBHelper;
import com.pellaro.im.ImApplation;
import com.pellaro.im.utils.Tools;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码页面
 */
public class UpdatePassActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{

	/**
	 * Used only to write the user back to preferences when logging out.
	 */
	private Gson gson;
	/**
	 * Read from the stored login. Its realPwd is what the old-password field is checked against,
	 * and its ids are sent with the update.
	 */
	private CbbUserInfo user;
	private EditText et_oldPwd;
	private EditText et_newPwd;
	private EditText et_surePwd;
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			exitAndClearUser();
			resetContact();
			goLogin();
			unRegistJPushAndExitApp();
		}
	};
	/* (non-Javadoc)
	 * @see com.pellaro.base.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.update_password_activity);
		super.onCreate(savedInstanceState);
	}
	
	/* (non-Javadoc)
	 * @see com.pellaro.base.activity.BaseActivity#initControl()
	 */
	public void initControl() {
		gson = new Gson();
		user = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		et_oldPwd = (EditText)findViewById(R.id.txt_oldPwd);
		et_newPwd = (EditText)findViewById(R.id.txt_newPwd);
		et_surePwd = (EditText)findViewById(R.id.txt_surePwd);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		et_oldPwd.setOnFocusChangeListener(this);
		et_newPwd.setOnFocusChangeListener(this);
		et_surePwd.setOnFocusChangeListener(this);
	}

	/* (non-Javadoc)
	 * @see com.pellaro.base.activity.BaseActivity#successCallBack(java.lang.String, int, java.lang.String)
	 */
	public void successCallBack(String method, int requestCode, String data) {
		
		switch (requestCode) {
		// Only requestCode 100 counts as a successful change. Any other code shows the returned
		// data as a toast.
		case 100:
			String changeSuccess = getResources().getString(R.string.zqcy_changesuccess);
			AlertUtil.showToast(UpdatePassActivity.this, changeSuccess);
			// The 1000 ms delay gives the success toast time to show before the app signs out and
			// exits.
			mHandler.sendEmptyMessageDelayed(0, 1000);
			break;
		default:
			AlertUtil.showToast(UpdatePassActivity.this, data);

			break;
		}
	}

	/* (non-Javadoc)
	 * @see com.pellaro.base.activity.BaseActivity#failCallBack(java.lang.String, java.lang.String)
	 */
	public void failCallBack(String method, String errorMsg) {
		AlertUtil.showToast(UpdatePassActivity.this, errorMsg);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		case R.id.btn_submit:
			String oldPwd = et_oldPwd.getText().toString();
			String newPwd = et_newPwd.getText().toString();
			String surePwd = et_surePwd.getText().toString();
			boolean isSucc = checkInput(oldPwd, newPwd, surePwd);
			if(isSucc){
				// Sent only when every check in checkInput passes. The reply returns through
				// baseHanlder to successCallBack or failCallBack.
				CallService.updatePass(UpdatePassActivity.this, baseHanlder, false,
						user.getCompanyId(), user.getUserId(), oldPwd, newPwd);
			}
			break;
		default:
			break;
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
	 * 跳转到登录页面
	 */
	private void goLogin(){
		Intent loginIntent = new Intent(this, MobileLoginActivity.class);
		startActivity(loginIntent);
	}

	/**
	 * 退出重新登录，清空用户
	 */
	private void exitAndClearUser(){
		// Signs out of the IM service, then blanks only realPwd so the rest of the stored user
		// record stays. After that it empties the "udate" and "data" entries and the
		// more-settings. Save errors are only printed, and the sign-out sequence in mHandler
		// carries on.
		ImApplation.getSingleTon().loginOut(this);
		user.setRealPwd("");
		try{
			PreferencesUtil.setPreferenceData(this, "mobileUser",gson.toJson(user));
			PreferencesUtil.setPreferenceData(this, "udate","");
			ZqcyPreferencesUtil.setMoreSetInfo(this, "");
			PreferencesUtil.setPreferenceData(this, "data","");
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 重置通讯录
	 */
	private void resetContact(){
		// Re-initialises the contacts database, clears its stored update time, and drops the
		// template table.
		ContactCbbDBHelper.getSingle().initData(this);
		ContactCbbDBHelper.getSingle().updateDbTime(this,"");
		TempleDBHelper.getInstance(this).deleteTemplateTable();
	}

	/**
	 * 反注册jpush和退出程序
	 */
	private void unRegistJPushAndExitApp(){
		//反注册jpush
		JPushApplation.getJPushApplation().unRegist();
		//退出程序
		BaseActivityManager.setProcessStarted(true);
		BaseActivityManager.exit(this);
	}

	/**
	 * 密码规则
	 * @param oldPwd
	 * @param newPwd
	 * @param surePwd
	 * @return
	 */
	private boolean checkInput(String oldPwd, String newPwd, String surePwd){
		// Checks run in a fixed order, and only the first failure is reported: empty old password,
		// empty new password, new password shorter than 6 or failing isLoginPSWLegal, empty
		// confirmation, old password not equal to the stored realPwd, new password not equal to
		// the confirmation, old password equal to the new one, and companyId 0. For example, old
		// "abc123" with new "abc12" fails on length with newpasswrong, before the empty
		// confirmation is even looked at.
		boolean isSucc = true;
		String msg = "";
		if(oldPwd.equals("")){
			msg = getResources().getString(R.string.zqcy_inputold);
			isSucc = false;
		}
		else if(newPwd.equals("")){
			msg = getResources().getString(R.string.zqcy_inputnew);
			isSucc = false;
		}
		else{
			if(newPwd.length() >= 6){
				if(!ZhengzeValidate.isLoginPSWLegal(newPwd)){
					msg = getResources().getString(R.string.zqcy_newpasswrong);
					isSucc = false;
				}
			}
			else{
				msg = getResources().getString(R.string.zqcy_newpasswrong);
				isSucc = false;
			}
			if(isSucc){
				if(surePwd.equals("")){
					msg = getResources().getString(R.string.zqcy_passnull);
					isSucc = false;
				}
				else{
					if(!user.getRealPwd().equals(oldPwd)){
						msg = getResources().getString(R.string.zqcy_oldpasswrong);
						isSucc = false;
					}
					else{
						if(!newPwd.equals(surePwd)){
							msg = getResources().getString(R.string.zqcy_passdifferent);
							isSucc = false;
						}
						else{
							if(oldPwd.equals(newPwd)){
								msg = getResources().getString(R.string.zqcy_passrepart);
								isSucc = false;
							}
							else{
								if(user.getCompanyId() == 0){
									msg = getResources().getString(R.string.zqcy_uppass);
									isSucc = false;
								}
							}
						}
					}
				}
			}
		}
		// A single toast is shown at the end with whichever message was set.
		if(!isSucc){
			AlertUtil.showToast(UpdatePassActivity.this, msg);
		}
		return isSucc;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
