/*
 * Loads and shows the detail of one speech for the user stored in the "bossSpeaking" preference,
 * and handles liking it and opening its comments and listeners screens. initControl reads that
 * entity and finishes with a toast when it is missing; otherwise initView binds the views and
 * takes speakId from the "NoticeListInfo" JSON extra. Fetching happens in onResume, gated by the
 * static ref flag. onDestroy sets that flag again, and BossSpeakCommentActivity sets it after a
 * comment is added or deleted. Replies arrive in successCallBack, which tells the detail and
 * support calls apart by their method names.
 */
package com.pellaro.libspeaking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.libspeaking.R;
import com.pellaro.libspeaking.entity.SpeakItem;
import com.pellaro.libspeaking.utils.CBBSpeakingEntity;
import com.pellaro.libspeaking.utils.CBB_LibSpeakSavePreference;
import com.pellaro.libspeaking.utils.CallService;
import com.pellaro.libspeaking.utils.SoundView;

import java.lang.reflect.Type;

/**
 * 演讲详情界面
 *
 */
public class BossSpeakDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout btn_back, ll_detailDoSupport,ll_detail_buttom;
	
	private ImageView iv_detailsupport;
	
	private SoundView sv_sondview;
	
	private TextView tv_detail_title, tv_detail_time, tv_detailcontent,
			tv_detailsupportCount,tv_detailTitle;

	private Button btn_detailCommonCount, btn_detailListeners;

	private SpeakItem backItem;

	private Gson gson = new Gson();

	private Bundle bundle = null;
	
	private CBBSpeakingEntity entity;

	private int speakId;
	
	/**
	 * Set on the first click of the like area, so the like request is sent only once per screen
	 * instance.
	 */
	private boolean supportFlag = false;// 支持标记

	/**
	 * Static, so it is shared across instances and can be set from BossSpeakCommentActivity; true
	 * means the next onResume fetches the detail.
	 */
	public static boolean ref = true;// 是否需要重新加载详情
	
	/**
	 * Keeps the voice player from being given its URL again when the detail reloads, for example
	 * after returning from the comments screen.
	 */
	private boolean isDo=false;// 语音是否已设置

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ac_boss_speak_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initControl() {
		entity = getEntity();
		if(entity!= null){
			initView();
		}else{
			String ex = this.getResources().getString(R.string.cbb_speak_init_data_ex);
			AlertUtil.showToast(BossSpeakDetailActivity.this, ex);
			finish();
		}
	}

	private void initView() {
		tv_detailTitle = (TextView) findViewById(R.id.tv_detailTitle);
		sv_sondview = (SoundView) findViewById(R.id.sv_sondview);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		ll_detailDoSupport = (LinearLayout) findViewById(R.id.ll_detailDoSupport);
		tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
		tv_detail_time = (TextView) findViewById(R.id.tv_detail_time);
		tv_detailcontent = (TextView) findViewById(R.id.tv_detailcontent);
		tv_detailsupportCount = (TextView) findViewById(R.id.tv_detailsupportCount);
		iv_detailsupport = (ImageView) findViewById(R.id.iv_detailsupport);
		btn_detailCommonCount = (Button) findViewById(R.id.btn_detailCommonCount);
		btn_detailListeners = (Button) findViewById(R.id.btn_detailListeners);
		ll_detail_buttom = (LinearLayout)findViewById(R.id.ll_detail_buttom);
		// The bottom bar and the like area stay hidden until a detail reply fills them in
		// doBackData.
		ll_detail_buttom.setVisibility(View.GONE);
		btn_back.setOnClickListener(this);
		ll_detailDoSupport.setOnClickListener(this);
		btn_detailCommonCount.setOnClickListener(this);
		btn_detailListeners.setOnClickListener(this);

		bundle = getIntent().getExtras();

		ll_detailDoSupport.setVisibility(View.GONE);

		// Without extras, speakId stays 0.
		if (bundle != null) {
			SpeakItem item = gson.fromJson(bundle.getString("NoticeListInfo"),SpeakItem.class);

			speakId = item.getSpeakId();
		}
	}

	@Override
	protected void onResume() {
		// The flag is cleared once the request starts, so resuming from another screen does not
		// refetch unless something has set ref again.
		if (ref) {
			doGetData(true);
			ref = false;
		}
		super.onResume();
	}
	
	private void doGetData(boolean isAlert) {
		CallService.getSpeakerDetail(BossSpeakDetailActivity.this, baseHanlder, isAlert, entity.getUserId(), speakId);
	}

	private CBBSpeakingEntity getEntity(){
		return gson.fromJson(CBB_LibSpeakSavePreference.getConfigParameter(this,"bossSpeaking"),
				CBBSpeakingEntity.class);
	}
	@Override
	public void successCallBack(String method, int status, String data) {
		// Detail replies with status 100 fill the screen. Support replies with status 100 carry
		// the new like count as text, shown as 0 when empty. Through checkStatus, non-100 statuses
		// show a generic error.
		if (method.equals(this.getResources().getString(R.string.cbb_speak_detail))) {
			if(checkStatus(status)){
				doBackData(data);
			}
		}else if (method.equals(this.getResources().getString(R.string.cbb_speak_support))) {
			if(checkStatus(status)){
				String sptCnt = "0";
				if (data != null && !data.equals("")) {
					sptCnt = data;
				}
				tv_detailsupportCount.setText(sptCnt);
			}
		}
	}

	private void doBackData(String data) {
		Type type = new TypeToken<SpeakItem>() {}.getType();
		// A null parse result leaves the screen as it was, with the bottom bar still hidden.
		backItem = gson.fromJson(data, type);

		if (backItem != null) {
			tv_detail_title.setText(backItem.getUserName() + "开讲");
			tv_detailTitle.setText(backItem.getTitle());
			tv_detailcontent.setText(backItem.getContent());
			tv_detailsupportCount.setText(backItem.getSupportCount() + "");
			tv_detail_time.setText(backItem.getCreateTime());
			btn_detailCommonCount.setText("评论(" + backItem.getCommentCount() + ")");
			// A showViewUsers value of 0 hides the listeners button; any other value shows it with
			// the viewUsers count.
			if (backItem.getShowViewUsers() == 0) {
				btn_detailListeners.setVisibility(View.GONE);
			} else {
				btn_detailListeners.setVisibility(View.VISIBLE);
				btn_detailListeners.setText("听讲(" + backItem.getViewUsers() + ")");
			}
			ll_detail_buttom.setVisibility(View.VISIBLE);
			ll_detailDoSupport.setVisibility(View.VISIBLE);
			// A hasVoice of 0 hides the player. Otherwise the URL is built from the configured
			// base URL and the voice attachment id, and it is set only the first time.
			if(backItem.getHasVoice()==0)
			{
				sv_sondview.setVisibility(View.GONE);
			}
			else {
				sv_sondview.setVisibility(View.VISIBLE);
				String url = ""; 
				String path = CBB_LibSpeakSavePreference.getConfigUrl(this);
				if(!isDo){
				url = path+"/filemanager/downfile.action?_clientType=wap&attachmentId="+backItem.getVoice();
				sv_sondview.setData(this,url);
				isDo=true;
				}
			}
			// When the user has already liked the speech, the like area is disabled and shown in
			// the liked state.
			if (!backItem.isHasSupport()) {
				ll_detailDoSupport.setEnabled(true);
				iv_detailsupport.setImageResource(R.drawable.ic_bs_detail_nice_false);
			} else {
				iv_detailsupport
						.setImageResource(R.drawable.ic_bs_detail_nice_true);
				tv_detailsupportCount.setTextColor(getResources().getColor(
						R.color.text_color_f96e3d));
				ll_detailDoSupport.setEnabled(false);
			}
		}
	}
	/**
	 * Besides returning false, non-100 statuses show a generic error toast.
	 */
	private boolean checkStatus(int status) {
		if(status == 100){
			return true;
		}else{
			String ex = this.getResources().getString(R.string.cbb_speak_unknown_ex);
			AlertUtil.showToast(BossSpeakDetailActivity.this, ex);
			return false;
		}
	}
	private void doSupport(boolean isAlert) {
		CallService.doSupport(BossSpeakDetailActivity.this, baseHanlder, isAlert,entity.getUserId(), speakId);
	}

	@Override
	public void failCallBack(String method, String error) {
		AlertUtil.showToast(BossSpeakDetailActivity.this, error);
	}

	public void onClick(View v) {
		
		int viewId = v.getId();
		if (viewId == R.id.ll_detailDoSupport) {
			// The first click shows the liked state at once and sends the request without waiting
			// for the reply; later clicks only disable the area.
			if (!supportFlag) {
				iv_detailsupport.setImageResource(R.drawable.ic_bs_detail_nice_true);
				tv_detailsupportCount.setTextColor(getResources().getColor(R.color.text_color_f96e3d));
				doSupport(false);
			} else {
				ll_detailDoSupport.setEnabled(false);
			}
			supportFlag = true;
		} else if (viewId == R.id.btn_back) {
			finish();
		} else if (viewId == R.id.btn_detailCommonCount) {
			// Passes the user id as an int and speakId as a string, matching what
			// BossSpeakCommentActivity reads.
			Intent intent = new Intent();
			intent.setClass(this, BossSpeakCommentActivity.class);
			intent.putExtra("loginId", entity.getUserId());
			intent.putExtra("speakId", speakId+"");
			startActivity(intent);
		} else if (viewId == R.id.btn_detailListeners) {
			Intent intent_liter = new Intent();
			intent_liter.setClass(this,BossSpeakRecieverActivity.class);
			intent_liter.putExtra("formType", "speakingPersion");
			intent_liter.putExtra("speakId", speakId+"");
			// Takes the listener count from backItem, which holds the last detail reply.
			intent_liter.putExtra("count", backItem.getViewUsers());
			startActivity(intent_liter);
		}
	}
	@Override
	protected void onPause() {
		// Pauses playback whenever the screen leaves the foreground.
		sv_sondview.pauseMedia();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (sv_sondview != null) {
			sv_sondview.stopMedia();
		}
		// Resets the shared flag so the next detail screen that opens fetches its data on first
		// resume.
		ref = true;
		super.onDestroy();
	}
}
