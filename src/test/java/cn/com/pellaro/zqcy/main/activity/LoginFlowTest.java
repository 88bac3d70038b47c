/*
 * Runs the start path with a new driver in each test. The first launch shows the welcome pages,
 * then the login screen follows, and a successful login reaches the main screen. login chains
 * loginScreen, which gets past the welcome pages when they show, with submit, which fills in the
 * phone and password and follows the screen the login button opens. The tests then read the saved
 * login record from preferences, the toasts for rejected input, the backend's stored check code
 * for a password reset, and the countdown on the reset screen. Two tests mark the welcome version
 * as seen so the first launch goes straight to the login screen.
 */
package cn.com.pellaro.zqcy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.appcenter.activity.AppCenterCategoryActivity;
import cn.com.pellaro.zqcy.contacts.activity.ContactMain;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.im.ImApplation;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start path: splash, welcome pages, login, company choice, forgot and change password. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	private Activity login(String phone, String password) throws Exception {
		// The launch must land on the login screen before submit can type into it, so the two
		// steps run in this order.
		return submit(loginScreen(), phone, password);
	}

	/**
	 * Launches the app. If the welcome pages show, their enter button is clicked and the screen it
	 * opens is followed. The result must be the login screen.
	 */
	private Activity loginScreen() throws Exception {
		Activity screen = driver.launch();
		if (screen instanceof WelcomePagesActivity) {
			screen = driver.clickAndFollow(screen.findViewById(R.id.btn_comein));
		}
		assertTrue(screen instanceof MobileLoginActivity);
		return screen;
	}

	private Activity submit(Activity screen, String phone, String password) throws Exception {
		((EditText) screen.findViewById(R.id.txtUserName)).setText(phone);
		((EditText) screen.findViewById(R.id.txtPassword)).setText(password);
		// clickAndFollow returns the screen the login button leads to, which can be the main
		// screen or the company choice.
		return driver.clickAndFollow(screen.findViewById(R.id.btnLogin));
	}

	@Test
	public void firstRunShowsWelcomeThenLoginReachesMainAndIsRemembered() throws Exception {
		// A first launch shows the welcome pages. login then launches once more through
		// loginScreen, which gets past them.
		assertTrue(driver.launch() instanceof WelcomePagesActivity);
		Activity main = login("13800000002", "123456");
		assertTrue(main instanceof MainActivity);
		// The record saved at login keeps the user id and the password as typed; both are read
		// back here.
		CbbUserInfo saved = PreferencesUtil.getMobileLoginInfo(main, CbbUserInfo.class);
		assertEquals(1002, saved.getUserId());
		assertEquals("123456", saved.getRealPwd());
		// The main screen: five tabs, contacts first; the modules started with the user.
		MainActivity tabs = (MainActivity) main;
		assertEquals(5, tabs.getTabHost().getTabWidget().getTabCount());
		assertTrue(tabs.getCurrentActivity() instanceof ContactMain);
		// Tab index 3 must hold the app center; changeTab switches the tab host's current
		// activity.
		tabs.changeTab(3);
		assertTrue(tabs.getCurrentActivity() instanceof AppCenterCategoryActivity);
		// The IM module reports the same user id, which shows it was started with the login.
		assertEquals(1002, ImApplation.getSingleTon().getLogUserID(main));
		// A later launch goes straight to the main screen, because the login was remembered.
		assertTrue(driver.launch() instanceof MainActivity);
	}

	@Test
	public void userOfTwoCompaniesPicksOne() throws Exception {
		// This account belongs to two companies, so login stops at the company list instead of the
		// main screen.
		Activity pick = login("13800000001", "123456");
		assertTrue(pick instanceof MobileSelectCompanyActivity);
		ListView list = (ListView) pick.findViewById(R.id.list1);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second company, and its company id 2 is what gets saved.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Activity main = driver.follow();
		assertTrue(main instanceof MainActivity);
		assertEquals(2, PreferencesUtil.getMobileLoginInfo(main, CbbUserInfo.class).getCompanyId());
	}

	@Test
	public void wrongOrMissingInputStaysOnLogin() throws Exception {
		Activity screen = loginScreen();
		((EditText) screen.findViewById(R.id.txtUserName)).setText("13800000002");
		((EditText) screen.findViewById(R.id.txtPassword)).setText("654321");
		screen.findViewById(R.id.btnLogin).performClick();
		// A wrong password is rejected only after the backend answers, so the test waits for the
		// toast before reading it.
		driver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.txtUserName)).setText("");
		// An empty phone number and, below, a five-digit one are rejected on the screen itself, so
		// their toasts are read right away without waiting.
		screen.findViewById(R.id.btnLogin).performClick();
		assertEquals(screen.getString(R.string.zqcy_inputphonenum), ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.txtUserName)).setText("12345");
		screen.findViewById(R.id.btnLogin).performClick();
		assertEquals(screen.getString(R.string.zqcy_numwrong), ShadowToast.getTextOfLatestToast());
		// None of the rejections may close the login screen.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void forgotPasswordResetsItWithTheSmsCode() throws Exception {
		// Marks the current welcome version as seen, so launch opens the login screen directly.
		ZqcyPreferencesUtil.setWelcomeVersion(driver.app(), driver.app().getString(R.string.welcomeVersion));
		Activity loginScreen = driver.launch();
		((EditText) loginScreen.findViewById(R.id.txtUserName)).setText("13800000003");
		Activity phone = driver.clickAndFollow(loginScreen.findViewById(R.id.tv_forget_meeting));
		assertTrue(phone instanceof GetPhoneTestActivity);
		// The number typed on the login screen carries over to the phone screen.
		assertEquals("13800000003", ((EditText) phone.findViewById(R.id.txt_phone)).getText().toString());
		Activity reset = driver.clickAndFollow(phone.findViewById(R.id.tv_right_next));
		assertTrue(reset instanceof ForgetPasswordActivity);
		// Reads the check code the backend stored for this number, the value a user would get by
		// SMS.
		String code = driver.backend.data().getAsJsonObject("checkCodes").get("13800000003").getAsString();
		((EditText) reset.findViewById(R.id.txt_checkCode)).setText(code);
		((EditText) reset.findViewById(R.id.txt_newPwd)).setText("abc123");
		((EditText) reset.findViewById(R.id.txt_surePwd)).setText("abc123");
		Activity main = driver.clickAndFollow(reset.findViewById(R.id.tv_right_next));
		assertTrue(main instanceof MainActivity);
		// The reset logs the user in, and the new password is what gets remembered.
		assertEquals("abc123", PreferencesUtil.getMobileLoginInfo(main, CbbUserInfo.class).getRealPwd());
	}

	@Test
	public void codeAskedAgainAfterTheCountdownRestartsItFrom120() throws Exception {
		ZqcyPreferencesUtil.setWelcomeVersion(driver.app(), driver.app().getString(R.string.welcomeVersion));
		Activity loginScreen = driver.launch();
		((EditText) loginScreen.findViewById(R.id.txtUserName)).setText("13800000003");
		Activity phone = driver.clickAndFollow(loginScreen.findViewById(R.id.tv_forget_meeting));
		Activity reset = driver.clickAndFollow(phone.findViewById(R.id.tv_right_next));
		assertTrue(reset instanceof ForgetPasswordActivity);
		TextView countdown = (TextView) reset.findViewById(R.id.txt_yxtime);
		View again = reset.findViewById(R.id.bt_get);
		// Moves the main looper's clock forward by the full 120 seconds, so the countdown ends and
		// the get-code button shows again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		assertEquals(View.VISIBLE, again.getVisibility());
		again.performClick();
		driver.waitFor(() -> countdown.getVisibility() == View.VISIBLE);
		// A second request restarts the countdown at 120, followed by the screen's own suffix
		// string.
		assertEquals("120" + reset.getString(R.string.regetpwd), countdown.getText().toString());
	}

	@Test
	public void changePasswordChecksTheOldOneThenLogsOut() throws Exception {
		login("13800000002", "123456");
		Activity change = driver.open(new Intent(driver.app(), UpdatePassActivity.class));
		((EditText) change.findViewById(R.id.txt_oldPwd)).setText("000000");
		((EditText) change.findViewById(R.id.txt_newPwd)).setText("abc123");
		((EditText) change.findViewById(R.id.txt_surePwd)).setText("abc123");
		// The old password is checked before the change is sent; a wrong one keeps the form open
		// and shows a toast.
		change.findViewById(R.id.btn_submit).performClick();
		assertEquals(change.getString(R.string.zqcy_oldpasswrong), ShadowToast.getTextOfLatestToast());
		((EditText) change.findViewById(R.id.txt_oldPwd)).setText("123456");
		Activity next = driver.clickAndFollow(change.findViewById(R.id.btn_submit));
		assertTrue(next instanceof MobileLoginActivity);
		// The change logs the user out and blanks the remembered password to an empty string; the
		// new password then works at the next login.
		assertEquals("", PreferencesUtil.getMobileLoginInfo(next, CbbUserInfo.class).getRealPwd());
		assertTrue(submit(next, "13800000002", "abc123") instanceof MainActivity);
	}
}
