/*
 * Screen that mirrors and controls the UpdateService download. On create it restores the last
 * percent and the running flag from the "download" preferences, then listens on the
 * ...update.action broadcast to move the progress bar. The start button alternates between pause
 * (ACTION 1) and resume (ACTION 2); the stop button sends ACTION 3. All commands go out as
 * broadcasts on UpdateVerUtil.UPDATE_OPERATOR. The receiver registered in onCreate is released in
 * onDestroy.
 */
package cn.com.pellaro.zqcy.update;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pellaro.zqcy.R;

import com.pellaro.base.activity.BaseActivity;

public class DownloadControlActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView startView;
	private ImageView stopView;
	SharedPreferences download_settings;
	private TextView downTextView;
	private TextView starTextView;
	private ProgressBar down_ProgressBar;
	/**
	 * True means the download is running, so the next start-button press sends pause; false means
	 * the next press sends resume.
	 */
	private Boolean flag = true;
	private int download_precent = 0;
	ServiceReceiver serviceReceiver;
	/**
	 * This one Intent is reused for every command, and its ACTION extra is overwritten before each
	 * send.
	 */
	Intent intent = new Intent(UpdateVerUtil.UPDATE_OPERATOR);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.download_control);
		// 开始暂停键
		startView = (ImageView) findViewById(R.id.start_Logo);
		startView.setOnClickListener(this);
		stopView = (ImageView) findViewById(R.id.stop_Logo);
		stopView.setOnClickListener(this);
		// 进度条
		starTextView = (TextView) findViewById(R.id.start_pro);
		down_ProgressBar = (ProgressBar) findViewById(R.id.pbDownload);
		downTextView = (TextView) findViewById(R.id.tvProcess);
		// 取sharedata数据
		download_settings = getSharedPreferences("download", MODE_PRIVATE);
		// Falls back to 0 when no percent has been saved yet.
		download_precent = download_settings.getInt("download_precent",
				download_precent);
		down_ProgressBar.setProgress(download_precent);
		downTextView.setText("已下载" + download_precent + "%");
		// 控制开始暂停键的图标
		flag = download_settings.getBoolean("download_flag", true);
		// A running download shows the pause label, and a paused one shows the continue label.
		if (flag) {
			startView.setBackgroundResource(R.drawable.btn_begin);
			starTextView.setText("暂停下载");
		} else {
			startView.setBackgroundResource(R.drawable.quick_downloading_icon_1);
			starTextView.setText("继续下载");
		}
		// 注册广播
		serviceReceiver = new ServiceReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pellaro.zqcy.update.action");
		registerReceiver(serviceReceiver, filter);
	}

	public class ServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// If the broadcast has no percent extra, the previous value is kept.
			download_precent = intent.getIntExtra("download_precent",
					download_precent);
			// 设置控件显示
			down_ProgressBar.setProgress(download_precent);
			downTextView.setText("已下载" + download_precent + "%");
			// The service sends 100 on success, so the screen closes itself once the download
			// completes.
			if (download_precent == 100) {
				DownloadControlActivity.this.finish();
			}

		}

	}

	// 销毁调用广播Activity
	@Override
	public void onDestroy() {
		if (serviceReceiver != null)
			unregisterReceiver(serviceReceiver);
		super.onDestroy();
	}

	@Override
	public void initControl() {

	}

	@Override
	public void onClick(View v) {
		// 开始按钮点击事件
		switch (v.getId()) {
		case R.id.start_Logo:
			// Example: while running (flag true) a press sends 1, which the service treats as
			// pause; the next press sends 2 to resume with continuation.
			if (flag) {
				startView
						.setBackgroundResource(R.drawable.quick_continue_to_download_icon);
				starTextView.setText("继续下载");
				intent.putExtra("ACTION", 1);
				sendBroadcast(intent);
				flag = false;
			} else {
				startView.setBackgroundResource(R.drawable.btn_begin);
				starTextView.setText("暂停下载");
				intent.putExtra("ACTION", 2);
				sendBroadcast(intent);
				flag = true;
			}
			break;
		// 退出程序并且取消通知显示
		case R.id.stop_Logo:
			intent.putExtra("ACTION", 3);
			sendBroadcast(intent);
			NotificationManager downNotificationManager;
			downNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// 123456789 is UpdateService's notificationId, so this removes the download
			// notification.
			downNotificationManager.cancel(123456789);
			this.finish();
			break;

		}

	}
}
