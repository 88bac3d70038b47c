/*
 * Displays one announcement. Its body loads into a WebView from a URL built from the stored
 * configuration and the notice id, while a loading dialog covers the page until loading finishes.
 * initControl reads the notice from push extras or a JSON extra and reads the configuration from
 * preferences. It then builds the views, marks the notice read, and prepares the attachment dialog
 * and the more-actions popup. The attachment list is requested only after the page finishes, and
 * its reply, passed into successCallBack, fills the list; tapping an attachment opens a preview
 * activity chosen by the attachment's suffix.
 */
package com.pellaro.cbb.libannounce.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.DialogGuideView;
import cn.com.pellaro.basestylelibrary.view.NoScrollListView;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.widgets.DialogLoadingView;
import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.adapter.AnnouncementAttachmentAdapter;
import com.pellaro.cbb.libannounce.entity.Attachments;
import com.pellaro.cbb.libannounce.entity.NoticeListInfo;
import com.pellaro.cbb.libannounce.util.CBBAnnounceEntity;
import com.pellaro.cbb.libannounce.util.CBB_LibSavePreference;
import com.pellaro.cbb.libannounce.util.CallService;
import com.pellaro.cbb.libannounce.util.DialogSetAnimUtil;

import java.util.List;

/**
 * 描述：公告查看
 * 
 */
