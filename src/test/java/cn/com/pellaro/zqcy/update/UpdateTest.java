/*
 * Robolectric tests for the update flow. After login the main screen shows an offer dialog, and
 * accepting it starts UpdateService. The service downloads with a progress notification and
 * broadcasts its state on UpdateVerUtil.UPDATE_ACTION. DownloadControlActivity, opened from the
 * notification's content intent, pauses, resumes and stops the download, and writes to the
 * "download" shared preferences. setUp registers a receiver that records every broadcast state and
 * the last percentage for the tests to poll. Other tests cover declining the offer for the day and
 * the more tab's manual check.
 */
package cn.com.pellaro.zqcy.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.TextView;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.main.activity.MainActivity;
import cn.com.pellaro.zqcy.shell.ShellSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.http.HttpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The update: found at start-up, downloaded by UpdateService with a progress notification, controlled from its screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/**
	 * The id under which the tests look up the download's progress notification.
	 */
	private static final int NOTIFICATION = 123456789;

	private AppDriver driver;
	/** download_state of every progress broadcast, and the last percentage. */
	private final List<Integer> states = new ArrayList<Integer>();
	private int percent;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		// The static flag is reset before every test so each one starts from the same value.
		UpdateVerUtil.isCanClickUpdate = true;
		driver.app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing extra is recorded as -1; percent keeps only the latest broadcast's
				// value.
				states.add(intent.getIntExtra("download_state", -1));
				percent = intent.getIntExtra("download_precent", -1);
			}
		}, new IntentFilter(UpdateVerUtil.UPDATE_ACTION));
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	private NotificationManager notifications() {
		return (NotificationManager) driver.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Logs in; the main screen asks for a new version and offers it; "更新" starts the download service. */
	private UpdateService acceptOfferedUpdate() throws Exception {
		ShellSession.login(driver, "13800000002", 0);
		// The latest dialog must be the offer, showing the version name and notes from the
		// backend's version data.
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		String text = ((TextView) offer.findViewById(R.id.tv_msg)).getText().toString();
		assertTrue(text, text.contains("V1.1") && text.contains("修复已知问题"));
		// The confirm button asks for UpdateService; runService then creates and starts it,
		// because Robolectric only records the start.
		offer.findViewById(R.id.basePopTowButtonTrueId).performClick();
		UpdateService service = ShellSession.runService(driver, UpdateService.class);
		assertNotNull(service);
		return service;
	}

	@Test
	public void offeredUpdateIsDownloadedWithProgressAndItsSignatureChecked() throws Exception {
		acceptOfferedUpdate();
		// The progress notification must open DownloadControlActivity when tapped.
		Notification progress = shadowOf(notifications()).getNotification(NOTIFICATION);
		assertNotNull(progress);
		assertEquals(DownloadControlActivity.class.getName(),
				shadowOf(progress.contentIntent).getSavedIntent().getComponent().getClassName());
		// Waits for the success state, then requires 100 percent and at least one downloading
		// state seen earlier.
		driver.waitFor(() -> states.contains(DownLoadState.successed.intValue()));
		assertEquals(100, percent);
		assertTrue(states.contains(DownLoadState.downLoading.intValue()));
		driver.settle();
		// Done: the progress notification goes; the stand-in's file is no APK signed like this app, so it is not installed.
		assertNull(shadowOf(notifications()).getNotification(NOTIFICATION));
		assertNull(shadowOf(driver.app()).getNextStartedActivity());
	}

	@Test
	public void controlScreenPausesResumesAndStops() throws Exception {
		UpdateService service = acceptOfferedUpdate();
		Intent control = shadowOf(shadowOf(notifications()).getNotification(NOTIFICATION).contentIntent).getSavedIntent();
		Activity screen = driver.open(control);
		SharedPreferences download = driver.app().getSharedPreferences("download", Context.MODE_PRIVATE);

		// The first tap pauses: the label turns to the continue text and download_flag is stored
		// false; the default true makes a missing key fail.
		screen.findViewById(R.id.start_Logo).performClick();
		driver.settle();
		assertEquals("继续下载", ((TextView) screen.findViewById(R.id.start_pro)).getText().toString());
		assertFalse(download.getBoolean("download_flag", true));

		// The second tap resumes, and the label changes back to the pause text at once.
		screen.findViewById(R.id.start_Logo).performClick();
		assertEquals("暂停下载", ((TextView) screen.findViewById(R.id.start_pro)).getText().toString());
		driver.settle();
		// Cancelled after the pause and the resume: the resumed transfer is stopped too.
		screen.findViewById(R.id.stop_Logo).performClick();
		driver.settle();
		assertTrue(screen.isFinishing());
		// After stop the percentage preference is reset to 0, the service stopped itself and the
		// notification is gone; the transfer held in the service's "handler" field must then
		// report stopped.
		assertEquals(0, download.getInt("download_precent", -1));
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(shadowOf(notifications()).getNotification(NOTIFICATION));
		HttpHandler transfer = ReflectionHelpers.getField(service, "handler");
		driver.waitFor(transfer::isStop);

		// The next download's control screen offers to pause it, not to continue it.
		driver.app().startService(new Intent(driver.app(), UpdateService.class));
		ShellSession.runService(driver, UpdateService.class);
		assertTrue(download.getBoolean("download_flag", false));
		screen = driver.open(control);
		assertEquals("暂停下载", ((TextView) screen.findViewById(R.id.start_pro)).getText().toString());
	}

	@Test
	public void pausedDownloadKeepsItsNotification() throws Exception {
		// A slow server: the update file does not arrive before the user pauses.
		CountDownLatch slow = new CountDownLatch(1);
		driver.backend.on("slowUpdate", (form, b) -> {
			slow.await(10, TimeUnit.SECONDS);
			return "apk";
		});
		driver.backend.on("getNewVersion", (form, b) -> "100||{\"isStrong\":0,\"versionName\":\"1.1\","
				+ "\"versionContent\":\"修复已知问题\",\"versionSrc\":\"http://127.0.0.1:" + b.port() + "/download/slowUpdate\"}");
		try {
			acceptOfferedUpdate();
			Intent control = shadowOf(shadowOf(notifications()).getNotification(NOTIFICATION).contentIntent).getSavedIntent();
			Activity screen = driver.open(control);
			screen.findViewById(R.id.start_Logo).performClick();
			driver.settle();
			assertEquals("继续下载", ((TextView) screen.findViewById(R.id.start_pro)).getText().toString());
			// The service stops the transfer on a thread of its own; let it finish.
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getClass().getName().startsWith(UpdateService.class.getName() + "$")) {
					t.join(15000);
				}
			}
			driver.settle();
			// The paused download stays in the notification bar, where it can be resumed.
			assertNotNull("the paused download left the notification bar",
					shadowOf(notifications()).getNotification(NOTIFICATION));
		} finally {
			// Releasing the latch in finally frees the backend's handler even when an assertion
			// fails.
			slow.countDown();
		}
	}

	@Test
	public void noOfferOnTheDayTheUserSaidNotNow() throws Exception {
		MainActivity main = ShellSession.login(driver, "13800000002", 0);
		Dialog offer = ShadowDialog.getLatestDialog();
		// Cancelling the offer stores today's date as stopDate; after dialogs are reset, a
		// relaunch on the same day shows no dialog.
		offer.findViewById(R.id.basePopTowButtonCancleId).performClick();
		assertEquals(UpdateVerUtil.nowDate(), UpdateVerUtil.getVersionInfo(main, "stopDate"));
		ShadowDialog.reset();
		assertTrue(driver.launch() instanceof MainActivity);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void morePageSaysUpToDateWhenThereIsNothingNewer() throws Exception {
		// Version code 1 leaves nothing newer, so login may show no dialog or only one without a
		// message field.
		driver.backend.list("versions").get(0).getAsJsonObject().addProperty("versionCode", 1);
		MainActivity main = ShellSession.login(driver, "13800000002", 0);
		Dialog latest = ShadowDialog.getLatestDialog();
		assertTrue(latest == null || latest.findViewById(R.id.tv_msg) == null);
		Activity more = ShellSession.tab(driver, main, 4);
		ShadowDialog.reset();
		more.findViewById(R.id.ll_update).performClick();
		// The loading dialog shows first; wait for the answer's dialog.
		driver.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null
				&& !((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString().startsWith("正在加载"));
		// The answer's dialog, not the loading one, must say the app is already the latest
		// version.
		String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
		assertTrue(text, text.contains("已是最新版本"));
	}
}
