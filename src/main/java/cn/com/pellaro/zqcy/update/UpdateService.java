/*
 * Downloads an update APK whose URL comes from saved version JSON, and shows progress in an
 * ongoing notification. After success it installs the file only if its package name and signatures
 * match the installed app. onStartCommand runs prepareView (notification, handler, command
 * receiver), then configWinUI (preferences editor, HTTP client, URL, target file), then downApk,
 * which depends on both. Download callbacks post to MyHandler, which redraws the notification, and
 * broadcast the percent to DownloadControlActivity; the command receiver handles pause, resume and
 * cancel. These paths share flag, paused, download_precent and the static isStoped and
 * isDownloading.
 */
package cn.com.pellaro.zqcy.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.com.pellaro.zqcy.R;

import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class UpdateService extends Service {
	/**
	 * DownloadControlActivity cancels the notification by this same id.
	 */
	private int notificationId = 123456789;
	private Notification notification;
	private RemoteViews views;
	private NotificationManager downNotificationManager;
	private Intent myintent;
	protected FinalHttp fh;
	private HttpHandler handler;
	/**
	 * This is computed once when the class loads; the APK lands in the root of external storage.
	 */
	private static final String filePath = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/";
	private String url;
	private String saveUrl;
	private File file;
	private SharedPreferences.Editor sharedata;
	private MyHandler myHandler;
	private ServiceReceiver serviceReceiver;
	/**
	 * True while the transfer should continue; once it is false, each progress callback calls
	 * doStop. It is saved as download_flag for the control screen.
	 */
	private Boolean flag = true;
	/**
	 * The last percent reported; a new percent is reported only when it is at least 1 above this.
	 */
	private int download_precent = 0;
	private Gson gson = new Gson();

	@Override
	public void onStart(Intent intent, int startId) {
		// Resetting this lets the cleanup in doStop run again for the new start.
		isStoped = false;
		super.onStart(intent, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		isStoped = false;
		prepareView();
		configWinUI();
		downApk();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The notification is cancelled here whether or not the download is paused; doStop then
		// stops the transfer.
		unregisterReceiver(serviceReceiver);
		if (downNotificationManager != null) {
			downNotificationManager.cancel(notificationId);
		}
		doStop();
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		doStop();
		return super.onUnbind(intent);
	}

	/**
	 * Raised by the download callbacks and lowered on success or failure; read elsewhere through
	 * isDownloading().
	 */
	private static boolean isDownloading = false;

	public static boolean isDownloading() {
		return isDownloading;
	}

	/**
	 * Static, so every instance in the process shares it. It becomes true when the cleanup thread
	 * runs, not when doStop is called.
	 */
	private static boolean isStoped = false;

	/**
	 * True while the user has paused; doStop then keeps the paused notification.
	 */
	private volatile boolean paused = false;

	/**
	 * isStoped limits cleanup to once per start; onStart, onStartCommand and a resume reset it. The blocking
	 * calls run on a new thread, not the caller's.
	 */
	private void doStop() {
		if (!isStoped) {
			new Thread() {

				@Override
				public void run() {
					isStoped = true;
					try {
						// handler stays null until start() has created the download.
						if (handler != null) {
							handler.stop();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// When paused, the notification is kept so it shows the paused state and
						// still opens the control screen.
						if (downNotificationManager != null && !paused) {
							downNotificationManager.cancel(notificationId);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	private void configWinUI() {
		SharedPreferences settings = getSharedPreferences("download",
				MODE_PRIVATE);
		sharedata = settings.edit();
		fh = new FinalHttp();
		// Takes the download URL from the JSON stored under key "ver" in the "version"
		// preferences.
		VersionInfo ver = gson.fromJson(getVersionInfo(this, "ver"),
				VersionInfo.class);
		url = ver.getVersionSrc();
		// The path is fixed, so every run writes the same file.
		saveUrl = filePath + "ydtxzl.apk";
		file = new File(saveUrl);
	}

	private String getVersionInfo(Context context, String key) {
		// Any exception while reading the preferences gives the same result as a missing key.
		String data = "";
		try {
			SharedPreferences share = context.getSharedPreferences("version",
					Context.MODE_PRIVATE);
			data = share.getString(key, "");
		} catch (Exception e) {
			data = "";
		}
		return data;
	}

	private void prepareView() {
		downNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = getString(R.string.app_name_mobile) + "更新";
		notification.when = System.currentTimeMillis();
		// FLAG_NO_CLEAR stops the user from swiping the notification away during the download.
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		views = new RemoteViews(getPackageName(), R.layout.update);
		notification.contentView = views;
		// Tapping the notification opens DownloadControlActivity; FLAG_UPDATE_CURRENT updates any
		// existing matching PendingIntent in place.
		myintent = new Intent(UpdateService.this, DownloadControlActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				UpdateService.this, 0, myintent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		downNotificationManager.notify(notificationId, notification);
		// onStartCommand runs on the main thread, so this handler delivers its messages on the
		// main looper.
		myHandler = new MyHandler(Looper.myLooper(), this);
		serviceReceiver = new ServiceReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pellaro.zqcy.update.operator");
		registerReceiver(serviceReceiver, filter);
	}

	private void downApk() {
		// An old file is removed so the new download starts from nothing.
		if (file.exists()) {
			file.delete();
		} else {
			try {
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Resetting to 0 lets the first 1% of progress be reported.
		download_precent = 0;
		sharedata.putBoolean("download_flag", flag).commit();
		// What 3 redraws from the download_precent field rather than from msg.obj, so the
		// notification shows 0%.
		Message message = myHandler.obtainMessage(3, 0);
		myHandler.sendMessage(message);
		// false means a fresh download rather than continuing a partial file.
		start(false);
	}

	private boolean matchesInstalledSignature(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// archive is null when the file cannot be parsed as an APK, and an archive with no
			// signatures is rejected.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			// Arrays.equals compares the signatures pairwise and in order, so both the signer set
			// and its order must match.
			return installed.packageName.equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void Instanll(Context context) {
		// On a mismatch the downloaded file is deleted and no installer is launched.
		if (!matchesInstalledSignature(context)) {
			file.delete();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	private void start(Boolean isContinue) {
		String url;

		url = this.url;

		// isContinue goes to FinalHttp as its resume option: false on the first start, true after
		// a pause.
		handler = fh.download(url, saveUrl, isContinue,
				new AjaxCallBack<File>() {
					Intent progressIntent;
					int precent;

					@Override
					public void onLoading(long count, long current) {
						isDownloading = true;
						// Example: count 2,000,000 and current 500,000 give 0.25, so precent is
						// 25.
						double pre = (double) current / count;
						precent = (int) (pre * 100);
						if (flag) {
							// Example: with download_precent at 25, another 25 is skipped and 26
							// is reported, so there is at most one notification update and
							// broadcast per whole percent.
							if (precent - download_precent >= 1) {
								download_precent = precent;
								Message message = myHandler.obtainMessage(3,
										precent);
								myHandler.sendMessage(message);
								if (progressIntent == null)
									progressIntent = new Intent(
											"cn.com.pellaro.zqcy.update.action");
								progressIntent.putExtra("download_state",
										DownLoadState.downLoading.intValue());
								progressIntent.putExtra("download_precent",
										precent);
								sendBroadcast(progressIntent);
								// 控制开始暂停键显示
								sharedata.putInt("download_precent", precent);
								sharedata.putBoolean("download_flag", flag);
								sharedata.commit();
							}
						} else {
							// After the first call, further calls do nothing until isStoped is
							// reset by a resume or a new start.
							doStop();
						}
					}

					@Override
					public void onSuccess(File t) {
						isDownloading = false;
						// Clearing flag here means any later progress callbacks report nothing.
						flag = false;
						Intent broadcastintent = new Intent(
								"cn.com.pellaro.zqcy.update.action");
						broadcastintent.putExtra("download_state",
								DownLoadState.successed.intValue());
						// Sending a fixed 100 makes the control screen close itself.
						broadcastintent.putExtra("download_precent", 100);
						sendBroadcast(broadcastintent);
						// Message 2 cancels the notification, installs the file and stops the
						// service.
						myHandler.sendEmptyMessage(2);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {

						super.onFailure(t, errorNo, strMsg);
						isDownloading = false;
						flag = false;
						// No failure is broadcast after a deliberate stop, or before any progress
						// report has been made.
						if (!handler.isStop() && progressIntent != null) {
							try {
								Intent broadcastintent = new Intent(
										"cn.com.pellaro.zqcy.update.action");
								broadcastintent.putExtra("download_state",
										DownLoadState.failed.intValue());
								broadcastintent.putExtra("download_precent",
										precent);
								sendBroadcast(broadcastintent);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onStart() {
						super.onStart();
						isDownloading = true;
					}
				});
	}

	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		private Context context;

		public MyHandler(Looper looper, Context c) {
			super(looper);
			this.context = c;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case 0:
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				case 2:// 开始安装
					try {
						// The notification is removed before the installer is shown.
						downNotificationManager.cancel(notificationId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Instanll(context);
					// stopSelf leads to onDestroy, which unregisters the receiver and runs doStop.
					UpdateService.this.stopSelf();
					break;
				case 3:// 更新进度
					// The percent drawn comes from the download_precent field, not from msg.obj.
					views.setTextViewText(R.id.tvProcess, "已下载"
							+ download_precent + "%");
					views.setProgressBar(R.id.pbDownload, 100,
							download_precent, false);
					notification.contentView = views;
					downNotificationManager.notify(notificationId, notification);
					break;
				case 4:
					downNotificationManager.cancel(notificationId);
					break;
				}
			}
		}

	}

	public class ServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registered in prepareView carries only this action.
			if (intent.getAction().equals("cn.com.pellaro.zqcy.update.operator")) {
				int action = intent.getIntExtra("ACTION", -1);
				// 控制开始暂停键
				switch (action) {
				case 1:
					flag = false;
					// paused is set before doStop so the cleanup thread keeps the notification.
					paused = true;
					doStop();
					views.setTextViewText(R.id.pro, "下载中断");
					views.setImageViewResource(R.id.Logo,
							R.drawable.quick_downloading_icon_1);
					notification.contentView = views;
					downNotificationManager.notify(notificationId, notification);
					// 控制开始暂停键显示
					sharedata.putInt("download_precent", download_precent);
					sharedata.putBoolean("download_flag", flag);
					sharedata.commit();
					break;
				case 2:
					flag = true;
					paused = false;
					// isStoped is reset so a later pause can run doStop again; start(true) then
					// continues the partial file.
					isStoped = false;
					start(true);
					views.setTextViewText(R.id.pro, "正在下载中");
					views.setImageViewResource(R.id.Logo,
							R.drawable.quick_download_icon);
					notification.contentView = views;
					downNotificationManager.notify(notificationId, notification);
					// 控制开始暂停键显示
					sharedata.putInt("download_precent", download_precent);
					sharedata.putBoolean("download_flag", flag);
					sharedata.commit();
					break;
				case 3:
					// Saving 0 and false means the control screen opens reset the next time;
					// stopSelf then cancels the notification in onDestroy.
					flag = false;
					download_precent = 0;
					doStop();
					// 重置进度并停止服务
					sharedata.putInt("download_precent", download_precent);
					sharedata.putBoolean("download_flag", flag);
					sharedata.commit();
					UpdateService.this.stopSelf();
					break;
				}
			}
		}

	}
}
