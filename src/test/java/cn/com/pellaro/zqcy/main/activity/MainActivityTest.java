package cn.com.pellaro.zqcy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.appcenter.activity.AppCenterCategoryActivity;
import cn.com.pellaro.zqcy.contacts.activity.ContactMain;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.pellaro.im.ImApplation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen: its tabs, changeTab, and the module start-up it runs after login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		ZqcyPreferencesUtil.setWelcomeVersion(driver.app(), driver.app().getString(R.string.welcomeVersion));
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void afterLoginContactsTabShowsAndTabsSwitch() throws Exception {
		Activity login = driver.launch();
		((EditText) login.findViewById(R.id.txtUserName)).setText("13800000002");
		((EditText) login.findViewById(R.id.txtPassword)).setText("123456");
		MainActivity main = (MainActivity) driver.clickAndFollow(login.findViewById(R.id.btnLogin));
		assertEquals(5, main.getTabHost().getTabWidget().getTabCount());
		assertTrue(main.getCurrentActivity() instanceof ContactMain);
		main.changeTab(3);
		assertTrue(main.getCurrentActivity() instanceof AppCenterCategoryActivity);
		assertEquals(1002, ImApplation.getSingleTon().getLogUserID(main));
	}
}
