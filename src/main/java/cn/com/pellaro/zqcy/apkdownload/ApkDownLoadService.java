/*
 * Downloads an APK described by a JSON extra to the root of external storage, shows its progress
 * in an ongoing notification, and opens the package installer when it finishes. onStartCommand
 * decodes the ApkInfo, prepareView builds the notification and registers ServiceReceiver, then
 * configWinUI sets the target file and downApk starts the FinalHttp transfer. The AjaxCallBack
 * reports progress through MyHandler, a broadcast and the "download" preferences, while
 * ServiceReceiver pauses, resumes or cancels the same transfer by its ACTION extra. The flag,
 * completed and download_precent fields are shared by these callbacks, and onDestroy deletes the
 * file unless completed was set.
 */
package cn.com.pellaro.zqcy.apkdownload;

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
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;

import com.google.gson.Gson;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class ApkDownLoadService extends Service {

	/** The FinalHttp. */
	protected FinalHttp fh;

	/** The views. */
	private RemoteViews views;

	/** The down notification manager. */
	private NotificationManager downNotificationManager;

	/** The notification. */
	private Notification notification;

	/** The download_precent. */
	private int download_precent = 0;

	/** The notification id. */
	private int notificationId = 1345;

	/** The myHandler. */
	private MyHandler myHandler;

	/** The url. */
	private String url;

	/** The flag. */
	private Boolean flag = true;

	/** Whether the download finished successfully. */
	private boolean completed = false;

	/** The precent. */
	private int precent;

	/** The Broadcastintent. */
	private Intent Broadcastintent;

	/** The file. */
	private File file;

	/** The sd card dir. */
	private static File sdCardDir = Environment.getExternalStorageDirectory();

	/** The file path. */
	private static final String filePath = sdCardDir.getAbsolutePath() + "/";

	/**
	 * The sharedata.
	 */
	private SharedPreferences.Editor sharedata;

	/**
	 * Bind.
	 * 
	 * @param intent
	 * @return the i binder
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public void onStart(Intent intent,int startId){
		super.onStart(intent, startId);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent can arrive when the system restarts the service; there is no APK to fetch
		// then, so the service stops and asks not to be restarted.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		String apkStr = intent.getStringExtra("apk");
		Gson gson = new Gson();
		ApkInfo apk = gson.fromJson(apkStr, ApkInfo.class);
		prepareView(apk);
		configWinUI(apk);
		return super.onStartCommand(intent, flags, startId);
	}

	public void onDestroy() {
		// serviceReceiver is set only once prepareView has run, so cleanup is skipped when the
		// service never started a download.
		if (serviceReceiver != null) {
			this.downNotificationManager.cancel(notificationId);
			unregisterReceiver(this.serviceReceiver);
			stop();
			// A paused, cancelled or failed transfer leaves a partial file behind; only onSuccess
			// sets completed, which keeps the finished APK on disk for the installer.
			if (!completed) {
				file.delete();
			}
		}
		super.onDestroy();
	}

	/**
	 * Config win ui.
	 * 
	 * @param apk
	 *            the apk
	 */
	private void configWinUI(ApkInfo apk) {
		SharedPreferences settings = getSharedPreferences("download",
				Context.MODE_PRIVATE);
		sharedata = settings.edit();
		fh = new FinalHttp();
		url = apk.getUrl();
		String apkname = apk.getApkname();
		// getName keeps only the last path segment, so an apkname of "a/b" gives "b.apk" directly
		// under the storage root rather than a subfolder.
		saveUrl = filePath + new File(apkname + ".apk").getName();
		file = new File(saveUrl);
		downApk();
	}

	private ServiceReceiver serviceReceiver;

	/** The save url. */
	private String saveUrl;

    /**
     * 初始化页面视图/
     * @param apk
     */
	private void prepareView(ApkInfo apk) {
		downNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		String apkname = apk.getApkname();
		notification.tickerText = apkname + "下载";
		notification.when = System.currentTimeMillis();
		// FLAG_NO_CLEAR keeps the progress notification from being swiped away; it is removed only
		// by cancel in onDestroy or in message 4.
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		views = new RemoteViews(getPackageName(), R.layout.apk_down);
		int pic = this.getResources().getIdentifier(apk.getPic(),
				"drawable", this.getPackageName());
		views.setImageViewResource(R.id.ivLogo,
				pic);
		views.setTextViewText(R.id.tv_appname, apkname);
		notification.contentView = views;
		Intent myintent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				0, myintent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		downNotificationManager.notify(notificationId, notification);
		// The service callbacks run on the main thread, so this handler posts its RemoteViews
		// updates and the install step onto the main looper.
		myHandler = new MyHandler(Looper.myLooper(), this);
		// A second start command reaches this point with a receiver already registered, so it is
		// unregistered first to avoid leaking it.
		if (serviceReceiver != null) {
			unregisterReceiver(serviceReceiver);
		}
		serviceReceiver = new ServiceReceiver();
		IntentFilter filter = new IntentFilter();
		// The control action carries the APK's package name, so each download listens only for
		// pause, resume and cancel requests aimed at its own package.
		filter.addAction("cn.com.pellaro.zqcy.update.action."+apk.getPackageName());
		registerReceiver(serviceReceiver, filter);	
	}

	/**
	 * 下载apk
	 */
	private void downApk() {
		// downApk always starts from zero, so an existing file is deleted rather than resumed;
		// start(true) in ServiceReceiver is the only path that continues a partial file.
		if (file.exists()) {
			file.delete();
		} else {
			try {
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		precent = 0;
		download_precent = 0;
		// Message 3 redraws the notification from download_precent, which was just reset, so the
		// bar shows 0% before any bytes arrive.
		Message message = myHandler.obtainMessage(3, 0);
		myHandler.sendMessage(message);
		Broadcastintent = new Intent(
				"cn.com.pellaro.zqcy.update.action");
		start(false);
	}

	/**
	 * 安装应用程序
	 */
	private void Instanll(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/** The download handler. */
	private HttpHandler handler;

	/**
	 * Start.
	 * 
	 * @param isContinue
	 *            whether to resume a partial download
	 */
	private void start(Boolean isContinue) {
		// 调用download方法开始下载
		handler = fh.download(url, saveUrl, isContinue,
				new AjaxCallBack<File>() {
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// When the handler reports it was stopped, a pause or cancel made through
						// stop() is not reported as a failure, and the service keeps running.
						if (!handler.isStop()) {
							flag = false;
							Toast.makeText(ApkDownLoadService.this, "下载失败",
									Toast.LENGTH_SHORT).show();
							stopSelf();
						}
					}

					public void onLoading(long count, long current) {
						// For example, current 512 of count 2048 gives 0.25 and precent 25; with
						// download_precent at 24 the difference is 1, so the update is sent.
						double pre = (double) current / count;
						precent = (int) (pre * 100);
						if (flag) {
							// Only a rise of at least one whole point is reported, which keeps
							// notification redraws, broadcasts and preference commits to about one
							// per percent.
							if (precent - download_precent >= 1) {
								download_precent = precent;
								Message message = myHandler.obtainMessage(3,
										precent);
								myHandler.sendMessage(message);
								Broadcastintent.putExtra("download_precent",
										precent);
								sendBroadcast(Broadcastintent);
								sharedata.putInt("download_precent", precent);
								sharedata.putBoolean("download_flag", flag);
								sharedata.commit();
							}
						} else {
							stop();
						}
					}

					@Override
					public void onSuccess(File t) {
						flag = false;
						completed = true;
						Broadcastintent.putExtra("download_precent", 100);
						sendBroadcast(Broadcastintent);
						// Message 2 moves the install and stopSelf onto the handler's looper,
						// after the final 100% broadcast above.
						myHandler.sendEmptyMessage(2);
					}
				});
	}

	/**
	 * Stop.
	 */
	private void stop() {
		handler.stop();
	}

	/**
	 * The Class MyHandler.
	 */
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		
		private Context context;

		/**
		 * Instantiates a new my handler.
		 * 
		 * @param looper
		 *            the looper
		 */
		public MyHandler(Looper looper,Context c) {
			super(looper);
			this.context = c;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case 0:
					Toast.makeText(context, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					// Resetting the field before stopSelf leaves no stale percentage in this
					// instance.
					download_precent = 0;
					Instanll(this.context);
					stopSelf();
					break;
				case 3:
					// The text and bar come from the download_precent field, not from msg.obj, so
					// callers must update that field before sending message 3.
					views.setTextViewText(R.id.tvProcess, "已下载"
							+ download_precent + "%");
					views.setProgressBar(R.id.pbDownload, 100,
							download_precent, false);
					notification.contentView = views;
					downNotificationManager.notify(notificationId,
							notification);
					break;
				case 4:
					downNotificationManager.cancel(notificationId);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The Class ServiceReceiver.
	 */
	public class ServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// ACTION 1 pauses, 2 resumes, and 3 cancels and stops the service; a missing extra
			// yields -1 and falls to default, doing nothing.
			int action = intent.getIntExtra("ACTION", -1);
			switch (action) {
			case 1:
				flag = false;
				stop();
				notification.contentView = views;
				downNotificationManager.notify(notificationId, notification);
				// Each branch stores the percentage and flag, so the "download" preferences
				// reflect whether the transfer is running after every state change.
				sharedata.putInt("download_precent", download_precent);
				sharedata.putBoolean("download_flag", flag);
				sharedata.commit();
				break;
			case 2:
				flag = true;
				// Passing true asks FinalHttp to continue the partial file at saveUrl instead of
				// writing it again from the start.
				start(true);
				notification.contentView = views;
				downNotificationManager.notify(notificationId, notification);
				sharedata.putInt("download_precent", download_precent);
				sharedata.putBoolean("download_flag", flag);
				sharedata.commit();
				break;
			case 3:
				flag = false;
				download_precent = 0;
				stop();
				sharedata.putInt("download_precent", download_precent);
				sharedata.putBoolean("download_flag", flag);
				sharedata.commit();
				// stopSelf triggers onDestroy, which deletes the partial file because completed is
				// still false.
				stopSelf();
				break;
			default:
				break;
			}
		}
	}

}
