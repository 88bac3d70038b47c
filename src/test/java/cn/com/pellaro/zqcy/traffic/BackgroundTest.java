/*
 * Robolectric tests for work that starts after login. TrafficServices schedules an hourly alarm
 * that samples per-app traffic into a local log, and UserActionServices uploads the user-action
 * log to the driver's backend. PhoneTraffic replaces TrafficStats, so tests set the byte counters
 * through two static fields. setUp gives the counters starting values before login, and a test
 * raises them before firing the alarm. runService runs each recorded service start by hand.
 */
package cn.com.pellaro.zqcy.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.net.TrafficStats;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.shell.ShellSession;
import cn.com.pellaro.zqcy.traffic.entity.TrafficLog;
import cn.com.pellaro.zqcy.traffic.impl.SaveTrafficAFinalImpl;
import cn.com.pellaro.zqcy.traffic.services.TrafficServices;

import com.google.gson.JsonArray;
import com.pellaro.base.step.UserActionLogUtil;
import com.pellaro.base.step.services.UserActionServices;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

/** Background work the main screen starts: hourly traffic sampling and the user-action log upload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundTest.PhoneTraffic.class)
public class BackgroundTest {

	/** The phone's per-app byte counters (Robolectric reports none). */
	@Implements(TrafficStats.class)
	public static class PhoneTraffic {
		/**
		 * Static because the shadow methods are static; tests write them directly, and the same
		 * values are returned for any uid.
		 */
		static long received;
		static long sent;

		@Implementation
		protected static long getUidRxBytes(int uid) {
			return received;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			return sent;
		}
	}

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		// Set before login, so any reading the service takes at start sees 1000 received and 400
		// sent.
		PhoneTraffic.received = 1000;
		PhoneTraffic.sent = 400;
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void trafficIsSampledByTheAlarmIntoTheLog() throws Exception {
		ShellSession.login(driver, "13800000002", 0);
		assertNotNull(ShellSession.runService(driver, TrafficServices.class));
		AlarmManager alarms = (AlarmManager) driver.app().getSystemService(Context.ALARM_SERVICE);
		// The service must have scheduled a repeating alarm every 3600000 ms, which is one hour.
		ShadowAlarmManager.ScheduledAlarm hourly = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull(hourly);
		assertEquals(3600000L, hourly.getIntervalMs());
		// The counters grow by 5000 and 700 before the alarm fires; the log must hold these
		// differences (6000 − 1000 = 5000 down, 1100 − 400 = 700 up), not the totals.
		PhoneTraffic.received = 1000 + 5000;
		PhoneTraffic.sent = 400 + 700;
		hourly.operation.send();
		driver.settle();
		List<TrafficLog> logs = new SaveTrafficAFinalImpl().getAllTrafficLog(driver.app());
		// Exactly two entries are expected: one whose u_d equals Definision.DOWN, and the other
		// counted as up.
		assertEquals(2, logs.size());
		long down = 0, up = 0;
		for (TrafficLog log : logs) {
			if (log.getU_d().equals(Definision.DOWN)) {
				down = log.getFlow();
			} else {
				up = log.getFlow();
			}
		}
		assertEquals(5000, down);
		assertEquals(700, up);
	}

	@Test
	public void userActionsAreUploadedAfterLogin() throws Exception {
		ShellSession.login(driver, "13800000002", 0);
		assertNotNull(ShellSession.runService(driver, UserActionServices.class));
		// Waits for the first upload to reach the backend, then checks that it includes the
		// system-info action.
		driver.waitFor(() -> driver.backend.list("userActions").size() > 0);
		JsonArray actions = driver.backend.list("userActions");
		assertTrue(actions.toString(), actions.toString().contains("systemInfo"));
	}

	@Test
	public void anActionSavedWhileABatchIsUploadingIsUploadedNext() throws Exception {
		ShellSession.login(driver, "13800000002", 0);
		assertNotNull(ShellSession.runService(driver, UserActionServices.class));
		// The user leaves the app while the first batch is on its way to the server.
		UserActionLogUtil.doAppExit(driver.app());
		driver.waitFor(() -> driver.backend.list("userActions").toString().contains("\"exit\""));
	}
}
