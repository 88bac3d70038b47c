/*
 * Runs the SMS-code password reset and the login that follows it. On start, an observer on the SMS
 * provider is registered and a 120-second countdown begins; both post to the one handler. That
 * handler ticks the counter and fills the code field with a six-digit code taken from the newest
 * message from the service sender. Next validates the inputs and asks CallService to set the new
 * password. Each success reaches doSuccessCallBack, which chains the update into a login; the
 * login response leads to the main screen for one account, or to company selection for any other
 * count. When the countdown ends, the resend button reappears.
 */
package cn.com.pellaro.zqcy.main.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZhengzeValidate;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * 描述:　忘记密码 修改密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_checkCode, et_newPwd, et_surePwd;
	private TextView txt_yxtime, bt_get;
	/**
	 * Number from the launching Intent's "phone" extra; it is used to resend the SMS, reset the
	 * password, log in and fill each account's login name.
	 */
	private String phone;
	private Gson gson;

	/**
	 * Debounce state for the SMS observer: times in ms of the last change and the last processed
	 * change, with 1500 ms as the minimum gap.
	 */
	private long lastTimeofCall = 0, lastTimeofUpdate = 0, threshold_time = 1500;
	private final String SERVICE_PHPNE = "10658258";
	/**
	 * Seconds left on the countdown; set back to 120 after each successful resend.
	 */
	private int yxtime = 120;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.forget_setpassword_activity);
		super.onCreate(savedInstanceState);
		createAndReg(handler);
	}

	@Override
	public void initControl() {
		gson = new Gson();
		// getExtras() is dereferenced directly, so the launching Intent must carry extras with a
		// "phone" entry.
		phone = this.getIntent().getExtras().getString("phone");
		et_checkCode = (EditText) findViewById(R.id.txt_checkCode);
		et_newPwd = (EditText) findViewById(R.id.txt_newPwd);
		et_surePwd = (EditText) findViewById(R.id.txt_surePwd);
		txt_yxtime = (TextView) findViewById(R.id.txt_yxtime);
		bt_get = (TextView) findViewById(R.id.bt_get);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.tv_right_next).setOnClickListener(this);
		bt_get.setOnClickListener(this);
		txt_yxtime.setText(yxtime + "");
		// The resend button stays hidden until the countdown reaches zero; the first tick runs one
		// second from now.
		bt_get.setVisibility(View.GONE);
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// umeng统计日活跃量
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// umeng统计日活跃量
	}

	@Override
	protected void onDestroy() {
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 点击单击下一步 完成 按钮 **/
		case R.id.tv_right_next: {
			/** 验证码 **/
			String checkCode = et_checkCode.getText().toString();
			/** 新密码 **/
			String newPwd = et_newPwd.getText().toString();
			/** 确认密码 **/
			String surePwd = et_surePwd.getText().toString();
			// checkInput returns true when an input is invalid, despite the name isNull, so the
			// request is sent only when it returns false.
			boolean isNull = checkInput(checkCode, newPwd, surePwd);
			if (!isNull) {
				/** 根据验证码设置密码 **/
				CallService.updatePassByCheckCode(this, baseHanlder, false, phone, checkCode, newPwd);
			}
			break;
		}
		/** 点击返回 按钮 **/
		case R.id.btn_back: {
			this.finish();
			break;
		}
		/** 点击重新获取 按钮 **/
		case R.id.bt_get: {
			CallService.sendForgetPassSMS(this, baseHanlder, true, phone);
			break;
		}

		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Status 100 is the success case; any other status shows data as the message, and a
		// rejected login sends the user back to the login screen.
		switch (status) {
		case 100:
			doSuccessCallBack(method, data);
			break;
		default:
			AlertUtil.showToast(this, data);
			if (method.equals(getResources().getString(R.string.login))) {
				goLogin();
			}
			break;
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);
		if (method.equals(getResources().getString(R.string.login))) {
			goLogin();
		}
	}

	/**
	 * 描述:成功回调方法
	 * 
	 * @param method
	 * @param data
	 *            void
	 */
	private void doSuccessCallBack(String method, String data) {
		if (method.equals(getResources().getString(R.string.updatePassByCheckCode))) {/** 更新密码 **/
			// Once the new password is stored, log in at once with it, reading it again from the
			// field.
			CallService.login(this, baseHanlder, true, phone, et_newPwd.getText().toString());
		} else if (method.equals(getResources().getString(R.string.sendForgetPassSMS))) {/** 获取短信 **/
			String regetpwd = getResources().getString(R.string.regetpwd);
			yxtime = 120;
			txt_yxtime.setText(yxtime + regetpwd);
			txt_yxtime.setVisibility(View.VISIBLE);
			bt_get.setVisibility(View.GONE);
			Message message = handler.obtainMessage(1);
			handler.sendMessageDelayed(message, 1000);
		} else if (method.equals(getResources().getString(R.string.login))) {/*** 登录 **/
			updateLoginUser(data);
		}
	}

	/********************************************************************************************************
	 * 描述: 倒计时和填入短信验证码
	 *******************************************************************************************************/
	final Handler handler = new Handler() {
		// what 1 is a countdown tick that reschedules itself each second while time remains; when
		// yxtime reaches 0, e.g. after 120 ticks, the counter hides and resend shows. what 2
		// carries a code from the SMS observer into the code field.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				--yxtime;
				txt_yxtime.setText(yxtime + "");
				if (yxtime > 0) {
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				} else {
					txt_yxtime.setVisibility(View.GONE);
					bt_get.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 2: {
				String captcha = (String) msg.obj;
				et_checkCode.setText(captcha);
				break;
			}
			}
		};
	};

	/** 验证输入的合法性 **/
	private boolean checkInput(String checkCode, String newPwd, String surePwd) {
		// Checks run in order and only the first failure is reported, e.g. a five-character
		// password is rejected for length before the confirmation is looked at.
		boolean isNull = false;
		String msg = "";
		// 判断验证码是否为空
		if (checkCode.equals("")) {
			isNull = true;
			msg = getResources().getString(R.string.identifying_code);
		}// 判断新密码是否为空
		else if (newPwd.equals("")) {
			isNull = true;
			msg = getResources().getString(R.string.newpwd);
		}// 判断密码长度和是否合法
		else if (newPwd.length() < 6 || !ZhengzeValidate.isLoginPSWLegal(newPwd)) {
			isNull = true;
			msg = getResources().getString(R.string.checkpwd);
		}// 判断确认密码是否为空
		else if (surePwd.equals("")) {
			isNull = true;
			msg = getResources().getString(R.string.surepwd);
		}// 两次密码是否一致
		else if (!newPwd.equals(surePwd)) {
			isNull = true;
			msg = getResources().getString(R.string.checknewsurpwd);
		}
		if (isNull)
			AlertUtil.showToast(this, msg);
		return isNull;
	}

	/** 获取短信息 **/
	private class SMSContentObserver extends ContentObserver {
		private Handler smsHandler;
		private final String SMS = "content://sms/inbox";

		public SMSContentObserver(Handler handler) {
			super(handler);
			this.smsHandler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			try {
				// After a 400 ms wait, the first change ever is processed; later changes are
				// dropped when they come under 1500 ms after the last processed one, e.g. with the
				// last at 10000 ms, a change at 11000 is skipped and one at 12000 is handled.
				Thread.sleep(400);
			} catch (InterruptedException e) {
			}
			if (lastTimeofCall == 0 && lastTimeofUpdate == 0)
				lastTimeofCall = System.currentTimeMillis();
			else {
				lastTimeofCall = System.currentTimeMillis();
				if ((lastTimeofCall - lastTimeofUpdate) < threshold_time)
					return;
			}
			lastTimeofUpdate = System.currentTimeMillis();
			Uri uri = Uri.parse(SMS);
			getIdentifyingCode(uri);
		}

		private void getIdentifyingCode(Uri uri) {
			// 获取短信文本
			Cursor cursor = getContentResolver().query(uri, new String[] { "_id", "address", "read", "body" },
					" address=?", new String[] { SERVICE_PHPNE }, "date desc");
			if (cursor != null) {
				String captcha = "";
				if (cursor.moveToNext()) {
					String body = cursor.getString(cursor.getColumnIndex("body"));
					// 编写正则表达式
					String ex = "[1-9]\\d{5}(?!\\d)";
					// 创建匹配正则表达式的模式
					Pattern p = Pattern.compile(ex);
					Matcher m = p.matcher(body);
					while (m.find()) {
						captcha = m.group();
					}
				}
				cursor.close();
				// The code is posted even when empty, which happens when no message or no match is
				// found, and the code field is then cleared.
				smsHandler.obtainMessage(2, captcha).sendToTarget();
			}

		}
	}

	/***
	 * 描述: 创建和注册监听短信息 方法名：createAndReg 返回类型：void
	 **********************************************************************************************/
	private SMSContentObserver smsObserver;

	private void createAndReg(Handler handler) {
		SMSContentObserver content = new SMSContentObserver(handler);
		smsObserver = content;
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);
	}

	/** 处理登录逻辑 **/
	/***
	 * 描述: 更新用户状态
	 * 
	 * @param data
	 *            void
	 **********************************************************************************************/
	private void updateLoginUser(String data) {
		Type type = new TypeToken<List<CbbUserInfo>>() {
		}.getType();
		List<CbbUserInfo> list = gson.fromJson(data, type);
		// Exactly one account logs in directly; any other count, zero included, takes the
		// company-selection path.
		switch (list.size()) {
		case 1: {
			CbbUserInfo userXin = list.get(0);
			boolean isSuccess = checkUser(userXin);
			if (isSuccess) {
				// For a passing account, botherUser is set to 0, the udate preference is cleared
				// and the contact database is initialized before the user is saved.
				userXin.setBotherUser(0);
				setBotherUserFlag();
				ContactCbbDBHelper.getSingle().initData(ForgetPasswordActivity.this);
				updateUser(userXin);
				setUserAndGoMainAct(userXin);
			}
			break;
		}
		default: {
			doManyUsers(list);
			break;
		}
		}
	}

	/**
	 * 描述:检查用户
	 * 
	 * @return boolean
	 */
	private boolean checkUser(CbbUserInfo userXin) {
		String msg = "";
		boolean isSuccess = true;
		boolean orderTypeFlag = true;
		// Checks run in order and the first hit sets the message; order type 0 calls
		// checkCompOrderType instead of going back to login.
		if (userXin.getClientCanLogin() == 1) { // 有欠费不能登录
			msg = getResources().getString(R.string.arrearage);
			isSuccess = false;
		} else if (userXin.getNeedCompleted() == 1 && userXin.getIsCompleted() == 0) { // 需要完善信息，但没有完善
			msg = getResources().getString(R.string.info_not_perfect);
			isSuccess = false;
		} else if (userXin.getRegesiter() == 2) { // 已注销
			msg = getResources().getString(R.string.closing_down);
			isSuccess = false;
		} else if (userXin.getOrderType() == 0) { // 自动线路升级为手动线路
			msg = getResources().getString(R.string.accounting_mode_changes);
			isSuccess = false;
			orderTypeFlag = false;
		}
		// orderTypeFlag is false only when isSuccess is also false, so this block runs whenever a
		// check failed.
		if (!isSuccess || !orderTypeFlag) {
			if (!orderTypeFlag) {
				CallService.checkCompOrderType(this, baseHanlder, userXin.getCompanyId() + "", userXin.getUserId() + "");
			} else {
				goLogin();
			}
			AlertUtil.showToast(this, msg);
		}
		return isSuccess;
	}

	/**
	 * 描述:设置关系人标志位为初始化状态
	 */
	private void setBotherUserFlag() {
		try {
			PreferencesUtil.setPreferenceData(this, "udate", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 描述:保存用户和跳转主界面
	 */
	private void setUserAndGoMainAct(CbbUserInfo userXin) {
		try {
			// Saves the account as JSON, opens MainActivity marked as coming from login and closes
			// the flow's activities; if anything throws, a toast is shown and this screen stays.
			PreferencesUtil.setMobileLoginInfo(this, gson.toJson(userXin));
			Intent in = new Intent(this, MainActivity.class);
			in.putExtra("from", "login");
			startActivity(in);
			BaseActivityManager.finishFlowAll();
			this.finish();
		} catch (Exception e) {
			String saveUserInfoFail = this.getResources().getString(R.string.save_userinfo_fail);
			AlertUtil.showToast(this, saveUserInfoFail);
		}
	}

	private void doManyUsers(List<CbbUserInfo> list) {
		// Each account gets this phone as login name and the new password; the list is then saved
		// to preferences and passed as JSON under "listUser".
		List<CbbUserInfo> listUser = updateUserPropertys(list);
		setMobileUserList(listUser);
		goSelectCompany(listUser);
	}

	private List<CbbUserInfo> updateUserPropertys(List<CbbUserInfo> list) {
		List<CbbUserInfo> listUser = new ArrayList<CbbUserInfo>();
		for (int i = 0; i < list.size(); i++) {
			CbbUserInfo userXin = list.get(i);
			userXin = updateUser(userXin);
			listUser.add(userXin);
		}
		return listUser;
	}

	private CbbUserInfo updateUser(CbbUserInfo userInfo) {
		userInfo.setCompanyCode("");
		userInfo.setLoginName(phone);
		userInfo.setRealPwd(et_newPwd.getText().toString());
		return userInfo;
	}

	private void setMobileUserList(List<CbbUserInfo> listUser) {
		try {
			ZqcyPreferencesUtil.setMobileCompanyList(this, gson.toJson(listUser));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goSelectCompany(List<CbbUserInfo> listUser) {
		Intent in = new Intent(this, MobileSelectCompanyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("listUser", gson.toJson(listUser));
		in.putExtras(bundle);
		startActivity(in);
		BaseActivityManager.finishFlowAll();
		this.finish();
	}

	private void goLogin() {
		Intent in = new Intent(this, MobileLoginActivity.class);
		startActivity(in);
		BaseActivityManager.finishFlowAll();
		this.finish();
	}
}
