/*
 * Robolectric tests that drive the more tab end to end through AppDriver. Each test logs in
 * through ShellSession, reaches tab 4 with moreTab, clicks views, and follows the activities those
 * clicks start. It then checks screens, preferences, the local contact database and the records
 * kept by the driver's backend. Robolectric only records started activities, so the tests take
 * intents with getNextStartedActivity or driver.follow() and deliver results by hand with
 * receiveResult. setUp builds a new driver for each test and tearDown stops it.
 */
package cn.com.pellaro.zqcy.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.contacts.ContactsApp;
import cn.com.pellaro.zqcy.main.activity.MainActivity;
import cn.com.pellaro.zqcy.main.activity.MobileLoginActivity;
import cn.com.pellaro.zqcy.model.CompanyInfo;
import cn.com.pellaro.zqcy.more.activity.CompanyDetails;
import cn.com.pellaro.zqcy.more.activity.FeedbackActivity;
import cn.com.pellaro.zqcy.more.activity.MoreAboutActivity;
import cn.com.pellaro.zqcy.more.activity.MoreMainNewActivity;
import cn.com.pellaro.zqcy.more.activity.MoreRecommendActivity;
import cn.com.pellaro.zqcy.more.activity.MoreSetActivity;
import cn.com.pellaro.zqcy.more.activity.PersonalCenterNew;
import cn.com.pellaro.zqcy.more.activity.RecommendActivity;
import cn.com.pellaro.zqcy.more.activity.SearchCornetActivity;
import cn.com.pellaro.zqcy.more.activity.SearchResultActivity;
import cn.com.pellaro.zqcy.more.activity.SelectCompanyActivity;
import cn.com.pellaro.zqcy.more.activity.SignNameActivity;
import cn.com.pellaro.zqcy.more.activity.WebViewUtilActivity;
import cn.com.pellaro.zqcy.shell.ShellSession;

