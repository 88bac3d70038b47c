/*
 * Records user behaviour (page stays, app exit, device info) as rows in a local database and
 * starts a service to upload them. init keeps its settings in static fields and in preferences.
 * Every recording method goes through newAction, which reloads those settings once per process and
 * returns null while the switch is off, and then through save. onResume and onPause must be called
 * in pairs from the same page object. The upload side reads isSendUpLoad and getUpLoadUrl and
 * reports back through the callbacks and deleteSuccessed.
 */
package com.pellaro.base.step;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.pellaro.base.app.BaseApplication;
import com.pellaro.base.step.db.UserActionDBHelper;
import com.pellaro.base.step.entity.UserActionInfo;
import com.pellaro.base.step.services.UserActionServices;
import com.pellaro.base.util.PreferencesUtil;

/**
 * 用户行为日志：记录页面停留、退出和设备信息到本地库（stepdb），由UserActionServices分批上传。
 * 只有init时打开了上传开关才记录和上传。设置保存在偏好文件里，进程重启（如闹钟唤起上传）后仍可读到。
 */
public class UserActionLogUtil {

	private static final String TAG = "UserActionLogUtil";

	/**
	 * Keys under which init persists its arguments and load reads them back; renaming one means
	 * values already stored are no longer found.
	 */
	private static final String KEY_OPEN = "userAction_isOpen";
	private static final String KEY_URL = "userAction_url";
	private static final String KEY_COMPANY = "userAction_companyId";
	private static final String KEY_USER = "userAction_userId";
	private static final String KEY_APPKEY = "userAction_appKey";

	/**
	 * Set once init or load has filled the fields, so load skips the preference reads from then on
	 * and never overwrites values given to init.
	 */
	private static boolean loaded = false;
	private static boolean isOpen = false;
	private static String upLoadUrl;
	private static String companyId;
	private static String userId;
	private static String appKey;

	/** 当前显示的页面及其显示的开始时间 */
	private static String currentPage;
	/**
	 * Epoch milliseconds taken in onResume; becomes the startTime of the page row.
	 */
	private static long currentStart;

	/** 本次进程中已上传并删除的条数 */
	private static int uploadedCount = 0;

	/**
	 * 登录后调用：保存上传开关、地址和用户信息，打开时记录设备信息并开始上传
	 */
	public static synchronized void init(Context context, boolean isOpen, String url,
			String companyId, String userId, String appKey) {
		// Fields are filled and loaded is set first, so calls from now on in this process use
		// these values without reading preferences.
		UserActionLogUtil.isOpen = isOpen;
		UserActionLogUtil.upLoadUrl = url;
		UserActionLogUtil.companyId = companyId;
		UserActionLogUtil.userId = userId;
		UserActionLogUtil.appKey = appKey;
		loaded = true;
		// Stored as the text "true" or "false" because load parses it back with
		// Boolean.parseBoolean; a missing value reads as false.
		PreferencesUtil.setPreferenceData(context, KEY_OPEN, String.valueOf(isOpen));
		PreferencesUtil.setPreferenceData(context, KEY_URL, url);
		PreferencesUtil.setPreferenceData(context, KEY_COMPANY, companyId);
		PreferencesUtil.setPreferenceData(context, KEY_USER, userId);
		PreferencesUtil.setPreferenceData(context, KEY_APPKEY, appKey);
		// With the switch off, nothing is recorded and the service is not started.
		if (isOpen) {
			updateSystemInfo(context);
			startUpload(context);
		}
	}

	/**
	 * 页面显示
	 */
	public static synchronized void onResume(Context context) {
		currentPage = context.getClass().getName();
		currentStart = System.currentTimeMillis();
	}

	/**
	 * 页面离开：把这次停留保存为一条page记录
	 */
	public static synchronized void onPause(Context context) {
		String page = context.getClass().getName();
		// A row is written only if this page class was the last one resumed; e.g. resume at 1000
		// and pause at 5000 gives startTime 1000 and endTime 5000. If another page resumed in
		// between, nothing is written.
		if (page.equals(currentPage)) {
			UserActionInfo info = newAction(context, "page");
			if (info != null) {
				info.setPageName(page);
				info.setStartTime(currentStart);
				info.setEndTime(System.currentTimeMillis());
				save(context, info);
			}
			// Cleared even when recording is off, so a repeated onPause for the same page adds no
			// second row.
			currentPage = null;
		}
	}

