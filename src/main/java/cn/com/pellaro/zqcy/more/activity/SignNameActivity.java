/*
 * Edits the user's signature. initControl reads the login info and the signName and userId extras,
 * finds the views, registers listeners, then fills the text box and a remaining-characters hint.
 * Confirm sends non-empty text through CallService.updateSignName and keeps it in sentSignName. A
 * status of 100 in successCallBack writes that text to the matching local contact row, returns it
 * as the "newSignName" extra with RESULT_OK and closes the screen. Any other status or a failed
 * call shows a toast and keeps the screen open.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.service.CallService;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.db.DBUserInfo;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 
 * 设置签名
 * 
 * 
 */
public class SignNameActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	private LinearLayout btn_edit_back;
	private TextView btn_forsure;
	private EditText et_sign;
	private TextView tv_suggest;
	private CbbUserInfo loginUser;
	private String signName = "";
	private String sentSignName = "";
	private int userId;
	private DBUserInfo user = null;
	private int size = 0;
	/**
	 * MAX_LENGTH only caps the starting count in displayView; the hint arithmetic uses the literal
	 * 50.
	 */
	private final int MAX_LENGTH = 50;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.person_center_set_sign_activity);
		// The soft keyboard is kept visible and the window resizes around it.
		initSelfInputMode();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		// The order matters: initData fills signName before displayView shows it, and initView
		// finds the views before registerListener uses them.
		initData();
		initView();
		registerListener();
		displayView();
	}

	/**
	 * 界面数据展示
	 */
	private void displayView() {
		et_sign.setText(signName);
		// Puts the caret at the end of the prefilled text.
		et_sign.setSelection(et_sign.getText().toString().length());

		try {
			size = signName.length();
			// Example: a 60-character signature gives size 50 and a hint of 0 left; a 20-character
			// one leaves 30.
			size = (size <= 50) ? size : MAX_LENGTH;

			String canInput = getResources().getString(R.string.more_can_input);
			String font = getResources().getString(R.string.more_font);

			// An exception while building the hint is swallowed, leaving the hint text unchanged.
			tv_suggest.setText(canInput + (50 - size) + font);
		}catch(Exception e){

		}
	}

	/**
	 * 为各项按钮添加监听
	 */
	private void registerListener() {
		et_sign.addTextChangedListener(this);

		btn_edit_back.setOnClickListener(this);
		btn_forsure.setOnClickListener(this);
	}

	private void initView() {
		btn_edit_back = (LinearLayout) findViewById(R.id.btn_edit_back);
		btn_forsure = (TextView) findViewById(R.id.btn_forsure);
		et_sign = (EditText) findViewById(R.id.et_sign);
		tv_suggest = (TextView) findViewById(R.id.tv_suggest);
	}

	private void initData() {
		loginUser = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			signName = bundle.getString("signName");
			userId = bundle.getInt("userId");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_edit_back:
			finish();
			break;
		case R.id.btn_forsure:
			final String newSignName = et_sign.getText().toString();
			// Empty text is refused with a toast and no request is sent. Whitespace-only text
			// passes, because the length is not trimmed.
			if (newSignName.length() == 0) {
				String nitNull = getResources().getString(R.string.more_signame_not_null);
				AlertUtil.showToast(SignNameActivity.this, nitNull);
				return;
			}
			// Saved so that successCallBack stores the text as it was sent.
			sentSignName = newSignName;
			// 调用网络,修改签名
			CallService.updateSignName(this, baseHanlder, true, loginUser.getCompanyId(), loginUser.getUserId(),
					newSignName);
		// The btn_forsure case has no break and falls through into default, which only breaks.
		default:
			break;
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Status 100 counts as success. The text sent with the request is used, so edits made
		// while the request was in flight are not saved or returned.
		if (status == 100) {
			final String newSignName = sentSignName;
			// The local row is looked up by the userId extra, not the login user's id. With no
			// matching row, no local update happens, but the result is still returned.
			List<DBUserInfo> list = ContactCbbDBHelper.getSingle().getUsersByWhere(this, "userId =" + userId);
			if (list.size() > 0) {
				user = list.get(0);
			}
			if (user != null) {
				user.setSignName(newSignName);
				// 修改本地数据库数据
				ContactCbbDBHelper.getSingle().updateUserInfo(this, user, " userId = " + userId);
			}
			Intent intent = new Intent();
			intent.putExtra("newSignName", newSignName);
			setResult(Activity.RESULT_OK, intent);
			String signNameSucc = getResources().getString(R.string.more_signame_succ);
			AlertUtil.showToast(SignNameActivity.this, signNameSucc);
			this.finish();
		} else {
			String signNameFail = getResources().getString(R.string.more_signame_fail);
			AlertUtil.showToast(SignNameActivity.this, signNameFail);
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(SignNameActivity.this, error);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// The count is taken from the full text on every change, with no cap. For example, 55
			// characters show -5 left.
			size = et_sign.getText().toString().length();
			String canInput = getResources().getString(R.string.more_can_input);
			String font = getResources().getString(R.string.more_font);
			tv_suggest.setText(canInput + (50 - size) + font);
		}catch(Exception e){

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

	private void initSelfInputMode() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
