/*
 * Downloads an announcement file attachment and then lets the user open it. The attachment comes
 * as JSON in the intent, and initData fills in its name, size and type icon. A single button
 * serves three actions chosen by its current text: start, resume or open the file, while the stop
 * button pauses the download whose id downNewFile returned. Download service events reach
 * onChange, are filtered by that id and posted as message codes to mHandle, which updates the
 * progress area and the button. On success it stores the file path that openFile later uses.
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
import com.pellaro.cbb.libannounce.util.OpenFiles;
import com.pellaro.cbb.libannounce.util.Tools;

import java.io.File;

/**
 * 
 * 描述：下载公告文件查看
 * 
 */
public class DownloadAttachmentPreviewActivity extends BaseActivity implements
		View.OnClickListener, SimpleEventCallBack {
	private TextView tv_pogress;
	private TextView tv_attach_name;
	private TextView tv_attach_size;
	private ProgressBar pb_bar;
	private LinearLayout ll_back;
	private Button btn_down;
	private Button btn_stop;
	private LinearLayout ll_status;
	private Attachments attment;// 公告附件
	private int downLoadId;
	private ImageView iv_icon;
	private File currentPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature comes before setContentView, and the layout is set before the base
		// onCreate so that the findViewById lookups in initView have it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cbb_ann_ac_attachment_preview);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Unregistering and clearing queued handler messages keeps any pending progress or result
		// update from touching views after destroy.
		DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(this);
		mHandle.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void initControl() {
		initView();
		// initView must come first, because initData writes to views that it looks up.
		initData();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_down) {
			// Each of the three helpers acts only when the captured text equals its own string:
			// the download text starts a download, the continue text resumes and the open-file
			// text opens currentPath.
			String txt = btn_down.getText().toString().trim();
			downloadOnClick(txt);
			continueDownLoadOnClick(txt);
			openFile(txt);
		} else if (viewId == R.id.btn_stop) {
			// This pauses the download kept in downLoadId, and the onPause event later sets the
			// button to the continue text.
			pauseDownLoad();
		} else if (viewId == R.id.btn_back) {
			finish();
		}
	}

	@Override
	public void onChange(Event event, DownLoadFileInfo downLoadFileInfo,
			String message) {
		// Only events for this activity's download id are handled. Each one becomes a message code
		// (0 start, 1 pause, 2 progress, 3 success, 4 fail) so that view changes run on the
		// handler's thread.
		if (downLoadFileInfo.getId() == downLoadId) {
			if (Event.onStart == event) {// 下载开始
				mHandle.sendEmptyMessage(0);
			} else if (Event.onPause == event) {// 下载暂停
				mHandle.sendEmptyMessage(1);
			} else if (Event.onLoading == event) {// 下载中
				Message mess = new Message();
				mess.obj = downLoadFileInfo;
				mess.what = 2;
				mHandle.sendMessage(mess);
			} else if (Event.onSuccess == event) {// 下载完成
				Message mess = new Message();
				mess.obj = downLoadFileInfo;
				mess.what = 3;
				mHandle.sendMessage(mess);
				// Success and failure remove the callback, and a new start or resume registers it
				// again.
				DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(this);
			} else if (Event.onFail == event) {// 下载失败
				mHandle.sendEmptyMessage(4);
				DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(this);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				ll_status.setVisibility(View.VISIBLE);
				// With setClickable(false) btn_down ignores clicks while still looking enabled,
				// and stop stays disabled until the first progress event enables it.
				btn_down.setClickable(false);
				btn_stop.setEnabled(false);
			} else if (msg.what == 1) {
				ll_status.setVisibility(View.VISIBLE);
				btn_down.setClickable(true);
				btn_stop.setEnabled(false);
				// The continue text set here sends the next click to continueDownLoadOnClick.
				btn_down.setText(getResources().getString(R.string.cbb_ann_continue_download));
			} else if (msg.what == 2) {
				btn_down.setClickable(false);
				btn_stop.setEnabled(true);
				btn_down.setText(getResources().getString(R.string.cbb_ann_downloadling));
				ll_status.setVisibility(View.VISIBLE);
				// While downloading, the button shows the downloading text in gray. That text
				// matches none of the click helpers.
				btn_down.setTextColor(getResources().getColor(R.color.text_color_gray_8));
				DownLoadFileInfo mDownLoadFileInfo = (DownLoadFileInfo) msg.obj;

				pb_bar.setProgress(mDownLoadFileInfo.getProgressInt());
				String complete = Tools
						.formetFileSize(mDownLoadFileInfo.getCurrentLength());
				String totalSize = Tools.formatFileSize(attment.getFileSize());
				tv_pogress.setText(complete + "/" + totalSize);
			} else if (msg.what == 3) {
				btn_stop.setEnabled(false);
				btn_down.setClickable(true);
				// The open-file text switches the next click to openFile, which opens the
				// currentPath stored below from the real file path.
				btn_down.setText(getResources().getString(R.string.cbb_ann_open_file));
				ll_status.setVisibility(View.INVISIBLE);

				DownLoadFileInfo mDownLoadFileInfo = (DownLoadFileInfo) msg.obj;
				String totalSize = Tools.formatFileSize(attment.getFileSize());
				tv_pogress.setText(totalSize + "/" + totalSize);
				currentPath = new File(mDownLoadFileInfo.getRealFilePath());
			} else if (msg.what == 4) {
				btn_stop.setEnabled(false);
				btn_down.setClickable(true);
				// A failure resets the button to the download text, so a retry starts a new
				// download instead of resuming the old one.
				btn_down.setText(getResources().getString(R.string.cbb_ann_download));
				String error = getResources().getString(
						R.string.cbb_ann_att_download_fail);
				AlertUtil.showToast(DownloadAttachmentPreviewActivity.this, error);
				ll_status.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * 描述：下载暂停
	 */
	private void pauseDownLoad() {
		DownloadUtil.getSimpleInstance(this).pauseDownLoad(downLoadId);
	}

	/**
	 * 描述：打开文件
	 * @param txt
	 */
	private void openFile(String txt) {
		boolean openFile = txt.equals(getResources().getString(
				R.string.cbb_ann_open_file));
		if (openFile) {
			// currentPath is set only by the success message, which also sets the open-file text
			// that leads here.
			OpenFiles.openFile(DownloadAttachmentPreviewActivity.this, currentPath);
		}
	}

	/**
	 * 描述：下载监听事件
	 * @param txt
	 */
	private void downloadOnClick(String txt) {
		boolean downStatus = txt.equals(getResources().getString(
				R.string.cbb_ann_download));
		if (downStatus) {
			String sizeAttach = Tools.formatFileSize(attment.getFileSize());
			// An attachment whose size formats to "0.00B" is refused with the failure toast, and
			// no download is created.
			boolean isLarge = sizeAttach.equals("0.00B");
			if (isLarge) {
				ll_status.setVisibility(View.INVISIBLE);
				String error = getResources().getString(
						R.string.cbb_ann_att_download_fail);
				AlertUtil.showToast(DownloadAttachmentPreviewActivity.this, error);
			} else {
				DownLoadFileInfo mDownLoadFileInfo = new DownLoadFileInfo();
				mDownLoadFileInfo.setUrl(attment.getUrl());
				mDownLoadFileInfo.setFileName(attment.getAttachmentName());
				// The save folder is the new DownLoadFileInfo's default save path plus the package
				// name and /file/.
				String path = mDownLoadFileInfo.getSavePath()
						+ getPackageName() + "/file/";
				mDownLoadFileInfo.setSavePath(path);
				// The callback is registered before downNewFile, and the returned id becomes the
				// filter used by onChange, pause and resume.
				DownloadUtil.getSimpleInstance(DownloadAttachmentPreviewActivity.this)
						.registEventCallBack(this);
				downLoadId = DownloadUtil.getSimpleInstance(DownloadAttachmentPreviewActivity.this)
						.downNewFile(mDownLoadFileInfo, true, DownCenterMainActivity.class);
			}
		}
	}

	/**
	 * 描述：继续下载监听事件
	 * @param txt
	 */
	private void continueDownLoadOnClick(String txt) {
		// Resume uses the id kept from downNewFile. If the download manager no longer knows that
		// id, the listener is removed, a failure toast is shown and the button returns to the
		// download text.
		boolean continueStatus = txt.equals(getResources().getString(
				R.string.cbb_ann_continue_download));
		if (continueStatus) {
			try {
				// The callback is registered before resuming so that events for the resumed id
				// reach onChange.
				DownloadUtil.getSimpleInstance(this).registEventCallBack(
						DownloadAttachmentPreviewActivity.this);
				DownloadUtil.getSimpleInstance(this).resumeDown(downLoadId);
			} catch (NoThisDownloadException e) {
				e.printStackTrace();
				DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(
						DownloadAttachmentPreviewActivity.this);
				btn_down.setText(getResources().getString(R.string.cbb_ann_download));
				AlertUtil.showToast(DownloadAttachmentPreviewActivity.this,
						getResources().getString(R.string.cbb_ann_att_download_fail));
			}
		}

	}

	/**
	 * 描述：初始化控件
	 */
	private void initView() {
		pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_attach_size = (TextView) findViewById(R.id.tv_attach_size);
		tv_attach_name = (TextView) findViewById(R.id.tv_attach_name);
		tv_pogress = (TextView) findViewById(R.id.tv_pogress);
		btn_down = (Button) findViewById(R.id.btn_down);
		ll_back = (LinearLayout) findViewById(R.id.btn_back);
		ll_status = (LinearLayout) findViewById(R.id.ll_status);
		btn_stop = (Button) findViewById(R.id.btn_stop);
		btn_stop.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		btn_down.setOnClickListener(this);
		// The progress area starts hidden, and message codes 0 to 2 make it visible.
		ll_status.setVisibility(View.INVISIBLE);
	}

	/**
	 * 描述：初始化数据
	 */
	private void initData() {
		String newsStr = getIntent().getStringExtra("attment");
		if (newsStr != null) {
			try {
				// A parse failure is caught and leaves attment null.
				attment = JSON.parseObject(newsStr, Attachments.class);
			} catch (Exception e) {
				attment = null;
			}
		}
		// The icon resource is whatever Tools.getImage returns for the attachment name. The
		// formatted declared size is shown on its own and also as the right-hand part of the
		// progress text.
		int resId = Tools.getImage(attment.getAttachmentName());
		String size = attment.getFileSize();
		String str = Tools.formatFileSize(null) + "/" + Tools.formatFileSize(size);
		
		
		tv_pogress.setText(str);
		iv_icon.setBackgroundResource(resId);
		tv_attach_name.setText(attment.getAttachmentName());
		tv_attach_size.setText(Tools.formatFileSize(size));
	}

}
