package com.pellaro.cbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.pellaro.zqcy.AppDriver;
import cn.com.pellaro.zqcy.shell.ShellSession;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.main.activity.MainActivity;

import com.google.gson.JsonObject;
import cn.com.pellaro.cbb.download.activity.DownCenterMainActivity;

import com.pellaro.cbb.libannounce.activity.AnnouncementLookActivity;
import com.pellaro.cbb.libannounce.activity.BranchListActivity;
import com.pellaro.cbb.libannounce.activity.DownloadAttachmentPreviewActivity;
import com.pellaro.cbb.libannounce.activity.NoticeListActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapply.activity.MyApplyCreateActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapply.activity.MyApplyMainListActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity.MyApprovalMainActivity;
import com.pellaro.cbb.libdocandwflow.workflow.activity.WorlkFlowdeDailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Announcements (list, detail, read mark) and the workflow (approve, apply). User 1003 王强. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowAnnounceTest {

	private AppDriver driver;

	@Before
	public void setUp() throws Exception {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** Logs in 13800000003 through the login screen; MainActivity initialises announce and workflow. */
	private void login() throws Exception {
		ShellSession.login(driver, "13800000003", 0);
	}

	private View find(Activity a, String idName) {
		return a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
	}

	private Activity open(Class<? extends Activity> type) throws Exception {
		Activity a = driver.open(new Intent(driver.app(), type));
		assertEquals(type, a.getClass());
		return a;
	}

	/** The adapter position of the first row showing the word, or -1. */
	private static int rowWith(ListView list, String word) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (AppDriver.texts(list.getAdapter().getView(i, null, list)).toString().contains(word)) {
				return i;
			}
		}
		return -1;
	}

	/** Clicks the list row showing the word (waits for it), and follows the screen it opens. */
	private Activity clickRow(ListView list, String word) throws Exception {
		driver.waitFor(() -> rowWith(list, word) >= 0);
		int i = rowWith(list, word);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		driver.waitFor(() -> shadowOf(driver.app()).peekNextStartedActivity() != null);
		return driver.follow();
	}

	/** On a next-step form: picks the first handler offered in the picker, then submits. */
	private void chooseHandlerAndSubmit(Activity form) throws Exception {
		// The handler field gets its text when the next step's candidates have arrived.
		driver.waitFor(() -> ((TextView) find(form, "tv_next_person")).getText().length() > 0);
		driver.tap(find(form, "tv_next_person"));
		Activity picker = driver.follow();
		ListView people = (ListView) find(picker, "lv_departments");
		driver.waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
		driver.tap(people.getChildAt(0));
		driver.tap(find(picker, "tv_Submit"));
		ShadowActivity shadow = shadowOf(picker);
		shadowOf(form).receiveResult(new Intent(driver.app(), picker.getClass()), shadow.getResultCode(), shadow.getResultIntent());
		driver.settle();
		driver.tap(find(form, "tv_approval"));
	}

	@Test
	public void announcementOpensAndIsMarkedRead() throws Exception {
		login();
		Intent intent = new Intent(driver.app(), NoticeListActivity.class).putExtra("columnFlag", 35).putExtra("announceTitle", "公告");
		Activity list = driver.open(intent);
		ListView lv = (ListView) find(list, "lv_notice_bytype");
		Activity detail = clickRow(lv, "差旅报销标准更新");
		assertTrue(detail instanceof AnnouncementLookActivity);
		driver.waitFor(() -> driver.backend.find("announcements", "notifyId", 3).getAsJsonArray("readUserIds").toString().contains("1003"));

		// The page loads (the phone's WebView), then the attachments are listed; the attachment is
		// downloaded through the download centre, which then lists it.
		WebView page = (WebView) find(detail, "tv_detail_context");
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		Activity preview = clickRow((ListView) find(detail, "lv_notice_item_detail_attachment"), "差旅费报销标准.txt");
		assertTrue(preview instanceof DownloadAttachmentPreviewActivity);
		TextView down = (TextView) find(preview, "btn_down");
		driver.tap(down);
		driver.waitFor(() -> down.getText().toString().equals(preview.getString(com.pellaro.cbb.libannounce.R.string.cbb_ann_open_file)));
		Activity centre = driver.open(new Intent(driver.app(), DownCenterMainActivity.class));
		ListView files = (ListView) find(centre, "lv_down_list");
		assertTrue(rowWith(files, "差旅费报销标准.txt") >= 0);
	}

	@Test
	public void branchListMarksOnlyTheBranchWithUnreadNotices() throws Exception {
		login();
		Activity branches = driver.open(new Intent(driver.app(), BranchListActivity.class).putExtra("columnFlag", 35).putExtra("announceTitle", "公告"));
		ListView lv = (ListView) find(branches, "lv_branch_main");
		driver.waitFor(() -> rowWith(lv, "行政通知") >= 0 && rowWith(lv, "会议通知") >= 0);
		// 王强 has not read 差旅报销标准更新 (行政通知); he has read the only 会议通知 notice.
		int marker = branches.getResources().getIdentifier("tv_newNum", "id", branches.getPackageName());
		assertEquals(View.VISIBLE, lv.getAdapter().getView(rowWith(lv, "行政通知"), null, lv).findViewById(marker).getVisibility());
		assertEquals(View.GONE, lv.getAdapter().getView(rowWith(lv, "会议通知"), null, lv).findViewById(marker).getVisibility());
	}

	@Test
	public void approverDownloadsAnAttachmentOpenedFromItsMenu() throws Exception {
		login();
		Activity approvals = open(MyApprovalMainActivity.class);
		Activity detail = clickRow(listShowing(approvals, "李娜的请假申请"), "李娜的请假申请");
		driver.tap(find(detail, "rb_attachments"));
		ListView lv = (ListView) find(detail, "lv_attachment");
		driver.waitFor(() -> rowWith(lv, "请假说明.txt") >= 0);
		View row = lv.getChildAt(rowWith(lv, "请假说明.txt") - lv.getFirstVisiblePosition());
		driver.tap(row.findViewById(detail.getResources().getIdentifier("iv_more", "id", detail.getPackageName())));
		View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		driver.tap(menu.findViewById(detail.getResources().getIdentifier("tv_openattachment", "id", detail.getPackageName())));
		Activity preview = driver.follow();
		assertEquals(com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity.DownloadAttachmentPreviewActivity.class, preview.getClass());
		TextView down = (TextView) find(preview, "btn_down");
		driver.tap(down);
		driver.waitFor(() -> down.getText().toString().equals("打开文件"));
	}

	@Test
	public void approverPassesALeaveRequestToTheNextStep() throws Exception {
		login();
		Activity approvals = open(MyApprovalMainActivity.class);
		Activity detail = clickRow(listShowing(approvals, "李娜的请假申请"), "李娜的请假申请");
		driver.tap(find(detail, "tv_approval"));
		Activity approve = driver.follow();
		// The approver writes an opinion; the applicant's history shows it, the decision goes with it.
		driver.tap(find(approve, "ll_write"));
		Activity write = driver.follow();
		((EditText) find(write, "et_approveCotent")).setText("同意，注意交接工作");
		driver.tap(find(write, "tv_finish"));
		shadowOf(approve).receiveResult(new Intent(driver.app(), write.getClass()), shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		chooseHandlerAndSubmit(approve);
		driver.waitFor(() -> driver.backend.find("wfInstances", "instanceId", 1).get("step").getAsInt() == 1);
		JsonObject approved = driver.backend.find("wfInstances", "instanceId", 1).getAsJsonArray("history").get(1).getAsJsonObject();
		assertEquals("同意，注意交接工作", approved.get("content").getAsString());
		assertEquals("同意", approved.get("advice").getAsString());
	}

	@Test
	public void pendingInstanceMenuOffersSuspendButNotWithdraw() throws Exception {
		login();
		// As the pending list (WorlkFlowPeningAdapter) opens an instance waiting for this user.
		Activity detail = driver.open(new Intent(driver.app(), WorlkFlowdeDailsActivity.class).putExtra("instanceId", "1")
				.putExtra("dataState", 3).putExtra("PeningOrGuaQi", "ShenPi").putExtra("title", "李娜的请假申请"));
		driver.tap(find(detail, "workflow_operation"));
		View menu = ReflectionHelpers.<PopupWindow>getField(detail, "popupWindow").getContentView();
		assertEquals(View.GONE, find(menu, detail, "ll_workflow_operation_popup_del").getVisibility());
		View suspend = find(menu, detail, "ll_workflow_operation_popup_pend");
		assertEquals(View.VISIBLE, suspend.getVisibility());
		driver.tap(suspend);
		assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要挂起吗？"));
	}

	private static View find(View root, Activity a, String idName) {
		return root.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
	}

	@Test
	public void newApplicationIsListedInMyApplications() throws Exception {
		login();
		Activity create = open(MyApplyCreateActivity.class);
		ListView types = (ListView) find(create, "lv_type");
		driver.waitFor(() -> rowWith(types, "人事类") >= 0);
		Activity form = clickRowOrInPlace(types, "人事类", "请假申请");
		LinearLayout fields = (LinearLayout) find(form, "ll_workflow_content");
		Spinner leaveType = (Spinner) fields.getChildAt(0).findViewById(form.getResources().getIdentifier("sp_workflow_content_item_value", "id",
				form.getPackageName()));
		leaveType.setSelection(1, false);
		driver.settle();
		((EditText) fields.getChildAt(2).findViewById(form.getResources().getIdentifier("et_workflow_content_item_value", "id",
				form.getPackageName()))).setText("2");
		driver.tap(find(form, "btn_worklog_write"));
		chooseHandlerAndSubmit(driver.follow());
		driver.waitFor(() -> driver.backend.list("wfInstances").size() == 2);
		JsonObject started = driver.backend.list("wfInstances").get(1).getAsJsonObject();
		assertEquals(1003, started.get("createrId").getAsInt());
		assertEquals("{\"name\":\"leaveType\",\"value\":\"病假\"}", started.getAsJsonArray("formData").get(0).toString());
		Activity mine = open(MyApplyMainListActivity.class);
		ListView list = (ListView) find(mine, "lv_myapply");
		driver.waitFor(() -> rowWith(list, started.get("title").getAsString()) >= 0);
	}

	/** The list on screen whose rows show the word (waits for it). */
	private ListView listShowing(Activity a, String word) {
		ListView[] found = new ListView[1];
		driver.waitFor(() -> (found[0] = search(a.getWindow().getDecorView(), word)) != null);
		return found[0];
	}

	private static ListView search(View v, String word) {
		if (v instanceof ListView && rowWith((ListView) v, word) >= 0) {
			return (ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = search(g.getChildAt(i), word);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** The category row refills the same list with its processes; the process row opens the form. */
	private Activity clickRowOrInPlace(ListView list, String category, String process) throws Exception {
		int i = rowWith(list, category);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		return clickRow(list, process);
	}

	@Test
	public void radioLeftAtItsCheckedChoiceIsSubmitted() throws Exception {
		login();
		Activity categories = open(com.pellaro.cbb.libdocandwflow.workflow.activity.WorkFlowProgressActivity.class);
		ListView list = (ListView) find(categories, "lv_workflowprogress");
		driver.waitFor(() -> rowWith(list, "财务类") >= 0);
		Activity form = clickRowOrInPlace(list, "财务类", "费用报销");
		LinearLayout fields = (LinearLayout) find(form, "ll_workflow_content");
		driver.waitFor(() -> fields.getChildCount() == 3);
		((EditText) fields.getChildAt(0).findViewById(form.getResources().getIdentifier("et_workflow_content_item_value", "id",
				form.getPackageName()))).setText("120");
		// 支付方式 shows 现金 checked; the user leaves it so
		driver.tap(find(form, "btn_worklog_write"));
		chooseHandlerAndSubmit(driver.follow());
		driver.waitFor(() -> driver.backend.list("wfInstances").size() == 2);
		String formData = driver.backend.list("wfInstances").get(1).getAsJsonObject().getAsJsonArray("formData").toString();
		assertTrue(formData, formData.contains("{\"name\":\"payType\",\"value\":\"现金\"}"));
	}
}
