/*
 * Tab host screen for the notification module. onCreate refuses to start unless TztApplation can
 * supply a TztInterface. It then stores the tab host and radio group in static fields so the
 * static changeTab methods can switch tabs from other code. Those methods depend on onCreate
 * having run first.
 */
package com.pellaro.zqcy.tzt;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.pellaro.zqcy.tzt.model.CallInfo;

public class TztMainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Static so the static changeTab methods can reach the views set in onCreate.
	 */
	private static TabHost mHost;
	private static RadioGroup main_radio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TztInterface tztImpleObject = TztApplation.getTztImpleObject(this);
		// 初始化失败
		if (tztImpleObject == null) {
			Toast.makeText(this, "请先调用TztApplation中的方法初始化通知通模块", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		this.getIntent().getExtras();
		main_radio = (RadioGroup) this.findViewById(R.id.main_radio);
		mHost = this.getTabHost();
		super.onCreate(savedInstanceState);
		// 监听
		main_radio.setOnCheckedChangeListener(this);
	}

	/*************************************************************************************************************************
	 * 按钮切换监听
	 **************************************************************************************************************************/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	/************************************************************************************************************************
	 * Tab切换
	 **************************************************************************************************************************/
	public static void changeTab(int type) {

	}

	/************************************************************************************************************************
	 * Tab切换
	 **************************************************************************************************************************/
	public static void changeTab(CallInfo info, boolean flag) {
		// Ignores both arguments: it always shows the first tab and checks the group's first
		// child, which must be a RadioButton.
		mHost.setCurrentTab(0);
		((RadioButton) main_radio.getChildAt(0)).setChecked(true);
	}
}
