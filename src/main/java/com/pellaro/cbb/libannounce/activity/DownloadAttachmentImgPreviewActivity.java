/*
 * Shows a preview thumbnail for an announcement image attachment and downloads the full file
 * through the shared DownloadUtil service. A click on the download button is routed by the
 * button's current text, either to start a new download or to resume a paused one. The stop button
 * pauses the download by the id that downNewFile returned. Download events arrive in onChange, are
 * filtered by that id and forwarded as numbered messages to mHandler, which updates the buttons,
 * progress bar and size text. On success the file info goes to Tools.imageLibrary, and success,
 * failure and destroy each unregister the callback.
 */
package com.pellaro.cbb.libannounce.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.cbb.download.activity.DownCenterMainActivity;
import cn.com.pellaro.cbb.download.define.Event;
import cn.com.pellaro.cbb.download.entity.DownLoadFileInfo;
import cn.com.pellaro.cbb.download.exception.NoThisDownloadException;
import cn.com.pellaro.cbb.download.inter.SimpleEventCallBack;
import cn.com.pellaro.cbb.download.services.DownloadUtil;

import com.alibaba.fastjson.JSON;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.cbb.libannounce.R;
import com.pellaro.cbb.libannounce.entity.Attachments;
import com.pellaro.cbb.libannounce.util.Tools;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * 描述：下载公告图片查看
 * 
 */
