/*
 * Checks the two contact pickers, the library one and the older one, by opening each with the
 * extras a caller passes, choosing people, and reading the result. Each picker is expected to
 * finish with RESULT_OK and a userlist extra holding a JSON array. The tests parse that array with
 * Gson into the picker's own DBUserInfo type. setUp logs in as 13800000003 and syncs contacts, so
 * the lists are filled before any picker opens. The older picker is also run in a single-choice
 * mode, where a second choice replaces the first and repeated taps on one person toggle it.
 */
package cn.com.pellaro.zqcy.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.AppDriver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Both contact pickers return the chosen people the way their callers read them. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = ContactsApp.phone();
		ContactsApp.login(driver, "13800000003");
		// The sync must finish before any picker opens, because the pickers list the synced
		// people.
		ContactsApp.sync(driver);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void libraryPickerReturnsTheChosenPeople() throws Exception {
		// The library picker, opened as the recommend and message screens open it.
		Activity picker = driver.open(new Intent(driver.app(), cn.com.pellaro.contact.select.activity.SelectContactsTopActivity.class)
				.putExtra("userlist", "[]").putExtra("fromtype", "more"));
		// The extras above pass an empty JSON array as userlist, so nobody starts chosen, and name
		// the calling screen in fromtype.
		ListView list = (ListView) ContactsApp.inner(picker).findViewById(cn.com.pellaro.contact.R.id.lv_contacts);
		// Row 0 is chosen; the assertions below expect it to be the person with phone 13800000003.
		ContactsApp.row(list, 0).performClick();
		picker.findViewById(cn.com.pellaro.contact.R.id.btn_sure).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The userlist extra is a JSON array. The anonymous TypeToken subclass keeps the List
		// element type, so Gson builds DBUserInfo objects and not maps.
		List<cn.com.pellaro.contact.model.DBUserInfo> chosen = new Gson().fromJson(
				shadowOf(picker).getResultIntent().getStringExtra("userlist"),
				new TypeToken<List<cn.com.pellaro.contact.model.DBUserInfo>>() {
				}.getType());
		assertEquals(1, chosen.size());
		assertEquals("王强", chosen.get(0).getUserName());
		assertEquals("13800000003", chosen.get(0).getPhone());

	}

	@Test
	public void libraryPickerSelectsAllAfterASearchThatFindsNobody() throws Exception {
		Activity picker = driver.open(new Intent(driver.app(), cn.com.pellaro.contact.select.activity.SelectContactsTopActivity.class)
				.putExtra("userlist", "[]").putExtra("fromtype", "more"));
		Activity unit = ContactsApp.inner(picker);
		((EditText) unit.findViewById(cn.com.pellaro.contact.R.id.et_searchshow)).setText("无此人");
		ListView list = (ListView) unit.findViewById(cn.com.pellaro.contact.R.id.lv_contacts);
		// A search that matches nobody leaves the list empty before select-all is tapped.
		assertEquals(0, list.getAdapter().getCount());
		driver.tap(picker.findViewById(cn.com.pellaro.contact.R.id.btn_select_all));
		// After select-all on an empty list, the sure button shows its bare label with no count,
		// unlike the "确定 (1)" seen after one choice.
		assertEquals("确定", ((TextView) picker.findViewById(cn.com.pellaro.contact.R.id.btn_sure)).getText().toString());
	}

	@Test
	public void olderPickerReturnsTheChosenPeopleWithTheCallersExtras() throws Exception {
		// Opened as the voice-notice and SMS modules open it.
		Activity old = driver.open(new Intent(driver.app(), com.pellaro.zqcy.xzry.activity.SelectContactsTopActivity.class)
				.putExtra("userlist", "").putExtra("fromtype", "meeting").putExtra("showType", 110));
		// The older picker was opened with an empty string, not a JSON array, as userlist, and
		// with showType 110. The people list sits two screens deep.
		Activity tabs = ContactsApp.inner(old);
		ListView people = (ListView) ContactsApp.inner(tabs).findViewById(com.pellaro.zqcy.xzry.R.id.lv_contacts);
		// Clicks every row whose texts contain the name, not only the first one.
		for (int i = 0; i < people.getAdapter().getCount(); i++) {
			if (AppDriver.texts(ContactsApp.row(people, i)).contains("李娜")) {
				ContactsApp.row(people, i).performClick();
			}
		}
		tabs.findViewById(com.pellaro.zqcy.xzry.R.id.btn_sure).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(old).getResultCode());
		Intent result = shadowOf(old).getResultIntent();
		// The older picker echoes the caller's fromtype back under the key fromType, with a
		// capital T.
		assertEquals("meeting", result.getStringExtra("fromType"));
		List<com.pellaro.zqcy.xzry.db.DBUserInfo> picked = olderPicked(result);
		assertEquals(1, picked.size());
		assertEquals("李娜", picked.get(0).getUserName());
		assertEquals(1002, picked.get(0).getUserId());
	}

	/** The people the older picker answered with. */
	private static List<com.pellaro.zqcy.xzry.db.DBUserInfo> olderPicked(Intent result) {
		// Same Gson decoding as for the library picker, but into the older module's DBUserInfo
		// type.
		return new Gson().fromJson(result.getStringExtra("userlist"),
				new TypeToken<List<com.pellaro.zqcy.xzry.db.DBUserInfo>>() {
				}.getType());
	}

	/** The older picker opened as a workflow form's people field opens it: one person only. */
	private Activity olderSingleChoicePicker() throws Exception {
		// The assertions in the two tests below treat showType 101 with simpleCheck 1 as single
		// choice.
		return driver.open(new Intent(driver.app(), com.pellaro.zqcy.xzry.activity.SelectContactsTopActivity.class)
				.putExtra("showType", 101).putExtra("showToast", 1).putExtra("simpleCheck", 1));
	}

	@Test
	public void olderPickerSingleChoiceMovesToThePersonASearchFinds() throws Exception {
		Activity old = olderSingleChoicePicker();
		Activity tabs = ContactsApp.inner(old);
		Activity unit = ContactsApp.inner(tabs);
		ListView people = (ListView) unit.findViewById(com.pellaro.zqcy.xzry.R.id.lv_contacts);
		// The first choice is made before the search, so the result below shows that the later tap
		// replaced it.
		driver.tap(ContactsApp.shownRow(people, "李娜"));
		((EditText) unit.findViewById(com.pellaro.zqcy.xzry.R.id.et_searchshow)).setText("王强");
		// settle lets the filtered list redraw before shownRow looks for the row.
		driver.settle();
		driver.tap(ContactsApp.shownRow(people, "王强"));
		driver.tap(tabs.findViewById(com.pellaro.zqcy.xzry.R.id.btn_sure));
		assertEquals(Activity.RESULT_OK, shadowOf(old).getResultCode());
		List<com.pellaro.zqcy.xzry.db.DBUserInfo> picked = olderPicked(shadowOf(old).getResultIntent());
		assertEquals(1, picked.size());
		// Only the second choice is left in the result: one person, the one the search found.
		assertEquals("王强", picked.get(0).getUserName());
	}

	@Test
	public void olderPickerSingleChoiceTakesBackAPersonLetGo() throws Exception {
		Activity old = olderSingleChoicePicker();
		Activity tabs = ContactsApp.inner(old);
		ListView people = (ListView) ContactsApp.inner(tabs).findViewById(com.pellaro.zqcy.xzry.R.id.lv_contacts);
		// Three taps on one person: choose, let go, choose again. An odd number of taps leaves the
		// person chosen, so the button counts one.
		for (int i = 0; i < 3; i++) {
			driver.tap(ContactsApp.shownRow(people, "李娜"));
		}
		assertEquals("确定 (1)", ((TextView) tabs.findViewById(com.pellaro.zqcy.xzry.R.id.btn_sure)).getText().toString());
	}
}
