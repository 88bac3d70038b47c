/*
 * Shows one attachment's name, size and type icon from the launching intent, and drives its
 * download, pause, resume and opening through DownloadUtil. The text of btn_down is the state:
 * onClick picks start, resume or open from it, and both the stop button and mHandler change it.
 * onChange keeps only events whose id matches downLoadId and forwards them to mHandler. On success
 * the saved file path lets the button open the file with a viewer chosen from its extension.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.entity.AttachValue;

import java.io.File;

/**
 * 附件详细页 下载 功能
 * 
 */
public class DownloadAttachmentPreviewActivity extends BaseActivity implements
		View.OnClickListener, SimpleEventCallBack {

	private AttachValue entity = null;
	private Gson gson = new Gson();
	private Bundle bundle = new Bundle();
	private Gson dgson = new Gson();
	private Button btn_down;
	private Button btn_stop;
	private LinearLayout ll_status;
	private LinearLayout btn_back;
	private TextView tv_pogress;
	private ProgressBar pb_bar;
	private TextView tv_attach_size;
	private TextView tv_attach_name;
	private ImageView iv_icon;

	/**
	 * Set only by the success message, and the open branch checks it for null, so "打开文件" does
	 * nothing until a download has completed.
	 */
	private File currentPath;// 存储文件路径
	private String downurl;
	private int downLoadId;
	private int loginId;

	private Cbb_WapUser loginInfo;

	/**
	 * Runs download events on the main thread: what 0 updates progress from a DownLoadFileInfo, 1
	 * carries the saved file path as a String, and 2 signals failure.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				DownLoadFileInfo loadFile = (DownLoadFileInfo) msg.obj;
				pb_bar.setProgress(loadFile.getProgressInt());
				// Bytes received are divided by 1024 for display beside the attachment's size
				// text.
				float getSize = loadFile.getCurrentLength() / 1024L;
				tv_pogress.setText(String.valueOf(getSize) + "/"
						+ entity.getSize());
			} else if (msg.what == 1) {
				// Success re-enables the button and relabels it so the next tap opens the file.
				btn_down.setClickable(true);
				btn_down.setText("打开文件");
				String path = (String) msg.obj;
				ll_status.setVisibility(View.INVISIBLE);
				tv_pogress.setText(entity.getSize() + "/" + entity.getSize());
				Log.e("IM", path);
				currentPath = new File(path);
			} else if (msg.what == 2) {
				// Failure restores the "下载" label and the normal color so the next tap starts
				// over.
				btn_down.setClickable(true);
				btn_down.setText("下载");
				btn_down.setTextColor(getResources().getColor(
						R.color.text_color_gray_5));
				ll_status.setVisibility(View.INVISIBLE);
				Tools.showToast(DownloadAttachmentPreviewActivity.this, "下载失败");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate, so the views exist if the base class looks
		// them up during creation.
		setContentView(R.layout.cbb_daw_ac_attachment_preview);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Removes this activity from DownloadUtil's callbacks, and a running download is left as
		// it is.
		DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(this);
		super.onDestroy();
	}

	@Override
	public void initControl() {
		// LoginEntity
		loginInfo = dgson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(
				this, "docandwfEntity"), Cbb_WapUser.class);
		// Login info is read from preferences as JSON; when it is missing the activity finishes,
		// but this method still runs to its end.
		if (null != loginInfo) {
			loginId = loginInfo.getUserId();
		} else {
			Tools.showToast(this, "该模块暂未初始化");
			this.finish();
		}
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
		btn_down = (Button) findViewById(R.id.btn_down);
		btn_down.setOnClickListener(this);
		ll_status = (LinearLayout) findViewById(R.id.ll_status);
		// Progress stays hidden until a download starts.
		ll_status.setVisibility(View.INVISIBLE);
		btn_stop = (Button) findViewById(R.id.btn_stop);
		btn_stop.setOnClickListener(this);
		tv_pogress = (TextView) findViewById(R.id.tv_pogress);
		tv_attach_size = (TextView) findViewById(R.id.tv_attach_size);
		tv_attach_name = (TextView) findViewById(R.id.tv_attach_name);
		bundle = this.getIntent().getExtras();
		if (null != bundle) {
			entity = gson.fromJson(bundle.getString("entity"),
					AttachValue.class);
			downurl = bundle.getString("url");
			// Progress starts at zero against the size text, e.g. size "35KB" gives "0/35KB", and
			// an absent size gives "0/".
			tv_pogress.setText("0/" + (entity.getSize() == null ? "" : entity
					.getSize()));
		}
		// The icon comes from the file name's extension, and the name and size text fill the
		// labels.
		int resId = getImage(entity.getName());
		iv_icon.setBackgroundResource(resId);
		tv_attach_size.setText(entity.getSize());
		tv_attach_name.setText(entity.getName());
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_down) {
			// A label of "下载中..." matches no branch, so taps during a download are ignored even
			// apart from setClickable.
			if (btn_down.getText().toString().trim().equals("下载")) {
				ll_status.setVisibility(View.VISIBLE);
				ll_status.setVisibility(View.VISIBLE);
				DownLoadFileInfo downLoadFile = new DownLoadFileInfo();
				downLoadFile.setUrl(downurl);
				downLoadFile.setFileName(entity.getName());
				// The callback is registered before starting so onChange receives this download's
				// events, and the returned id filters them.
				DownloadUtil.getSimpleInstance(this).registEventCallBack(this);
				downLoadId = DownloadUtil.getSimpleInstance(this).downNewFile(
						downLoadFile, true, DownCenterMainActivity.class);
				ll_status.setVisibility(View.VISIBLE);
				// Disabled while downloading so repeat taps cannot start a second download. Only
				// btn_stop, completion and failure enable it again.
				btn_down.setClickable(false);
				btn_down.setText("下载中...");
				btn_down.setTextColor(getResources().getColor(
						R.color.text_color_gray_8));
			} else if (btn_down.getText().toString().trim().equals("继续下载")) {
				ll_status.setVisibility(View.VISIBLE);
				try {
					DownloadUtil.getSimpleInstance(this).registEventCallBack(
							this);
					DownloadUtil.getSimpleInstance(this)
							.resumeDown(downLoadId);
				} catch (NoThisDownloadException e) {
					e.printStackTrace();
					DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(
							this);
					btn_down.setText("下载");
					ll_status.setVisibility(View.INVISIBLE);
					return;
				}
				ll_status.setVisibility(View.VISIBLE);
				btn_down.setClickable(false);
				btn_down.setText("下载中...");
				btn_down.setTextColor(getResources().getColor(
						R.color.text_color_gray_8));
			} else if (btn_down.getText().toString().trim().equals("打开文件")
					&& currentPath != null) {
				Intent intent = getFileIntent(currentPath);
				startActivity(intent);
			}
		} else if (i == R.id.btn_stop) {
			// Pausing re-enables the button under "继续下载", so the next tap resumes the same id.
			btn_down.setClickable(true);
			btn_down.setText("继续下载");
			btn_down.setTextColor(getResources().getColor(
					R.color.text_color_gray_5));
			DownloadUtil.getSimpleInstance(this)
					.pauseDownLoad(downLoadId);
		} else if (i == R.id.btn_back) {
			this.finish();
		}
	}

	// 打开文件
	public Intent getFileIntent(File file) {
		// Builds a VIEW intent for a file by combining its file URI and its MIME type with
		// setDataAndType, and adds NEW_TASK before returning.
		Uri uri = Uri.fromFile(file);
		String type = getMIMEType(file);
		Log.i("tag", "type=" + type);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}

	// 得到文件类型
	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		/* 按扩展名的类型决定MimeType */
		if (end.equals("pdf")) {
			type = "application/pdf";
		} else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video/*";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image/*";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else if (end.equals("pptx") || end.equals("ppt")) {
			// Office formats get the wildcard type, the same as any unlisted extension, which
			// leaves the choice of app to the system.
			type = "*/*";
		} else if (end.equals("docx") || end.equals("doc")) {
			type = "*/*";
		} else if (end.equals("xlsx") || end.equals("xls")) {
			type = "*/*";
		} else {
			type = "*/*";
		}
		return type;
	}

	// 下载事件回调
	@Override
	public void onChange(Event event, DownLoadFileInfo downLoadFileInfo,
			String msg) {
		// Only events for the download started or resumed here are handled, and others are
		// dropped.
		if (downLoadFileInfo.getId() == downLoadId) {
			if (Event.onLoading == event) {
				Message mess = new Message();
				mess.obj = downLoadFileInfo;
				mess.what = 0;
				mHandler.sendMessage(mess);
			} else if (Event.onSuccess == event) {
				// Success and failure end the download, so the callback is removed before the UI
				// is told.
				DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(
						this);
				Message mess = new Message();
				// The saved file's path travels as the message object and becomes currentPath.
				mess.obj = downLoadFileInfo.getRealFilePath();
				mess.what = 1;
				mHandler.sendMessage(mess);
			} else if (Event.onFail == event) {
				DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(
						this);
				Message mess = new Message();
				mess.what = 2;
				mHandler.sendMessage(mess);
			}

		}
	}

	/**
	 * Maps a file name to an attachment icon by its last dot-separated segment; empty names and
	 * names with no extension get the unknown icon.
	 */
	private int getImage(String fileName) {
		int iconId = R.drawable.icon_attachment_unknow;
		if (fileName.equals("")) {
			iconId = R.drawable.icon_attachment_unknow;
		} else {
			// split drops trailing empty strings, so "notes." yields ["notes"] and the unknown
			// icon, while "a.b.docx" uses "docx".
			String[] atts = fileName.split("\\.");
			if (atts.length > 1) {
				String att = atts[atts.length - 1];
				// The checks use endsWith in this order, and only some have an uppercase twin:
				// "photo.JPG" gets the jpg icon, but "plan.DOCX" matches nothing and gets the
				// unknown icon.
				iconId = att.endsWith("doc") || att.endsWith("docx") ? R.drawable.icon_attachment_doc
						: att.endsWith("xls") || att.endsWith("xlsx") ? R.drawable.icon_attachment_xls
								: att.endsWith("ppt") || att.endsWith("pptx") ? R.drawable.icon_attachment_ppt
										: att.endsWith("gif") || att.endsWith("GIF") ? R.drawable.icon_attachment_gif
												: att.endsWith("png")
														|| att.endsWith("PNG") ? R.drawable.icon_attachment_png
														: att.endsWith("jpeg")
																|| att.endsWith("JPEG") ? R.drawable.icon_attachment_jpg
																: att.endsWith("jpg")
																		|| att.endsWith("JPG") ? R.drawable.icon_attachment_jpg
																		: att.endsWith("psd")
																				|| att.endsWith("PSD") ? R.drawable.icon_attachment_psd
																				: att.endsWith("rar") ? R.drawable.icon_attachment_rar
																						: att.endsWith("txt")
                                                                || att
                                                                        .endsWith("TXT") ? R.drawable.icon_attachment_txt
                                                                : R.drawable.icon_attachment_unknow;
			} else {
				iconId = R.drawable.icon_attachment_unknow;
			}
		}

		return iconId;
	}
}
