/*
 * Password-recovery step that checks the typed phone number, asks CallService to send the recovery
 * SMS and handles the reply through successCallBack and failCallBack. Only a status 100 reply for
 * the sendForgetPassSMS method opens ForgetPasswordActivity.
 */
package cn.com.pellaro.zqcy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.service.CallService;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.ZhengzeValidate;

/**
 * 找回密码第一步：输入手机号，获取短信验证码后进入设置新密码页面。
 */
public class GetPhoneTestActivity extends BaseActivity implements OnClickListener {

	private EditText et_phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate because initControl looks up views in it, so it
		// must exist before initControl runs.
		setContentView(R.layout.forget_getphone_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		et_phone = (EditText) findViewById(R.id.txt_phone);
		// Prefilled from the loginName extra; with no extra the field starts empty.
		et_phone.setText(getIntent().getStringExtra("loginName"));
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.tv_right_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_right_next:
			String phone = et_phone.getText().toString().trim();
			// The checks run in order, empty input first and then the mobile-number format, and
			// the request goes out only when both pass.
			if (phone.equals("")) {
				AlertUtil.showToast(this, getResources().getString(R.string.zqcy_inputphonenum));
			} else if (!ZhengzeValidate.isMobile(phone)) {
				AlertUtil.showToast(this, getResources().getString(R.string.zqcy_numwrong));
			} else {
				CallService.sendForgetPassSMS(this, baseHanlder, true, phone);
			}
			break;
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		if (status == 100 && method.equals(getResources().getString(R.string.sendForgetPassSMS))) {
			BaseActivityManager.addFlowActivity(this);
			Intent intent = new Intent(this, ForgetPasswordActivity.class);
			// The number is read again from the field here, after the reply, and trimmed like the
			// one that was sent.
			intent.putExtra("phone", et_phone.getText().toString().trim());
			startActivity(intent);
		} else {
			// Any other status or method shows the returned data as the message.
			AlertUtil.showToast(this, data);
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);
	}
}
