/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the previous
 * handler, captured in init, to hand each crash on to. On a crash, handleException turns the stack
 * trace into text and starts a thread that runs postReport. postReport puts URL-encoded device and
 * app-version info in front of the trace and stores the result under key "err" in the "app"
 * SharedPreferences. uncaughtException waits one second for that thread and then calls the
 * previous handler. init must run before any crash, because mContext, httpClient and
 * mDefaultHandler are set only there.
 */
package com.pellaro.base.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** 调试开关. */
    public static final boolean DEBUG = true;
    /** Debug Log. */
    private static String TAG = "CrashHandler";
    /** 上下文. */
    private static Context mContext;
    /** CrashHandler实例. */
    private static CrashHandler INSTANCE;
    /** 系统默认的UncaughtException处理类. */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /** 网络请求. */
    private FinalHttp httpClient;

    /**构造函数，私有，单例类. */
    private CrashHandler() {

    }

    /**
     * 得到CrashHandler实例
     * @return CrashHandler
     */
    public static CrashHandler getInstance() {
        // Lazily creates the one shared instance on first call; later calls return the same
        // object.
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    /**
     * 初始化函数，保存上下文并注册为默认异常处理类。
     * @param context 上下文
     */
    public void init(Context context) {
        mContext = context;
        httpClient = new FinalHttp();
        // The handler that was installed before is saved first, so crashes can still reach it
        // after this object replaces it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // handleException returns false only when ex is null, so every non-null exception
            // takes the else branch.
            if (!handleException(ex) && mDefaultHandler != null) {
                    mDefaultHandler.uncaughtException(thread, ex);
            } else {

                try {
                    // The one-second pause gives the report thread time to write the preferences
                    // before control passes to the previous handler.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
                mDefaultHandler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {
            // Any exception raised while handling the crash is swallowed here and printed only
            // when DEBUG is set.
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理异常，在后台线程中保存异常堆栈信息.
     *
     * @param ex 异常
     * @return 布尔
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Printing into a StringWriter captures the full trace, including causes, as a single
        // string.
        final StringWriter sw = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(sw);
        ex.printStackTrace(printWriter);
        final String message = sw.toString();
        new Thread() {
            @Override
            public void run() {
                // Looper.prepare gives the new thread a message queue, and Looper.loop then keeps
                // the thread running after postReport returns.
                Looper.prepare();
                postReport(message);
                Looper.loop();
            }
        }.start();
        // Returns true as soon as the thread starts, before the report is actually saved.
        return true;
    }

    /**
     * 保存错误报告
     *
     * @param strMessage 异常信息
     */
    private static void postReport(String strMessage) {

        // Only the device info is URL-encoded; the stack trace is appended unchanged. Each crash
        // overwrites the previous "err" value because the key is fixed.
        String logContent = URLEncoder.encode(getHandSetInfo()) + strMessage;
        // 保存到SharedPreferences中
        try {
            SharedPreferences sp = mContext.getSharedPreferences("app", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("err", logContent);
            edit.commit();
        } catch (Exception e) {
            // If init was never called, mContext is null and the resulting exception ends here, so
            // no report is stored.
            return;
        }
    }

    /**
     * 获取手机相关信息.
     *
     * @return 手机型号、系统及软件版本信息
     */
    private static String getHandSetInfo() {
        // Produces text of the form 手机型号:model,SDK版本:sdk,系统版本:release,软件版本:version, using the
        // string SDK field.
        final String handSetInfo = "手机型号:" + android.os.Build.MODEL + ",SDK版本:" + android.os.Build.VERSION.SDK + ",系统版本:" + android.os.Build.VERSION.RELEASE + ",软件版本:"
                + getAppVersionName(mContext);
        return handSetInfo;
    }

    /**
     * 获取软件版本号.
     *
     * @param context
     *        context
     * @return 软件版本号
     */
    private static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName, or any lookup failure, yields an empty string.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return versionName;
    }
}
