/*
 * Checks what the contact sync leaves in the local database. Each test logs in through a driver
 * that has the backend and the phone, runs the sync, and reads every stored user and group row
 * into maps keyed by name. The second test changes the company through backend calls, then
 * relaunches the app so that the later sync must apply those changes.
 */
package cn.com.pellaro.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBGroupInfo;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.contacts.ContactsApp;
import cn.com.pellaro.zqcy.main.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contact sync fills the local database at login and keeps it up to date afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh driver, which tearDown stops again.
		driver = ContactsApp.phone();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Reads all user rows from the app's database. A later row with the same user name replaces an
	 * earlier one in the map.
	 */
	private Map<String, DBUserInfo> users() {
		Map<String, DBUserInfo> out = new HashMap<String, DBUserInfo>();
		for (DBUserInfo u : ContactCbbDBHelper.getSingle().getDbInstance(driver.app()).findAll(DBUserInfo.class)) {
			out.put(u.getUserName(), u);
		}
		return out;
	}

	private Map<String, DBGroupInfo> groups() {
		Map<String, DBGroupInfo> out = new HashMap<String, DBGroupInfo>();
		for (DBGroupInfo g : ContactCbbDBHelper.getSingle().getDbInstance(driver.app()).findAll(DBGroupInfo.class)) {
			out.put(g.getGroupName(), g);
		}
		return out;
	}

	@Test
	public void loginStoresTheCompanyAndThePhonesContacts() throws Exception {
		// The phone contact is added before login, so the sync that follows login can store it
		// alongside the company users.
		ContactsApp.phoneContact(driver, "赵六", "13911112222");
		Activity main = ContactsApp.login(driver, "13800000002");
		assertTrue(main instanceof MainActivity);
		ContactsApp.sync(driver);

		Map<String, DBUserInfo> users = users();
		// User type 1 marks a company member and type 2 a phone contact, as the asserts for 张伟 and
		// 赵六 expect.
		assertEquals(1, users.get("张伟").getUserType());
		assertEquals("13800000003", users.get("王强").getPhone());
		assertEquals("开发组", users.get("李娜").getGroupName());
		assertEquals(2, users.get("赵六").getUserType());
		assertEquals("13911112222", users.get("赵六").getPhone());
		assertFalse("a user of the other company", users.containsKey("赵敏"));
		Map<String, DBGroupInfo> groups = groups();
		// Stored group fields keep the server's formats: a comma-joined id path and a
		// parenthesised list of member ids.
		assertEquals("12,13", groups.get("开发组").getPath());
		assertEquals(4, groups.get("全体员工").getUnitType());
		assertEquals("(1001,1002,1003)", groups.get("全体员工").getUserIdstr());
		assertFalse(groups.containsKey("销售部"));
	}

	@Test
	public void nextSyncAppliesAddsChangesAndDeletesMadeElsewhere() throws Exception {
		ContactsApp.login(driver, "13800000002");
		ContactsApp.sync(driver);
		// An admin on another phone changes the company.
		assertTrue(ContactsApp.call("method", "addUsersInfo", "companyId", "1", "userId", "1003", "userName", "王强",
				"userJson", "{\"userName\":\"陈晨\",\"phone\":\"13900000009\",\"groupId\":13,\"job\":\"测试\"}").startsWith("100||"));
		// Like the add above, each admin call must answer with a reply that starts "100||", the
		// success prefix these tests check.
		assertTrue(ContactsApp.call("method", "updateUsersInfo", "companyId", "1", "userId", "1003", "userName", "王强",
				"userJson", "{\"userId\":1001,\"userName\":\"张伟\",\"phone\":\"13800000001\",\"groupId\":11,\"job\":\"董事长\"}")
				.startsWith("100||"));
		assertTrue(ContactsApp.call("method", "deleteUsersInfo", "companyId", "1", "userId", "1003", "userName", "王强",
				"userIds", "1003").startsWith("100||"));
		assertTrue(ContactsApp.call("method", "updateGroup", "companyId", "1", "groupId", "11", "groupName", "董事会",
				"userId", "1003", "userName", "王强").startsWith("100||"));

		// The app starts again (saved login) and its sync asks only for the changes.
		assertTrue(driver.launch() instanceof MainActivity);
		// The relaunch reuses the saved login, so this sync runs against the rows that the first
		// sync wrote.
		ContactsApp.sync(driver);

		Map<String, DBUserInfo> users = users();
		assertEquals("13900000009", users.get("陈晨").getPhone());
		assertEquals("董事长", users.get("张伟").getJob());
		assertFalse(users.containsKey("王强"));
		assertTrue(groups().containsKey("董事会"));
		assertFalse(groups().containsKey("总经办"));
		// The company's three users (1001 to 1003), plus 陈晨 and minus 王强, leave three. A deleted
		// row that stayed behind would make four.
		assertEquals(3, users.size());
	}
}
