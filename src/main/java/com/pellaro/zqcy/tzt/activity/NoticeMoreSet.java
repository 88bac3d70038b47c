/*
 * BaseActivity screen registered as a click listener whose handler performs no action.
 */
package com.pellaro.zqcy.tzt.activity;

import android.view.View;

import com.pellaro.base.activity.BaseActivity;

public class NoticeMoreSet extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}
