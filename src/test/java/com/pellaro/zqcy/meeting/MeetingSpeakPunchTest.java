package com.pellaro.zqcy.meeting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.mobilepunch.activity.MobilePunchMainActivity;
import cn.com.pellaro.mobilepunch.activity.MobilePunchSignInActivity;
import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.contacts.ContactsApp;
import cn.com.pellaro.zqcy.main.activity.MainActivity;
import cn.com.pellaro.zqcy.shell.ShellSession;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.pellaro.base.util.netcache.NetCacheUtil;
import com.pellaro.cbb.sound.record.SoundRecorder;
import com.pellaro.cbb.sound.record.define.RecordState;
import com.pellaro.libspeaking.activity.BossSpeakCommentActivity;
import com.pellaro.libspeaking.activity.BossSpeakDetailActivity;
import com.pellaro.libspeaking.activity.BossSpeakMainListActivity;
import com.pellaro.libspeaking.activity.BossSpeakPreviewActivity;
import com.pellaro.libspeaking.activity.BossSpeakRecorderActivity;
import com.pellaro.zqcy.meeting.activity.MeetingListActivity;
import com.pellaro.zqcy.meeting.activity.MeetingNewActivity;
import com.pellaro.zqcy.meeting.activity.MobileMeetingMonitoringActivity;

import cn.com.pellaro.h5framework.urlbus.UrlBusDefine;
import cn.com.pellaro.h5framework.view.H5WebView;

