package cn.com.pellaro.zqcy.contacts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		org.robolectric.shadows.ShadowLog.stream = System.out;
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void explore() throws Exception {
		ContactsApp.phoneContact(driver, "赵六", "13911112222");
		Activity main = ContactsApp.login(driver, "13800000002");
		assertTrue(main instanceof MainActivity);
		ContactsApp.sync(driver);
		System.out.println("EXPLORE main2 " + AppDriver.texts(main.getWindow().getDecorView()));
		Activity tab = ContactsApp.inner(main);
		Activity top = ContactsApp.inner(tab);
		Activity unit = ContactsApp.inner(top);
		System.out.println("EXPLORE " + tab + " " + top + " " + unit);
		ListView lv = (ListView) unit.findViewById(com.pellaro.zqcy.xzry.R.id.lv_contacts);
		System.out.println("EXPLORE rows " + lv.getAdapter().getCount());
		Activity d = driver.clickAndFollow(ContactsApp.row(lv, 0).findViewById(com.pellaro.zqcy.xzry.R.id.rl_dbuserInfo1));
		System.out.println("EXPLORE detail " + d + " " + AppDriver.texts(d.getWindow().getDecorView()));
	}
}
