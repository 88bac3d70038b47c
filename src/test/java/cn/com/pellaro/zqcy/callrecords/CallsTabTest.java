/*
 * Drives the calls tab of the main screen end to end against the AppDriver backend. Each test
 * seeds the phone's call log through `call()`, logs in through ShellSession and runs the contact
 * sync. It then checks the list rows, T9 filtering, the pages rows open, live updates and the
 * incoming-call card. The last test checks that hang-up SMS threads finish. `setUp` resets
 * TelDBHelper's static so each test's area lookups reopen their database.
 */
package cn.com.pellaro.zqcy.callrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.activity.CallRecordsMainActivity;
import cn.com.pellaro.zqcy.callrecords.activity.CallRecordsMainActivityNew;
import cn.com.pellaro.zqcy.callrecords.activity.LinkManActivity;
import cn.com.pellaro.zqcy.callrecords.activity.PersonalDetailRecodesActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanPersonalActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnitlActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnknowActivity;
import cn.com.pellaro.zqcy.callrecords.util.MyToastView;
import cn.com.pellaro.zqcy.contacts.ContactsApp;
import cn.com.pellaro.zqcy.contacts.util.DialUtil;
import cn.com.pellaro.zqcy.db.TelDBHelper;
import cn.com.pellaro.zqcy.main.activity.MainActivity;
import cn.com.pellaro.zqcy.shell.ShellSession;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The calls tab (main screen tab 0): the call log with names and areas, the T9 pad, person pages, reloads. */
@RunWith(RobolectricTestRunner.class)
public class CallsTabTest {