import com.pellaro.questionnaire.activity.WebViewCBBActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Phone meetings, the leader's speeches and the mobile punch, as a logged-in user uses them. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSpeakPunchTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		LocationClient.setTestLocation(null);
		driver.stop();
	}

	/** Logs in through the login screen (in company 1); MainActivity initialises every module. */
	private void login(String phone) throws Exception {
		ShellSession.login(driver, phone, 0);
	}

	/** What the page's script gets back from window.SafeJs.NAME(args) (the bridge's prompt reply). */
	private static String pageCalls(WebView webView, String call) throws Exception {
		Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
		Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[] { receiverType },
				(proxy, method, args) -> null);
		JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
				ReflectionHelpers.ClassParameter.from(receiverType, receiver));
		shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), call, "", result);
		return result.getStringResult();
	}

	private static View find(View root, String idName) {
		return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
	}

	private static View find(Activity a, String idName) {
		return find(a.getWindow().getDecorView(), idName);
	}

	/** The adapter position of the first row showing the word, or -1. */
	private static int rowWith(ListView list, String word) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (AppDriver.texts(row(list, i)).toString().contains(word)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A fresh row of the list. A meeting row starts an endless rotation; Robolectric runs view
	 * animations even off screen, so the row's animations are cleared to let the looper go idle.
	 */
	private static View row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		clearAnimations(row);
		return row;
	}

	private static void clearAnimations(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				clearAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** What another user's app posts to the backend. */
	private static String otherApp(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.PORT + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void meetingStartedNowIsListedAndMonitored() throws Exception {
		login("13800000001");
		// The list is created and resumed but its window is not shown: each listed meeting spins an
		// endless animation, and drawing it would keep the looper busy for ever.
		Activity list = Robolectric.buildActivity(MeetingListActivity.class).create().start().resume().get();
		driver.current = list;
		Activity create = driver.clickAndFollow(list.findViewById(com.pellaro.zqcy.meeting.R.id.tv_new));
		assertTrue(create instanceof MeetingNewActivity);
		find(find(create, "selectUserView"), "iv_adds").performClick();
		driver.pickUsers(create,
				"[{\"userId\":1002,\"userName\":\"李娜\",\"phone\":\"13800000002\"},"
						+ "{\"userId\":1003,\"userName\":\"王强\",\"phone\":\"13800000003\"}]");
		find(create, "btn_meeting_send").performClick();
		driver.waitFor(create::isFinishing);
		JsonObject meeting = driver.backend.list("meetings").get(0).getAsJsonObject();
		assertEquals(3, meeting.getAsJsonArray("meetingUsers").size());

		ListView meetings = (ListView) list.findViewById(com.pellaro.zqcy.meeting.R.id.lv_mobile_meeting);
		driver.waitFor(() -> rowWith(meetings, meeting.get("meetingPass").getAsString()) >= 0);
		row(meetings, rowWith(meetings, meeting.get("meetingPass").getAsString())).performClick();
		Intent next = shadowOf(driver.app()).peekNextStartedActivity();
		// a meeting started now is running, so its row opens the live console
		assertEquals(MobileMeetingMonitoringActivity.class.getName(), next.getComponent().getClassName());
		Activity detail = driver.follow();
		driver.waitFor(() -> AppDriver.texts(detail.getWindow().getDecorView()).toString().contains("王强"));
		// made with recording off: no recording dot, and the host's menu offers no 暂停录音
		assertEquals(View.GONE, find(detail, "iv_meeting_recording").getVisibility());
		assertEquals(View.GONE, ReflectionHelpers.<View>getField(detail, "ll_cz_qxly").getVisibility());
	}

	/**
	 * 张伟 has a page and one more of meetings (21); his list is created and resumed but not shown,
	 * as above, and has its first page.
	 */
	private ActivityController<MeetingListActivity> meetingListOfAPageAndOne() throws Exception {
		ReflectionHelpers.setStaticField(NetCacheUtil.class, "singleTon", null); // a new process: no cached page
		login("13800000001");
		String joiners = URLEncoder.encode("[{\"userId\":1002,\"userName\":\"李娜\",\"phone\":\"13800000002\"},"
				+ "{\"userId\":1003,\"userName\":\"王强\",\"phone\":\"13800000003\"}]", "UTF-8");
		for (int i = 0; i < 21; i++) {
			otherApp("/txzl/meeting/addMeeting", "method=addMeeting&userId=1001&token=1&joiner=" + joiners
					+ "&meeting=" + URLEncoder.encode("{\"type\":0,\"hostId\":\"1001\",\"master\":\"1001\"}", "UTF-8"));
		}
		ActivityController<MeetingListActivity> screen = Robolectric.buildActivity(MeetingListActivity.class).create().start().resume();
		driver.waitFor(() -> listed(meetingRows(screen.get())) == 20);
		return screen;
	}

	private static ListView meetingRows(Activity list) {
		return (ListView) list.findViewById(com.pellaro.zqcy.meeting.R.id.lv_mobile_meeting);
	}

	/** The rows of a pull-to-refresh list, without its header and footer. */
	private static int listed(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The 加载更多 footer of a pull-to-refresh list, as the user taps it. */
	private static void loadMore(ListView list) {
		ReflectionHelpers.<View>getField(list, "footer").performClick();
	}

	@Test
	public void meetingListReturnedToAfterLoadingMoreListsEachMeetingOnce() throws Exception {
		ActivityController<MeetingListActivity> screen = meetingListOfAPageAndOne();
		ListView rows = meetingRows(screen.get());
		loadMore(rows);
		driver.waitFor(() -> listed(rows) == 21);
		// another screen opens and closes: the list shows its first page again
		screen.pause().stop().restart().start().resume();
		driver.waitFor(() -> listed(rows) != 21);
		assertEquals(20, listed(rows));
	}

	@Test
	public void loadMoreTheServerRefusesCanBeTriedAgainForTheSamePage() throws Exception {
		ActivityController<MeetingListActivity> screen = meetingListOfAPageAndOne();
		List<String> pagesAsked = new CopyOnWriteArrayList<String>();
		driver.backend.on("list", (form, b) -> {
			pagesAsked.add(form.get("pageNum"));
			return "101||查询失败";
		});
		ListView rows = meetingRows(screen.get());
		loadMore(rows);
		driver.waitFor(() -> pagesAsked.size() == 1);
		driver.settle();
		loadMore(rows);
		driver.waitFor(() -> pagesAsked.size() == 2);
		assertEquals(Arrays.asList("2", "2"), pagesAsked);
	}

	@Test
	public void meetingWithoutParticipantsIsNotSent() throws Exception {
		login("13800000001");
		Activity create = driver.open(new Intent(driver.app(), MeetingNewActivity.class));
		find(create, "btn_meeting_send").performClick();
		driver.settle();
		assertEquals("至少需要选一个人", ShadowToast.getTextOfLatestToast());
		assertEquals(0, driver.backend.list("meetings").size());
		assertFalse(create.isFinishing());
	}

	@Test
	public void speechReceiverCommentsOnIt() throws Exception {
		String published = otherApp("/ydzjcbb/wapSpeak/speakUploadSave", "method=speakUploadSave&_clientType=wap&userId=1001&title="
				+ URLEncoder.encode("年终寄语", "UTF-8") + "&content=" + URLEncoder.encode("大家辛苦了", "UTF-8") + "&voiceId=&publishUserIds=1002,1003");
		assertTrue(published, published.startsWith("100"));
		login("13800000002");
		// a fresh process: an earlier test's list and detail, never destroyed here, may have cleared the reload flags
		BossSpeakMainListActivity.ref = true;
		BossSpeakDetailActivity.ref = true;
		Activity speeches = driver.open(new Intent(driver.app(), BossSpeakMainListActivity.class));
		ListView list = (ListView) find(speeches, "lv_speak_list");
		driver.waitFor(() -> rowWith(list, "年终寄语") >= 0);
		int row = rowWith(list, "年终寄语");
		list.performItemClick(row(list, row), row, row);
		Activity detail = driver.follow();
		assertTrue(detail instanceof BossSpeakDetailActivity);
		driver.waitFor(() -> AppDriver.texts(detail.getWindow().getDecorView()).toString().contains("大家辛苦了"));
		Activity comments = driver.clickAndFollow(find(detail, "btn_detailCommonCount"));
		assertTrue(comments instanceof BossSpeakCommentActivity);
		((EditText) find(comments, "et_notice_comment")).setText("新年快乐");
		find(comments, "btn_notice_comment").performClick();
		driver.waitFor(() -> driver.backend.list("speakComments").toString().contains("新年快乐"));
		ListView shown = (ListView) find(comments, "xlv_comment_list");
		driver.waitFor(() -> rowWith(shown, "新年快乐") >= 0);
		// Its author deletes it: long press, 删除, confirm; the server knows the author by the login session.
		driver.settle();
		View mine = null;
		for (int i = 0; i < shown.getChildCount(); i++) {
			mine = AppDriver.texts(shown.getChildAt(i)).contains("新年快乐") ? shown.getChildAt(i) : mine;
		}
		mine.findViewById(comments.getResources().getIdentifier("tv_comment", "id", comments.getPackageName())).performLongClick();
		shadowOf(driver.app()).getLatestPopupWindow().getContentView()
				.findViewById(comments.getResources().getIdentifier("tv_pop_det", "id", comments.getPackageName())).performClick();
		ShadowDialog.getLatestDialog().findViewById(cn.com.pellaro.basestylelibrary.R.id.tv_yes).performClick();
		driver.waitFor(() -> !driver.backend.list("speakComments").toString().contains("新年快乐"));
	}

	/** More tab → speeches → new: the screen where a text speech is typed. */
	private Activity newTextSpeech() throws Exception {
		BossSpeakMainListActivity.ref = true; // a fresh process, as in the tests above
		Activity more = ShellSession.tab(driver, (MainActivity) driver.current, 4);
		driver.tap(more.findViewById(R.id.ll_speaking));
		Activity speeches = driver.follow();
		driver.waitFor(() -> find(speeches, "btn_new").getWidth() > 0); // shown once the list's reply allows new speeches
		driver.tap(find(speeches, "btn_new"));
		return driver.follow();
	}

	@Test
	public void textSpeechToColleaguesPickedInThePickerIsPublishedAndListed() throws Exception {
		login("13800000002");
		ContactsApp.sync(driver);
		Activity newText = newTextSpeech();
		driver.tap(find(find(newText, "new_selectUserView"), "iv_adds"));
		Intent toPicker = shadowOf(newText).peekNextStartedActivityForResult().intent;
		Activity picker = driver.follow();
		// the unit tab: a department in the menu's tree, then a colleague listed for it; the picker
		// answers with the synced rows, each with its department
		Activity unit = ContactsApp.inner(picker);
		ListView tree = ReflectionHelpers.getField(unit, "ll_connect_department");
		ListView people = (ListView) find(unit, "lv_contacts");
		for (String[] choice : new String[][] { { "总经办", "张伟" }, { "技术部", "王强" } }) {
			View department = ContactsApp.shownRow(tree, choice[0]);
			tree.performItemClick(department, tree.getPositionForView(department), 0);
			driver.settle();
			driver.tap(ContactsApp.shownRow(people, choice[1]));
		}
		driver.tap(picker.findViewById(cn.com.pellaro.contact.R.id.btn_sure));
		shadowOf(newText).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		driver.settle();
		((EditText) find(newText, "et_title")).setText("季度总结");
		((EditText) find(newText, "et_content")).setText("感谢大家的努力");
		driver.tap(find(newText, "btn_new_text_next"));
		// no recording: the recorder goes on to the preview, which publishes the text
		Activity recorder = driver.follow();
		driver.tap(find(recorder, "tv_rocord_next"));
		Activity preview = driver.follow();
		assertTrue(preview instanceof BossSpeakPreviewActivity);
		String departments = preview.getIntent().getStringExtra("speakDeparts");
		assertTrue(departments, departments.contains("总经办") && departments.contains("技术部"));
		driver.tap(find(preview, "tv_preview_uplooding"));
		driver.waitFor(() -> shadowOf(driver.app()).peekNextStartedActivity() != null);
		Activity listed = driver.follow();
		ListView list = (ListView) find(listed, "lv_speak_list");
		driver.waitFor(() -> rowWith(list, "季度总结") >= 0);
		JsonObject speech = driver.backend.list("speaks").get(0).getAsJsonObject();
		assertEquals("[\"1001\",\"1003\"]", speech.get("publishUserIds").toString());
	}

	@Test
	public void backKeyOnATypedSpeechAsksBeforeLeaving() throws Exception {
		login("13800000002");
		Activity newText = newTextSpeech();
		((EditText) find(newText, "et_title")).setText("季度总结");
		// the phone's back key, pressed and released
		View window = newText.getWindow().getDecorView();
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		driver.settle();
		// the typed speech stays until the user confirms giving it up
		assertFalse(newText.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(cn.com.pellaro.basestylelibrary.R.id.tv_yes).performClick();
		assertTrue(newText.isFinishing());
	}

	@Test
	public void recorderScreenClosedWhileRecordingReleasesTheMicrophone() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<BossSpeakRecorderActivity> screen = Robolectric.buildActivity(BossSpeakRecorderActivity.class,
				new Intent(driver.app(), BossSpeakRecorderActivity.class).putExtra("content", "")).setup();
		find(screen.get(), "ll_rocord_start").performClick();
		SoundRecorder recorder = ReflectionHelpers.getField(screen.get(), "soundRecorder");
		driver.waitFor(() -> ReflectionHelpers.getField(recorder, "mRecorder") != null);
		// the screen turns while it records (its back key is locked then)
		screen.pause().stop().destroy();
		assertEquals(RecordState.free, recorder.getRecordState());
		driver.waitFor(() -> ReflectionHelpers.getField(recorder, "mRecorder") == null);
	}

	@Test
	public void publishedVoicePostPlaysItsFile() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		login("13800000002");
		BossSpeakDetailActivity.ref = true;
		// what the recorder left: a voice file (binary)
		byte[] voice = new byte[600];
		for (int i = 0; i < voice.length; i++) {
			voice[i] = (byte) (i * 31);
		}
		File recorded = new File(driver.app().getCacheDir(), "speech.amr");
		Files.write(recorded.toPath(), voice);
		Activity preview = driver.open(new Intent(driver.app(), BossSpeakPreviewActivity.class).putExtra("url", recorded.getPath())
				.putExtra("title", "周例会").putExtra("content", "本周工作安排").putExtra("publishUserIds", "1003")
				.putExtra("persoNames", "王强").putExtra("count", "1"));
		find(preview, "tv_preview_uplooding").performClick();
		// published, the screen goes on to the list
		driver.waitFor(() -> shadowOf(driver.app()).peekNextStartedActivity() != null);
		Activity speeches = driver.follow();
		assertTrue(speeches instanceof BossSpeakMainListActivity);
		ListView list = (ListView) find(speeches, "lv_speak_list");
		driver.waitFor(() -> rowWith(list, "周例会") >= 0);
		int row = rowWith(list, "周例会");
		list.performItemClick(row(list, row), row, row);
		Activity detail = driver.follow();
		View player = find(detail, "sv_sondview");
		driver.waitFor(() -> player.getVisibility() == View.VISIBLE);
		// the player's source is the published file
		String source = ReflectionHelpers.getField(player, "mediurl");
		try (InputStream in = new URL(source).openStream()) {
			assertArrayEquals(voice, in.readAllBytes());
		}
	}

	/** Logs in as 李娜 and opens the questionnaire page of the company, as the app centre's questionnaire item does. */
	private Activity questionnaire(String companyId) throws Exception {
		login("13800000002");
		String url = driver.app().getString(R.string.ydzjcbbUrl) + driver.app().getString(R.string.question) + "?userId=1002&companyId=" + companyId;
		return driver.open(new Intent(driver.app(), WebViewCBBActivity.class).putExtra("url", url));
	}

	@Test
	public void questionnairePagePicksUsersThroughTheBridgeAndQuits() throws Exception {
		Activity screen = questionnaire("1");
		WebView webView = ((H5WebView) find(screen, "h5Webview")).getWebView();

		pageCalls(webView, "{\"method\":\"setTitle\",\"types\":[\"string\"],\"args\":[\"问卷调查\"]}");
		driver.settle();
		assertEquals("问卷调查", ((TextView) find(screen, "h5_title")).getText().toString());

		String reply = pageCalls(webView, "{\"method\":\"selectUser\",\"types\":[\"string\",\"function\"],\"args\":[\"1003,\",0]}");
		assertTrue(reply, reply.contains("\"code\":200"));
		driver.pickUsers(screen,
				"[{\"userId\":1003,\"userName\":\"王强\",\"phone\":\"13800000003\"}]");
		String callback = shadowOf(webView).getLastLoadedUrl();
		assertTrue(callback, callback.startsWith("javascript:SafeJs.callback(0,") && callback.contains("1003") && callback.contains("王强"));

		pageCalls(webView, "{\"method\":\"quitQuestion\",\"types\":[],\"args\":[]}");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bridgeAnswersTheKeysAndDatesThePageGave() throws Exception {
		Activity screen = questionnaire("1");
		WebView webView = ((H5WebView) find(screen, "h5Webview")).getWebView();
		pageCalls(webView, "{\"method\":\"getUserById\",\"types\":[\"string\",\"function\"],\"args\":[\"\",1]}");
		driver.settle();
		String failed = shadowOf(webView).getLastLoadedUrl();
		assertTrue(failed, failed.startsWith("javascript:SafeJs.callback(1,") && failed.contains("\"errorInfo\":\"用户id不能为空！\""));

		pageCalls(webView, "{\"method\":\"selectDateTime\",\"types\":[\"string\",\"string\",\"function\"],"
				+ "\"args\":[\"2026-03-05 09:30\",\"yyyy-MM-dd HH:mm\",2]}");
		driver.settle();
		// confirmed unchanged, the picker gives back the date it was given
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
		driver.settle();
		String picked = shadowOf(webView).getLastLoadedUrl();
		assertTrue(picked, picked.startsWith("javascript:SafeJs.callback(2,") && picked.contains("\"selectTime\":\"2026-03-05 09:30\""));
	}

	@Test
	public void questionnaireOfAnotherCompanyShowsTheServerErrorPage() throws Exception {
		Activity screen = questionnaire("2");
		WebView webView = ((H5WebView) find(screen, "h5Webview")).getWebView();
		// the page starts loading: UrlBus checks the address first
		shadowOf(webView).getWebViewClient().onPageStarted(webView, webView.getUrl(), null);
		driver.waitFor(() -> UrlBusDefine.SERVER_EXCEPTION.equals(shadowOf(webView).getLastLoadedUrl()));
	}

	/** Logs in at 北京市海淀区中关村大街1号 and opens the sign-in screen from the punch page. */
	private Activity openSignInAtTheLocatedPlace() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		BDLocation here = new BDLocation();
		here.setLatitude(39.98);
		here.setLongitude(116.31);
		here.setAddrStr("北京市海淀区中关村大街1号");
		LocationClient.setTestLocation(here);
		login("13800000002");
		Activity main = driver.open(new Intent(driver.app(), MobilePunchMainActivity.class));
		driver.waitFor(() -> find(main, "btn_punch").isEnabled());
		return driver.clickAndFollow(find(main, "btn_punch"));
	}

	@Test
	public void punchAtAChosenNearbyPlaceIsSaved() throws Exception {
		Activity signIn = openSignInAtTheLocatedPlace();
		assertTrue(signIn instanceof MobilePunchSignInActivity);
		ListView places = (ListView) find(signIn, "lv_select_position");
		// the located address first, then the companies within 500 m, nearest first
		driver.waitFor(() -> rowWith(places, "海淀创业园管理公司") >= 0);
		assertEquals(0, rowWith(places, "北京市海淀区中关村大街1号"));
		assertEquals(1, rowWith(places, "中关村科技发展有限公司"));
		assertEquals(2, rowWith(places, "海淀创业园管理公司"));
		// a shop nearby, and a company far off, are not listed
		assertEquals(3, places.getAdapter().getCount());
		places.performItemClick(row(places, 2), 2, 2);
		find(signIn, "tv_submit").performClick();
		driver.waitFor(() -> driver.backend.list("punches").size() == 1);
		JsonObject punch = driver.backend.list("punches").get(0).getAsJsonObject();
		assertEquals("北京市海淀区中关村大街27号", punch.get("position").getAsString());
		assertEquals("39.9781", punch.get("latitude").getAsString());
		assertEquals("1002", punch.get("userId").getAsString());
		driver.waitFor(signIn::isFinishing);
	}

	@Test
	public void choosingAnotherPlaceKeepsTheListedPlaces() throws Exception {
		Activity signIn = openSignInAtTheLocatedPlace();
		ListView places = (ListView) find(signIn, "lv_select_position");
		driver.waitFor(() -> rowWith(places, "海淀创业园管理公司") >= 0);
		// the user picks one company, then changes his mind for the other one
		int first = rowWith(places, "中关村科技发展有限公司");
		places.performItemClick(row(places, first), first, first);
		int other = rowWith(places, "海淀创业园管理公司");
		places.performItemClick(row(places, other), other, other);
		assertTrue(rowWith(places, "中关村科技发展有限公司") >= 0);
		assertTrue(rowWith(places, "海淀创业园管理公司") >= 0);
		find(signIn, "tv_submit").performClick();
		driver.waitFor(() -> driver.backend.list("punches").size() == 1);
		assertEquals("北京市海淀区中关村大街27号", driver.backend.list("punches").get(0).getAsJsonObject().get("position").getAsString());
		driver.waitFor(signIn::isFinishing);
	}

	@Test
	public void punchRefusedBeforeAFixStaysOpenToPunchAgain() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		login("13800000002");
		Activity main = driver.open(new Intent(driver.app(), MobilePunchMainActivity.class));
		driver.waitFor(() -> find(main, "btn_punch").isEnabled());
		Activity signIn = driver.clickAndFollow(find(main, "btn_punch"));
		// no fix yet: the default place has no address, and the server refuses the punch
		find(signIn, "tv_submit").performClick();
		driver.waitFor(() -> "打卡失败".equals(ShadowToast.getTextOfLatestToast()));
		driver.settle();
		assertFalse(signIn.isFinishing());
		// the fix comes, and the user punches again at the located address
		BDLocation here = new BDLocation();
		here.setLatitude(39.98);
		here.setLongitude(116.31);
		here.setAddrStr("北京市海淀区中关村大街1号");
		LocationClient.setTestLocation(here);
		ListView places = (ListView) find(signIn, "lv_select_position");
		driver.waitFor(() -> rowWith(places, "北京市海淀区中关村大街1号") >= 0);
		find(signIn, "tv_submit").performClick();
		driver.waitFor(() -> driver.backend.list("punches").size() == 1);
		assertEquals("北京市海淀区中关村大街1号", driver.backend.list("punches").get(0).getAsJsonObject().get("position").getAsString());
		driver.waitFor(signIn::isFinishing);
	}
}