	/**
	 * 退出应用：记录一条exit记录
	 */
	public static synchronized void doAppExit(Context context) {
		UserActionInfo info = newAction(context, "exit");
		if (info != null) {
			long now = System.currentTimeMillis();
			info.setStartTime(now);
			info.setEndTime(now);
			save(context, info);
		}
	}

	/**
	 * 记录一条设备信息（机型、系统版本、应用版本）
	 */
	public static synchronized void updateSystemInfo(Context context) {
		UserActionInfo info = newAction(context, "systemInfo");
		if (info != null) {
			String versionName = "";
			// If the package lookup fails, the version stays empty and the row is still saved.
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionName = pi.versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			long now = System.currentTimeMillis();
			info.setStartTime(now);
			info.setEndTime(now);
			info.setInfo("model=" + Build.MODEL + ";manufacturer=" + Build.MANUFACTURER
					+ ";sdk=" + Build.VERSION.SDK_INT + ";release=" + Build.VERSION.RELEASE
					+ ";appVersion=" + versionName);
			save(context, info);
		}
	}

	/**
	 * 上传地址
	 */
	public static synchronized String getUpLoadUrl() {
		// Uses the application instance because no context is passed; load fills the address after
		// a process restart.
		load(BaseApplication.getInstance());
		return upLoadUrl;
	}

	/**
	 * 是否上传：开关打开且有上传地址
	 */
	public static synchronized boolean isSendUpLoad(Context context) {
		load(context);
		// E.g. switch on but an empty or null stored address gives false.
		return isOpen && upLoadUrl != null && upLoadUrl.length() > 0;
	}

	/**
	 * 一批上传成功
	 */
	public static void doSuccessCallBack(Context context) {
		Log.i(TAG, "用户行为上传成功");
	}

	/**
	 * 上传失败，等待下次闹钟重试
	 */
	public static void doErrorCallBack(Context context) {
		Log.e(TAG, "用户行为上传失败，稍后重试");
	}

	/**
	 * 上传成功后删除了count条记录
	 */
	public static synchronized void deleteSuccessed(int count) {
		uploadedCount += count;
		Log.i(TAG, "已上传并删除" + count + "条，本次运行共" + uploadedCount + "条");
	}

	private static void startUpload(Context context) {
		try {
			// Exceptions from starting the service are printed and swallowed, so init still
			// returns normally and the rows stay in the database.
			context.startService(new Intent(context, UserActionServices.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进程重启后从偏好设置读回init保存的设置
	 */
	private static void load(Context context) {
		// A null context leaves the fields unchanged; before init that means switch off and null
		// address.
		if (loaded || context == null) {
			return;
		}
		isOpen = Boolean.parseBoolean(PreferencesUtil.getPreferenceData(context, KEY_OPEN, "false"));
		upLoadUrl = PreferencesUtil.getPreferenceData(context, KEY_URL, null);
		companyId = PreferencesUtil.getPreferenceData(context, KEY_COMPANY, null);
		userId = PreferencesUtil.getPreferenceData(context, KEY_USER, null);
		appKey = PreferencesUtil.getPreferenceData(context, KEY_APPKEY, null);
		loaded = true;
	}

	/**
	 * 上传开关关闭时返回null，不记录
	 */
	private static UserActionInfo newAction(Context context, String type) {
		// Loading first lets recording work after a process restart without init being called
		// again.
		load(context);
		if (!isOpen) {
			return null;
		}
		UserActionInfo info = new UserActionInfo();
		info.setActionType(type);
		info.setCompanyId(companyId);
		info.setUserId(userId);
		info.setAppKey(appKey);
		return info;
	}

	private static void save(Context context, UserActionInfo info) {
		// A null helper means the row is dropped.
		UserActionDBHelper helper = UserActionDBHelper.getInstance(context.getApplicationContext());
		if (helper != null) {
			helper.saveStepInfo(info);
		}
	}
}