	/**
	 * Fresh per test from `ContactsApp.phone()`, and stopped in `tearDown`.
	 */
	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		// `phone()` closes the contact database singletons a previous test left open, because
		// Robolectric keeps statics between tests.
		driver = ContactsApp.phone();
		// Like the contact helpers, the area helper keeps its database open for the process.
		ReflectionHelpers.setStaticField(TelDBHelper.class, "dbHelper", null);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Writes one row to the phone's call log provider. Missed calls get duration 0 and any other
	 * type gets 30 seconds.
	 */
	private void call(String number, int type, long date) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.TYPE, type);
		v.put(CallLog.Calls.DATE, date);
		v.put(CallLog.Calls.DURATION, type == CallLog.Calls.MISSED_TYPE ? 0 : 30);
		driver.app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	/**
	 * Every text shown in the row at `position`, built through the adapter rather than taken from
	 * the screen.
	 */
	private static List<String> row(ListView list, int position) {
		return AppDriver.texts(ContactsApp.row(list, position));
	}

	/**
	 * Taps the row's icon and returns the intent it started, or null if none was started.
	 */
	private Intent openRow(ListView list, int position) {
		ContactsApp.row(list, position).findViewById(R.id.iv_activaty_bohao_icon).performClick();
		return shadowOf(driver.app()).getNextStartedActivity();
	}

	@Test
	public void callsTabListsNamesAndAreasFiltersByT9OpensPersonsAndShowsNewCalls() throws Exception {
		// Only 赵六 is a phone contact. The other names in the list must come from the synced
		// directory.
		ContactsApp.phoneContact(driver, "赵六", "13911112222");
		// Dates are spaced one second apart so the list order is fixed: the missed call is newest
		// and the incoming one oldest.
		long now = System.currentTimeMillis();
		call("13800000002", CallLog.Calls.INCOMING_TYPE, now - 3000);
		call("13911112222", CallLog.Calls.OUTGOING_TYPE, now - 2000);
		call("02188886666", CallLog.Calls.MISSED_TYPE, now - 1000);

		MainActivity main = ShellSession.login(driver, "13800000001", 0);
		assertTrue(main.getCurrentActivity() instanceof CallRecordsMainActivityNew);
		ContactsApp.sync(driver);
		// Relaunching after the sync yields a MainActivity whose calls tab can now show the synced
		// names.
		main = (MainActivity) driver.launch();
		CallRecordsMainActivity tab = (CallRecordsMainActivity) main.getCurrentActivity();
		ListView list = (ListView) tab.findViewById(R.id.lv_callrecord);
		driver.waitFor(() -> list.getAdapter().getCount() == 3);
		// Row 0 is the newest call (now-1000). It is the unknown landline, shown by number with
		// only its area.
		assertTrue(row(list, 0).toString(), row(list, 0).containsAll(List.of("02188886666 ", "上海")));
		assertTrue(row(list, 1).toString(), row(list, 1).containsAll(List.of("赵六 ", "13911112222", "上海")));
		assertTrue(row(list, 2).toString(), row(list, 2).containsAll(List.of("李娜 ", "13800000002", "北京")));

		// Typing 5 then 6 leaves one matching row, 李娜.
		tab.findViewById(R.id.five).performClick();
		tab.findViewById(R.id.six).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("李娜 ", row(list, 0).get(0));
		tab.findViewById(R.id.btn_call).performClick();
		Intent dial = shadowOf(driver.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The call button dials the typed digits "56", not the number of the matching row.
		assertEquals(Uri.parse("tel:56"), dial.getData());
		// One backspace per typed digit empties the pad and brings back all 3 rows.
		tab.findViewById(R.id.btn_right_bottom).performClick();
		tab.findViewById(R.id.btn_right_bottom).performClick();
		assertEquals(3, list.getAdapter().getCount());
		// 赵六 by his name's initials (z l), and by the full pinyin of his surname (zhao) the sync stored for him
		int[] keys = { R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine };
		for (String typed : List.of("95", "9426")) {
			for (char c : typed.toCharArray()) {
				// A digit character indexes the key table, e.g. '9' - '0' = 9 gives R.id.nine.
				tab.findViewById(keys[c - '0']).performClick();
			}
			assertEquals(1, list.getAdapter().getCount());
			assertEquals("赵六 ", row(list, 0).get(0));
			// Backspace once per typed digit so the next entry starts from an empty pad, with all
			// rows shown.
			for (char c : typed.toCharArray()) {
				tab.findViewById(R.id.btn_right_bottom).performClick();
			}
		}

		// Rows keep the order checked above: the unknown number, the phone contact 赵六, then the
		// colleague 李娜.
		assertEquals(RenyuanUnknowActivity.class.getName(), openRow(list, 0).getComponent().getClassName());
		assertEquals(RenyuanPersonalActivity.class.getName(), openRow(list, 1).getComponent().getClassName());
		Intent colleague = openRow(list, 2);
		assertEquals(RenyuanUnitlActivity.class.getName(), colleague.getComponent().getClassName());
		// The colleague page receives the directory user's id.
		assertEquals(1002, colleague.getIntExtra("userId", 0));

		call("13800000003", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
		// The new call appears at the top without any user action.
		driver.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("王强 ", row(list, 0).get(0));

		// He calls again: the incoming call's card names him and his area.
		shadowOf(driver.app().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		driver.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800000003"));
		driver.settle();
		// The card is read from MyToastView's static `view` field.
		View card = ReflectionHelpers.getStaticField(MyToastView.class, "view");
		assertTrue(AppDriver.texts(card).toString(), AppDriver.texts(card).containsAll(List.of("王强", "北京[移动]")));
	}

	@Test
	public void unknownCallersPageOpensItsRecordsAndSavesTheNumberAsANewContact() throws Exception {
		// A lone missed call from a number that is neither a phone contact nor a colleague.
		call("02188886666", CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 1000);
		ShellSession.login(driver, "13800000001", 0);
		ContactsApp.sync(driver);
		MainActivity main = (MainActivity) driver.launch();
		ListView list = (ListView) main.getCurrentActivity().findViewById(R.id.lv_callrecord);
		driver.waitFor(() -> list.getAdapter().getCount() == 1);
		// The unknown caller's page, opened from row 0 as in the test above.
		Activity unknown = driver.open(openRow(list, 0));
		assertTrue(unknown instanceof RenyuanUnknowActivity);

		// 通话记录 lists the number's calls
		driver.tap(unknown.findViewById(R.id.btn_unkonwRecodes));
		Intent records = shadowOf(driver.app()).getNextStartedActivity();
		assertNotNull(records);
		assertEquals(PersonalDetailRecodesActivity.class.getName(), records.getComponent().getClassName());
		// The records page receives the number under "phoneNumbers".
		assertEquals("02188886666", records.getStringExtra("phoneNumbers"));

		// 保存 offers a new contact with the number filled in
		driver.tap(unknown.findViewById(R.id.ry_save_linkman));
		// 保存 shows a dialog, and 新建 from it leads to the contact form.
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer != null && offer.isShowing());
		Activity form = driver.clickAndFollow(offer.findViewById(R.id.tv_new_person));
		assertTrue(form instanceof LinkManActivity);
		assertEquals("02188886666", ((EditText) form.findViewById(R.id.et_mobile_phone)).getText().toString());
	}

	/**
	 * True when no live thread's stack trace text contains "SendSMSRun".
	 */
	private static boolean noSmsThread() {
		return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("SendSMSRun"));
	}

	@Test
	public void eachHangUpSmsGoesOutAndItsThreadThenEnds() throws Exception {
		// Enables hang-up SMS for user 1001 on the backend.
		driver.backend.user(1, 1001).addProperty("hangUpSms", 1);
		List<String> sent = new CopyOnWriteArrayList<String>();
		// The fake SMS sender records only each message's recipient. The list is copy-on-write
		// because the SMS threads add to it.
		driver.backend.setSmsSender((from, to, body) -> sent.add(to));
		MainActivity main = ShellSession.login(driver, "13800000001", 0);
		DialUtil.Call(main, "13800000003");
		DialUtil.sendGJSMS(main);
		// Busy-waits until the first SMS has reached the backend.
		while (sent.isEmpty()) {
			Thread.sleep(20);
		}
		// The next call is dialled before the first SMS's reply is in; then that thread ends.
		DialUtil.Call(main, "13800000002");
		// The first SMS thread must end even though dialling the next number overlapped its reply.
		driver.waitFor(CallsTabTest::noSmsThread);
		DialUtil.sendGJSMS(main);
		// The second SMS goes to the newly dialled number, and its thread must also end.
		driver.waitFor(() -> sent.size() == 2 && noSmsThread());
		assertEquals(List.of("13800000003", "13800000002"), sent);
		// DialUtil's static `phone` is cleared once both messages are sent.
		assertNull(ReflectionHelpers.getStaticField(DialUtil.class, "phone"));
	}
}
