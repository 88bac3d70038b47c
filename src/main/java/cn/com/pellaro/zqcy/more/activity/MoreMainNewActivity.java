/*
 * The "more" home screen shows the logged-in user's name, company and avatar, shows red dots for a
 * pending update and for unread "开讲啦" items, and opens a different screen for each menu row that
 * is tapped. initControl creates the Gson, finds the views and routes their clicks to onClick.
 * onResume reloads the user from preferences and the local contact database, then refreshes both
 * dots. A receiver registered in onCreate and removed in onDestroy refreshes the same dots when
 * other screens broadcast. Update checks go out through CallService and come back in
 * successCallBack, and the static flag UpdateVerUtil.isCanClickUpdate blocks repeat requests while
 * one is pending.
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
 * 更多模块首页
 */
public class MoreMainNewActivity extends BaseActivity implements View.OnClickListener{
	 /*gson*/
    private Gson gson;
    /*头像*/
    private ImageView iv_head_pic;
    private ImageView iv_speaking_dot;
    private ImageView iv_update_icon;
    private TextView tv_unread;
    /*名字*/
    private TextView tv_name;
    /*公司名称*/
    private TextView tv_comppany;

    private LinearLayout ll_speaking;
    private LinearLayout ll_ydyyt;
    /*查号宝典*/
    private LinearLayout ll_search;
    /*推荐给朋友*/
    private LinearLayout ll_recommend;
    /*意见反馈*/
    private LinearLayout ll_feedback;
    private LinearLayout ll_introduce;
    /*常见问题*/
    private LinearLayout ll_problem;
    /*软件更新*/
    private LinearLayout ll_update;
    /*关于*/
    private LinearLayout ll_about;
    /*设置*/
    private TextView tv_setting;
    /*个人中心*/
    private LinearLayout ll_person_center;
    /*工资*/
    private LinearLayout ll_gongzi;
    /*用户信息*/
    private CbbUserInfo userInfo;
    /**
     * First matching row from the contact database for the logged-in user id, used for the photo
     * and sex. It stays null until a lookup finds a row.
     */
    private DBUserInfo dbLoginUser;
    /*未设置*/
    private TextView tv_notSet;
    /**
     * Rebuilt on each showHeadPicture call, so the loading and failure placeholders match the
     * current user's sex.
     */
    private DisplayImageOptions options;
    private TextView tv_activity_about_arrow;
    private TextView tv_head_title;
    /**
     * Created and registered in onCreate, and unregistered in onDestroy.
     */
    private MyBroadcastReciver myBroadcastReciver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_more_main_new1);
		super.onCreate(savedInstanceState);
		// Registered here rather than in onResume, so the dots keep updating while another screen
		// covers this one.
		registerMyBroadcast();
	}

	@Override
	public void initControl() {
		
		// initData runs first and initView before registerListener, because registerListener sets
		// listeners on the views that initView finds.
		initData();
		initView();
        registerListener();
	}

	@Override
    protected void onResume()
    {
		// Runs before the dot refreshes and on every resume, so edits made in other screens appear
		// here. It also sets userInfo, which the vote and salary URLs and checkUpdate read.
		displayViewByUser();
		refrashRotByVersionCode();
		refrashSpeakRedRot();
        super.onResume();
    }
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Each case starts a separate screen, and most cases first log a named analytics event. A
		// view id with no case does nothing.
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
			MobclickAgent.onEvent(this, "vote");
		    intent.setClass(getBaseContext(), WebViewCBBActivity.class);
		    // Builds the query from the resource base and path. For example, userId 12 and
		    // companyId 3 give "...?userId=12&companyId=3".
		    String url = getResources().getString(R.string.ydzjcbbUrl)+getResources().getString(R.string.question)+"?userId="+userInfo.getUserId()+"&companyId="+userInfo.getCompanyId();
            intent.putExtra("url", url);
            startActivity(intent);
			break;
		case R.id.ll_speaking:
			
			
			// Clears the stored "speaking" flag first, then broadcasts upmainreddot. This screen's
			// own receiver also gets that broadcast and recounts the unread badge.
			setSpeakingRot();
			Intent broad = new Intent(getResources().getString(R.string.upmainreddot));
		    sendBroadcast(broad);
			 intent.setClass(getBaseContext(), BossSpeakMainListActivity.class);
	            startActivity(intent); 
			break;
		case R.id.ll_ydyyt:
			
            intent.setClass(this, WebViewUtilActivity.class);
            Bundle bundle = new Bundle();
            String ydyyt = getResources().getString(R.string.more_ydyyt);
            String ydyytUrl = "http://wap.ha.10086.cn/default-index.action";
            bundle.putString("title", ydyyt);
            bundle.putString("url", ydyytUrl);
            intent.putExtras(bundle);
            // Starts the web screen with FLAG_ACTIVITY_NEW_TASK, which places it in a new task
            // rather than the current one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
			break;
		case R.id.ll_search:
			
			MobclickAgent.onEvent(this, "searchCornet");
			 intent.setClass(this, SearchCornetActivity.class);
             startActivity(intent);
			break;
		case R.id.ll_recommend:

			MobclickAgent.onEvent(this, "recommend");
			 intent.setClass(this, MoreRecommendActivity.class);
	            startActivity(intent);
			break;
		case R.id.ll_feedback:


			MobclickAgent.onEvent(this, "feedback");
			 intent.setClass(this, FeedbackActivity.class);
	            startActivity(intent);
			
			
			break;
		case R.id.ll_introduce:

            intent.setClass(this, WebViewUtilActivity.class);
            Bundle bundle1 = new Bundle();
            String introduce = getResources().getString(R.string.more_introduce);
            String introduceUrl = "http://www.company.example/wap/";
            bundle1.putString("title", introduce);
            bundle1.putString("url", introduceUrl);
            intent.putExtras(bundle1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            startActivity(intent);
			
			break;
		case R.id.ll_update:

			checkUpdate();
			
			
			break;
		case R.id.ll_about:


			MobclickAgent.onEvent(this, "about");
			intent.setClass(getBaseContext(), MoreAboutActivity.class);
            startActivity(intent);
			
			break;
		case R.id.ll_gongzi:
			
			
			 intent.setClass(this, WebViewCBBActivity.class);
		     // Same query pattern as the vote URL, with "&_clientType=wap" added at the end.
		     String gongziUrl = getResources().getString(R.string.cbb_txzlbmc_url)+getResources().getString(R.string.getBillInfo)+"?userId="+userInfo.getUserId()+"&companyId="+userInfo.getCompanyId()+"&_clientType=wap";
	         intent.putExtra("url", gongziUrl);
			startActivity(intent);
			break;
		default:
			break;
		}
	}


	/**
	 * CallService请求成功时回调此方法
	 * 
	 * @param method
	 *            请求数据的方法名
	 * @param status
	 *            返回状态，100 表示成功
	 * @param data
	 *            请求后返回的数据
	 * 
	 */
	@Override
	public void successCallBack(String method, int status, String data) {
		// Only status 100 counts as success. Any other status on a getNewVersion reply is treated
		// as "no update" and handed to UpdateVerUtil together with the update row.
		switch (status) {
		case 100:
			doSuccessCallBack(method, data);
			break;
		default:
			if (method.equals(getResources().getString(R.string.getNewVersion))) {
				UpdateVerUtil.noUpdate(MoreMainNewActivity.this,  ll_update);
			}
			break;
		}

	}

	@Override
	public void failCallBack(String method, String error) {

	}


	

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the receiver does not outlive the activity.
		unRegisterDataInitReceiver();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// touchTime and waitTime are not declared here, so they come from BaseActivity and are
		// compared in milliseconds. The first press shows a toast and records the time. A second
		// press less than waitTime later exits the app through BaseActivityManager. A later press
		// starts the cycle again.
		long currentTime = System.currentTimeMillis();
		if (currentTime - touchTime >= waitTime) {
			String tryAlignExit = getResources().getString(R.string.more_tryalign_exit);
			AlertUtil.showToast(this, tryAlignExit);
			touchTime = currentTime;
		} else {
			BaseActivityManager.exit(this);
		}
	}
	// region 方法

	/**
	 * 靠versioncode判断是否  有小红点
	 */
	private void refrashRotByVersionCode() {
		// A count of -1 is the only value that shows the update icon. Any other count, including
		// 0, hides it.
		int size = UnreadCountManager.getUnreadCount2(this, "更新",
                false);
		if (size == -1) {
			iv_update_icon.setVisibility(View.VISIBLE);
		} else {
			iv_update_icon.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据返回值调用不同的类
	 * @param method 方法名
	 * @param data 返回值
	 */
	private void doSuccessCallBack(String method, String data) {
		// Only the getNewVersion reply is handled. Successful replies to other methods are ignored
		// here.
		if (method.equals(getResources().getString(R.string.getNewVersion))) {
			try {
				// The version data is saved under "ver" before the dialog is shown. Any exception
				// is printed and lets the update row be tapped again; the screen is unchanged.
				UpdateVerUtil.saveVersionInfo(this, "ver", data);
				UpdateVerUtil.upateDialog(MoreMainNewActivity.this,  ll_update);
			} catch (Exception e) {
				e.printStackTrace();
				UpdateVerUtil.isCanClickUpdate = true;
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
	    gson=new Gson();
	}

	/**
	 * 初始化图标
	 */
	private void initView() {
		

		tv_activity_about_arrow = (TextView) findViewById(R.id.tv_activity_about_arrow);
        // Shows the version name with a "V" prefix, for example "1.2" becomes "V1.2".
        tv_activity_about_arrow.setText("V"+UpdateVerUtil.getVerName(this));
		iv_update_icon = (ImageView) findViewById(R.id.iv_update_icon);
		iv_speaking_dot = (ImageView) findViewById(R.id.iv_speaking_dot);
		tv_unread = (TextView) findViewById(R.id.tv_unread);
		
		
		iv_head_pic = (ImageView) findViewById(R.id.iv_head_pic);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_comppany = (TextView) findViewById(R.id.tv_comppany);
	
		ll_speaking = (LinearLayout) findViewById(R.id.ll_speaking);
		ll_ydyyt = (LinearLayout) findViewById(R.id.ll_ydyyt);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);
		
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
		ll_introduce = (LinearLayout) findViewById(R.id.ll_introduce);
		ll_problem = (LinearLayout) findViewById(R.id.ll_problem);
		ll_update = (LinearLayout) findViewById(R.id.ll_update);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		tv_setting = (TextView) findViewById(R.id.tv_setting);
		ll_person_center = (LinearLayout)findViewById(R.id.ll_person_center);
		ll_gongzi = (LinearLayout) findViewById(R.id.ll_gongzi);
		tv_notSet = (TextView) findViewById(R.id.tv_notSet);
		
	}

	/**
	 * 注册监听器
	 */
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
		ll_gongzi.setOnClickListener(this);
	}

	
	/**
	 * 设置开讲啦的小红点
	 */
	private void setSpeakingRot() {
		 try {
			// Stores "0" under "speaking". Any exception is swallowed, so a failed write leaves
			// the old value in place without any notice.
			PreferencesUtil.setPreferenceData(this, "speaking", "0");
		} catch (Exception e) {
		}
		
	}
	/**
	 * 根据用户显示相应内容
	 */
	private void displayViewByUser() {
	    // The user id is converted to a string for the database lookup. When the list is null or
	    // empty, dbLoginUser keeps its previous value, which is null on the first call.
	    userInfo = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
	    List<DBUserInfo> list = ContactCbbDBHelper.getSingle().getUserInfoById(this,userInfo.getUserId()+"");
	    if(list!=null&&list.size()>0)
	    {
	       dbLoginUser = list.get(0);
	    }
        tv_name.setText(userInfo.getUserName());
        tv_comppany.setText(userInfo.getCompanyName());
        showHeadPicture();
    }
	/**
	 * 显示头像
	 */
	private void showHeadPicture() {
	    try
        {
	        // The placeholder options must be built before disPlay below, which uses them.
	        configLoadfailImageBySex(dbLoginUser);
            // A non-empty photo name is appended to the resource base URL and loaded into the
            // avatar, and the "not set" label is hidden. With no user row or an empty photo, a
            // default picture is shown instead and the label appears. Exceptions are printed and
            // leave the avatar as it was.
            if(dbLoginUser != null && dbLoginUser.getPhoto()!=null && dbLoginUser.getPhoto().length()>0){
                tv_notSet.setVisibility(View.GONE);
                String userIconUrl = getResources().getString(R.string.android_xzry_txzl_pic_url)+dbLoginUser.getPhoto();
                UniversalImageLoadTool loaderUtil = UniversalImageLoadTool.getSingleTon();
                loaderUtil.disPlay(userIconUrl,new BaseViewAware(iv_head_pic), options);
            } else {
                // Sex 0 picks the woman picture. Any other value, or a missing user row, picks the
                // man picture.
                if (dbLoginUser != null && dbLoginUser.getSex() == 0) {
                    
                    iv_head_pic.setImageResource(R.drawable.ic_find_headpic_back_woman);
                } else {
                    iv_head_pic.setImageResource(R.drawable.ic_find_headpic_back_man);
                }
                tv_notSet.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	/**
     * 根据性别确定加载中和加载失败时显示的头像
     */
    private void configLoadfailImageBySex(DBUserInfo dbLoginUser)
    {
        // Same rule as showHeadPicture: sex 0 uses the woman drawable, and everything else,
        // including null, uses the man drawable. Both options cache in memory and on disk and
        // decode as RGB_565.
        if (dbLoginUser != null&& dbLoginUser.getSex()==0)
        {
            options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_find_headpic_back_woman)
                    .cacheInMemory(true).showImageOnFail(R.drawable.ic_find_headpic_back_woman)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer()).build();
        }
        else
        {
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_find_headpic_back_man)
                    .cacheInMemory(true).showImageOnFail(R.drawable.ic_find_headpic_back_man)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer()).build();
        }
    }
	/**
	 * 软件更新
	 */
	private void checkUpdate() {
		// While the flag is false, taps on the update row send nothing. This file sets it back to
		// true only in the exception path of doSuccessCallBack.
		if(UpdateVerUtil.isCanClickUpdate){

			// The reply comes back through baseHanlder. A status-100 getNewVersion reply reaches
			// doSuccessCallBack, where the version data is saved and the update dialog is shown.
			CallService.getNewVersion(this, baseHanlder, true, userInfo.getCompanyId(), userInfo.getUserId(), UpdateVerUtil.getVersionCode(this));
			UpdateVerUtil.isCanClickUpdate = false;
		}
	}
	
	/**
	 * 根据开讲啦的未读数显示未读提示
	 */
	private void refrashSpeakRedRot() {
		int size = UnreadCountManager.getUnreadCount2(this,"开讲啦",false);
		// A positive count is shown as its number, for example 3 becomes "3". Zero or a negative
		// count hides the badge.
		if (size > 0) {
			
			tv_unread.setText(size+"");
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
		// Three actions are listened for: the resource-defined red-dot action, an update-status
		// action and a speaking-unread-count action.
		intentFilter.addAction(getResources().getString(R.string.upmainreddot));
		intentFilter.addAction("cn.qytx.updateStatus");
		intentFilter.addAction("cn.qytx.speakUnReadCount");
		registerReceiver(myBroadcastReciver, intentFilter);

	}
	/**
	 * 销毁广播
	 */
	private void unRegisterDataInitReceiver() {
		// The receiver is null only if registerMyBroadcast never ran.
		if (myBroadcastReciver != null) {
			unregisterReceiver(myBroadcastReciver);

		}
	}
	
	/**
     * 广播实现
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The red-dot and speaking-count actions both recount the unread badge. The
            // update-status action rechecks the update icon.
            String action = intent.getAction();
            if(action.equals(getResources().getString(R.string.upmainreddot))){
            	refrashSpeakRedRot();
            }else if(action.equals("cn.qytx.updateStatus")){
            	Log.e("slj", "更新广播");
            	refrashRotByVersionCode();
            }else if(action.equals("cn.qytx.speakUnReadCount")){
            	Log.e("slj", "开讲了广播");
            	refrashSpeakRedRot();
            }
        }
    }
	// endregion
}
