/*
 * Drives the contacts tab of a logged-in account whose contacts have been synced, and checks what
 * its lists and its search dialog show. setUp adds two phone-book entries, logs in as 13800000002,
 * runs the sync, and keeps two screens that both tests read: the tab screen and the top screen
 * nested in it. The rows and names helpers turn a ListView's adapter rows into plain strings, so
 * the assertions compare text instead of views. tearDown stops the driver after each test.
 */
package cn.com.pellaro.zqcy.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.contacts.activity.ContactMain;
import cn.com.pellaro.zqcy.contacts.activity.ContactsPersonalActivity;
import cn.com.pellaro.zqcy.contacts.activity.ContactsTopActivity;
import cn.com.pellaro.zqcy.contacts.activity.ContactsUnitActivity;

import com.pellaro.zqcy.xzry.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The contacts tab (tab 1 of the main screen) after login and sync. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {

	private AppDriver driver;
	/**
	 * tab is the first screen of the main screen's tabs, and top is the screen nested inside it;
	 * the tests read the side menu lists through top.menuView.
	 */
	private Activity tab;
	private ContactsTopActivity top;

	@Before
	public void setUp() throws Exception {
		driver = ContactsApp.phone();
		// The phone-book entries must exist before login and sync, because the personal list
		// checked later is expected to show both of them.
		ContactsApp.phoneContact(driver, "赵六", "13911112222");
		ContactsApp.phoneContact(driver, "Alice", "13922223333");
		Activity main = ContactsApp.login(driver, "13800000002");
		ContactsApp.sync(driver);
		tab = ContactsApp.inner(main);
		// The next line casts the screen nested in this one, so the tab is checked first; a wrong
		// tab then fails here instead of at a later lookup.
		assertTrue(tab instanceof ContactMain);
		top = (ContactsTopActivity) ContactsApp.inner(tab);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Collects every text of every adapter row, in row order. A row with several text views adds
	 * several entries, so callers test with contains and never compare the whole list.
	 */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.addAll(AppDriver.texts(ContactsApp.row(list, i)));
		}
		return out;
	}

	@Test
	public void tabShowsDepartmentsPeoplePersonalContactsAndGroups() throws Exception {
		// The department tree in the side menu, and the people of the user's own department.
		ListView treeList = (ListView) top.menuView.findViewById(R.id.lv_connect_department_list);
		List<String> tree = rows(treeList);
		assertTrue(tree.toString(), tree.contains("总经办") && tree.contains("技术部"));
		Activity unit = ContactsApp.inner(top);
		assertTrue(unit instanceof ContactsUnitActivity);
		assertTrue(rows((ListView) unit.findViewById(R.id.lv_contacts)).contains("李娜"));

		((RadioButton) tab.findViewById(R.id.rb_geren)).setChecked(true);
		// Checking the radio button swaps the screen nested in top, and settle lets that swap
		// finish before inner is read again.
		driver.settle();
		Activity personal = ContactsApp.inner(top);
		assertTrue(personal instanceof ContactsPersonalActivity);
		List<String> people = rows((ListView) personal.findViewById(R.id.list_view));
		assertTrue(people.toString(), people.contains("赵六") && people.contains("Alice"));
		// Only the presence of the letter index view is checked, not what it shows.
		assertTrue(personal.findViewById(R.id.my_letter_listview) != null);

		// The sync ended while the unit tab was shown: 群组 lists the synced groups all the same.
		tab.findViewById(R.id.rb_group).performClick();
		driver.settle();
		// The side menu reuses the same list id, which now holds groups instead of departments.
		List<String> groups = rows((ListView) top.menuView.findViewById(R.id.lv_connect_department_list));
		assertTrue(groups.toString(), groups.contains("全体员工"));
		List<String> members = rows((ListView) ContactsApp.inner(top).findViewById(R.id.lv_contacts));
		// The members of the selected group come from the screen now nested in top, and must
		// include all three names.
		assertTrue(members.toString(), members.containsAll(java.util.Arrays.asList("张伟", "李娜", "王强")));
	}

	@Test
	public void searchFindsPeopleByNamePhoneAndPinyin() throws Exception {
		// Tapping the search bar opens a dialog, which is fetched from Robolectric's record of the
		// latest dialog.
		top.findViewById(R.id.ll_search).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText et = (EditText) dialog.findViewById(R.id.et_trueSearch);
		ListView out = (ListView) dialog.findViewById(R.id.lv_searchout);
		// Each setText runs the dialog's filter. A full name, a phone number and a pinyin prefix
		// should each give exactly one match, and text that matches nobody should give none.
		et.setText("王强");
		assertEquals(List.of("王强"), names(out));
		et.setText("13800000001");
		assertEquals(List.of("张伟"), names(out));
		et.setText("wangq");
		assertEquals(List.of("王强"), names(out));
		et.setText("xyz");
		assertEquals(0, out.getAdapter().getCount());
	}

	/**
	 * Unlike rows, this reads the adapter's items and casts each one to DBUserInfo, so it yields
	 * exactly one name per row, in adapter order.
	 */
	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((com.pellaro.zqcy.xzry.db.DBUserInfo) list.getAdapter().getItem(i)).getUserName());
		}
		return out;
	}
}
