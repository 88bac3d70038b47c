/*
 * Builds the "more" screen: a header with the logged-in user's name, company and avatar, a list of
 * rows that open other screens or web pages, an update entry, and badge dots for updates and the
 * speaking list. Views are looked up and wired in initControl. Each onResume reloads the user from
 * preferences and the local contact database and redraws the badges. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, redraws the badges while the screen is alive.
 * An update check goes out through CallService and its answer comes back in successCallBack.
 */
package cn.com.pellaro.zqcy.more.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.DBUserInfo;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.update.UpdateVerUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.UniversalImageLoadTool;
import com.pellaro.base.util.imageloaderview.BaseViewAware;
import com.pellaro.cbb.unreadcount.utils.UnreadCountManager;
import com.pellaro.libspeaking.activity.BossSpeakMainListActivity;
import com.pellaro.questionnaire.activity.WebViewCBBActivity;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 更多界面
 */
public class MoreMainActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_speaking, ll_ydyyt, ll_search, ll_recommend,
			ll_feedback, ll_introduce, ll_problem, ll_update, ll_about,
			ll_person_center, ll_workmate, ll_vote;
	private TextView tv_activity_about_arrow, tv_head_title, tv_name,
			tv_comppany, tv_unread, tv_setting;
	private ImageView iv_update_icon, iv_speaking_dot, iv_head_pic;
	private Gson gson;
	private CbbUserInfo userInfo;
	/**
	 * Database row for the logged-in user; it stays null until a lookup returns a row, and it
	 * keeps its old value when a later lookup finds none.
	 */
	private DBUserInfo dbLoginUser;
	/**
	 * Avatar loading options, rebuilt before each avatar load so the placeholder matches the
	 * user's sex.
	 */
	private DisplayImageOptions options;
	private MyBroadcastReciver myBroadcastReciver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups made during the base
		// class's setup, such as those in initControl, find their views.
		setContentView(R.layout.ac_more_main_new);
		super.onCreate(savedInstanceState);
		registerMyBroadcast();
	}

	@Override
	public void initControl() {
		// Order matters: the views must be found in initView before registerListener attaches this
		// activity as their click listener.
		initData();
		initView();
		registerListener();
	}

	@Override
	protected void onResume() {
		// The user is reloaded on every resume, so edits made on other screens show up when the
		// user returns; userInfo must be set here before onClick or checkUpdate read its ids.
		displayViewByUser();
		refrashRotByVersionCode();
		refrashSpeakRedRot();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_setting:
			MobclickAgent.onEvent(this, "moreset");
			intent.setClass(this, MoreSetActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_person_center:
			MobclickAgent.onEvent(this, "personnal_center");
			intent.setClass(getBaseContext(), PersonalCenterNew.class);
			startActivity(intent);
			break;
		case R.id.ll_vote:
			// 问卷调查
			MobclickAgent.onEvent(this, "vote");
			intent.setClass(getBaseContext(), WebViewCBBActivity.class);
			// The survey address is built from two string resources plus the user's id and company
			// id as query parameters.
			String url = getResources().getString(R.string.ydzjcbbUrl)
					+ getResources().getString(R.string.question) + "?userId="
					+ userInfo.getUserId() + "&companyId="
					+ userInfo.getCompanyId();
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		case R.id.ll_speaking:
			// 开讲啦
			setSpeakingRot();
			Intent broad = new Intent(getResources().getString(
					R.string.upmainreddot));
			this.sendBroadcast(broad);
			intent.setClass(getBaseContext(), BossSpeakMainListActivity.class);// 开讲啦列表跳转
			startActivity(intent);
			break;
		case R.id.ll_ydyyt:
			// 易动营业厅

			intent.setClass(this, WebViewUtilActivity.class);
			Bundle bundle = new Bundle();
			String ydyyt = this.getResources().getString(R.string.more_ydyyt);
			String ydyytUrl = "http://wap.ha.10086.cn/default-index.action";
			bundle.putString("title", ydyyt);
			bundle.putString("url", ydyytUrl);
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.ll_search:
			// 查找手机通讯录
			MobclickAgent.onEvent(this, "searchCornet");
			intent.setClass(this, SearchCornetActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_recommend:
			// 安装易动
			MobclickAgent.onEvent(this, "recommend");
			intent.setClass(this, MoreRecommendActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_feedback:
			// 意见反馈
			MobclickAgent.onEvent(this, "feedback");
			intent.setClass(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_introduce:
			// 产品功能
			intent.setClass(this, WebViewUtilActivity.class);
			Bundle bundle1 = new Bundle();
			String introduce = this.getResources().getString(
					R.string.more_introduce);

			String introduceUrl = "http://www.vendor.example/wap/";
			bundle1.putString("title", introduce);
			bundle1.putString("url", introduceUrl);
			intent.putExtras(bundle1);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.ll_update:
			// 更新
			checkUpdate();
			break;
		case R.id.ll_about:
			// 关于我们
			MobclickAgent.onEvent(this, "about");
			intent.setClass(getBaseContext(), MoreAboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void successCallBack(String method, int status, String data) {

		// Status 100 is handled as success. For the version request, any other status is reported
		// as "no update".
		switch (status) {
		case 100:
			doSuccessCallBack(method, data);
			break;
		default:
			if (method
					.equals(getResources().getString(R.string.getNewVersion))) {
				UpdateVerUtil.noUpdate(this, ll_update);

			}
			break;
		}
	}

	@Override
	public void failCallBack(String method, String error) {
	}

	@Override
	protected void onDestroy() {
		unRegisterDataInitReceiver();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// A first press, or a press at least waitTime after the last one, only shows a toast and
		// records the time; a second press within waitTime exits the whole app through
		// BaseActivityManager.
		if ((currentTime - touchTime) >= waitTime) {

			String tryAlignExit = getResources().getString(
					R.string.more_tryalign_exit);
			AlertUtil.showToast(this, tryAlignExit);
			touchTime = currentTime;
		} else {
			BaseActivityManager.exit(this);
		}
	}

	/**
	 * 刷新更新升级版本
	 */
	private void refrashRotByVersionCode() {
		// A count of -1 for the update key means a newer version is pending, so the update icon is
		// shown; any other value hides it.
		int updateRot = UnreadCountManager.getUnreadCount2(this, "更新", false);
		if (updateRot == -1) {
			iv_update_icon.setVisibility(View.VISIBLE);
		} else {
			iv_update_icon.setVisibility(View.GONE);
		}
	}

	private void doSuccessCallBack(String method, String data) {

		if (method.equals(getResources().getString(R.string.getNewVersion))) {
			try {
				// 保存版本信息
				UpdateVerUtil.saveVersionInfo(this, "ver", data);
				UpdateVerUtil.upateDialog(this, ll_update);

			} catch (Exception e) {
				e.printStackTrace();
				UpdateVerUtil.isCanClickUpdate = true;
			}

		}
	}

	private void initData() {
		gson = new Gson();
	}

	private void initView() {
		tv_activity_about_arrow = (TextView) findViewById(R.id.tv_activity_about_arrow);
		tv_activity_about_arrow.setText("V"
				+ UpdateVerUtil.getVerName(MoreMainActivity.this));
		iv_update_icon = (ImageView) this.findViewById(R.id.iv_update_icon);
		iv_speaking_dot = (ImageView) this.findViewById(R.id.iv_speaking_dot);
		tv_unread = (TextView) this.findViewById(R.id.tv_unread);
		iv_head_pic = (ImageView) this.findViewById(R.id.iv_head_pic);
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_comppany = (TextView) this.findViewById(R.id.tv_comppany);
		ll_speaking = (LinearLayout) this.findViewById(R.id.ll_speaking);
		ll_ydyyt = (LinearLayout) this.findViewById(R.id.ll_ydyyt);
		ll_search = (LinearLayout) this.findViewById(R.id.ll_search);
		ll_recommend = (LinearLayout) this.findViewById(R.id.ll_recommend);
		tv_head_title = (TextView) this.findViewById(R.id.tv_head_title);
		ll_feedback = (LinearLayout) this.findViewById(R.id.ll_feedback);
		ll_introduce = (LinearLayout) this.findViewById(R.id.ll_introduce);
		ll_problem = (LinearLayout) this.findViewById(R.id.ll_problem);
		ll_update = (LinearLayout) this.findViewById(R.id.ll_update);
		ll_about = (LinearLayout) this.findViewById(R.id.ll_about);
		tv_setting = (TextView) this.findViewById(R.id.tv_setting);
		ll_person_center = (LinearLayout) this
				.findViewById(R.id.ll_person_center);
		ll_workmate = (LinearLayout) this.findViewById(R.id.ll_workmate);
		ll_vote = (LinearLayout) this.findViewById(R.id.ll_vote);
	}

	private void registerListener() {
		ll_speaking.setOnClickListener(this);
		ll_ydyyt.setOnClickListener(this);
		ll_search.setOnClickListener(this);
		ll_recommend.setOnClickListener(this);
		ll_feedback.setOnClickListener(this);
		ll_introduce.setOnClickListener(this);
		ll_problem.setOnClickListener(this);
		ll_update.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		tv_setting.setOnClickListener(this);
		ll_person_center.setOnClickListener(this);
		ll_workmate.setOnClickListener(this);
		ll_vote.setOnClickListener(this);
	}

	private void setSpeakingRot() {
		try {
			// Writes "0" for the "speaking" key; a failure is ignored, so the badge state may
			// simply stay as it was.
			PreferencesUtil.setPreferenceData(this, "speaking", "0");
		} catch (Exception e) {
		}
	}

	private void displayViewByUser() {
		userInfo = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		// The database is queried by the user id converted to a string, and only the first row
		// returned is used.
		List<DBUserInfo> list = ContactCbbDBHelper.getSingle().getUserInfoById(
				this, userInfo.getUserId() + "");
		if (list != null && list.size() > 0) {
			dbLoginUser = list.get(0);
		}
		tv_name.setText(userInfo.getUserName());
		tv_comppany.setText(userInfo.getCompanyName());
		// 头像
		showHeadPicture();

	}

	private void showHeadPicture() {
		try {
			// Options are built first, even when there is no photo, so the loader always has
			// placeholder and failure images that match the user's sex.
			configLoadfailImageBySex(dbLoginUser);
			// A network load only happens when the database row has a non-empty photo name;
			// otherwise the image view keeps whatever it already shows.
			if (dbLoginUser != null && dbLoginUser.getPhoto() != null
					&& dbLoginUser.getPhoto().length() > 0) {
				// The full avatar address is the base address string resource with the photo name
				// appended.
				String userIconUrl = getResources().getString(
						R.string.android_xzry_txzl_pic_url)
						+ dbLoginUser.getPhoto();
				UniversalImageLoadTool loaderUtil = UniversalImageLoadTool
						.getSingleTon();
				loaderUtil.disPlay(userIconUrl, new BaseViewAware(iv_head_pic),
						options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void configLoadfailImageBySex(DBUserInfo dbLoginUser) {
		// Sex 0 selects the female placeholder. Any other value, or no database row at all,
		// selects the male one. Both sets cache in memory and on disk and decode to RGB_565 to
		// save memory.
		if (dbLoginUser != null && dbLoginUser.getSex() == 0) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(
							R.drawable.android_contact_head_icon_woman)
					.cacheInMemory(true)
					.showImageOnFail(
							R.drawable.android_contact_head_icon_woman)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
		} else {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(
							R.drawable.android_contact_head_icon_man)
					.cacheInMemory(true)
					.showImageOnFail(R.drawable.android_contact_head_icon_man)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer()).build();
		}
	}

	/**
	 * 点击检查升级
	 */
	private void checkUpdate() {
		// The static isCanClickUpdate flag blocks repeat requests: it is cleared right after a
		// request is sent, so further clicks do nothing until it is set true again.
		if (UpdateVerUtil.isCanClickUpdate) {
			// The request carries the company id, user id and current version code, and its result
			// is delivered through successCallBack.
			CallService
					.getNewVersion(this, baseHanlder, true,
							userInfo.getCompanyId(), userInfo.getUserId(),
							UpdateVerUtil.getVersionCode(this));
			UpdateVerUtil.isCanClickUpdate = false;
		}
	}

	/**
	 * 更新开讲啦红点
	 */
	private void refrashSpeakRedRot() {
		int speakRot = UnreadCountManager.getUnreadCount2(this, "开讲啦", false);
		// Only a positive count is shown as a number. A count of 0 or below hides the badge, so a
		// count of 3 shows "3" and a count of 0 shows nothing.
		if (speakRot > 0) {
			tv_unread.setText("" + speakRot);
			tv_unread.setVisibility(View.VISIBLE);
		} else {
			tv_unread.setVisibility(View.GONE);
		}
	}

	/**
	 * 注册广播
	 */
	private void registerMyBroadcast() {
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		// Three actions are watched. The red-dot action comes from a string resource, and the
		// other two are fixed action strings that must match whatever sends them.
		intentFilter.addAction(getResources().getString(R.string.upmainreddot));
		intentFilter.addAction("cn.qytx.updateStatus");// 更新广播
		intentFilter.addAction("cn.qytx.speakUnReadCount");// 开讲啦广播
		this.registerReceiver(myBroadcastReciver, intentFilter);
	}

	/**
	 * 卸载注册广播
	 */
	private void unRegisterDataInitReceiver() {
		// The null check covers an activity that is destroyed before registerMyBroadcast ran; this
		// pairs with the registration done in onCreate.
		if (myBroadcastReciver != null) {
			this.unregisterReceiver(myBroadcastReciver);
		}
	}

	/**
	 * 广播接收者
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Receivers registered this way run on the main thread, so the badge views can be
			// updated directly. The red-dot and speaking-count actions both refresh the speaking
			// badge, while the update-status action refreshes the update icon.
			String action = intent.getAction();
			if (action.equals(getResources()
					.getString(R.string.upmainreddot))) {
				refrashSpeakRedRot();
			} else if (action.equals("cn.qytx.updateStatus")) {
				Log.e("devlog", "更新广播");
				refrashRotByVersionCode();
			} else if (action.equals("cn.qytx.speakUnReadCount")) {
				Log.e("devlog", "开讲了广播");
				refrashSpeakRedRot();
			}
		}

	}
}
