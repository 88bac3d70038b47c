/*
 * Robolectric tests for screens reached from the app-centre tab and the more tab: the V-network
 * list, useful numbers, the company card, feedback, about and a web page. openApp logs in, syncs
 * contacts, opens tab 3 and clicks the grid entry whose apk name matches. nextCall takes the next
 * started activity and requires ACTION_CALL, so each dialling check reads the tel: uri from it.
 * firstEditText and findWebView walk the view tree depth-first to reach views the tests do not
 * look up by id.
 */
package cn.com.pellaro.zqcy.vquick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;
import cn.com.pellaro.zqcy.contacts.ContactsApp;
import cn.com.pellaro.zqcy.cyhm.activity.NumberDepartment;
import cn.com.pellaro.zqcy.main.activity.MainActivity;
import cn.com.pellaro.zqcy.more.activity.FeedbackActivity;
import cn.com.pellaro.zqcy.more.activity.MoreAboutActivity;
import cn.com.pellaro.zqcy.more.activity.WebViewUtilActivity;
import cn.com.pellaro.zqcy.rgzj.ZJCallInfoActivity;
import cn.com.pellaro.zqcy.shell.ShellSession;
import cn.com.pellaro.zqcy.util.CommonUtil;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The small screens: V-network directory, useful numbers, company card, feedback, about, web page. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

	/**
	 * Created anew in setUp and stopped in tearDown.
	 */
	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		// A new app process: no call is in progress.
		CommonUtil.isCalling = false;
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** Logs in, lets the contact sync run, and opens the app-centre entry of that name. */
	private Activity openApp(String phone, String name) throws Exception {
		MainActivity main = ShellSession.login(driver, phone, 0);
		ContactsApp.sync(driver);
		Activity apps = ShellSession.tab(driver, main, 3);
		// Searches gv_default before gv_app_work and follows the first match; if neither grid has
		// the name, the AssertionError names the missing entry.
		for (int id : new int[] { R.id.gv_default, R.id.gv_app_work }) {
			GridView grid = (GridView) apps.findViewById(id);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (((ApkInfo) grid.getAdapter().getItem(i)).getApkname().equals(name)) {
					grid.performItemClick(null, i, i);
					return driver.follow();
				}
			}
		}
		throw new AssertionError("no entry " + name);
	}

	private Intent nextCall() {
		// getNextStartedActivity removes the intent, so each call to nextCall checks a different
		// started activity.
		Intent call = shadowOf(driver.app()).getNextStartedActivity();
		assertNotNull("no call was made", call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call;
	}

	@Test
	public void vquickListsTheVGroupWithRecentCallersFirstAndDialsTheVNumber() throws Exception {
		// An incoming 30-second call from 13800000003 is put in the call log before login, so the
		// V list can show that number as a recent caller.
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, "13800000003");
		call.put(CallLog.Calls.DATE, System.currentTimeMillis());
		call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		call.put(CallLog.Calls.DURATION, 30);
		driver.app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		Activity vquick = openApp("13800000002", "V网快线");
		assertTrue(vquick instanceof VquickActivity);
		ListView list = (ListView) vquick.findViewById(R.id.list_view);
		// The adapter is set asynchronously; the row count is read only once it exists.
		driver.waitFor(() -> list.getAdapter() != null);
		// Three rows besides headers; position 0 of the adapter is the header view holding the
		// recent-callers list.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("您经常联系的人", ((TextView) header.findViewById(R.id.tv_header_title)).getText().toString());
		ListView recent = (ListView) header.findViewById(R.id.noScrollListView);
		// The recent list holds only the one logged caller, and tapping it dials the V number, not
		// the mobile number.
		assertEquals(1, recent.getAdapter().getCount());
		View row = recent.getAdapter().getView(0, null, recent);
		assertEquals("王强", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		row.findViewById(R.id.ll_dbuserInfo).performClick();
		assertEquals(Uri.parse("tel:661003"), nextCall().getData());
	}

	@Test
	public void userOutsideAnyVGroupGetsTheDefaultPage() throws Exception {
		// This phone is in no V group, so the entry opens the default page instead of the list.
		assertTrue(openApp("13800000004", "V网快线") instanceof VqucikDefaultActivity);
	}

	@Test
	public void usefulNumbersComeFromThePhoneBookAndDial() throws Exception {
		Activity numbers = openApp("13800000002", "常用号码");
		ListView categories = (ListView) numbers.findViewById(R.id.lv_useful_numbers);
		assertTrue(categories.getAdapter().getCount() > 0);
		categories.performItemClick(null, 0, 0);
		Activity department = driver.follow();
		assertTrue(department instanceof NumberDepartment);
		ListView entries = (ListView) department.findViewById(R.id.NumberDepartment_numbers);
		// The department screen gets its row count in the "BookCount" extra; the list must show
		// exactly that many rows, and tapping the first must dial a tel: uri.
		assertEquals(department.getIntent().getIntExtra("BookCount", -1), entries.getAdapter().getCount());
		entries.performItemClick(null, 0, 0);
		assertTrue(nextCall().getData().toString().startsWith("tel:"));
	}

	@Test
	public void companyCardShowsTheCompanyAndCallsIt() throws Exception {
		Activity card = openApp("13800000002", "人工转接");
		assertTrue(card instanceof ZJCallInfoActivity);
		assertEquals("测试科技有限公司", ((TextView) card.findViewById(R.id.ydzj_companyName)).getText().toString());
		// The phone label only has to end with the number, since it may have text before it; the
		// call button must dial the same number.
		assertTrue(((TextView) card.findViewById(R.id.ydzj_companyPhone)).getText().toString().endsWith("010-88880001"));
		card.findViewById(R.id.ydzj_btnCallCompany).performClick();
		assertEquals(Uri.parse("tel:010-88880001"), nextCall().getData());
	}

	/**
	 * Depth-first in child order: returns the view itself if it is an EditText, otherwise the
	 * first match among its descendants, or null if there is none.
	 */
	private static EditText firstEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void feedbackAboutAndWebPage() throws Exception {
		MainActivity main = ShellSession.login(driver, "13800000002", 0);
		Activity more = ShellSession.tab(driver, main, 4);

		more.findViewById(R.id.ll_feedback).performClick();
		Activity feedback = driver.follow();
		assertTrue(feedback instanceof FeedbackActivity);
		feedback.findViewById(R.id.tv_right_feedback).performClick();
		// Submitting empty only shows the prompt toast; the text is then typed into the first
		// EditText in the window, and the test waits for the screen to close.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		firstEditText(feedback.getWindow().getDecorView()).setText("通讯录能否按拼音排序？");
		feedback.findViewById(R.id.tv_right_feedback).performClick();
		driver.waitFor(feedback::isFinishing);
		// The first feedback record stored for userId 1002 must hold the typed content.
		List<JsonObject> stored = driver.backend.findAll("feedbacks", "userId", 1002);
		assertEquals("通讯录能否按拼音排序？", stored.get(0).get("content").getAsString());

		more.findViewById(R.id.ll_about).performClick();
		Activity about = driver.follow();
		assertTrue(about instanceof MoreAboutActivity);
		// The about screen must show the installed versionName read from the package manager
		// somewhere among its texts.
		String version = driver.app().getPackageManager().getPackageInfo(driver.app().getPackageName(), 0).versionName;
		assertTrue(AppDriver.texts(about.getWindow().getDecorView()).toString().contains(version));

		more.findViewById(R.id.ll_ydyyt).performClick();
		Activity page = driver.follow();
		assertTrue(page instanceof WebViewUtilActivity);
		// The web page must show the more_ydyyt title, and its WebView's last loaded URL is
		// checked.
		assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains(more.getString(R.string.more_ydyyt)));
		WebView web = findWebView(page.getWindow().getDecorView());
		assertEquals("http://wap.ha.10086.cn/default-index.action", shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * The same depth-first walk as firstEditText, returning the first WebView found or null.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
