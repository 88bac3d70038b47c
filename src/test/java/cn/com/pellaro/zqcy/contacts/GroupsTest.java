/*
 * Follows one personal group through its life on the backend: it is created from the contacts
 * tab's group menu, given a member through the contact picker, renamed, and then dissolved. After
 * a screen finishes, the back helper passes its result to the calling screen and waits until a new
 * screen starts or the backend's groups list changes. The before field holds the text of that list
 * as it was just before the hand-back, and back compares against it, so each step sets before
 * right after its save tap and before calling back. group looks up a stored group by its name.
 */
package cn.com.pellaro.zqcy.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.contacts.activity.ContactEditGroupActivity;
import cn.com.pellaro.zqcy.contacts.activity.ContactsTopActivity;
import cn.com.pellaro.zqcy.contactsmanager.activity.AddNewGroupActitiy;
import cn.com.pellaro.zqcy.contactsmanager.activity.QunZuManagerActivity;

import com.google.gson.JsonObject;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.activity.SelectContactsTopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A personal group made from the contacts tab, then renamed, filled and dissolved on the backend. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = ContactsApp.phone();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** Hands the finished screen's result to the screen that asked for it, as the system does. */
	private Activity back(Activity caller, Activity done) throws Exception {
		// Robolectric uses the finished screen's start intent to find the request code the caller
		// used, then hands the result code and data to the caller.
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		// Makes the caller the driver's current screen, so follow looks for the next screen from
		// there.
		driver.current = caller;
		// Either event ends the wait. Creating a group opens its edit screen as a new start;
		// adding a member or renaming only changes the stored groups list, which then no longer
		// matches before.
		driver.waitFor(() -> shadowOf(driver.app()).peekNextStartedActivity() != null || !driver.backend.list("groups").toString().equals(before));
		driver.settle();
		return driver.follow();
	}

	/**
	 * Text of the backend's groups list, taken just before the latest hand-back. It starts empty.
	 */
	private String before = "";

	/**
	 * Returns the first stored group whose groupName matches, because the loop returns on its
	 * first element. It returns null when no group matches.
	 */
	private JsonObject group(String name) {
		for (JsonObject g : driver.backend.findAll("groups", "groupName", name)) {
			return g;
		}
		return null;
	}

	@Test
	public void groupIsMadeRenamedFilledAndDissolved() throws Exception {
		Activity main = ContactsApp.login(driver, "13800000002");
		ContactsApp.sync(driver);
		Activity tab = ContactsApp.inner(main);
		((RadioButton) tab.findViewById(R.id.rb_group)).setChecked(true);
		ContactsTopActivity top = (ContactsTopActivity) ContactsApp.inner(tab);
		Activity groups = driver.clickAndFollow(top.menuView.findViewById(R.id.ll_manage_group));
		assertTrue(groups instanceof QunZuManagerActivity);

		// Create: name screen → backend addGroup → the new group's edit screen.
		Activity name = driver.clickAndFollow(groups.findViewById(R.id.btn_add));
		assertTrue(name instanceof AddNewGroupActitiy);
		((EditText) name.findViewById(R.id.et_word)).setText("项目组");
		name.findViewById(R.id.tv_save).performClick();
		// The snapshot is taken after save is tapped. back then waits for the addGroup change to
		// show up against it, or for the edit screen to start.
		before = driver.backend.list("groups").toString();
		Activity edit = back(groups, name);
		assertTrue(edit instanceof ContactEditGroupActivity);
		// The stored group must carry unitType 5 and the id of the logged-in account, 1002, as its
		// creator.
		assertEquals(5, group("项目组").get("unitType").getAsInt());
		assertEquals(1002, group("项目组").get("createUserId").getAsInt());

		// Add a member through the picker: the department 总经办 in its tree, then 张伟.
		edit.findViewById(R.id.btn_opertae).performClick();
		// The operations menu is a PopupWindow kept in a private field, so it is read by
		// reflection after btn_opertae has shown it.
		PopupWindow menu = ReflectionHelpers.getField(edit, "popupWindow");
		Activity picker = driver.clickAndFollow(menu.getContentView().findViewById(R.id.tv_group_add_person));
		assertTrue(picker instanceof SelectContactsTopActivity);
		Activity pickerMain = ContactsApp.inner(picker);
		ListView tree = ReflectionHelpers.getField(pickerMain, "ll_connect_department");
		// Clicks every tree row whose texts include the department. The loop does not stop at the
		// first match.
		for (int i = 0; i < tree.getAdapter().getCount(); i++) {
			if (AppDriver.texts(ContactsApp.row(tree, i)).contains("总经办")) {
				tree.performItemClick(ContactsApp.row(tree, i), i, i);
			}
		}
		driver.settle();
		// The people list belongs to the screen nested in pickerMain. It is read only after the
		// department click has settled.
		ListView people = (ListView) ContactsApp.inner(pickerMain).findViewById(R.id.lv_contacts);
		for (int i = 0; i < people.getAdapter().getCount(); i++) {
			if (AppDriver.texts(ContactsApp.row(people, i)).contains("张伟")) {
				ContactsApp.row(people, i).performClick();
			}
		}
		pickerMain.findViewById(R.id.btn_sure).performClick();
		before = driver.backend.list("groups").toString();
		back(edit, picker);
		// Expected member ids in order: the creator 1002 first, then 1001, the person picked
		// above.
		assertEquals("[1002,1001]", group("项目组").get("userIds").toString());

		// Rename.
		edit.findViewById(R.id.btn_opertae).performClick();
		// The popup is read again after each tap of btn_opertae, so each step works on the menu
		// shown at that moment.
		menu = ReflectionHelpers.getField(edit, "popupWindow");
		Activity rename = driver.clickAndFollow(menu.getContentView().findViewById(R.id.tv_group_rename));
		((EditText) rename.findViewById(R.id.et_word)).setText("攻关组");
		rename.findViewById(R.id.tv_save).performClick();
		before = driver.backend.list("groups").toString();
		back(edit, rename);
		assertTrue(group("攻关组") != null);

		// Dissolve, after confirming.
		edit.findViewById(R.id.btn_opertae).performClick();
		menu = ReflectionHelpers.getField(edit, "popupWindow");
		menu.getContentView().findViewById(R.id.tv_group_dismiss).performClick();
		// The confirmation dialog and its sure button are both private fields, so they are reached
		// through two reflection reads.
		android.widget.Button sure = ReflectionHelpers.getField(ReflectionHelpers.getField(edit, "confirmation"), "sure");
		sure.performClick();
		// Dissolving has no screen to hand back, so the test waits until the backend holds no
		// group under the new name.
		driver.waitFor(() -> group("攻关组") == null);
		assertNull(group("攻关组"));
	}
}
