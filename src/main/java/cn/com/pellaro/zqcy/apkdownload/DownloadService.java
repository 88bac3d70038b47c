/*
 * Static entry points use the application Context rather than this service, so they work whether
 * or not the service is running; the service itself accepts no binding.
 */
package cn.com.pellaro.zqcy.apkdownload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;
import cn.com.pellaro.zqcy.service.App;

import com.google.gson.Gson;

/**
 * 应用中心下载服务：界面启动、停止本服务；downNewFile下载应用、cancleApkDownload取消下载，
 * 用应用的Context发出，服务未创建时也可调用。
 * 下载、进度通知和安装都交给ApkDownLoadService（extra "apk" = ApkInfo JSON），
 * 取消时向它监听的"cn.com.pellaro.zqcy.update.action.包名"发送ACTION 3。
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 下载并安装应用
	 * @param apk 应用信息（url、apkname、packageName）
	 * @param cls 发起下载的页面（通知不回到页面，未用）
	 */
	public static void downNewFile(ApkInfo apk, Class<?> cls) {
		Context context = App.getApplication();
		Intent intent = new Intent(context, ApkDownLoadService.class);
		// The ApkInfo travels as a Gson JSON string, so the receiver must parse it back into the
		// same field names.
		intent.putExtra("apk", new Gson().toJson(apk));
		context.startService(intent);
	}

	/**
	 * 取消应用下载
	 * @param apk 应用信息
	 */
	public static void cancleApkDownload(ApkInfo apk) {
		// The action carries the package name, so only the download of that package receives the
		// cancel.
		Intent intent = new Intent("cn.com.pellaro.zqcy.update.action." + apk.getPackageName());
		intent.putExtra("ACTION", 3);
		App.getApplication().sendBroadcast(intent);
	}
}
