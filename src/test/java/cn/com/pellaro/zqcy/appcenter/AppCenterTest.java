/*
 * Drives the apps tab of the main screen (tab index 3) after a shell login. Tests click each grid
 * entry and check which activity it starts. Others edit backend user or company data before login
 * so that role and service checks refuse with a toast, or walk the manager's download, the install
 * broadcast and the centre's reload. Started intents are taken from the shadow application's
 * queue, so each check reads that queue right after its click. The last test counts adapter
 * redraws to see that pause and resume do not multiply broadcast handling.
 */
package cn.com.pellaro.zqcy.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.pellaro.mobilepunch.activity.MobilePunchMainActivity;
import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.apkdownload.ApkDownLoadService;
import cn.com.pellaro.zqcy.appcenter.activity.AppCenterActivity;
import cn.com.pellaro.zqcy.appcenter.activity.AppCenterCategoryActivity;
import cn.com.pellaro.zqcy.appcenter.activity.AppCenterManagerActivity;
import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;
import cn.com.pellaro.zqcy.contactsmanager.activity.ContactsManagerMainActivity;
import cn.com.pellaro.zqcy.cyhm.activity.UsefulNumbers;
import cn.com.pellaro.zqcy.hyzl.MeetingHelperDefaultActivity;
import cn.com.pellaro.zqcy.hyzl.MeetingHelperNullActivity;
import cn.com.pellaro.zqcy.main.activity.MainActivity;
import cn.com.pellaro.zqcy.rgzj.ZJCallInfoActivity;
import cn.com.pellaro.zqcy.shell.ShellSession;
import cn.com.pellaro.zqcy.vquick.VquickActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.cbb.libannounce.activity.NoticeListActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapply.activity.MyApplyMainListActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity.MyApprovalMainActivity;
import com.pellaro.im.activity.IMMainActivity;
import com.pellaro.questionnaire.activity.WebViewCBBActivity;
import com.pellaro.zqcy.dxt.activitynew.NoticeSMSListActivity;
import com.pellaro.zqcy.meeting.activity.MeetingListActivity;
import com.pellaro.zqcy.tzt.activitynew.NoticeVoiceListActivity;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The apps tab: each entry opens its module, the role rules refuse, the manager downloads an app. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own driver and backend, and tearDown stops them.
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Expected target activity for each entry name. Three web entries share WebViewCBBActivity,
	 * and 通讯录 is absent because it switches tabs instead of starting an activity.
	 */
	private static final Map<String, Class<?>> OPENS = new HashMap<String, Class<?>>();
	static {
		OPENS.put("短信通", NoticeSMSListActivity.class);
		OPENS.put("语音通知", NoticeVoiceListActivity.class);
		OPENS.put("电话会议", MeetingListActivity.class);
		OPENS.put("即时通讯", IMMainActivity.class);
		OPENS.put("公告", NoticeListActivity.class);
		OPENS.put("常用号码", UsefulNumbers.class);
		OPENS.put("V网快线", VquickActivity.class);
		OPENS.put("人工转接", ZJCallInfoActivity.class);
		OPENS.put("通讯录管理", ContactsManagerMainActivity.class);
		OPENS.put("问卷调查", WebViewCBBActivity.class);
		OPENS.put("考勤打卡", MobilePunchMainActivity.class);
		OPENS.put("我的申请", MyApplyMainListActivity.class);
		OPENS.put("我的审批", MyApprovalMainActivity.class);
		OPENS.put("在线课堂", WebViewCBBActivity.class);
		OPENS.put("工资条", WebViewCBBActivity.class);
		OPENS.put("添加", AppCenterManagerActivity.class);
	}

	/** Clicks entry position of the grid; returns the entry's name. */
	private static String click(GridView grid, int position) {
		// The row view is built fresh from the adapter rather than taken from the grid's children,
		// and the position doubles as the item id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return ((ApkInfo) grid.getAdapter().getItem(position)).getApkname();
	}

	private static List<GridView> grids(Activity apps) {
		List<GridView> grids = new ArrayList<GridView>();
		// Both grids are walked, the default grid first and then the work grid.
		grids.add((GridView) apps.findViewById(R.id.gv_default));
		grids.add((GridView) apps.findViewById(R.id.gv_app_work));
		return grids;
	}

	@Test
	public void everyEntryOpensItsModule() throws Exception {
		// Logs in as 13800000002 and opens tab index 3, which the instanceof check below requires
		// to be the apps screen.
		MainActivity main = ShellSession.login(driver, "13800000002", 0);
		Activity apps = ShellSession.tab(driver, main, 3);
		assertTrue(apps instanceof AppCenterCategoryActivity);
		List<String> seen = new ArrayList<String>();
		List<String> failed = new ArrayList<String>();
		for (GridView grid : grids(apps)) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				String name = click(grid, i);
				seen.add(name);
				if (name.equals("通讯录")) {
					// 通讯录 starts no activity. It moves the main screen to tab 1, and changeTab(3)
					// returns to the apps tab so the next clicks reach its grids.
					assertEquals(1, main.getTabHost().getCurrentTab());
					main.changeTab(3);
					continue;
				}
				// The queue is read right after the click, so each entry's own start is the one
				// checked; the assert message names the entry on failure.
				Intent next = shadowOf(driver.app()).getNextStartedActivity();
				assertEquals(name, OPENS.get(name).getName(), next.getComponent().getClassName());
				// Failures while opening are collected instead of thrown, so every entry is tried
				// and all failures are reported together.
				try {
					Activity opened = driver.open(next);
					// This fails only when the screen reached is the expected activity and it is
					// already finishing. If that activity started another screen, open follows it
					// and returns that screen instead.
					assertFalse(name, opened.isFinishing() && opened.getClass() == OPENS.get(name));
				} catch (Throwable t) {
					t.printStackTrace();
					failed.add(name + ": " + t);
				}
			}
		}
		// Sixteen mapped names plus 通讯录 make seventeen clicks. The seen list keeps repeats, so an
		// extra or a missing entry changes this count.
		assertEquals(OPENS.size() + 1, seen.size());
		assertTrue(failed.toString(), failed.isEmpty());
	}

	@Test
	public void rolesAndStoppedServiceRefuse() throws Exception {
		// The role map of user 1002 in company 1 is edited in the backend before login, so the
		// login reply carries the switched-off flags.
		JsonObject user = driver.backend.user(1, 1002);
		JsonObject roles = user.getAsJsonObject("userRoleMap");
		roles.getAsJsonObject("sms").addProperty("uOpen", "0");
		roles.getAsJsonObject("tzt").addProperty("cOpen", "0");
		roles.getAsJsonObject("ydzj").addProperty("menu", "0");
		MainActivity main = ShellSession.login(driver, "13800000002", 0);
		Activity apps = ShellSession.tab(driver, main, 3);
		Map<String, String> toasts = new HashMap<String, String>();
		for (GridView grid : grids(apps)) {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				String name = ((ApkInfo) grid.getAdapter().getItem(i)).getApkname();
				// Only the three affected entries are clicked. Each must start nothing and leave a
				// toast, which is recorded under its name.
				if (name.equals("短信通") || name.equals("语音通知") || name.equals("人工转接")) {
					click(grid, i);
					assertNull(name, shadowOf(driver.app()).getNextStartedActivity());
					toasts.put(name, ShadowToast.getTextOfLatestToast());
				}
			}
		}
		assertEquals(apps.getString(R.string.nopoweralert), toasts.get("短信通"));
		assertEquals(apps.getString(R.string.nocompanyalert), toasts.get("语音通知"));
		// The hidden menu entry is never found in the grids, so no toast is recorded for it.
		assertFalse("a hidden menu is not shown", toasts.containsKey("人工转接"));
	}

	@Test
	public void companyOutOfServiceRefusesMeetings() throws Exception {
		// Company 1's regesiter value is set to 0 before login; the toast check below expects that
		// to refuse meetings as out of service.
		driver.backend.company(1).addProperty("regesiter", 0);
		MainActivity main = ShellSession.login(driver, "13800000002", 0);
		Activity apps = ShellSession.tab(driver, main, 3);
		GridView grid = (GridView) apps.findViewById(R.id.gv_default);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((ApkInfo) grid.getAdapter().getItem(i)).getApkname().equals("电话会议")) {
				click(grid, i);
			}
		}
		assertNull(shadowOf(driver.app()).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("停机"));
	}

	/** The phone installs a package (as the package installer would after the download). */
	private void installOnPhone(String packageName) {
		// Registers the package with the shadow package manager only. The caller must still send
		// ACTION_PACKAGE_ADDED for the app to notice it.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(driver.app().getPackageManager()).installPackage(info);
	}

	@Test
	public void managerDownloadsAnAppThatThenShowsInTheCentre() throws Exception {
		MainActivity main = ShellSession.login(driver, "13800000002", 0);
		Activity apps = ShellSession.tab(driver, main, 3);
		GridView work = (GridView) apps.findViewById(R.id.gv_app_work);
		// 添加 is the work grid's last entry; clicking it starts the manager, which follow() then
		// opens.
		assertEquals("添加", click(work, work.getAdapter().getCount() - 1));
		Activity manager = driver.follow();
		assertTrue(manager instanceof AppCenterManagerActivity);
		ListView list = (ListView) manager.findViewById(R.id.lv_apps);
		// Before anything is installed, the manager offers one app.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("会议助理", ((TextView) row.findViewById(R.id.tv_appname)).getText().toString());
		Button add = (Button) row.findViewById(R.id.btn_add);
		add.performClick();
		// Pressing add turns the button into a cancel button (取消).
		assertEquals("取消", add.getText().toString());
		// runService brings up the download service. The wait then polls until an ACTION_VIEW
		// installer intent has been started.
		ShellSession.runService(driver, ApkDownLoadService.class);
		driver.waitFor(() -> shadowOf(driver.app()).peekNextStartedActivity() != null);
		Intent install = shadowOf(driver.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file named by the install intent must be as long as the backend's hwt.apk.
		assertEquals(new File(driver.backend.filesDir(), "hwt.apk").length(), apk.length());

		// The phone installs it: the manager marks it installed and the centre shows the entry.
		installOnPhone("cn.com.pellaro.hwt");
		// The broadcast reports that cn.com.pellaro.hwt was added; settle lets the manager's
		// receiver run before the installed tab is checked.
		manager.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:cn.com.pellaro.hwt")));
		driver.settle();
		((RadioButton) manager.findViewById(R.id.rb_installed)).setChecked(true);
		assertEquals(1, list.getAdapter().getCount());
		manager.finish();
		driver.settle();
		// Back on the main screen, its tabs resume and the centre reloads its entries.
		main.getLocalActivityManager().dispatchPause(false);
		main.getLocalActivityManager().dispatchResume();
		driver.settle();
		// The installed app now sits just before 添加, at count - 2.
		assertEquals("会议助理", click(work, work.getAdapter().getCount() - 2));
		// 13800000002 has no meeting-assistant account (appLogin refused), so the "no account" page opens.
		assertEquals(MeetingHelperNullActivity.class.getName(),
				shadowOf(driver.app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void managerStaysOnTheInstalledTabWhenTheDownloadedAppIsInstalled() throws Exception {
		MainActivity main = ShellSession.login(driver, "13800000002", 0);
		Activity apps = ShellSession.tab(driver, main, 3);
		GridView work = (GridView) apps.findViewById(R.id.gv_app_work);
		assertEquals("添加", click(work, work.getAdapter().getCount() - 1));
		Activity manager = driver.follow();
		ListView list = (ListView) manager.findViewById(R.id.lv_apps);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_add).performClick();
		ShellSession.runService(driver, ApkDownLoadService.class);
		driver.waitFor(() -> shadowOf(driver.app()).peekNextStartedActivity() != null);
		shadowOf(driver.app()).getNextStartedActivity();
		// While the installer runs, the user looks at the installed tab; the app gets installed.
		((RadioButton) manager.findViewById(R.id.rb_installed)).setChecked(true);
		// Nothing is installed yet, so the installed tab is empty before the package arrives.
		assertEquals(0, list.getAdapter().getCount());
		installOnPhone("cn.com.pellaro.hwt");
		manager.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:cn.com.pellaro.hwt")));
		driver.settle();
		// After the install broadcast, the manager must stay on the installed tab and list the new
		// app there.
		assertTrue(((RadioButton) manager.findViewById(R.id.rb_installed)).isChecked());
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("会议助理", ((TextView) row.findViewById(R.id.tv_appname)).getText().toString());
	}

	@Test
	public void meetingAssistantStartsTheInstalledAppWithTheAccountOrOffersTheDownload() throws Exception {
		// The package is on the phone before login, so the entry launches it directly.
		installOnPhone("cn.com.pellaro.hwt");
		MainActivity main = ShellSession.login(driver, "13800000001", 0);
		Activity apps = ShellSession.tab(driver, main, 3);
		// The meeting account reaches the login preferences off the main thread. Waiting for it
		// keeps the click from running before the account is known.
		driver.waitFor(() -> PreferencesUtil.getMobileLoginInfo(apps, CbbUserInfo.class).getMeetingUser() != null);
		GridView work = (GridView) apps.findViewById(R.id.gv_app_work);
		int position = work.getAdapter().getCount() - 2;
		assertEquals("会议助理", click(work, position));
		Intent started = shadowOf(driver.app()).getNextStartedActivity();
		// The installed app's MainActivity is started with the meeting account and the login info
		// as string extras.
		assertEquals("cn.com.pellaro.hwt.MainActivity", started.getComponent().getClassName());
		JsonObject account = JsonParser.parseString(started.getStringExtra("meetingUser")).getAsJsonObject();
		assertEquals("hy1001", account.get("account").getAsString());
		assertEquals("661001", account.get("meetingPass").getAsString());
		assertTrue(started.getStringExtra("logininfo").contains("13800000001"));

		// Removed from the phone meanwhile: the entry offers to download it again.
		shadowOf(driver.app().getPackageManager()).removePackage("cn.com.pellaro.hwt");
		click(work, position);
		Activity offer = driver.follow();
		assertTrue(offer instanceof MeetingHelperDefaultActivity);
		offer.findViewById(R.id.btnDownload).performClick();
		// Confirms the download dialog's yes button, then runs the service and waits for the
		// installer intent as in the manager test.
		ShadowDialog.getLatestDialog().findViewById(cn.com.pellaro.basestylelibrary.R.id.tv_yes).performClick();
		ShellSession.runService(driver, ApkDownLoadService.class);
		driver.waitFor(() -> shadowOf(driver.app()).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(driver.app()).getNextStartedActivity().getType());
	}

	/** How many times one broadcast reaches the screen: each handling redraws the grid's adapter. */
	private int handlings(Activity apps, int grid, String action) {
		// Each call adds a new observer that stays registered. Only the fresh counter is returned,
		// so earlier observers do not change the result.
		int[] changes = new int[1];
		((GridView) apps.findViewById(grid)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		apps.sendBroadcast(new Intent(action));
		// Idling the main looper delivers the broadcast, and any adapter refresh it causes, before
		// the changes are counted.
		shadowOf(Looper.getMainLooper()).idle();
		return changes[0];
	}

	@Test
	public void aResumedCentreHandlesEachBroadcastOnce() throws Exception {
		MainActivity main = ShellSession.login(driver, "13800000002", 0);
		Activity apps = ShellSession.tab(driver, main, 3);
		// A standalone centre outside the tabs, whose grid is gv_app, is checked next to the
		// tabbed one.
		ActivityController<AppCenterActivity> single = Robolectric.buildActivity(AppCenterActivity.class).setup();
		// Both centres go through two pause-resume cycles. If resume registered receivers again
		// without pause removing them, one broadcast would be handled several times.
		for (int i = 0; i < 2; i++) {
			main.getLocalActivityManager().dispatchPause(false);
			main.getLocalActivityManager().dispatchResume();
			single.pause().resume();
		}
		driver.settle();
		for (String action : new String[] { "cn.com.pellaro.zqcy.unreadmark", "cn.com.pellaro.zqcy.updateappcenter" }) {
			// Each broadcast must change each adapter exactly once.
			assertEquals(action, 1, handlings(apps, R.id.gv_default, action));
			assertEquals(action, 1, handlings(single.get(), R.id.gv_app, action));
		}
	}
}
