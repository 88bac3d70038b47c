/*
 * Exercises the messaging side of the app from end to end. This covers SMS and MMS threads read
 * from the phone's content providers, the notice, news and approval screens backed by the test
 * backend, SMS notices and voice notices with their templates, and push notifications. Each test
 * gets a new driver, and most log in through ShellSession. Data is planted either with
 * ContentResolver inserts into the phone's stores or in the backend's lists, and the test then
 * waits for a screen to show it. The helpers rows, clickRow and view count list rows, open a row
 * by its text, and look up views by id name. One helper holds back a provider change notice, so a
 * delete can be made to overlap another event.
 */
package cn.com.pellaro.zqcy.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.approval.activity.ApprovalDetailActivity;
import cn.com.pellaro.zqcy.approval.activity.NoticeDetailActivity;
import cn.com.pellaro.zqcy.approval.activity.ApprovalMainActivity;
import cn.com.pellaro.zqcy.approval.activity.MyApprovalMainListDetailDoActivity;
import cn.com.pellaro.zqcy.main.activity.MainActivity;
import cn.com.pellaro.zqcy.main.service.TempleteService;
import cn.com.pellaro.zqcy.message.activity.MessageDetailActivity;
import cn.com.pellaro.zqcy.message.activity.MessageMain;
import cn.com.pellaro.zqcy.message.activity.MessageMmsPlayActivity;
import cn.com.pellaro.zqcy.message.activity.MessageNewCActivity;
import cn.com.pellaro.zqcy.message.entity.MsgThreadInfo;
import cn.com.pellaro.zqcy.more.receiver.NotifiClickServices;
import cn.com.pellaro.zqcy.news.activity.NewsMainActivity;
import cn.com.pellaro.zqcy.news.activity.NewsMainListActivity;
import cn.com.pellaro.zqcy.news.activity.NewsDetailActivity;
import cn.com.pellaro.zqcy.news.activity.NewJpushDetailActivity;
import cn.com.pellaro.zqcy.notice.activity.NoticeMainActivity;
import cn.com.pellaro.zqcy.notice.activity.NoticeDetailMainActivity;
import cn.com.pellaro.zqcy.notice.activity.NoticeMainListActivity;
import cn.com.pellaro.zqcy.shell.ShellSession;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity.MyApprovalMainActivity;
import com.pellaro.generictemplate.MBModleMainActivity;
import com.pellaro.generictemplate.db.TempleDBHelper;
import com.pellaro.im.activity.IMMainActivity;
import com.pellaro.zqcy.dxt.activitynew.NoticeNewActivity;
import com.pellaro.zqcy.dxt.activitynew.NoticeSMSListActivity;
import com.pellaro.zqcy.tzt.activitynew.NoticeNewActivityNew;
import com.pellaro.zqcy.tzt.activitynew.NoticeVoiceListActivity;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The messages tab (phone SMS), notices, notice approval, the SMS notices (dxt) and voice notices (tzt). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
		// The list loader's pause flag is static: a conversation opened in an earlier test would keep
		// the new process's loader waiting.
		MessageMain.reSetIsWaitExcute();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** Logs in through the login screen (in company 1); MainActivity initialises every module. */
	private MainActivity login(String phone) throws Exception {
		return ShellSession.login(driver, phone, 0);
	}

	private static int rows(ListView list) {
		// A list whose adapter is not set yet counts as zero rows, so a wait can start before the
		// first load finishes.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Clicks the list row whose texts contain the word, and follows the screen it opens. */
	private Activity clickRow(ListView list, String word) throws Exception {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built with getView and not read from the list's child views, so rows
			// outside the visible area are found too.
			View row = list.getAdapter().getView(i, null, list);
			if (AppDriver.texts(row).toString().contains(word)) {
				list.performItemClick(row, i, i);
				// Waits until a started activity is recorded before following it, because some
				// rows start their screen only after a load.
				driver.waitFor(() -> shadowOf(driver.app()).peekNextStartedActivity() != null);
				return driver.follow();
			}
		}
		// Fails with every text the list holds, to show what was listed instead of the word.
		throw new AssertionError(word + " not listed in " + AppDriver.texts(list));
	}

	private View view(View parent, String idName) {
		// Resolves the id from its name within the app's package at run time, for views whose R
		// constants are not referenced here.
		return parent.findViewById(driver.app().getResources().getIdentifier(idName, "id", driver.app().getPackageName()));
	}

	/** Logs in 李娜 and opens the messages tab. */
	private MessageMain messagesTab() throws Exception {
		MainActivity main = login("13800000002");
		// Tab index 2 is the messages tab. Its activity is taken from the tab host's local
		// activity manager under the id messages.
		main.changeTab(2);
		return (MessageMain) main.getLocalActivityManager().getActivity("messages");
	}

	/** The phone receives an unread SMS from 13800000003, a minute ago. */
	private void receiveUnreadSms(String body) {
		receiveUnreadSms("13800000003", body);
	}

	private void receiveUnreadSms(String from, String body) {
		ContentValues sms = new ContentValues();
		sms.put("address", from);
		sms.put("body", body);
		sms.put("type", 1);
		sms.put("read", 0);
		// type 1 is the inbox type and read 0 marks the message unread; the date is set one minute
		// in the past.
		sms.put("date", System.currentTimeMillis() - 60000);
		driver.app().getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
	}

	/** The phone receives an MMS "工地照片" from 13800000003 in its thread, with the pdu values given. */
	private Uri receiveMms(ContentValues pdu) {
		ContentResolver phone = driver.app().getContentResolver();
		// Asks the provider for the thread of this recipient first, so the MMS joins the same
		// conversation as SMS from that number. Column 0 of the reply holds the thread id.
		try (Cursor c = phone.query(Uri.parse("content://mms-sms/threadID?recipient=13800000003"), null, null, null, null)) {
			c.moveToFirst();
			pdu.put("thread_id", c.getLong(0));
		}
		pdu.put("sub", "工地照片");
		pdu.put("sub_cs", 106);
		// Sets the subject, its charset and the message type here; callers add the rest, such as
		// read or ct_t, before the call.
		pdu.put("m_type", 132);
		Uri mms = phone.insert(Uri.parse("content://mms/inbox"), pdu);
		ContentValues addr = new ContentValues();
		addr.put("address", "13800000003");
		addr.put("type", 137);
		addr.put("charset", 106);
		// The sender is stored as an addr row under the new MMS, which is where the number of an
		// MMS is kept.
		phone.insert(Uri.withAppendedPath(mms, "addr"), addr);
		return mms;
	}

	@Test
	public void smsThreadFromThePhoneIsListedAndAnswered() throws Exception {
		receiveUnreadSms("明天的材料准备好了吗");
		ListView threads = (ListView) messagesTab().findViewById(R.id.lv_message_main);
		// The thread list fills from a background load, so the test waits for the single thread.
		driver.waitFor(() -> rows(threads) == 1);
		Activity detail = clickRow(threads, "明天的材料准备好了吗");
		assertTrue(detail instanceof MessageDetailActivity);
		((EditText) detail.findViewById(R.id.et_msg)).setText("准备好了");
		detail.findViewById(R.id.bt_msg_send).performClick();
		// The test ends once the reply is stored in the SMS provider under the thread's number. A
		// cursor that finds no row keeps the wait going.
		driver.waitFor(() -> {
			try (Cursor c = driver.app().getContentResolver().query(Uri.parse("content://sms"), null, "body = ?",
					new String[] { "准备好了" }, null)) {
				return c.moveToFirst() && "13800000003".equals(c.getString(c.getColumnIndexOrThrow("address")));
			}
		});
	}

	@Test
	public void smsFromANewSenderJoinsTheShownListOnTheUiThread() throws Exception {
		receiveUnreadSms("明天的材料准备好了吗");
		ListView threads = (ListView) messagesTab().findViewById(R.id.lv_message_main);
		driver.waitFor(() -> rows(threads) == 1);
		receiveUnreadSms("13800000004", "我到工地了");
		shadowOf(Looper.getMainLooper()).idle(); // the observer hears the change and starts its refresh
		Thread.sleep(3000); // the refresh ends while the UI thread is busy
		// The list view still shows the rows it was told of: its adapter did not change under it.
		assertEquals(threads.getCount(), rows(threads));
		// The second sender's thread appears once the refresh result has been applied on the UI
		// thread.
		driver.waitFor(() -> rows(threads) == 2);
	}

	/** The phone's store reports its next change of a conversation (counting held) only once released. */
	private void holdFirstConversationChange(CountDownLatch held, CountDownLatch released) {
		// notifyForDescendants is true, so a change to any conversation URI under this path
		// reaches the observer.
		driver.app().getContentResolver().registerContentObserver(Uri.parse("content://mms-sms/conversations"), true,
				new ContentObserver(null) {
					@Override
					public void onChange(boolean selfChange) {
						// Only the first change is held. Once held reaches zero, later changes
						// pass at once.
						if (held.getCount() > 0) {
							held.countDown();
							try {
								// Waits at most ten seconds, so a test that never releases the
								// latch still goes on.
								released.await(10, TimeUnit.SECONDS);
							} catch (InterruptedException e) {
								throw new RuntimeException(e);
							}
						}
					}
				});
	}

	@Test
	public void conversationDeletedAsANewOneArrivesLeavesTheList() throws Exception {
		receiveUnreadSms("明天的材料准备好了吗");
		ListView threads = (ListView) messagesTab().findViewById(R.id.lv_message_main);
		driver.waitFor(() -> rows(threads) == 1);
		Activity detail = clickRow(threads, "明天的材料准备好了吗");
		// The conversation screen loads its messages in the background, so the test waits for the
		// single message before editing.
		driver.waitFor(() -> rows((ListView) detail.findViewById(R.id.lv_msg_dialog)) == 1);
		Activity edit = driver.clickAndFollow(detail.findViewById(R.id.btn_detail_deit));
		driver.tap(edit.findViewById(R.id.btn_edit_all_detail));
		driver.tap(edit.findViewById(R.id.bt_msg_delete_edit));
		// While the phone deletes the conversation, an SMS from someone new arrives.
		CountDownLatch deleting = new CountDownLatch(1), arrived = new CountDownLatch(1);
		holdFirstConversationChange(deleting, arrived);
		((Button) ReflectionHelpers.getField(ReflectionHelpers.getField(edit, "confirmation"), "sure")).performClick();
		// Proves the delete has reached the store and is paused there before the new SMS is
		// inserted, so the two overlap.
		assertTrue(deleting.await(10, TimeUnit.SECONDS));
		receiveUnreadSms("13800000004", "我到工地了");
		arrived.countDown();
		driver.waitFor(edit::isFinishing);
		// The single row left must be the new sender's thread. The deleted thread may not come
		// back, and the new one may not be lost.
		driver.waitFor(() -> rows(threads) == 1 && AppDriver.texts(threads.getAdapter().getView(0, null, threads)).contains("我到工地了"));
	}

	@Test
	public void threadsLeftByACancelledDeleteStayListed() throws Exception {
		// Three senders give three separate threads, all with the same text.
		for (String phone : new String[] { "13800000003", "13800000004", "13900000001" }) {
			receiveUnreadSms(phone, "周报已发");
		}
		MessageMain tab = messagesTab();
		driver.waitFor(() -> rows((ListView) tab.findViewById(R.id.lv_message_main)) == 3);
		Activity edit = driver.clickAndFollow(tab.findViewById(R.id.btn_messageMainEdit));
		driver.tap(edit.findViewById(R.id.btn_all));
		driver.tap(edit.findViewById(R.id.btn_edit_message_delete));
		// The phone's store reports the first thread's deletion only once the user has cancelled.
		CountDownLatch first = new CountDownLatch(1), cancelled = new CountDownLatch(1);
		holdFirstConversationChange(first, cancelled);
		((Button) ReflectionHelpers.getField(ReflectionHelpers.getField(edit, "confirmation"), "sure")).performClick();
		// The first thread's delete is now paused inside its change notice, and cancel is tapped
		// while it waits.
		assertTrue(first.await(10, TimeUnit.SECONDS));
		driver.tap(edit.findViewById(R.id.deleteCancle));
		cancelled.countDown();
		TextView progress = (TextView) edit.findViewById(R.id.progressText);
		// The progress text starts with 删除完成 once the delete run has stopped after the cancel.
		driver.waitFor(() -> progress.getText().toString().startsWith("删除完成"));
		assertFalse(edit.isFinishing()); // two threads are left
		// Three threads minus the one deleted before the cancel leaves two rows in the edit list.
		assertEquals(2, rows((ListView) edit.findViewById(R.id.lv_message_edit_main)));
	}

	@Test
	public void threadDateTextIsReadyOnceTheDateIsSet() {
		MsgThreadInfo thread = new MsgThreadInfo(); // as the list queries fill it from the phone's store
		// GregorianCalendar counts months from 0, so month 2 is the third month, the month the
		// expected text shows.
		thread.setDate(new java.util.GregorianCalendar(2020, 2, 5, 9, 30).getTimeInMillis());
		assertEquals("2020年3月5日", thread.getDateStr());
	}

	@Test
	public void closedMessagesTabLeavesNoReceiverBehind() throws Exception {
		MainActivity main = login("13800000002");
		main.changeTab(2);
		main.getLocalActivityManager().destroyActivity("messages", true); // as the tab host does when it closes
		// The check covers every registered receiver, and none may still listen for the
		// delete-list action after the tab's activity is destroyed.
		for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(driver.app()).getRegisteredReceivers()) {
			assertFalse(receiver.getIntentFilter().hasAction("com.message.deleteMessageList.start.Action"));
		}
	}

	@Test
	public void moreButtonOpensTheShareGridAgainInALaterConversation() throws Exception {
		receiveUnreadSms("下午开会");
		ListView threads = (ListView) messagesTab().findViewById(R.id.lv_message_main);
		driver.waitFor(() -> rows(threads) == 1);
		Activity first = clickRow(threads, "下午开会");
		// The more button shows the share grid in the first conversation screen.
		driver.tap(first.findViewById(R.id.msg_more));
		assertEquals(View.VISIBLE, first.findViewById(R.id.more_share_gv).getVisibility());
		// Back must finish the first conversation screen before the same thread is opened again as
		// a new screen.
		driver.tap(first.findViewById(R.id.btn_back));
		assertTrue(first.isFinishing());
		Activity second = clickRow(threads, "下午开会");
		assertTrue(second instanceof MessageDetailActivity);
		// The second screen must show the grid on its first tap of the more button, just as the
		// first screen did.
		driver.tap(second.findViewById(R.id.msg_more));
		assertEquals(View.VISIBLE, second.findViewById(R.id.more_share_gv).getVisibility());
	}

	@Test
	public void conversationListShowsTheNewestMessageOfTheThread() throws Exception {
		ContentResolver phone = driver.app().getContentResolver();
		// Two read SMS from an hour ago go into the thread, then an MMS; the thread's row must end
		// up showing the MMS subject.
		for (String body : new String[] { "图纸发你了", "收到，谢谢" }) {
			ContentValues sms = new ContentValues();
			sms.put("address", "13800000003");
			sms.put("body", body);
			sms.put("type", 1);
			sms.put("read", 1);
			sms.put("date", System.currentTimeMillis() - 3600000);
			phone.insert(Uri.parse("content://sms/inbox"), sms);
		}
		ContentValues pdu = new ContentValues();
		// read 1 keeps the MMS from counting as unread in the thread.
		pdu.put("read", 1);
		receiveMms(pdu);
		ListView threads = (ListView) messagesTab().findViewById(R.id.lv_message_main);
		// The list is read again on each change of the phone's store: wait for the read after the MMS.
		driver.waitFor(() -> rows(threads) == 1 && AppDriver.texts(threads.getAdapter().getView(0, null, threads)).contains("工地照片"));
	}

	@Test
	public void newMessageGoesToAPickedColleagueAndATypedNumber() throws Exception {
		Activity compose = driver.clickAndFollow(messagesTab().findViewById(R.id.btn_msgdialog_new));
		assertTrue(compose instanceof MessageNewCActivity);
		View recipients = compose.findViewById(R.id.selectUserView);
		// iv_adds opens the contact picker, and pickUsers answers it with one colleague as a JSON
		// array.
		view(recipients, "iv_adds").performClick();
		driver.pickUsers(compose,
				"[{\"userId\":1003,\"userName\":\"王强\",\"phone\":\"13800000003\"}]");
		((EditText) view(recipients, "tv_usernames")).setText("13912345678");
		// settle lets the typed number register before fl_clickAdd adds it as a second recipient.
		driver.settle();
		view(recipients, "fl_clickAdd").performClick();
		driver.settle();
		((EditText) compose.findViewById(R.id.et_messageContent)).setText("下午三点到会议室");
		compose.findViewById(R.id.bt_message_send_bt).performClick();
		// The sent rows are sorted by address, so they come back in a known order: the picked
		// colleague's number first, then the typed one. Exactly two rows must exist.
		driver.waitFor(() -> {
			try (Cursor c = driver.app().getContentResolver().query(Uri.parse("content://sms/sent"),
					new String[] { "address" }, "body = ?", new String[] { "下午三点到会议室" }, "address")) {
				return c.getCount() == 2 && c.moveToFirst() && "13800000003".equals(c.getString(0)) && c.moveToNext()
						&& "13912345678".equals(c.getString(0));
			}
		});
	}

	@Test
	public void noticeColumnListAndDetailMarksItRead() throws Exception {
		login("13800000002");
		Activity columns = driver.open(new Intent(driver.app(), NoticeMainActivity.class));
		ListView columnList = (ListView) columns.findViewById(com.example.zqcy_notices.R.id.lv_notice_main);
		// The column list loads from the backend; waiting for its text keeps clickRow from reading
		// it too early.
		driver.waitFor(() -> AppDriver.texts(columnList).toString().contains("通知公告"));
		Activity notices = clickRow(columnList, "通知公告");
		assertTrue(notices instanceof NoticeMainListActivity);
		ListView noticeList = (ListView) notices.findViewById(com.example.zqcy_notices.R.id.lv_news);
		driver.waitFor(() -> AppDriver.texts(noticeList).toString().contains("关于国庆节放假安排的通知"));
		Activity detail = clickRow(noticeList, "关于国庆节放假安排的通知");
		assertTrue(detail instanceof NewsDetailActivity);
		assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains("关于国庆节放假安排的通知"));
		// Opening the detail must record user 1002 among the readers of notice 101 on the backend.
		driver.waitFor(() -> driver.backend.find("noticeContents", "vid", 101).getAsJsonObject("reads").has("1002"));
	}

	@Test
	public void shareAccountListsTheNewsColumnsAndOpensAnItem() throws Exception {
		login("13800000002");
		Activity im = driver.open(new Intent(driver.app(), IMMainActivity.class));
		ListView chats = (ListView) view(im.getWindow().getDecorView(), "lv_im_main");
		driver.waitFor(() -> AppDriver.texts(chats).toString().contains("分享号"));
		View share = null;
		// Scans rows until one contains the share account's text; the wait above makes sure such a
		// row exists.
		for (int i = 0; share == null; i++) {
			View row = chats.getAdapter().getView(i, null, chats);
			share = AppDriver.texts(row).contains("分享号") ? row : null;
		}
		Activity columns = driver.clickAndFollow(view(share, "item_list"));
		assertTrue(columns instanceof NewsMainActivity);
		ListView columnList = (ListView) columns.findViewById(com.example.zqcy_notices.R.id.lv_notice_main);
		driver.waitFor(() -> AppDriver.texts(columnList).toString().contains("企业新闻"));
		// The share account's columns include the news column but not the notice column.
		assertTrue(!AppDriver.texts(columnList).toString().contains("通知公告"));
		Activity news = clickRow(columnList, "企业新闻");
		assertTrue(news instanceof NewsMainListActivity);
		// Opening a column records user 1002 in that column's readers on the backend.
		driver.waitFor(() -> driver.backend.find("noticeColumns", "vid", 3).getAsJsonArray("readers").toString().contains("1002"));
		ListView items = (ListView) news.findViewById(com.example.zqcy_notices.R.id.lv_news);
		driver.waitFor(() -> AppDriver.texts(items).toString().contains("公司新闻第十二期"));
		assertTrue(clickRow(items, "公司新闻第十二期") instanceof NewsDetailActivity);
	}

	@Test
	public void approverApprovesAPendingNotice() throws Exception {
		login("13800000001");
		Activity pending = driver.open(new Intent(driver.app(), ApprovalMainActivity.class));
		driver.waitFor(() -> AppDriver.texts(pending.getWindow().getDecorView()).toString().contains("技术部周例会调整"));
		// The approve screen is opened directly with vid 102, the pending notice's id.
		Activity approve = driver.open(new Intent(driver.app(), MyApprovalMainListDetailDoActivity.class).putExtra("vid", 102));
		driver.tap(approve.findViewById(com.example.zqcy_notices.R.id.tv_approval));
		driver.waitFor(approve::isFinishing);
		JsonObject notice = driver.backend.find("noticeContents", "vid", 102);
		// Approval stores Y and state 2 on the backend's notice.
		assertEquals("Y", notice.get("approve").getAsString());
		assertEquals(2, notice.get("state").getAsInt());
	}

	@Test
	public void pendingNoticeInMyApprovalsIsRejectedWithAnOpinionAndMovesToDone() throws Exception {
		login("13800000001");
		Activity approvals = driver.open(new Intent(driver.app(), MyApprovalMainActivity.class));
		// The waiting and done lists are private fields of the approvals screen, so they are read
		// by reflection.
		ListView pending = ReflectionHelpers.getField(approvals, "lv_waited");
		Activity detail = clickRow(pending, "技术部周例会调整");
		assertTrue(detail instanceof ApprovalDetailActivity);
		driver.tap(detail.findViewById(com.example.zqcy_notices.R.id.tv_approval));
		Activity approve = driver.follow();
		driver.tap(approve.findViewById(com.example.zqcy_notices.R.id.iv_switch)); // agree → disagree
		driver.tap(approve.findViewById(com.example.zqcy_notices.R.id.ll_write));
		Activity write = driver.follow();
		((EditText) write.findViewById(com.example.zqcy_notices.R.id.approval_content)).setText("时间冲突，请改期");
		driver.tap(write.findViewById(com.example.zqcy_notices.R.id.tv_finish));
		// The opinion screen's result is handed to the approve screen by hand, with an intent
		// naming the opinion screen's class.
		shadowOf(approve).receiveResult(new Intent(driver.app(), write.getClass()), shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		driver.tap(approve.findViewById(com.example.zqcy_notices.R.id.tv_approval));
		driver.waitFor(approve::isFinishing);
		JsonObject notice = driver.backend.find("noticeContents", "vid", 102);
		// A rejection also stores state 2, but with N and the written opinion.
		assertEquals(2, notice.get("state").getAsInt());
		assertEquals("N", notice.get("approve").getAsString());
		assertEquals("时间冲突，请改期", notice.get("comments").getAsString());
		approvals = driver.open(new Intent(driver.app(), MyApprovalMainActivity.class));
		ListView done = ReflectionHelpers.getField(approvals, "lv_done");
		((android.support.v4.view.ViewPager) approvals.findViewById(com.pellaro.cbb.libdocandwflow.R.id.viewpager)).setCurrentItem(1);
		// The done list is on page 1 of the pager, and it loads after the page is selected.
		driver.waitFor(() -> AppDriver.texts(done).toString().contains("技术部周例会调整"));
		assertTrue(!AppDriver.texts(ReflectionHelpers.getField(approvals, "lv_waited")).toString().contains("技术部周例会调整"));
		Activity decided = clickRow(done, "技术部周例会调整");
		// The decided item's page shows the disagree decision together with the opinion text.
		driver.waitFor(() -> AppDriver.texts(decided.getWindow().getDecorView()).contains("不同意"));
		assertTrue(AppDriver.texts(decided.getWindow().getDecorView()).contains("时间冲突，请改期"));
	}

	@Test
	public void smsNoticeWithTheNameFieldReachesEachRecipientByName() throws Exception {
		java.util.Map<String, String> texts = new java.util.HashMap<String, String>();
		// Records each SMS the backend sends, keyed by recipient number, so the text each person
		// gets can be checked.
		driver.backend.setSmsSender((from, to, body) -> texts.put(to, body));
		login("13800000002");
		Activity list = driver.open(new Intent(driver.app(), NoticeSMSListActivity.class));
		driver.tap(list.findViewById(com.pellaro.zqcy.dxt.R.id.tv_new));
		Activity compose = driver.follow();
		assertTrue(compose instanceof NoticeNewActivity);
		driver.tap(view(compose.findViewById(com.pellaro.zqcy.dxt.R.id.selectUserView), "iv_adds"));
		driver.pickUsers(compose, "[{\"userId\":1003,\"userName\":\"王强\",\"phone\":\"13800000003\"},"
				+ "{\"userId\":1001,\"userName\":\"张伟\",\"phone\":\"13800000001\"}]");
		EditText content = (EditText) compose.findViewById(com.pellaro.zqcy.dxt.R.id.notify_add_content);
		driver.tap(content);
		shadowOf(compose).setCurrentFocus(content.isFocused() ? content : null); // Robolectric's activity reports only the focus it is told
		driver.tap(compose.findViewById(com.pellaro.zqcy.dxt.R.id.addGXZD)); // 常用词
		driver.tap(compose.findViewById(com.pellaro.zqcy.dxt.R.id.tv2)); // 姓名
		content.append("，明天九点开会");
		// The name field goes in as the 【姓名】 marker at the start of the content, ahead of the
		// typed text.
		assertTrue(content.getText().toString(), content.getText().toString().startsWith("【姓名】，明天九点开会"));
		driver.tap(compose.findViewById(com.pellaro.zqcy.dxt.R.id.btn_send));
		// Taps yes on the send confirmation, the latest dialog shown.
		driver.tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_yes"));
		driver.waitFor(() -> texts.size() == 2);
		// The stored notice is expected to carry sendType 8.
		assertEquals(8, driver.backend.list("callNotices").get(0).getAsJsonObject().get("sendType").getAsInt());
		// Each recipient's text has the marker replaced by that recipient's own name.
		assertTrue(texts.toString(), texts.get("13800000003").startsWith("王强，明天九点开会"));
		assertTrue(texts.toString(), texts.get("13800000001").startsWith("张伟，明天九点开会"));

		Activity sent = driver.open(new Intent(driver.app(), NoticeSMSListActivity.class));
		ListView rows = (ListView) sent.findViewById(com.pellaro.zqcy.dxt.R.id.lv_notice_sms);
		driver.waitFor(() -> AppDriver.texts(rows).toString().contains("明天九点开会"));
		// Once the list has loaded, the no-internet notice stays hidden.
		assertEquals(View.GONE, sent.findViewById(com.pellaro.zqcy.dxt.R.id.tv_no_internet).getVisibility());
	}

	/** 李娜's SMS notice as the server stores it (sent to 王强), in the given send state. */
	private JsonObject storeSmsNotice(int callId, int sendState, String content) {
		// Fields shared by every stored notice. callId, sendState and callContent are set per
		// call, and the notice goes straight into the backend's callNotices list.
		JsonObject n = com.google.gson.JsonParser.parseString("{\"companyId\":1,\"userId\":\"1002\",\"sendType\":8,"
				+ "\"sendTime\":\"20260301 09:00:00\",\"userNames\":\"王强\",\"userNum\":1,\"recallNum\":0,\"intervalTime\":0,"
				+ "\"defineTime\":0,\"signType\":0,\"sign\":\"\",\"userList\":"
				+ "[{\"userId\":\"1003\",\"userName\":\"王强\",\"phone\":\"13800000003\"}]}").getAsJsonObject();
		n.addProperty("callId", callId);
		n.addProperty("sendState", sendState);
		n.addProperty("callContent", content);
		driver.backend.list("callNotices").add(n);
		return n;
	}

	/** The notice texts the SMS notice list shows. */
	private static List<String> noticeTexts(ListView list) {
		List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			for (String text : AppDriver.texts(list.getAdapter().getView(i, null, list))) {
				// Keeps only texts that end in 号通知, the suffix every content from storeSmsNotice
				// carries in this file, so other row texts are not counted.
				if (text.endsWith("号通知")) {
					out.add(text);
				}
			}
		}
		return out;
	}

	@Test
	public void smsNoticeListLoadsEveryPageOnce() throws Exception {
		login("13800000002");
		// 21 stored notices: the loop below expects the list to show 10, then 20, then 21 as more
		// pages load.
		for (int i = 1; i <= 21; i++) {
			storeSmsNotice(i, 2, "第" + i + "号通知");
		}
		Activity sent = driver.open(new Intent(driver.app(), NoticeSMSListActivity.class));
		ListView rows = (ListView) sent.findViewById(com.pellaro.zqcy.dxt.R.id.lv_notice_sms);
		for (int shown : new int[] { 10, 20, 21 }) {
			driver.waitFor(() -> noticeTexts(rows).size() >= shown);
			// The set of texts must be as large as the count, which proves no page was loaded
			// twice.
			assertEquals(shown, new java.util.HashSet<String>(noticeTexts(rows)).size());
			if (shown < 21) { // the user scrolls to the end and taps the footer to load more
				// getCount includes the footer row, so count minus 2 is the last notice; for
				// example, 10 notices plus the footer give 11, and selection 9 is the tenth
				// notice.
				rows.setSelection(rows.getCount() - 2); // the last notice at the top
				driver.settle();
				// The last child on screen is then the footer, and tapping it asks for the next
				// page.
				driver.tap(rows.getChildAt(rows.getChildCount() - 1));
			}
		}
	}

	@Test
	public void resentScheduledSmsNoticeStaysScheduled() throws Exception {
		java.util.Map<String, String> texts = new java.util.HashMap<String, String>();
		driver.backend.setSmsSender((from, to, body) -> texts.put(to, body));
		login("13800000002");
		storeSmsNotice(1, 3, "周五下午三点开会").addProperty("defineTime", 1); // a scheduled notice, cancelled
		Activity list = driver.open(new Intent(driver.app(), NoticeSMSListActivity.class));
		ListView rows = (ListView) list.findViewById(com.pellaro.zqcy.dxt.R.id.lv_notice_sms);
		driver.waitFor(() -> AppDriver.texts(rows).toString().contains("周五下午三点开会"));
		Activity detail = clickRow(rows, "周五下午三点开会");
		View operate = detail.findViewById(com.pellaro.zqcy.dxt.R.id.tv_operate);
		driver.waitFor(() -> operate.getVisibility() == View.VISIBLE);
		driver.tap(operate);
		driver.tap(ReflectionHelpers.getField(detail, "tv_item_1")); // 重新发送
		driver.tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_yes"));
		Activity compose = driver.follow();
		assertTrue(compose instanceof NoticeNewActivity);
		// The resend form opens on the second tab with its time row shown, which keeps the notice
		// scheduled.
		assertTrue(((android.widget.RadioButton) compose.findViewById(com.pellaro.zqcy.dxt.R.id.rb_tab2)).isChecked());
		assertEquals(View.VISIBLE, compose.findViewById(com.pellaro.zqcy.dxt.R.id.rl_time).getVisibility());
		driver.tap(compose.findViewById(com.pellaro.zqcy.dxt.R.id.btn_send));
		driver.tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_yes"));
		driver.waitFor(() -> driver.backend.list("callNotices").size() == 2);
		JsonObject resent = driver.backend.list("callNotices").get(1).getAsJsonObject();
		assertEquals(1, resent.get("defineTime").getAsInt());
		assertEquals(0, resent.get("sendState").getAsInt()); // waits for its time
		// No SMS goes out, because the resent notice waits for its time.
		assertTrue(texts.toString(), texts.isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes images as a phone does
	public void smsTemplateFetchedAtLoginFillsTheContent() throws Exception {
		login("13800000002");
		// Runs the template service by hand and waits until three templates are stored in the
		// local template database.
		ShellSession.runService(driver, TempleteService.class);
		driver.waitFor(() -> TempleDBHelper.getInstance(driver.app()).readTemplateContent().size() == 3);
		Activity compose = driver.open(new Intent(driver.app(), NoticeNewActivity.class));
		EditText content = (EditText) compose.findViewById(com.pellaro.zqcy.dxt.R.id.notify_add_content);
		driver.tap(content); // the field the user is typing in
		shadowOf(compose).setCurrentFocus(content.isFocused() ? content : null);
		driver.tap(compose.findViewById(com.pellaro.zqcy.dxt.R.id.addmuban));
		Activity templates = driver.follow();
		assertTrue(templates instanceof MBModleMainActivity);
		assertTrue(AppDriver.texts(templates.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("会议通知", "节日祝福")));
		ListView list = (ListView) view(templates.getWindow().getDecorView(), "lv_modle");
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		// Picking a row closes the template screen and writes its text into the focused content
		// field.
		assertTrue(templates.isFinishing());
		assertTrue(content.getText().toString(), content.getText().toString().contains("请于明天上午九点到三楼会议室参加周例会"));
		// the 【姓名】 field goes in as its marker image
		driver.tap(compose.findViewById(com.pellaro.zqcy.dxt.R.id.addGXZD));
		driver.tap(compose.findViewById(com.pellaro.zqcy.dxt.R.id.tv2));
		// The name field must be one ImageSpan whose drawable holds a decoded bitmap.
		android.text.style.ImageSpan[] marks = content.getText().getSpans(0, content.length(), android.text.style.ImageSpan.class);
		assertEquals(1, marks.length);
		assertTrue(((android.graphics.drawable.BitmapDrawable) marks[0].getDrawable()).getBitmap() != null);
	}

	@Test
	public void voiceTemplatePickedGoesBackAsTheContent() throws Exception {
		login("13800000002");
		ShellSession.runService(driver, TempleteService.class);
		driver.waitFor(() -> TempleDBHelper.getInstance(driver.app()).readTemplateContent().size() == 3);
		// The voice module's template screen returns the pick as a content extra in its result,
		// and edits no field.
		Activity templates = driver.open(new Intent(driver.app(), com.pellaro.zqcy.tzt.activitynew.ModleMainActivity.class));
		ListView list = (ListView) view(templates.getWindow().getDecorView(), "lv_modle");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(templates.isFinishing());
		String content = shadowOf(templates).getResultIntent().getStringExtra("content");
		assertTrue(content, content.contains("请于明天上午九点到三楼会议室参加周例会"));
	}

	@Test
	public void pushShowsANotificationAndItsTapOpensTheItem() throws Exception {
		login("13800000001");
		NotificationManager nm = (NotificationManager) driver.app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// Each entry holds the push type, the item vid, the category, and the screen its tap must
		// open.
		Object[][] pushes = { { "notice", "101", "1", NoticeDetailMainActivity.class },
				{ "approve", "102", "1", ApprovalDetailActivity.class }, { "content", "103", "2", NoticeDetailActivity.class } };
		for (Object[] push : pushes) {
			String text = "推送" + push[1];
			// The message extras are a JSON object carrying the type, vid and category.
			JPushInterface.deliverMessage(driver.app(), "移动办公", text,
					"{\"mt\":\"" + push[0] + "\",\"vid\":\"" + push[1] + "\",\"category\":\"" + push[2] + "\"}");
			driver.settle();
			Notification shown = null;
			// Finds this push's notification by its content text, since notifications from earlier
			// pushes stay posted.
			for (Notification n : shadowOf(nm).getAllNotifications()) {
				if (text.equals(String.valueOf(shadowOf(n).getContentText()))) {
					shown = n;
				}
			}
			assertTrue(text, shown != null);
			// Sending the content intent starts NotifiClickServices, which the test runs by hand
			// before following the screen it starts.
			shown.contentIntent.send();
			ShellSession.runService(driver, NotifiClickServices.class);
			Activity opened = driver.follow();
			assertEquals(push[3], opened.getClass());
			if (opened instanceof NoticeDetailActivity) { // a published item offers no approval
				assertEquals(View.GONE, opened.findViewById(com.example.zqcy_notices.R.id.tv_approval).getVisibility());
			}
		}
	}

	@Test
	public void notificationPushOpenedFromTheBarShowsTheNews() throws Exception {
		login("13800000001");
		// deliverNotification returns the id it posted under, and the test uses that id to fetch
		// the notification.
		int id = JPushInterface.deliverNotification(driver.app(), "企业新闻", "公司新闻第十二期",
				"{\"mt\":\"content\",\"vid\":\"103\",\"category\":\"2\"}");
		NotificationManager nm = (NotificationManager) driver.app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(id);
		assertEquals("公司新闻第十二期", String.valueOf(shadowOf(shown).getContentText()));
		shown.contentIntent.send();
		driver.settle();
		Activity opened = driver.follow();
		// Opened from the bar, the same vid 103 leads to NewJpushDetailActivity, and the body
		// texts load in after the page opens.
		assertEquals(NewJpushDetailActivity.class, opened.getClass());
		driver.waitFor(() -> AppDriver.texts(opened.getWindow().getDecorView()).containsAll(
				java.util.Arrays.asList("公司新闻第十二期", "年度总结会顺利召开", "技术部获得创新奖")));
	}

	@Test
	public void mmsFromThePhoneOpensWithItsTextAndPicture() throws Exception {
		ContentResolver phone = driver.app().getContentResolver();
		ContentValues pdu = new ContentValues();
		// The multipart content type makes the MMS carry separate parts, here a text part and a
		// picture part.
		pdu.put("ct_t", "application/vnd.wap.multipart.related");
		Uri mms = receiveMms(pdu);
		ContentValues text = new ContentValues();
		text.put("seq", 0);
		text.put("ct", "text/plain");
		text.put("text", "三号楼已封顶");
		phone.insert(Uri.withAppendedPath(mms, "part"), text);
		ContentValues picture = new ContentValues();
		picture.put("seq", 0);
		picture.put("ct", "image/png");
		picture.put("name", "photo.png");
		Uri part = phone.insert(Uri.withAppendedPath(mms, "part"), picture);
		Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(40, 120, 200));
		// Writes the picture's bytes into its part as a PNG. Its width of 120 is checked on the
		// play screen.
		try (OutputStream out = phone.openOutputStream(part)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		ListView threads = (ListView) messagesTab().findViewById(R.id.lv_message_main);
		driver.waitFor(() -> rows(threads) == 1);
		Activity detail = clickRow(threads, "工地照片");
		ListView dialog = (ListView) detail.findViewById(R.id.lv_msg_dialog);
		// The conversation screen loads in the background; the MMS is its single row.
		driver.waitFor(() -> rows(dialog) == 1);
		Activity play = clickRow(dialog, "工地照片");
		assertTrue(play instanceof MessageMmsPlayActivity);
		List<String> shown = AppDriver.texts(play.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("工地照片") && shown.contains("三号楼已封顶"));
		ViewGroup body = (ViewGroup) play.findViewById(R.id.ll_bodyviews);
		// The image is expected as the second child of the body view group.
		ImageView image = (ImageView) body.getChildAt(1);
		assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	/** Logs in 李娜, lets the contact sync run (a voice notice names each receiver's department). */
	private void loginForVoiceNotices() throws Exception {
		login("13800000002");
		// Runs the contact sync after login, so each receiver's department is known.
		cn.com.pellaro.zqcy.contacts.ContactsApp.sync(driver);
	}

	/** From the voice-notice list, sends a voice notice with this text to 王强. */
	private void sendVoiceNotice(Activity list, String text) throws Exception {
		driver.tap(list.findViewById(com.pellaro.zqcy.tzt.R.id.tv_new));
		Activity compose = driver.follow();
		driver.tap(view(compose.findViewById(com.pellaro.zqcy.tzt.R.id.selectUserView), "iv_adds"));
		driver.pickUsers(compose, "[{\"userId\":1003,\"userName\":\"王强\",\"phone\":\"13800000003\"}]");
		((EditText) compose.findViewById(com.pellaro.zqcy.tzt.R.id.notify_add_content)).setText(text);
		driver.tap(compose.findViewById(com.pellaro.zqcy.tzt.R.id.btn_send));
		driver.tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_yes"));
		// The compose screen finishes after the send is confirmed, and the test waits for that
		// before going on.
		driver.waitFor(compose::isFinishing);
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp") // the compose form's send button lies below a 640dp screen
	public void voiceNoticeListOpenedOfflineShowsTheNoticeSentOnceOnline() throws Exception {
		// A new process: the list cache an earlier test filled stays open in the cache's singleton.
		ReflectionHelpers.setStaticField(com.pellaro.base.util.netcache.NetCacheUtil.class, "singleTon", null);
		loginForVoiceNotices();
		android.net.ConnectivityManager phone = (android.net.ConnectivityManager) driver.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Keeps the current network so it can be restored once the list has opened offline.
		android.net.NetworkInfo network = phone.getActiveNetworkInfo();
		// A null active network makes the list open in its offline state.
		shadowOf(phone).setActiveNetworkInfo(null);
		Activity list = driver.open(new Intent(driver.app(), NoticeVoiceListActivity.class));
		View offline = list.findViewById(com.pellaro.zqcy.tzt.R.id.tv_no_internet);
		assertEquals(View.VISIBLE, offline.getVisibility());
		shadowOf(phone).setActiveNetworkInfo(network);
		sendVoiceNotice(list, "明天上午九点开会");
		ListView rows = (ListView) list.findViewById(com.pellaro.zqcy.tzt.R.id.lv_notice_voice);
		driver.waitFor(() -> AppDriver.texts(rows).toString().contains("明天上午九点开会"));
		// After the send the list reloads, shows the notice, and hides the offline notice.
		assertEquals(View.GONE, offline.getVisibility());
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void sentVoiceNoticeWithAnEmptyBracketPairOpensForResending() throws Exception {
		loginForVoiceNotices();
		Activity list = driver.open(new Intent(driver.app(), NoticeVoiceListActivity.class));
		// The notice text holds an empty 【】 pair between its words.
		sendVoiceNotice(list, "请带上【】到三楼签到");
		ListView rows = (ListView) list.findViewById(com.pellaro.zqcy.tzt.R.id.lv_notice_voice);
		driver.waitFor(() -> AppDriver.texts(rows).toString().contains("到三楼签到"));
		Activity detail = clickRow(rows, "到三楼签到");
		View operate = detail.findViewById(com.pellaro.zqcy.tzt.R.id.tv_operate);
		driver.waitFor(() -> operate.isShown() && ReflectionHelpers.getField(detail, "menu") != null); // the notice's reply builds the menu
		driver.tap(operate);
		android.widget.PopupWindow menu = ReflectionHelpers.getField(detail, "menu");
		driver.tap(view(menu.getContentView(), "business_id")); // 重新发送
		driver.tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_yes"));
		Activity again = driver.follow();
		assertTrue(again instanceof NoticeNewActivityNew);
		// The resend form carries the text unchanged, with the empty pair still in it.
		assertEquals("请带上【】到三楼签到", ((EditText) again.findViewById(com.pellaro.zqcy.tzt.R.id.notify_add_content)).getText().toString());
	}
}
