/*
 * Shows a preview of a drafted speech (title, text, optional recorded audio and chosen receivers)
 * and publishes it. initControl reads the draft from intent extras and the logged-in user from
 * saved preferences. When an audio path is present, publishing takes two steps: the file is
 * uploaded through an xUtils RequestCallBack whose events are forwarded to mHandler, and on
 * success mHandler calls uploadSave with the reference the server returned. Without audio,
 * uploadSave is called at once. The save reply reaches successCallBack, and on status 100 the main
 * list is flagged for refresh and opened.
 */
package com.pellaro.libspeaking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.libspeaking.R;
import com.pellaro.libspeaking.utils.CBBSpeakingEntity;
import com.pellaro.libspeaking.utils.CBB_LibSpeakSavePreference;
import com.pellaro.libspeaking.utils.CallService;
import com.pellaro.libspeaking.utils.SoundView;

import java.io.File;

public class BossSpeakPreviewActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Keeps the display awake for as long as this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ac_boss_speak_preview);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initControl() {
		// Gson must exist before getEntity parses the saved user JSON, and the upload callback is
		// built here so it exists before any click can start an upload.
		gson=new Gson();
		initUploadCallBack();
		entity=getEntity();
		rl_seletor=(RelativeLayout) findViewById(R.id.rl_seletor);
		btn_back=(LinearLayout) findViewById(R.id.btn_back);
		tv_titleName=(TextView) findViewById(R.id.tv_titleName);
		sv=(SoundView) findViewById(R.id.sv_player);
		tv_content=(TextView) findViewById(R.id.tv_content);
		tv_preview_person=(TextView) findViewById(R.id.tv_preview_person);
		tv_preview_uplooding=(TextView) findViewById(R.id.tv_preview_uplooding);
		ll_preview_person_select=(LinearLayout) findViewById(R.id.ll_preview_person_select);
		tv_preview_uplooding.setOnClickListener(this);
		ll_preview_person_select.setOnClickListener(this);
		rl_seletor.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		// jsonStr and count are not shown on this screen; they are only forwarded to the receiver
		// list.
		url=getIntent().getStringExtra("url");
		title=getIntent().getStringExtra("title");
		content=getIntent().getStringExtra("content");
		jsonStr=getIntent().getStringExtra("speakDeparts");
		count=getIntent().getStringExtra("count");
		persoNames=getIntent().getStringExtra("persoNames");
		publishUserIds=getIntent().getStringExtra("publishUserIds");
		tv_preview_person.setText(persoNames);
		tv_titleName.setText(title);
		tv_content.setText(content);
		// A non-empty url is treated as a local audio file path, and the player is shown only in
		// that case.
		if(url!=null&&!url.equals("")){
			sv.setVisibility(View.VISIBLE);
			sv.setData(BossSpeakPreviewActivity.this,url);
		}else{
			sv.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.btn_back){
			finish();
		}else if (viewId == R.id.tv_preview_uplooding) {
			// With audio, the file is uploaded first and the save request is sent later from
			// mHandler case 2. Without audio, the speech is saved directly with an empty voice
			// field.
			if (url != null && !url.equals("")) {
				File f=new File(url);
				String voiceFileName=f.getName();
				CallService.uploadFile(BossSpeakPreviewActivity.this,
						entity.getUserId() + "", voiceFileName, f, callBack);
			} else {

				CallService.uploadSave(BossSpeakPreviewActivity.this,
						baseHanlder, true, entity.getUserId() + "", title,
						content, "", publishUserIds);
			}

		} else if (viewId == R.id.ll_preview_person_select || viewId == R.id.rl_seletor) {
			// Opens the receiver list in "receiverPersion" mode, passing the selected departments
			// JSON and the head count exactly as they were received.
			Intent intent = new Intent();
			intent.setClass(BossSpeakPreviewActivity.this,
					BossSpeakRecieverActivity.class);
			intent.putExtra("formType", "receiverPersion");
			intent.putExtra("speakDeparts", jsonStr);
			intent.putExtra("count", count);
			startActivity(intent);
		}
	}
	@Override
	public void successCallBack(String method, int status, String data) {
		doSuccessCallBack(method, status, data);
	}
	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(BossSpeakPreviewActivity.this, error);
	}
	@Override
	protected void onPause() {
		// Playback is paused whenever the screen leaves the foreground, and it is stopped for good
		// in onDestroy.
		sv.pauseMedia();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		sv.stopMedia();
		super.onDestroy();
	}
	private void initUploadCallBack() {
		// The callback methods touch no views. Each one only posts a message to mHandler, which
		// owns the dialog and progress updates.
		callBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				mHandler.sendEmptyMessage(0);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Only upload progress is forwarded, and progress for any other transfer direction
				// is ignored.
				if (isUploading) {
					Message m = new Message();
					Bundle b = new Bundle();
					b.putLong("total", total);
					b.putLong("current", current);
					m.what = 1;
					m.setData(b);
					mHandler.sendMessage(m);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Message msg = new Message();
				msg.obj = responseInfo;
				msg.what = 2;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				mHandler.sendEmptyMessage(3);
			}
		};
	}


	// 0: upload started, 1: progress, 2: upload succeeded, 3: upload failed
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			int id = msg.what;
			switch (id) {
			// The server result is split on "||" and its second field is passed to uploadSave as
			// the voice reference; for example, "a||b" gives "b".
			case 2:
				Log.e("oa", "文件上传成功");
				if (upDialog != null && upDialog.isShowing()) {
					upDialog.dismiss();
				}
				sk_sound_seekbar_view.setProgress(100);
				tv_pro.setText("100%");
				ResponseInfo<String> temp = (ResponseInfo<String>) msg.obj;
				String[] data=temp.result.split("\\|\\|");
				CallService.uploadSave(BossSpeakPreviewActivity.this,
						baseHanlder, true, entity.getUserId() + "",title,content,
						data[1], publishUserIds);
				break;
			case 3:
				if (upDialog != null && upDialog.isShowing()) {
					upDialog.dismiss();
				}
				Log.e("oa", "文件上传失败");
				String ex = getResources().getString(R.string.cbb_speak_voc_fail);
				AlertUtil.showToast(BossSpeakPreviewActivity.this, ex);
				break;
			case 1:
				Bundle b = msg.getData();
				if (b != null) {
					long total = b.getLong("total");
					long current = b.getLong("current");
					// Example: current 512 of total 2048 gives 512/2048*100 = 25, shown as "25%"
					// and "25/100".
					int precent = (int) ((double) current / total * 100.0);
					sk_sound_seekbar_view.setProgress(precent);
					tv_pro.setText(precent + "%");
					tv_pro1.setText(precent + "/100");
				}
				break;
			// This case must run before cases 1 and 2, because initDialog creates the progress bar
			// and labels that those cases write into.
			case 0:
				sv.pauseMedia();
				initDialog();
				break;
			}
		}

	};
	private CBBSpeakingEntity  getEntity(){
		return gson.fromJson(CBB_LibSpeakSavePreference.
				getConfigParameter(BossSpeakPreviewActivity.this, "bossSpeaking"),
				CBBSpeakingEntity.class);
	}
	/**
	 * Only the uploadSave reply is handled, matched by its method-name string.
	 * BossSpeakMainListActivity.ref is set before navigating so that the list can tell a save
	 * happened.
	 */
	private void doSuccessCallBack(String method,int status,String data){
		String sendSpeaking  = getResources().getString(R.string.cbb_speak_uploadsave);
		if(method.equals(sendSpeaking)){
			if(checkStatus(status)){
				BossSpeakMainListActivity.ref=true;
				AlertUtil.showToast(BossSpeakPreviewActivity.this, getResources().getString(R.string.cbb_speak_succ));
				goToPage(BossSpeakMainListActivity.class, null, true);
			}else{
				AlertUtil.showToast(BossSpeakPreviewActivity.this, getResources().getString(R.string.cbb_speak_fail));
			}
		}
	}
	private boolean checkStatus(int status){
		return status == 100?true:false;
	}
	@Override
	public void onBackPressed() {
		// While an upload runs, a first back press only warns, and a second press within 1000 ms
		// closes the dialog. Example: presses at 0 ms and 600 ms dismiss it, while at 0 ms and
		// 1500 ms the second press just becomes the new reference time.
		if (upDialog != null && upDialog.isShowing()) {
			Toast.makeText(this, "正在上传文件，请勿有其他操作！", Toast.LENGTH_LONG).show();
			if (oneTime <= 0) {
				oneTime = System.currentTimeMillis();
			} else {
				long twoTime = System.currentTimeMillis();
				if (twoTime - oneTime < 1000) {
					upDialog.dismiss();
				} else {
					oneTime = twoTime;
				}
			}
		} else {
			finish();
		}

	}

	public void initDialog() {
		// Builds a fresh dialog on each upload start, and a touch outside it cannot close it. Its
		// progress bar and two labels are kept in fields for mHandler.
		View upView = LayoutInflater.from(this).inflate(
				R.layout.dl_sound_uploading, null);
		sk_sound_seekbar_view = (ProgressBar) upView
				.findViewById(R.id.sk_sound_seekbar_view);
		tv_pro = (TextView) upView.findViewById(R.id.tv_pro);
		tv_pro1 = (TextView) upView.findViewById(R.id.tv_pro1);
		upDialog = new Dialog(this, R.style.dialog_uplooding);
		upDialog.setContentView(upView);
		upDialog.setCanceledOnTouchOutside(false);
		upDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		upDialog.show();
	}
	private RequestCallBack<String> callBack;
	private String url;
	private String title;
	private String content;
	private TextView tv_titleName;
	private SoundView sv;
	private TextView tv_content;
	private TextView tv_preview_person;
	private TextView tv_preview_uplooding;
	private LinearLayout ll_preview_person_select;
	private ProgressBar sk_sound_seekbar_view;
	private TextView tv_pro;
	private TextView tv_pro1;
	private String jsonStr;
	private String count;
	private String publishUserIds;
	private String persoNames;
	/**
	 * Null until the first upload starts; it is then replaced on each later upload.
	 */
	private Dialog upDialog;
	/**
	 * Time of the last back press during an upload, or 0 before the first such press.
	 */
	private long oneTime = 0;
	private Gson gson;
	/**
	 * Logged-in user parsed from the "bossSpeaking" preference; its user id is sent with every
	 * upload and save.
	 */
	private CBBSpeakingEntity entity;
    private LinearLayout btn_back;
    private RelativeLayout rl_seletor;
}