public class DownloadAttachmentImgPreviewActivity extends BaseActivity implements
		View.OnClickListener, SimpleEventCallBack {
	private TextView tv_pogress;
	private ProgressBar pb_bar;
	private LinearLayout ll_back;
	private Button btn_down;
	private Button btn_stop;
	private RelativeLayout ll_status;
	private RelativeLayout rl_btn;
	private Attachments attment;// 公告附件
	private int downLoadId;
	private FinalBitmap finalBitmap;
	private ImageView iv_icon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, and the layout is set
		// before the base onCreate runs because initView's findViewById lookups need it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbb_ann_ac_attachment_img_preview);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		// initView must run first, because initData writes to tv_pogress and iv_icon, which stay
		// null until they are looked up.
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		// This stops the download service from calling onChange on a destroyed activity; no pause
		// is issued, so the download itself is not stopped here.
		DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_down) {
			// The trimmed button text stands for the download state. Both helpers get the same
			// captured string and each acts only when it equals its own string resource, so the
			// continue text set after a pause routes the click to resumeDown.
			String txt = btn_down.getText().toString().trim();
			downloadOnClick(txt);
			continueDownLoadOnClick(txt);
		} else if (viewId == R.id.btn_stop) {
			// This pauses by the id returned from downNewFile, and the resulting onPause event
			// comes back as message 1.
			DownloadUtil.getSimpleInstance(DownloadAttachmentImgPreviewActivity.this).pauseDownLoad(
					downLoadId);
		} else if (viewId == R.id.btn_back) {
			finish();
		}

	}

	@Override
	public void onChange(Event event, DownLoadFileInfo downLoadFileInfo,
			String message) {
		// Events for other downloads reach the same callback, so only those matching downLoadId
		// are handled. No view is touched here: each event becomes a Handler message code (0
		// start, 1 pause, 2 progress, 3 success, 4 fail), so the UI work runs on the handler's
		// thread.
		if (downLoadFileInfo.getId() == downLoadId) {
			if (Event.onStart == event) {// 下载开始
				mHandler.sendEmptyMessage(0);
			} else if (Event.onPause == event) {// 下载暂停
				mHandler.sendEmptyMessage(1);
			} else if (Event.onLoading == event) {// 下载中
				Message mess = new Message();
				mess.obj = downLoadFileInfo;
				mess.what = 2;
				mHandler.sendMessage(mess);

			} else if (Event.onSuccess == event) {// 下载完成
				Message mess = new Message();
				mess.obj = downLoadFileInfo;
				mess.what = 3;
				mHandler.sendMessage(mess);
				// Success and failure are final, so the callback is removed here, and starting or
				// resuming a download registers it again.
				DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(this);
			} else if (Event.onFail == event) {// 下载失败
				mHandler.sendEmptyMessage(4);
				DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(this);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				btn_down.setEnabled(false);
				btn_stop.setEnabled(false);
				ll_status.setVisibility(View.VISIBLE);
				btn_down.setVisibility(View.GONE);
			} else if (msg.what == 1) {
				btn_stop.setEnabled(false);
				btn_down.setEnabled(true);
				ll_status.setVisibility(View.GONE);
				btn_down.setVisibility(View.VISIBLE);
				// Setting the continue text is what makes the next btn_down click resume the
				// download rather than start a new one.
				btn_down.setText(getResources().getString(R.string.cbb_ann_continue_download));
			} else if (msg.what == 2) {
				btn_down.setEnabled(false);
				btn_stop.setEnabled(true);
				ll_status.setVisibility(View.VISIBLE);
				btn_down.setVisibility(View.GONE);
				DownLoadFileInfo mDownLoadFileInfo = (DownLoadFileInfo) msg.obj;
				// The progress text pairs the bytes received so far with the attachment's declared
				// size, and Tools formats both values.
				pb_bar.setProgress(mDownLoadFileInfo.getProgressInt());
				String complete = Tools
						.formetFileSize(mDownLoadFileInfo.getCurrentLength());
				String totalSize = Tools.formatFileSize(attment.getFileSize());
				tv_pogress.setText(complete + "/" + totalSize);
			} else if (msg.what == 3) {
				DownLoadFileInfo mDownLoadFileInfo = (DownLoadFileInfo) msg.obj;
				btn_stop.setEnabled(false);

				String totalSize = Tools.formatFileSize(attment.getFileSize());
				tv_pogress.setText(totalSize + "/" + totalSize);
				// On success the button row is hidden and the downloaded file info is passed to
				// Tools.imageLibrary.
				rl_btn.setVisibility(View.GONE);
				Tools.imageLibrary(DownloadAttachmentImgPreviewActivity.this, mDownLoadFileInfo);
				
			} else if (msg.what == 4) {
				String error = getResources().getString(
						R.string.cbb_ann_att_download_fail);
				AlertUtil.showToast(DownloadAttachmentImgPreviewActivity.this, error);
				btn_stop.setEnabled(false);
				// After a failure the button text is left as it was, so the next click repeats
				// whichever action that text selects.
				btn_down.setVisibility(View.VISIBLE);
				ll_status.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 描述：下载监听事件
	 * @param txt
	 */
	private void downloadOnClick(String txt) {
		boolean downStatus = txt.equals(getResources().getString(
				R.string.cbb_ann_download));
		if (downStatus && attment != null) {
			String sizeAttach = Tools.formatFileSize(attment.getFileSize());
			// A size that formats to "0.00B" stops here with the failure toast, before any
			// download is created.
			boolean isLarge = sizeAttach.equals("0.00B");
			if (isLarge) {
				String error = getResources().getString(
						R.string.cbb_ann_att_download_fail);
				AlertUtil.showToast(DownloadAttachmentImgPreviewActivity.this, error);
				return;
			}
			DownLoadFileInfo mDownLoadFileInfo = new DownLoadFileInfo();
			mDownLoadFileInfo.setUrl(attment.getUrl());
			mDownLoadFileInfo.setFileName(attment.getAttachmentName());
			// The save folder is the default path of a new DownLoadFileInfo followed by the
			// package name and /file/.
			String path = mDownLoadFileInfo.getSavePath()
					+ getPackageName() + "/file/";
			mDownLoadFileInfo.setSavePath(path);
			// The callback is registered before downNewFile so that it is in place when the
			// download starts. The returned id is the one that onChange, pause and resume all use.
			DownloadUtil.getSimpleInstance(DownloadAttachmentImgPreviewActivity.this).registEventCallBack(this);
			downLoadId = DownloadUtil.getSimpleInstance(DownloadAttachmentImgPreviewActivity.this)
					.downNewFile(mDownLoadFileInfo, true, DownCenterMainActivity.class);
		}
	}

	/**
	 * 描述：继续下载监听事件
	 * @param txt
	 */
	private void continueDownLoadOnClick(String txt) {
		// Resume uses the id kept from downNewFile. If the download manager no longer knows that
		// id, a failure toast is shown and the button returns to the download text.
		boolean continueStatus = txt.equals(getResources().getString(
				R.string.cbb_ann_continue_download));
		if (continueStatus) {
			try {
				// The callback is registered before resuming so that events for the resumed id
				// reach onChange.
				DownloadUtil.getSimpleInstance(DownloadAttachmentImgPreviewActivity.this).registEventCallBack(this);
				DownloadUtil.getSimpleInstance(this).resumeDown(downLoadId);
			} catch (NoThisDownloadException e) {
				e.printStackTrace();
				DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(this);
				AlertUtil.showToast(DownloadAttachmentImgPreviewActivity.this,
						getResources().getString(R.string.cbb_ann_att_download_fail));
				btn_down.setText(getResources().getString(R.string.cbb_ann_download));
			}
		}

	}

	private void initView() {
		tv_pogress = (TextView) findViewById(R.id.tv_pogress);
		pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		btn_down = (Button) findViewById(R.id.btn_down);
		rl_btn = (RelativeLayout) findViewById(R.id.rl_btn);
		ll_status = (RelativeLayout) findViewById(R.id.ll_status);
		ll_back = (LinearLayout) findViewById(R.id.btn_back);

		btn_stop = (Button) findViewById(R.id.btn_stop);

		ll_back.setOnClickListener(this);
		btn_down.setOnClickListener(this);
		btn_stop.setOnClickListener(this);
		ll_status.setOnClickListener(this);
	}

	private void initData() {
		finalBitmap = FinalBitmap.create(this);
		// The attachment arrives as a JSON string extra named attment. Without it attment stays
		// null, the size text is built from null and no thumbnail is loaded.
		String newsStr = getIntent().getStringExtra("attment");
		if (newsStr != null) {
			attment = JSON.parseObject(newsStr, Attachments.class);
		}
		String totalSize = attment != null ? attment.getFileSize() : null;
		tv_pogress.setText(Tools.formatFileSize(null) + "/" + Tools.formatFileSize(totalSize));
		if (attment != null) {
			// The same fail drawable serves as both the loading placeholder and the error image
			// while the getViewUrl thumbnail loads into iv_icon.
			finalBitmap.configLoadfailImage(R.drawable.icon_load_fail);
			finalBitmap.configLoadingImage(R.drawable.icon_load_fail);
			finalBitmap.display(iv_icon, attment.getViewUrl());
		}
	}
}