public class AnnouncementLookActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private TextView tv_more;
	private View v_line0;
	private View v_line1;
	private WebView tv_detail_context;
	private LinearLayout btn_notice_return;
	private NoScrollListView lv_notice_item_detail_attachment;
	private AnnouncementAttachmentAdapter adapter;// 附件列表的适配器
	private DialogLoadingView dialog;
	/**
	 * Set by initData from push extras (only the id is filled) or from the parsed JSON extra;
	 * stays null when neither is present.
	 */
	private NoticeListInfo notifyInfo;
	/**
	 * Configuration parsed from preferences; supplies the server base URL, the user id and whether
	 * the more button is visible.
	 */
	private CBBAnnounceEntity entity;
	/**
	 * Filled only by doBackData; list item clicks index into it by position.
	 */
	private List<Attachments> attachments;// 附件列表
	private Bundle bundle = null;
	private DialogGuideView guide;
	/**
	 * Built once in initDialog and reused for every attachment; its buttons act on the attachment
	 * field.
	 */
	private Dialog mDialog;// 附件弹出框
	private View pop_operate_view;
	private PopupWindow pop_operate;// 自定义的pop
	/**
	 * Attachment last picked, by an item click or by an adapter button through OnClick;
	 * attachmentOperate refuses to act while it is null.
	 */
	private Attachments attachment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbb_ann_ac_document_look_detail);
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initControl() {
		// 是否需要显示引导页
		String setPageGuideFlag = CBB_LibSavePreference.getGuideFlag(this, "setAnnDiaGuideFlag");
		// Shown first so it covers the page until onPageFinished dismisses it; if setup stops
		// early, it stays up until onDestroy dismisses it.
		dialog = new DialogLoadingView(this);
		dialog.show();
		// 提示更多操作的引导页
		if (!getPackageName().equals("cn.com.pellaro.zqcy")) {
			if (setPageGuideFlag == null || setPageGuideFlag.equals("")) {
				guide = new DialogGuideView(this, R.drawable.ic_guide_more, this, true);
				guide.show();
			}
		}
		initData();
		// initData may call finish() without returning early. This check stops the remaining
		// setup, which would otherwise use the null notice or configuration.
		if (notifyInfo == null || entity == null) {
			return;
		}
		initView();
		initWebView();
		// 保存已读状态
		saveReadStatus();
		// The attachment dialog and the popup are created last; the click paths that use mDialog
		// or pop_operate rely on this point having been reached.
		initDialog();
		initPopupWindow();
	}

	public void onClick(View v) {
		int id = v.getId();
		// Both buttons of the attachment dialog go through attachmentOperate, so open and download
		// take the same path.
		if (id == R.id.tv_operate1 || id == R.id.tv_operate2) {// 附件操作
			attachmentOperate();
		} else if (id == R.id.tv_process) {// 办理进度
			handlerProcess();
		} else if (id == R.id.tv_records) {// 阅读情况
			readRecord();
		} else if (id == R.id.btn_notice_return) {
			pageBack();
		} else if (id == R.id.tv_more) {
			popOnClick(v);
		} else if (id == R.id.tv_cancle) {// 取消对话框
			mDialog.dismiss();
		}
		// 关闭第一次打开的引导页
		if (v.getId() == R.id.rl_guide) {
			closeGuide();
		}

	};

	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onDestroy() {
		// dialog is null only if initControl never ran; dismissing here stops the dialog window
		// from outliving the activity.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// pos indexes the same attachments list given to the adapter, so the rows and the entries
		// must stay in the same order.
		attachment = attachments.get(pos);
		Intent intent;
		// A suffix of "filepicture" opens the image preview; any other suffix opens the general
		// attachment preview.
		if (!attachment.getSuffix().equals("filepicture")) {
			intent = new Intent(this, DownloadAttachmentPreviewActivity.class);
		} else {
			intent = new Intent(getBaseContext(),
					DownloadAttachmentImgPreviewActivity.class);
		}
		// The attachment is passed as a JSON string under the key "attment".
		intent.putExtra("attment", JSON.toJSONString(attachment));
		startActivity(intent);
	};

	@Override
	public void successCallBack(String method, int status, String data) {
		doSuccessCallBack(method, status, data);
	}

	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(this, error);
	}

	/**
	 * 成功返回公共处理 @param data
	 */
	private void doSuccessCallBack(String method, int status, String data) {
		// Any reply whose method name differs from this resource string, such as the reply to
		// another request, is ignored.
		String getWapAttachList = getResources().getString(R.string.cbb_ann_getWapAttachList);
		if (checkMethod(method, getWapAttachList)) {
			if (checkStatus(status)) {
				doBackData(data);
			}
		}
	}

	// 关闭指导页
	private void closeGuide() {
		guide.dismiss();
		// Writing the flag stops the guide from showing again. If the write fails, the exception
		// is dropped and the guide appears again on the next visit.
		try {
			CBB_LibSavePreference.setGuideFlag(this, "setAnnDiaGuideFlag", "setAnnDiaGuideFlag");
		} catch (Exception e) {}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key acts: it closes the guide if it is showing,
		// otherwise it finishes. The method returns false for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(guide != null && guide.isShowing()){
				closeGuide();
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * 检查网络返回的是不是自己的方法
	 * 
	 * @param method  返回的方法
	 * @param targetMethod  自己的方法
	 * @return boolean 是否方法一致
	 */
	private boolean checkMethod(String method, String targetMethod) {
		return method.equals(targetMethod);
	}

	/**
	 * 检查网络返回的状态
	 * @param status 返回的状态
	 * @return boolean 是否为100
	 */
	private boolean checkStatus(int status) {
		boolean succ = false;
		// 100 is the only status accepted as success; any other status shows a generic error
		// toast.
		if (status == 100) {
			succ = true;
		} else {
			String ex = getResources().getString(R.string.cbb_ann_unknown_ex);
			AlertUtil.showToast(this, ex);
		}
		return succ;
	}

	/**
	 * 处理网络返回的数据  附件列表
	 * @param data 返回的数据
	 */
	private void doBackData(String data) {
		// An empty string and an empty JSON array both count as no attachments and hide the
		// divider lines.
		if (data == null || data.equals("") || data.equals("[]")) {
			v_line1.setVisibility(View.GONE);
			v_line0.setVisibility(View.GONE);
		} else {
			try {
				// A parse failure goes to the catch, which leaves the list and dividers as they
				// were and shows a toast.
				attachments = JSON.parseArray(data, Attachments.class);
				adapter = new AnnouncementAttachmentAdapter(this, attachments,
						new OnClick());
				lv_notice_item_detail_attachment.setAdapter(adapter);
				v_line1.setVisibility(View.VISIBLE);
				v_line0.setVisibility(View.VISIBLE);
				lv_notice_item_detail_attachment.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				String ex = getResources().getString(R.string.cbb_ann_handler_data_ex);
				AlertUtil.showToast(this, ex);
			}
		}
	}

	/**
	 * 弹出菜单按钮
	 * @param v 弹出按钮
	 */
	private void popOnClick(View v) {
		// Acts as a toggle, so a second tap on the more button closes the popup.
		if (pop_operate.isShowing()) {
			pop_operate.dismiss();
		} else {
			// Drops the popup below the anchor, shifted 3 pixels to the right.
			pop_operate.showAsDropDown(v, 3, 0);
		}
	}

	// 返回键
	private void pageBack() {
		// 带有fromPush说明是推送过来的，返回到指定页面
		if (bundle != null && bundle.containsKey("fromPush")) {
			// Package and class names both come from the push extras; that activity is started,
			// and then this one finishes.
			ComponentName comName = new ComponentName(bundle.getString("packageName"), bundle.getString("className"));// 参数1第一个页面的包名，参数2第一个页面的包路径
		    Intent _intent = new Intent();
		    _intent.setComponent(comName);
		    startActivity(_intent);
		}
		finish();
	}

	/**
	 * 阅读情况
	 */
	private void readRecord() {
		if (pop_operate.isShowing()) {
			pop_operate.dismiss();
		}
		// Nothing opens when the notice has no id, but the popup is closed either way.
		if (notifyInfo.getNotifyId() != null
				&& !notifyInfo.getNotifyId().equals("")) {
			Intent intent = new Intent(this, NoticeDetailRecordActivity.class);
			intent.putExtra("notifyId", notifyInfo.getNotifyId());
			startActivity(intent);
		}

	}

	// 跳转到处理情况页面
	private void handlerProcess() {
		if (pop_operate.isShowing()) {
			pop_operate.dismiss();
		}
		if (notifyInfo.getNotifyId() != null
				&& !notifyInfo.getNotifyId().equals("")) {
			// 该包名下显示发布范围
			if(getPackageName().equals("cn.com.pellaro.zqcy")){
				// For the one package checked here, this item opens the publishing-scope screen
				// with from=1 instead of the progress screen; initPopupWindow relabels the item to
				// match.
				Intent intent = new Intent(this, NoticeDetailAreasActivity.class);
				intent.putExtra("notifyId", notifyInfo.getNotifyId());
				intent.putExtra("from", 1);
				startActivity(intent);
			}else{
			  Intent intent = new Intent(this, NoticeDetailProcessActivity.class);
			  intent.putExtra("notifyId", notifyInfo.getNotifyId());
			  startActivity(intent);
			}
		}
	}

	/**
	 * 附件的相关操作
	 */
	private void attachmentOperate() {
		// attachment stays null until an attachment row's button has been tapped.
		if (attachment == null) {
			AlertUtil.showToast(this, getResources().getString(R.string.cbb_ann_att_ex));
		} else {
			Intent intent;
			if (!attachment.getSuffix().equals("filepicture")) {
				intent = new Intent(this, DownloadAttachmentPreviewActivity.class);
			} else {
				intent = new Intent(getBaseContext(),
						DownloadAttachmentImgPreviewActivity.class);
			}
			intent.putExtra("attment", JSON.toJSONString(attachment));
			startActivity(intent);
			mDialog.dismiss();
		}
	}

	/**
	 * 初始化WEBVIEW 只在这里获取附件 在页面加载完成后附件列表出现
	 */
	private void initWebView() {
		WebSettings settings = tv_detail_context.getSettings();

		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptEnabled(true);

		// With a configured base B and notice id 42 the result is B +
		// "/logined/notify/mobileView.jsp?_clientType=wap&id=42".
		String baseUrl = entity.getConfigUrl()
				+ "/logined/notify/mobileView.jsp?_clientType=wap&id=" + notifyInfo.getNotifyId();

		tv_detail_context.loadUrl(baseUrl);
		tv_detail_context.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 页面加载完成
				dialog.dismiss();
				// Attachments are requested only after the page has loaded, so the list appears
				// after the body. Each later page load in this WebView fires this callback and
				// requests them again.
				getAttachments();
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		v_line0 = findViewById(R.id.v_line0);
		v_line1 = findViewById(R.id.v_line1);

		tv_more = (TextView)findViewById(R.id.tv_more);
		btn_notice_return = (LinearLayout) findViewById(R.id.btn_notice_return);
		tv_detail_context = (WebView) findViewById(R.id.tv_detail_context);
		lv_notice_item_detail_attachment = (NoScrollListView) findViewById(R.id.lv_notice_item_detail_attachment);
		
		btn_notice_return.setOnClickListener(this);
		tv_more.setOnClickListener(this);
		lv_notice_item_detail_attachment.setOnItemClickListener(this);

		// The dividers stay hidden until doBackData finds attachments.
		v_line0.setVisibility(View.GONE);
		v_line1.setVisibility(View.GONE);

		if (entity.isVisMore()) {
			tv_more.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the header.
			tv_more.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 保存已读状态
	 */
	private void saveReadStatus() {
		CallService.checkHaveNotReadNotify(this, baseHanlder, false,
				notifyInfo.getNotifyId(), entity.getUserId());
	}

	private void getAttachments() {
		// Without attachment ids no request is sent, so the list and dividers stay hidden.
		if (notifyInfo.getAttmentIds() != null
				&& !notifyInfo.getAttmentIds().equals("")) {
			CallService.getWapAttachList(this, baseHanlder, false,
					notifyInfo.getAttmentIds());
		}
	}

	/**
	 * dialog让附件有交互性
	 */
	@SuppressLint("InflateParams")
	private void initDialog() {
		String openAttachment = getResources().getString(R.string.cbb_ann_open_attachment);
		String downloadAttachment = getResources().getString(R.string.cbb_ann_download_attachment);
		// This local view shadows the loading dialog field; the loading dialog is untouched here.
		View dialog = getLayoutInflater().inflate(R.layout.cbb_ann_dl_down_center, null);
		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.cbb_ann_attachment));
		TextView tv_operate1 = (TextView) dialog.findViewById(R.id.tv_operate1);
		TextView tv_operate2 = (TextView) dialog.findViewById(R.id.tv_operate2);
		TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
		// All three buttons report to this activity's onClick, which tells them apart by id.
		tv_cancle.setOnClickListener(this);
		tv_operate1.setOnClickListener(this);
		tv_operate2.setOnClickListener(this);
		tv_operate1.setText(openAttachment);
		tv_operate2.setText(downloadAttachment);
		mDialog = new Dialog(this, R.style.dialog_style);
		mDialog.setContentView(dialog);
		new DialogSetAnimUtil().setDialogStyle(AnnouncementLookActivity.this, mDialog);
	}

	/**
	 * 初始化更多操作的弹出菜单
	 */
	@SuppressLint("InflateParams")
	private void initPopupWindow() {
		pop_operate_view = getLayoutInflater().inflate(R.layout.cbb_ann_pop_notice_detail, null);
		TextView tv_process = (TextView)pop_operate_view.findViewById(R.id.tv_process);
		tv_process.setOnClickListener(this);
		// Same package check as handlerProcess, so the label and the target screen agree.
		if (getPackageName().equals("cn.com.pellaro.zqcy")) {
			tv_process.setText("发布范围");
		}
		TextView tv_records = (TextView)pop_operate_view.findViewById(R.id.tv_records);
		tv_records.setOnClickListener(this);
		pop_operate = new PopupWindow(pop_operate_view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop_operate.setAnimationStyle(android.R.style.Animation_Dialog);
		// A non-null background lets touches outside the popup dismiss it.
		pop_operate.setBackgroundDrawable(new BitmapDrawable());
		pop_operate.setOutsideTouchable(true);
	}

	/**
	 * 初始化获取公告的数据
	 */
	private void initData() {
		// Kept in the bundle field so pageBack can later tell whether the page was opened from a
		// push.
		bundle = getIntent().getExtras();
		// 从推送进来的
		if (bundle != null && bundle.containsKey("fromPush")) {
			notifyInfo = new NoticeListInfo();
			// Push extras carry the id as an int under "recordId", which becomes a string, e.g. 42
			// gives "42"; a missing key gives 0.
			notifyInfo.setNotifyId(bundle.getInt("recordId") + "");
		} else {//页面跳转过来的
			String noticeListInfo = getIntent().getStringExtra("NoticeListInfo");
			if (noticeListInfo != null && !noticeListInfo.equals("")) {
				notifyInfo = JSON.parseObject(noticeListInfo, NoticeListInfo.class);
			} else {
				// finish() only schedules closing, so the rest of this method still runs.
				finish();
			}
		}

		try {
			entity = JSON.parseObject(CBB_LibSavePreference.getConfigParameter(this,
					"cbbannounce"), CBBAnnounceEntity.class);
		} catch (Exception e) {
			String ex = getResources().getString(R.string.cbb_ann_init_data_ex);
			AlertUtil.showToast(this, ex);
		} finally {
			// Checked in finally so that both a parse exception and a null parse result close the
			// page.
			if (entity == null) {
				finish();
			}
		}

	}

	/**
	 * 
	 * 描述：点击附件后显示 下载，预览的dialog
	 * 
	 */
	public class OnClick implements View.OnClickListener {

		/**
		 * Casts the clicked view's tag to Attachments, so any view given this listener must carry
		 * one as its tag; it becomes the current attachment before the dialog opens.
		 */
		public void onClick(View v) {
			attachment = (Attachments) v.getTag();
			mDialog.show();
		}

	}

}
