/*
 * An Android Application subclass that, on startup, publishes itself in a static field, opens the
 * contact database helper, installs the crash handler and registers the push message handler and
 * its notification icon. It also checks whether a named service is running and holds one shared
 * window layout params object.
 */
package cn.com.pellaro.zqcy.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.more.receiver.JPushMessageHandler;

import com.pellaro.base.app.BaseApplication;
import com.pellaro.base.crash.CrashHandler;
import com.example.jpushreceiver.JPushApplation;

import java.util.ArrayList;

public class App extends BaseApplication {

	/**
	 * Stays null until onCreate runs, so getApplication returns null before that point.
	 */
	public static App app;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the remaining setup steps, so getApplication already returns this instance
		// while they run.
		app = App.this;
		ContactCbbDBHelper.getSingle().getDbInstance(app);

		// crash信息处理
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());

		// 极光推送：登记推送的处理类和通知图标
		JPushApplation.getJPushApplation().init(this, new JPushMessageHandler(this));
		JPushApplation.getJPushApplation().setIcon(R.drawable.logo);
	}

	public static Application getApplication() {
		return app;
	}

	public boolean isWorked(Context context, String serviceName) {
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningServices(30) returns at most 30 entries, so a running service outside that
		// list still yields false.
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			// This is an exact match on the fully qualified class name: "a.b.MyService" matches,
			// but "MyService" alone does not.
			if (runningService.get(i).service.getClassName().toString()
					.equals(serviceName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A single instance is created per App, and every caller of getMywmParams reads and changes
	 * this same object.
	 */
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	public WindowManager.LayoutParams getMywmParams() {
		return wmParams;
	}

}
