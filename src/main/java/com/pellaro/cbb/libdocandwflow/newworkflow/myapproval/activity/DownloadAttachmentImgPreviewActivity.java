/*
 * Shows an image attachment passed in the launching intent and lets the user download, pause and
 * resume it through DownloadUtil. initControl reads the saved login info, binds views and loads
 * the preview from the "url" extra. onClick starts or resumes a download and records its id, and
 * onChange filters download events by that id and forwards them to mHandler, which updates the
 * progress bar, text and buttons. The activity registers itself as the event callback before each
 * start or resume. It unregisters on success, on failure, on a failed resume and on destroy.
 */
package com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.cbb.libdocandwflow.R;
import com.pellaro.cbb.libdocandwflow.util.CBB_Lib_DFSavePreference;
import com.pellaro.cbb.libdocandwflow.util.Cbb_WapUser;
import com.pellaro.cbb.libdocandwflow.util.Tools;
import com.pellaro.cbb.libdocandwflow.workflow.entity.AttachValue;

import net.tsz.afinal.FinalBitmap;

/**
 * 图片附件预览页
 * 
 */
public class DownloadAttachmentImgPreviewActivity extends BaseActivity
		implements View.OnClickListener, SimpleEventCallBack {

	private FinalBitmap fb = null;
	private AttachValue entity = null;
	private Gson gson = new Gson();
	private Bundle bundle = new Bundle();
	private Gson dgson = new Gson();
	private Button btn_down;
	private Button btn_stop;
	private RelativeLayout ll_status;
	private LinearLayout btn_back;
	private TextView tv_pogress;
	private ProgressBar pb_bar;
	private ImageView iv_previewImg;
	private RelativeLayout rl_btn;

	private String downurl;
	private int downLoadId;
	private int loginId;

	private Cbb_WapUser loginInfo;

	/**
	 * Every UI change driven by download events goes through here: what 0 carries a
	 * DownLoadFileInfo for progress, 1 marks success and 2 failure. The handler is built on the
	 * thread that creates the activity, so these updates run on the main thread whichever thread
	 * onChange is called from.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				DownLoadFileInfo loadFile = (DownLoadFileInfo) msg.obj;
				pb_bar.setProgress(loadFile.getProgressInt());
				// Current length is divided by 1024 for display, and the right side is the
				// attachment's size text, or empty when it has none.
				float getSize = loadFile.getCurrentLength() / 1024L;
				tv_pogress.setText(String.valueOf(getSize) + "/"
						+ (entity.getSize() == null ? "" : entity.getSize()));
			} else if (msg.what == 1) {
				btn_stop.setEnabled(false);
				// On success both sides show the full size and the button row is hidden, so no
				// further download or stop is offered.
				tv_pogress.setText(entity.getSize() + "/" + entity.getSize());
				rl_btn.setVisibility(View.GONE);
			} else if (msg.what == 2) {
				// Failure hides the status panel and brings back the button labelled "下载", so the
				// next tap starts a new download instead of resuming.
				ll_status.setVisibility(View.GONE);
				btn_down.setVisibility(View.VISIBLE);
				btn_down.setText("下载");
				Tools.showToast(DownloadAttachmentImgPreviewActivity.this, "下载失败");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate, so its views already exist if the base class
		// looks them up during creation.
		setContentView(R.layout.cbb_daw_ac_attachment_img_preview);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Stops download events reaching this activity once it is gone; the download itself is not
		// paused here.
		DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(this);
		super.onDestroy();
	}

	@Override
	public void failCallBack(String method, String error) {

	}

	@Override
	public void initControl() {
		fb = FinalBitmap.create(this);
		// LoginEntity
		loginInfo = dgson.fromJson(CBB_Lib_DFSavePreference.getConfigParameter(
				this, "docandwfEntity"), Cbb_WapUser.class);
		// The login record is stored as JSON in preferences, and when it cannot be read the module
		// is treated as uninitialized and the activity closes.
		if (null != loginInfo) {
			loginId = loginInfo.getUserId();
		} else {
			Tools.showToast(this, "该模块暂未初始化");
			// finish() does not return early, so the view setup below still runs.
			this.finish();
		}
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_pogress = (TextView) findViewById(R.id.tv_pogress);
		pb_bar = (ProgressBar) findViewById(R.id.pb_bar);
		iv_previewImg = (ImageView) findViewById(R.id.iv_previewImg);
		btn_down = (Button) findViewById(R.id.btn_down);
		btn_down.setOnClickListener(this);
		rl_btn = (RelativeLayout) findViewById(R.id.rl_btn);
		rl_btn.setOnClickListener(this);
		ll_status = (RelativeLayout) findViewById(R.id.ll_status);
		ll_status.setOnClickListener(this);
		btn_stop = (Button) findViewById(R.id.btn_stop);
		btn_stop.setOnClickListener(this);
		// The intent extras carry the attachment as JSON under "entity" and its address under
		// "url"; without extras nothing is loaded and entity stays null.
		bundle = this.getIntent().getExtras();
		if (null != bundle) {
			entity = gson.fromJson(bundle.getString("entity"),
					AttachValue.class);
			downurl = bundle.getString("url");
			fb.configLoadfailImage(R.drawable.icon_load_fail);
			fb.configLoadfailImage(R.drawable.icon_attachment_png);
			fb.display(iv_previewImg, downurl);
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_back) {
			this.finish();
		} else if (i == R.id.btn_down) {
			// Tapping swaps the download button for the status panel before the label is checked,
			// and this swap leaves the label unchanged.
			ll_status.setVisibility(View.VISIBLE);
			btn_down.setVisibility(View.GONE);
			// The label records state: "下载" starts a new download, while any other label, such as
			// "继续下载" set by btn_stop, resumes the download whose id is in downLoadId.
			if (btn_down.getText().toString().trim().equals("下载")) {
				DownLoadFileInfo downLoadFile = new DownLoadFileInfo();
				downLoadFile.setUrl(downurl);
				downLoadFile.setFileName(entity.getName());
				// Registered before downNewFile so events for the new download reach onChange from
				// the start.
				DownloadUtil.getSimpleInstance(this).registEventCallBack(this);
				// The returned id is what onChange compares against and what stop and resume pass
				// back to DownloadUtil.
				downLoadId = DownloadUtil.getSimpleInstance(this).downNewFile(
						downLoadFile, true, DownCenterMainActivity.class);
			} else {
				try {
					DownloadUtil.getSimpleInstance(this).registEventCallBack(
							this);
					DownloadUtil.getSimpleInstance(this)
							.resumeDown(downLoadId);
				} catch (NoThisDownloadException e) {
					e.printStackTrace();
					DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(
							this);
					mHandler.sendEmptyMessage(2);
				}
			}
		} else if (i == R.id.btn_stop) {
			// Pausing relabels the button "继续下载" so the next tap takes the resume branch.
			ll_status.setVisibility(View.GONE);
			btn_down.setVisibility(View.VISIBLE);
			btn_down.setText("继续下载");
			DownloadUtil.getSimpleInstance(this)
					.pauseDownLoad(downLoadId);
		} else if (i == R.id.ll_status) {
		}
	}

	// 下载事件回调
	@Override
	public void onChange(Event event, DownLoadFileInfo downLoadFileInfo,
			String msg) {
		// Events for any other download reported to the same callback are ignored.
		if (downLoadFileInfo.getId() == downLoadId) {
			if (Event.onLoading == event) {
				Message mess = new Message();
				mess.obj = downLoadFileInfo;
				mess.what = 0;
				mHandler.sendMessage(mess);
			} else if (Event.onSuccess == event) {
				// Success and failure are treated as final, so the callback is removed before the
				// UI message is sent.
				DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(
						this);
				mHandler.sendEmptyMessage(1);
			} else if (Event.onFail == event) {
				DownloadUtil.getSimpleInstance(this).unRegistEventCallBack(
						this);
				mHandler.sendEmptyMessage(2);
			}

		}
	}
}
