/*
 * A screen whose back button closes it and whose other button starts a call to a fixed number
 * through CommonUtil.makeCall.
 */
package cn.com.pellaro.zqcy.vquick;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.util.CommonUtil;

import com.pellaro.base.activity.BaseActivity;

public class VqucikDefaultActivity extends BaseActivity {

	private LinearLayout btn_back;
	private LinearLayout ydzj_btnCallCompany;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before super.onCreate, so its views already exist while the base
		// class sets up.
		setContentView(R.layout.ac_vquick_defult);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		ydzj_btnCallCompany = (LinearLayout) findViewById(R.id.ydzj_btnCallCompany);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		ydzj_btnCallCompany.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonUtil.makeCall(VqucikDefaultActivity.this, "10086");
			}
		});
	}

	/**
	 * No request results are handled on this screen; both callbacks are empty.
	 */
	@Override
	public void successCallBack(String method, int status, String data) {

	}

	@Override
	public void failCallBack(String method, String error) {

	}

}
