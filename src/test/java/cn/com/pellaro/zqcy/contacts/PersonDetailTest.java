/*
 * Checks the person detail pages: a colleague opened from the department list, a phone-book
 * contact opened from the personal list, and the page for an unknown number. setUp stores one
 * phone-book contact, logs in as 13800000002, syncs, and keeps the contacts tab screen. The tests
 * tap through rows, read the intents the pages start from Robolectric's record of started
 * activities, and query the phone's contacts provider to see a contact that was saved.
 */
package cn.com.pellaro.zqcy.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanPersonalActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnitlActivity;
import cn.com.pellaro.zqcy.callrecords.activity.RenyuanUnknowActivity;
import cn.com.pellaro.zqcy.message.activity.MessageDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** A person opened from the contacts tab, with call, SMS and save-to-phone. */
// Native graphics: as on a phone, decoding the photo of a contact without one gives no bitmap.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PersonDetailTest {

	private AppDriver driver;
	private Activity tab;

	@Before
	public void setUp() throws Exception {
		driver = ContactsApp.phone();
		ContactsApp.phoneContact(driver, "赵六", "13911112222");
		Activity main = ContactsApp.login(driver, "13800000002");
		ContactsApp.sync(driver);
		tab = ContactsApp.inner(main);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void colleagueOpensWithCallSmsAndSaveToPhone() throws Exception {
		// Two inner steps: the tab holds the top screen, which in turn holds the department list
		// screen.
		Activity unit = ContactsApp.inner(ContactsApp.inner(tab));
		ListView list = (ListView) unit.findViewById(com.pellaro.zqcy.xzry.R.id.lv_contacts);
		// The tap goes to the rl_dbuserInfo1 view inside the first row, and clickAndFollow returns
		// the page that tap starts.
		Activity detail = driver.clickAndFollow(ContactsApp.row(list, 0).findViewById(com.pellaro.zqcy.xzry.R.id.rl_dbuserInfo1));
		assertTrue(detail instanceof RenyuanUnitlActivity);
		List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
		// The page's visible texts must include the name, the job title, the phone number and the
		// number 661002.
		assertTrue(texts.toString(), texts.containsAll(List.of("李娜", "开发工程师", "13800000002", "661002")));

		detail.findViewById(R.id.ll_phone_click).performClick();
		// getNextStartedActivity removes the intent it returns, so the SMS check below reads the
		// intent started after the call.
		Intent call = shadowOf(driver.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call must go straight to ACTION_CALL with the person's number as a tel: URI.
		assertEquals(Uri.parse("tel:13800000002"), call.getData());

		detail.findViewById(R.id.ll_send_msg_phone).performClick();
		Intent sms = shadowOf(driver.app()).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), sms.getComponent().getClassName());
		// The SMS screen receives the thread as a msgThreadInfo string extra, which must contain
		// the number.
		assertTrue(sms.getStringExtra("msgThreadInfo").contains("13800000002"));

		// The page's operations menu is a private PopupWindow reached by reflection. Its tv_edit
		// entry saves the person to the phone.
		PopupWindow menu = ReflectionHelpers.getField(detail, "pop_operate");
		menu.getContentView().findViewById(R.id.tv_edit).performClick();
		// Looks the number up in the phone's contacts provider. try-with-resources closes the
		// cursor even if an assertion fails.
		try (Cursor c = driver.app().getContentResolver().query(Uri.parse("content://com.android.contacts/data/phones"),
				new String[] { "display_name", "data1" }, "data1 = ?", new String[] { "13800000002" }, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("李娜", c.getString(0));
		}
	}

	@Test
	public void phoneContactAndUnknownNumberOpenTheirPages() throws Exception {
		// The library's implicit actions lead to the host's detail pages.
		List<ResolveInfo> unit = driver.app().getPackageManager()
				.queryIntentActivities(new Intent("cn.com.pellaro.contact.unit.details"), 0);
		assertEquals(RenyuanUnitlActivity.class.getName(), unit.get(0).activityInfo.name);
		List<ResolveInfo> person = driver.app().getPackageManager()
				.queryIntentActivities(new Intent("cn.com.pellaro.contact.person.details"), 0);
		assertEquals(RenyuanPersonalActivity.class.getName(), person.get(0).activityInfo.name);

		((RadioButton) tab.findViewById(com.pellaro.zqcy.xzry.R.id.rb_geren)).setChecked(true);
		// Checking the personal radio button swaps the nested screen, and settle lets that finish
		// before the lookup below.
		driver.settle();
		Activity personal = ContactsApp.inner(ContactsApp.inner(tab));
		ListView list = (ListView) personal.findViewById(com.pellaro.zqcy.xzry.R.id.list_view);
		// Row 0 of the personal list is expected to be the only phone-book contact added in setUp.
		Activity page = driver.clickAndFollow(ContactsApp.row(list, 0).findViewById(com.pellaro.zqcy.xzry.R.id.rl_select_bg));
		assertTrue(page instanceof RenyuanPersonalActivity);
		assertTrue(AppDriver.texts(page.getWindow().getDecorView()).containsAll(List.of("赵六", "13911112222")));

		// Opens the unknown-number page directly and passes the number under the Phonenumber
		// extra.
		Activity unknown = driver.open(new Intent(driver.app(), RenyuanUnknowActivity.class).putExtra("Phonenumber", "13700001111"));
		unknown.findViewById(R.id.ll_send_msg).performClick();
		Intent sms = shadowOf(driver.app()).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), sms.getComponent().getClassName());
		assertTrue(sms.getStringExtra("msgThreadInfo").contains("13700001111"));
	}
}
