/*
 * Shows the app name and version above three rows: download, check for update and about us. The
 * download and about rows each open a plain dialog with a fixed layout. The update row asks the
 * server for a newer version only while the shared flag UpdateVerUtil.isCanClickUpdate is true,
 * and it clears the flag at once, so repeated taps send no second request. This class sets the
 * flag back to true only when the request fails or opening the dialog throws. blueTitleBar is
 * shared with the other code-built screens in this package.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.update.UpdateVerUtil;

import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

/**
 * 关于：显示版本，可查看下载二维码（dialog_about_down）、关于我们（dialog_about_lookus），
 * 检查更新的流程同更多页面（getNewVersion → UpdateVerUtil）
 */
public class MoreAboutActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept as a field so addRow can append to it during onCreate.
	 */
	private LinearLayout root;
	private Button btn_back;
	private TextView tv_about_down;
	private TextView tv_about_update;
	private TextView tv_about_we;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		btn_back = new Button(this);
		btn_back.setId(R.id.btn_back);
		btn_back.setText("返回");
		titleBar.addView(btn_back);
		TextView tv_head_title = new TextView(this);
		tv_head_title.setId(R.id.tv_head_title);
		tv_head_title.setTextSize(18);
		tv_head_title.setText(getResources().getString(R.string.more_about));
		titleBar.addView(tv_head_title, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		blueTitleBar(titleBar, btn_back, tv_head_title);
		root.addView(titleBar);
		TextView tv_version = new TextView(this);
		tv_version.setId(R.id.tv_activity_about_arrow);
		tv_version.setText(getResources().getString(R.string.app_name_mobile) + " V"
				+ UpdateVerUtil.getVerName(this));
		tv_version.setPadding(20, 20, 20, 20);
		root.addView(tv_version);
		tv_about_down = addRow(getResources().getString(R.string.more_about_down));
		tv_about_update = addRow(getResources().getString(R.string.more_about_update));
		tv_about_we = addRow(getResources().getString(R.string.more_about_we));
		setContentView(root);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Appends to root in call order, so the rows appear below the version line in the order they
	 * are added. It returns the row so onClick can match it by reference.
	 */
	private TextView addRow(String text) {
		TextView row = new TextView(this);
		row.setText(text);
		row.setTextSize(16);
		row.setPadding(20, 30, 20, 30);
		root.addView(row);
		return row;
	}


	/** The blue title bar of the screens built here: white 返回 and title on the bar's colour. */
	static void blueTitleBar(LinearLayout titleBar, Button btn_back, TextView tv_head_title) {
		titleBar.setBackgroundColor(0xFF3F7FBF);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		btn_back.setBackgroundColor(Color.TRANSPARENT);
		btn_back.setTextColor(Color.WHITE);
		tv_head_title.setTextColor(Color.WHITE);
		tv_head_title.setGravity(Gravity.CENTER);
	}

	@Override
	public void initControl() {
		btn_back.setOnClickListener(this);
		tv_about_down.setOnClickListener(this);
		tv_about_update.setOnClickListener(this);
		tv_about_we.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference because the three rows have no ids.
		if (v == btn_back) {
			finish();
		} else if (v == tv_about_down) {
			showAboutDialog(R.layout.dialog_about_down);
		} else if (v == tv_about_we) {
			showAboutDialog(R.layout.dialog_about_lookus);
		} else if (v == tv_about_update) {
			// While a request is pending the flag is false, and the tap is dropped silently.
			if (UpdateVerUtil.isCanClickUpdate) {
				CbbUserInfo userInfo = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
				CallService.getNewVersion(this, baseHanlder, true, userInfo.getCompanyId(),
						userInfo.getUserId(), UpdateVerUtil.getVersionCode(this));
				UpdateVerUtil.isCanClickUpdate = false;
			}
		}
	}

	private void showAboutDialog(int layoutId) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(layoutId);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Replies to any other method are ignored.
		if (!method.equals(getResources().getString(R.string.getNewVersion))) {
			return;
		}
		// Status 100 saves the reply under "ver" and opens the update dialog with the row. Any
		// other status goes to noUpdate with the same row.
		if (status == 100) {
			try {
				UpdateVerUtil.saveVersionInfo(this, "ver", data);
				UpdateVerUtil.upateDialog(this, tv_about_update);
			} catch (Exception e) {
				e.printStackTrace();
				// Reset only when saving or showing the dialog throws, so the row can be tapped
				// again. After a dialog opens, this class leaves the flag as it is.
				UpdateVerUtil.isCanClickUpdate = true;
			}
		} else {
			UpdateVerUtil.noUpdate(this, tv_about_update);
		}
	}

	@Override
	public void failCallBack(String method, String error) {
		// Any failure re-enables the update row, whichever request failed.
		UpdateVerUtil.isCanClickUpdate = true;
	}
}
