/*
 * Shows the download screen for one app, whose details come in as JSON in the intent extra
 * "apkinfo". initControl parses that extra with Gson, shows the download panel and hides the
 * empty-state text, then wires two buttons. Back closes the screen. Download asks for confirmation
 * and then passes the parsed info to DownloadService.downNewFile together with
 * AppCenterActivity.class.
 */
package cn.com.pellaro.zqcy.hyzl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogConfirmView;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.apkdownload.DownloadService;
import cn.com.pellaro.zqcy.appcenter.activity.AppCenterActivity;
import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;

public class MeetingHelperDefaultActivity extends BaseActivity {

	private LinearLayout btn_back;

	private Button btnDownload;

	private ApkInfo info;

	private Gson gson = new Gson();

	private ScrollView sv_download ;
	
	private TextView tv_null_info ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initControl looks up its views in this layout, so the layout must be set before
		// initControl runs.
		setContentView(R.layout.ac_meeting_helper_defult);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		String str = getIntent().getStringExtra("apkinfo");
		// If the extra is missing, str is null and Gson returns null, so info stays null and the
		// download button does nothing.
		info = gson.fromJson(str, ApkInfo.class);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btnDownload = (Button) findViewById(R.id.btnDownload);
		sv_download = (ScrollView) findViewById(R.id.sv_download);
		tv_null_info = (TextView) findViewById(R.id.tv_null_info);
		// MeetingHelperNullActivity uses this same layout with the opposite visibility, so these
		// two lines pick the "has app" variant.
		sv_download.setVisibility(View.VISIBLE);
		tv_null_info.setVisibility(View.GONE);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 下载安装
		btnDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without parsed app info there is nothing to download, so no dialog is shown.
				if (info != null) {
					new DialogConfirmView(
							MeetingHelperDefaultActivity.this,
							"",
							"确定要下载安装吗？",
							true,
							new DialogConfirmView.OnConfirmListener() {
								@Override
								public void OnConfirm() {
									// Runs only after the user confirms in the dialog.
									DownloadService.downNewFile(info,
											AppCenterActivity.class);
								}
							}).show();
				}

			}
		});
	}

	/**
	 * This screen makes no requests of its own, so both result callbacks are left empty.
	 */
	@Override
	public void successCallBack(String methodName, int flag, String result) {

	}

	@Override
	public void failCallBack(String methodName, String error) {
	}

}
