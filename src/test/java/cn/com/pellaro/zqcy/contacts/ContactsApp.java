package cn.com.pellaro.zqcy.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.ContentResolver;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pellaro.contact.service.BasicDataService;
import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.main.activity.WelcomePagesActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import net.tsz.afinal.FinalDb;

import org.robolectric.Robolectric;

/** Steps the contacts tests share: log in through the screens, let the phone run the contact sync. */
public class ContactsApp {

	/**
	 * A phone with the app not yet running. The contact database helpers are process-wide singletons that
	 * keep their database open; a new process starts without them, so the ones a previous test opened are
	 * closed here (Robolectric keeps statics between tests).
	 */
	public static AppDriver phone() throws Exception {
		for (FinalDb db : new FinalDb[] { cn.com.pellaro.contact.db.ContactCbbDBHelper.getSingle().getDB(),
				cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper.getSingle().getDB() }) {
			if (db != null && db.getDb() != null && db.getDb().isOpen()) {
				db.getDb().close();
			}
		}
		return new AppDriver();
	}

	/** Launcher → (welcome) → login with the phone and password 123456 → the screen the app reaches. */
	public static Activity login(AppDriver driver, String phone) throws Exception {
		Activity screen = driver.launch();
		if (screen instanceof WelcomePagesActivity) {
			screen = driver.clickAndFollow(screen.findViewById(R.id.btn_comein));
		}
		((EditText) screen.findViewById(R.id.txtUserName)).setText(phone);
		((EditText) screen.findViewById(R.id.txtPassword)).setText("123456");
		return driver.clickAndFollow(screen.findViewById(R.id.btnLogin));
	}

	/**
	 * What the phone does for the contact sync the app asked for: it brings up the BasicDataService the
	 * app started, with the network up (the sticky connectivity broadcast), and the sync runs to its end.
	 */
	public static void sync(AppDriver driver) {
		Application app = driver.app();
		final boolean[] done = new boolean[1];
		BroadcastReceiver finished = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				done[0] = true;
			}
		};
		IntentFilter filter = new IntentFilter("cn.com.pellaro.contact.finish");
		filter.addAction("cn.com.pellaro.contact.refresh.finish");
		app.registerReceiver(finished, filter);
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Intent started;
		boolean ran = false;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (BasicDataService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(BasicDataService.class, started).create().startCommand(0, 1);
				ran = true;
			}
		}
		if (!ran) {
			throw new AssertionError("the app started no contact sync");
		}
		driver.waitFor(() -> done[0]);
		app.unregisterReceiver(finished);
		driver.settle();
	}

	/** A contact on the phone itself (the phone's contacts provider). */
	public static void phoneContact(AppDriver driver, String name, String number) {
		ContentResolver cr = driver.app().getContentResolver();
		Uri raw = cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
		long id = Long.parseLong(raw.getLastPathSegment());
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", id);
		v.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		v.put("data1", name);
		cr.insert(ContactsContract.Data.CONTENT_URI, v);
		v = new ContentValues();
		v.put("raw_contact_id", id);
		v.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		v.put("data1", number);
		v.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		cr.insert(ContactsContract.Data.CONTENT_URI, v);
	}

	/** The activity a tab or an ActivityGroup shows now. */
	public static Activity inner(Activity group) {
		return ((ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
	}

	/** The row views of a list, laid out. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The row on screen, shown with a size, that shows the word. */
	public static View shownRow(ListView list, String word) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.isShown() && row.getWidth() > 0 && row.getHeight() > 0 && AppDriver.texts(row).contains(word)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(word + " not shown in " + AppDriver.texts(list));
	}

	/** A backend call as another phone (e.g. an admin's) makes it: form fields name=value, pairs. */
	public static String call(String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=')
					.append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.PORT + "/ydzjcbb/ydzjcbb_basic")
				.openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").hasNext() ? in.next() : "";
		}
	}
}