import com.google.gson.JsonObject;
import cn.com.pellaro.contact.select.activity.SelectContactsTopActivity;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.libspeaking.activity.BossSpeakMainListActivity;
import com.pellaro.questionnaire.activity.WebViewCBBActivity;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The more tab: its entries, the personal centre, company switch, logout, SMS recommend, company search. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * Created anew in setUp for each test; every launch, click-follow, wait and backend lookup
	 * goes through it.
	 */
	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Logs in with the given phone, picking the company at the given index when a choice is
	 * offered, runs the contact sync, then shows tab 4 and fails unless that tab hosts
	 * MoreMainNewActivity.
	 */
	private Activity moreTab(String phone, int company) throws Exception {
		MainActivity main = ShellSession.login(driver, phone, company);
		// The sync runs before the tab is created, so the tab starts with the synced contact data
		// already stored.
		ContactsApp.sync(driver);
		Activity more = ShellSession.tab(driver, main, 4);
		assertTrue(more instanceof MoreMainNewActivity);
		return more;
	}

	@Test
	public void everyEntryOpensItsScreen() throws Exception {
		Activity more = moreTab("13800000002", 0);
		// A LinkedHashMap keeps the clicks in the listed order; two entries expect
		// WebViewUtilActivity, which is allowed because the map is keyed by view id, not by
		// screen.
		Map<Integer, Class<?>> entries = new LinkedHashMap<Integer, Class<?>>();
		entries.put(R.id.tv_setting, MoreSetActivity.class);
		entries.put(R.id.ll_person_center, PersonalCenterNew.class);
		entries.put(R.id.ll_speaking, BossSpeakMainListActivity.class);
		entries.put(R.id.ll_ydyyt, WebViewUtilActivity.class);
		entries.put(R.id.ll_search, SearchCornetActivity.class);
		entries.put(R.id.ll_recommend, MoreRecommendActivity.class);
		entries.put(R.id.ll_feedback, FeedbackActivity.class);
		entries.put(R.id.ll_introduce, WebViewUtilActivity.class);
		entries.put(R.id.ll_about, MoreAboutActivity.class);
		entries.put(R.id.ll_gongzi, WebViewCBBActivity.class);
		// getNextStartedActivity removes the intent it returns, so each pass sees only the intent
		// started by its own click; the assertion message names the screen that failed to start.
		for (Map.Entry<Integer, Class<?>> e : entries.entrySet()) {
			more.findViewById(e.getKey()).performClick();
			Intent next = shadowOf(driver.app()).getNextStartedActivity();
			assertNotNull(e.getValue().getSimpleName(), next);
			assertEquals(e.getValue().getName(), next.getComponent().getClassName());
			// Opening the intent really creates the screen, and isFinishing must be false, so a
			// screen that closes itself on start also fails the test.
			Activity opened = driver.open(next);
			assertFalse(e.getValue().getSimpleName(), opened.isFinishing());
		}
		// After all ten entries have been opened, the header still shows the logged-in user's name
		// and company.
		assertEquals("李娜", ((TextView) more.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("测试科技有限公司", ((TextView) more.findViewById(R.id.tv_comppany)).getText().toString());
	}

	@Test
	public void signatureSexAndHeadPhotoChangeAndSurviveARestart() throws Exception {
		Activity more = moreTab("13800000002", 0);
		more.findViewById(R.id.ll_person_center).performClick();
		PersonalCenterNew centre = (PersonalCenterNew) driver.follow();

		// Signature: the edit screen saves it and hands it back.
		centre.findViewById(R.id.rl_person_center_qm).performClick();
		// peek leaves the intent queued so driver.follow() can still open it; the peeked intent is
		// kept as the request to answer with the sign screen's result.
		Intent signIntent = shadowOf(driver.app()).peekNextStartedActivity();
		SignNameActivity sign = (SignNameActivity) driver.follow();
		((EditText) sign.findViewById(R.id.et_sign)).setText("今天也要加油");
		sign.findViewById(R.id.btn_forsure).performClick();
		// The sign screen sets its result before finishing, so waiting for isFinishing makes the
		// result code and intent readable.
		driver.waitFor(sign::isFinishing);
		// Robolectric does not route results between activities, so the sign screen's result is
		// handed to the centre by hand, as its onActivityResult.
		shadowOf(centre).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
		assertEquals("今天也要加油", ((TextView) centre.findViewById(R.id.tv_slogan)).getText().toString());

		// Sex: the dialog's choice is sent and shown.
		centre.findViewById(R.id.rl_sex_select).performClick();
		Dialog sexDialog = ShadowDialog.getLatestDialog();
		sexDialog.findViewById(R.id.man).performClick();
		// Waits until the backend's user record has sex 1, which shows the choice was sent; settle
		// then runs the queued UI update before the label is read.
		driver.waitFor(() -> driver.backend.user(1, 1002).get("sex").getAsInt() == 1);
		driver.settle();
		assertEquals(centre.getString(R.string.more_man),
				((TextView) centre.findViewById(R.id.tv_activity_person_sex)).getText().toString());

		// Head photo: gallery pick → crop → upload.
		centre.findViewById(R.id.rl_activity_person_head).performClick();
		// The dialog button is expected to start an ACTION_GET_CONTENT pick, which the next
		// assertion checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_fromCamera).performClick();
		Intent pick = shadowOf(centre).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A 240×240 single-colour bitmap is written as a PNG in the cache directory, so the pick
		// result carries a real file uri.
		Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		File chosen = new File(driver.app().getCacheDir(), "chosen.png");
		try (FileOutputStream out = new FileOutputStream(chosen)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answering the pick makes the centre start a crop request, which is read next.
		shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		Intent crop = shadowOf(centre).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries the bitmap in the "data" extra; this is what starts the upload.
		shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// First the backend record must get a non-empty photo name, then the success toast must
		// appear; both happen asynchronously.
		driver.waitFor(() -> driver.backend.user(1, 1002).get("photo").getAsString().length() > 0);
		driver.waitFor(() -> centre.getString(R.string.more_upload_succ).equals(ShadowToast.getTextOfLatestToast()));
		String photo = driver.backend.user(1, 1002).get("photo").getAsString();
		// The stored photo name must point to a non-empty file in the backend's upload directory,
		// and the earlier signature must also have reached the backend.
		assertTrue(new File(driver.backend.uploadDir().toFile(), photo).length() > 0);
		assertEquals("今天也要加油", driver.backend.user(1, 1002).get("signName").getAsString());

		// Restart: the launcher goes to the main screen with the saved login; the centre shows the changes.
		Activity again = driver.launch();
		assertTrue(again instanceof MainActivity);
		PersonalCenterNew reopened = (PersonalCenterNew) driver.open(new Intent(driver.app(), PersonalCenterNew.class));
		assertEquals("今天也要加油", ((TextView) reopened.findViewById(R.id.tv_slogan)).getText().toString());
		assertEquals(centre.getString(R.string.more_man),
				((TextView) reopened.findViewById(R.id.tv_activity_person_sex)).getText().toString());
		// The local contact row for user "1002" must hold the same photo name that the backend
		// stored.
		assertEquals(photo, ContactCbbDBHelper.getSingle().getUserInfoById(driver.app(), "1002").get(0).getPhoto());
	}

	@Test
	public void switchingCompanyReloadsTheMainScreenForTheOther() throws Exception {
		// This phone belongs to two companies; index 0 is the one checked first by name.
		Activity more = moreTab("13800000001", 0);
		assertEquals("测试科技有限公司", ((TextView) more.findViewById(R.id.tv_comppany)).getText().toString());
		more.findViewById(R.id.ll_person_center).performClick();
		Activity centre = driver.follow();
		// The change-unit link must be visible for this multi-company user before it is clicked.
		assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_change_unit).getVisibility());
		Activity select = driver.clickAndFollow(centre.findViewById(R.id.tv_change_unit));
		assertTrue(select instanceof SelectCompanyActivity);
		ListView list = (ListView) select.findViewById(R.id.lv_selectView);
		// The list holds both of the user's companies.
		assertEquals(2, list.getAdapter().getCount());
		// The own company is refused ...
		list.performItemClick(null, 0, 0);
		assertEquals(select.getString(R.string.more_no_oper), ShadowToast.getTextOfLatestToast());
		// ... the other one wipes this company's data and starts the main screen again.
		list.performItemClick(null, 1, 1);
		assertEquals("", PreferencesUtil.getPreferenceData(select, "udate", "x"));
		assertTrue(ContactCbbDBHelper.getSingle().getUserInfoById(select, "1003").isEmpty());
		Activity main = driver.follow();
		assertTrue(main instanceof MainActivity);
		// The saved login now names company 2 and user 2001, and the new main screen's more tab
		// shows that company.
		CbbUserInfo now = PreferencesUtil.getMobileLoginInfo(main, CbbUserInfo.class);
		assertEquals(2, now.getCompanyId());
		assertEquals(2001, now.getUserId());
		Activity otherMore = ShellSession.tab(driver, (MainActivity) main, 4);
		assertEquals("示范贸易有限公司", ((TextView) otherMore.findViewById(R.id.tv_comppany)).getText().toString());
	}

	@Test
	public void logoutReturnsToLogin() throws Exception {
		Activity more = moreTab("13800000002", 0);
		more.findViewById(R.id.ll_person_center).performClick();
		Activity centre = driver.follow();
		// The back-to-app button asks for confirmation in a dialog; clicking its yes button logs
		// out.
		centre.findViewById(R.id.btn_back_app).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The yes button may end the process by throwing AppDriver.ProcessExit; catching it marks
		// the driver exited, and the assertion accepts either that path or an exit the driver
		// recorded itself.
		try {
			confirm.findViewById(cn.com.pellaro.basestylelibrary.R.id.tv_yes).performClick();
		} catch (AppDriver.ProcessExit e) {
			driver.exited = true;
		}
		assertTrue(driver.exited);
		Activity login = driver.follow();
		assertTrue(login instanceof MobileLoginActivity);
		// Logging out clears the saved password, so the next launch also lands on the login
		// screen.
		assertEquals("", PreferencesUtil.getMobileLoginInfo(login, CbbUserInfo.class).getRealPwd());
		assertTrue(driver.launch() instanceof MobileLoginActivity);
	}

	@Test
	public void recommendBySmsSendsToPhonesThatAreNotUsers() throws Exception {
		Activity more = moreTab("13800000002", 0);
		more.findViewById(R.id.ll_recommend).performClick();
		Activity intro = driver.follow();
		intro.findViewById(R.id.btn_recommend).performClick();
		Activity recommend = driver.follow();
		assertTrue(recommend instanceof RecommendActivity);
		// Nothing chosen yet.
		recommend.findViewById(R.id.notify_add_button).performClick();
		assertEquals(recommend.getString(R.string.select_user), ShadowToast.getTextOfLatestToast());
		// The contact picker answers with a colleague (already a user) and an outside number.
		String picked = "[{\"userId\":1003,\"userName\":\"王强\",\"phone\":\"13800000003\"},"
				+ "{\"userId\":-1,\"userName\":\"朋友\",\"phone\":\"13900000009\"}]";
		// The add icon must start SelectContactsTopActivity; its result is answered with the JSON
		// in the "userlist" extra.
		recommend.findViewById(com.pellaro.cbb.xrkj.R.id.iv_adds).performClick();
		Intent picker = shadowOf(recommend).getNextStartedActivity();
		assertEquals(SelectContactsTopActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(recommend).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("userlist", picked));
		driver.settle();
		// Toasts are cleared so the null check below proves the second send shows no toast and
		// goes straight to the confirm dialog.
		ShadowToast.reset();
		recommend.findViewById(R.id.notify_add_button).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(cn.com.pellaro.basestylelibrary.R.id.tv_yes).performClick();
		// Confirming sends the SMS recommendation and closes the screen, then the success toast
		// appears.
		driver.waitFor(recommend::isFinishing);
		assertEquals(recommend.getString(R.string.more_sms_send_succ), ShadowToast.getTextOfLatestToast());
		// The first "recommends" record on the backend must list only the outside number and hold
		// the same text that the screen shows in tzgly_qk_btn.
		JsonObject log = driver.backend.list("recommends").get(0).getAsJsonObject();
		assertEquals("[\"13900000009\"]", log.get("phones").toString());
		assertEquals(((TextView) recommend.findViewById(R.id.tzgly_qk_btn)).getText().toString(),
				log.get("content").getAsString());
	}

	@Test
	public void companySearchListsResultsAndOpensDetails() throws Exception {
		Activity more = moreTab("13800000002", 0);
		more.findViewById(R.id.ll_search).performClick();
		Activity search = driver.follow();
		// Searching with an empty field only shows the enter-company toast.
		search.findViewById(R.id.search_btn1).performClick();
		assertEquals(search.getString(R.string.more_input_unit), ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.search_edittext_id)).setText("贸易");
		Activity results = driver.clickAndFollow(search.findViewById(R.id.search_btn1));
		assertTrue(results instanceof SearchResultActivity);
		ListView list = (ListView) results.findViewById(R.id.lv_search_result);
		// Results arrive asynchronously; a count above 1 means at least one company row below the
		// header.
		driver.waitFor(() -> list.getAdapter().getCount() > 1);
		// Row 0 is the list's header.
		list.performItemClick(null, 1, 1);
		Activity details = driver.follow();
		assertTrue(details instanceof CompanyDetails);
		// The details screen receives the chosen CompanyInfo in the "temp" extra and shows its
		// name.
		CompanyInfo shown = (CompanyInfo) details.getIntent().getSerializableExtra("temp");
		assertEquals("示范贸易有限公司", shown.getCompyName());
		assertEquals("示范贸易有限公司", ((TextView) details.findViewById(R.id.tv_compyName)).getText().toString());
	}
}
