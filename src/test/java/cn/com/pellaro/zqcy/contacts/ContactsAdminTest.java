/*
 * Tests contact management reached from the app center for two logins. 13800000003 holds the
 * department role and 13800000002 does not. The manager login adds a person and checks the record
 * both on the backend and in the local directory database. It then tries an edit the server
 * refuses. The other login is stopped at the management entry with a toast. Each test gets a fresh
 * `ContactsApp.phone()` driver, stopped in `tearDown`.
 */
package cn.com.pellaro.zqcy.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.pellaro.contact.cbb.base.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.contactsmanager.activity.AddContactsPersonActivity;
import cn.com.pellaro.zqcy.contactsmanager.activity.ContactsMainActivity;
import cn.com.pellaro.zqcy.contactsmanager.activity.ContactsManagerMainActivity;
import cn.com.pellaro.zqcy.contactsmanager.activity.ContactsTopManagerActivity;
import cn.com.pellaro.zqcy.contactsmanager.activity.ZuZhiManagerActivity;

import com.google.gson.JsonObject;
import com.pellaro.zqcy.xzry.R;
import com.pellaro.zqcy.xzry.db.DBUserInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Contact management (app center → 通讯录管理) for a user whose role allows it. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAdminTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = ContactsApp.phone();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void departmentManagerAddsAPersonToTheCompany() throws Exception {
		// This login holds the department-management role. The sync gives the local directory the
		// company's people.
		ContactsApp.login(driver, "13800000003");
		ContactsApp.sync(driver);
		Activity manager = driver.open(new Intent(driver.app(), ContactsManagerMainActivity.class));
		// With the role, the department entry opens ZuZhiManagerActivity.
		assertTrue(driver.clickAndFollow(manager.findViewById(R.id.rl_contacts_manager_zuzhi)) instanceof ZuZhiManagerActivity);

		manager.findViewById(R.id.rl_contacts_manager_renyuan).performClick();
		Activity staff = driver.follow();
		assertTrue(staff instanceof ContactsMainActivity);
		// ContactsMainActivity is an ActivityGroup. Its operate menu is handled by the inner
		// ContactsTopManagerActivity it shows.
		ContactsTopManagerActivity top = (ContactsTopManagerActivity) ContactsApp.inner(staff);
		top.dealOperate(staff.findViewById(R.id.btn_operate));
		// The menu is the PopupWindow in the inner activity's private `pop` field. Its first item
		// adds a person.
		PopupWindow menu = ReflectionHelpers.getField(top, "pop");
		Activity add = driver.clickAndFollow(menu.getContentView().findViewById(R.id.tv_pop_former_1));
		assertTrue(add instanceof AddContactsPersonActivity);
		((EditText) add.findViewById(R.id.et_name)).setText("陈晨");
		((EditText) add.findViewById(R.id.et_phone)).setText("13900000009");
		add.findViewById(R.id.btn_save).performClick();
		// The form finishes only after the save completes.
		driver.waitFor(add::isFinishing);

		List<JsonObject> server = driver.backend.findAll("users", "phone", "13900000009");
		// Exactly one backend user has the new number.
		assertEquals(1, server.size());
		assertEquals("陈晨", server.get(0).get("userName").getAsString());
		List<DBUserInfo> local = ContactCbbDBHelper.getSingle().getDbInstance(driver.app())
				.findAllByWhere(DBUserInfo.class, "phone='13900000009'");
		// The locally stored user carries the id the server assigned.
		assertEquals(server.get(0).get("userId").getAsInt(), local.get(0).getUserId());
	}

	@Test
	public void userWithoutTheRoleIsRefusedDepartmentManagement() throws Exception {
		ContactsApp.login(driver, "13800000002");
		Activity manager = driver.open(new Intent(driver.app(), ContactsManagerMainActivity.class));
		manager.findViewById(R.id.rl_contacts_manager_zuzhi).performClick();
		// Without the role, tapping the department entry only shows a toast and starts nothing.
		assertEquals("没有部门管理权限", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(driver.app()).peekNextStartedActivity());
	}

	@Test
	public void anEditTheServerRefusesLeavesThePersonAsListed() throws Exception {
		ContactsApp.login(driver, "13800000003");
		ContactsApp.sync(driver);
		Activity manager = driver.open(new Intent(driver.app(), ContactsManagerMainActivity.class));
		driver.tap(manager.findViewById(R.id.rl_contacts_manager_renyuan));
		Activity staff = driver.follow();
		ContactsTopManagerActivity top = (ContactsTopManagerActivity) ContactsApp.inner(staff);
		ListView list = (ListView) ContactsApp.inner(top).findViewById(R.id.lv_contacts);
		// His department lists him alone; he renames himself and takes 李娜's number, which the server refuses.
		assertEquals(List.of("王强", "13800000003", "技术部经理"), AppDriver.texts(ContactsApp.row(list, 0)));
		// Selects the row first so that the menu's second item edits this person.
		ContactsApp.row(list, 0).findViewById(R.id.rl_dbuserInfo).performClick();
		top.dealOperate(staff.findViewById(R.id.btn_operate));
		PopupWindow menu = ReflectionHelpers.getField(top, "pop");
		Activity edit = driver.clickAndFollow(menu.getContentView().findViewById(R.id.tv_pop_former_2));
		assertTrue(edit instanceof AddContactsPersonActivity);
		((EditText) edit.findViewById(R.id.et_name)).setText("王强强");
		((EditText) edit.findViewById(R.id.et_phone)).setText("13800000002");
		edit.findViewById(R.id.btn_save).performClick();
		// The server rejects a phone number another user already has, and the form reports it in a
		// toast.
		driver.waitFor(() -> "人员修改失败，手机号码重复".equals(ShadowToast.getTextOfLatestToast()));
		edit.findViewById(R.id.btn_back).performClick();

		// Going back after the failed edit leaves the row unchanged.
		assertEquals(List.of("王强", "13800000003", "技术部经理"), AppDriver.texts(ContactsApp.row(list, 0)));
	}
}
