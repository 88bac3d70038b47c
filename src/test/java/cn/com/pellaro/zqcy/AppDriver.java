package cn.com.pellaro.zqcy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import host.Backend;
import host.PhoneContactsProvider;
import host.PhoneMediaProvider;
import host.PhoneSmsProvider;

/**
 * Drives the app as a phone would under Robolectric: the backend stand-in listens on the port the
 * app's string resources name, the launcher activity is resolved from the manifest, and every
 * activity the app starts is brought up in turn.
 */
public class AppDriver {

	public static final int PORT = 18080;

	public final Backend backend = new Backend();
	public Activity current;
	/** Set once the app has ended its process (System.exit), as a phone would see it. */
	public boolean exited;

	static {
		// The app ends its process on logout; on a phone that kills only the app, here it would end
		// the test JVM, so System.exit throws ProcessExit unless the test runner itself exits.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
					if (frame.getClassName().startsWith("org.apache.maven.surefire")) {
						return;
					}
				}
				throw new ProcessExit();
			}
		});
	}

	public static class ProcessExit extends SecurityException {
		private static final long serialVersionUID = 1L;
	}

	public AppDriver() throws Exception {
		for (int tries = 0;; tries++) {
			try {
				backend.start(PORT);
				break;
			} catch (java.net.BindException e) {
				if (tries == 300) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
		// Robolectric leaves the system context unset; Android 15's ActivityThread reads it when a
		// LocalActivityManager starts a tab's activity.
		Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
		if (ReflectionHelpers.getField(thread, "mSystemContext") == null) {
			ReflectionHelpers.setField(thread, "mSystemContext", app().getBaseContext());
		}
		// The phone: its contacts, media store, SMS and call log, and the permissions the user grants.
		Robolectric.setupContentProvider(PhoneContactsProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(PhoneMediaProvider.class, "media");
		ProviderInfo telephony = new ProviderInfo();
		telephony.authority = String.join(";", PhoneSmsProvider.AUTHORITIES);
		ContentProvider sms = Robolectric.buildContentProvider(PhoneSmsProvider.class).create(telephony).get();
		for (String authority : PhoneSmsProvider.AUTHORITIES) {
			ShadowContentResolver.registerProviderInternal(authority, sms);
		}
		String[] permissions = app().getPackageManager().getPackageInfo(app().getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app()).grantPermissions(permissions);
	}

	public void stop() {
		backend.stop();
	}

	private void idle(java.time.Duration time) {
		try {
			shadowOf(Looper.getMainLooper()).idleFor(time);
		} catch (RuntimeException e) {
			for (Throwable t = e; t != null; t = t.getCause()) {
				if (t.getClass().getName().equals(ProcessExit.class.getName())) { // the trap may come from another sandbox
					exited = true;
					return;
				}
			}
			throw e;
		}
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the manifest's MAIN/LAUNCHER activity and follows the screens the app opens. */
	public Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app().getPackageName());
		ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
		main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return open(main);
	}

	/** Brings up the activity the intent names, gives it window focus, and follows what it starts. */
	@SuppressWarnings("unchecked")
	public Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		controller.windowFocusChanged(true);
		current = controller.get();
		settle();
		return follow();
	}

	/** Opens each activity the current one has started, until none is left. */
	public Activity follow() throws Exception {
		Intent next = shadowOf(app()).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			return open(next);
		}
		return current;
	}

	/** Runs the main looper, timers included, then until the backend's replies have reached the app (2 s at most). */
	public void settle() {
		for (int i = 0; i < 20; i++) {
			idle(java.time.Duration.ofMillis(600));
			SystemClock.sleep(10);
		}
		long end = System.currentTimeMillis() + 2000;
		while (!backend.quietFor(150) && System.currentTimeMillis() < end) {
			idle(java.time.Duration.ofMillis(10));
			SystemClock.sleep(10);
		}
		idle(java.time.Duration.ofMillis(10));
	}

	/** Idles the main looper until the condition holds (replies from the backend arrive on threads). */
	public void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			idle(java.time.Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Clicks a view and waits for the started activity, if any, after network replies. */
	public Activity clickAndFollow(View view) throws Exception {
		view.performClick();
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null || current.isFinishing());
		return follow();
	}

	/** A finger's tap on the middle of a view that is on screen with a size. */
	public void tap(View v) {
		if (!(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0)) {
			throw new AssertionError("not on screen with a size: " + v);
		}
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		}
		settle();
	}

	/**
	 * Answers the contact picker the screen has just started with these users (a JSON list, "userlist").
	 * The rows hold only the fields given, where the picker answers with whole synced rows: a screen that
	 * reads more (开讲啦's new post groups its recipients by groupId) is answered through the picker's screen.
	 */
	public void pickUsers(Activity screen, String userlist) {
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(app()).clearNextStartedActivities();
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("userlist", userlist));
		settle();
	}

	/** The visible texts of a view tree, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.add(text.toString());
			}
			CharSequence hint = ((TextView) view).getHint();
			if ((text == null || text.length() == 0) && hint != null) {
				out.add("[" + hint + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's decor view into a PNG file. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
