/*
 * Shows the home grid of apps read from the local database, with an "add" tile appended, and
 * routes each tap to an in-app screen, a web page or another installed package. onCreate sizes the
 * grid and starts the download service. Each onResume calls initControl, which registers two
 * broadcast receivers, reloads the saved user and the app list, rebuilds the adapter and sends an
 * app-login request. The success callback for that request writes the returned meeting user back
 * into the saved login info. onPause unregisters both receivers, so registration and
 * unregistration stay paired across each resume/pause cycle.
 */
package cn.com.pellaro.zqcy.appcenter.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pellaro.basestylelibrary.view.NoScrollGridView;
import cn.com.pellaro.mobilepunch.activity.MobilePunchMainActivity;
import cn.com.pellaro.zqcy.R;
import cn.com.pellaro.zqcy.apkdownload.DownloadService;
import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;
import cn.com.pellaro.zqcy.contactsmanager.activity.ContactsManagerMainActivity;
import cn.com.pellaro.zqcy.cyhm.activity.UsefulNumbers;
import cn.com.pellaro.zqcy.db.AppDBHelper;
import cn.com.pellaro.zqcy.hyzl.MeetingHelperDefaultActivity;
import cn.com.pellaro.zqcy.hyzl.MeetingHelperNullActivity;
import cn.com.pellaro.zqcy.main.activity.MainActivity;
import cn.com.pellaro.zqcy.rgzj.ZJCallInfoActivity;
import cn.com.pellaro.zqcy.service.CallService;
import cn.com.pellaro.zqcy.util.WriteFiles;
import cn.com.pellaro.zqcy.vquick.VqucikDefaultActivity;
import cn.com.pellaro.zqcy.vquick.VquickActivity;

import com.alibaba.fastjson.JSON;
import com.example.jpushreceiver.JPushApplation;
import com.example.jpushreceiver.utils.NotificationUtil;
import com.google.gson.Gson;
import com.pellaro.base.activity.BaseActivity;
import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.cbb.libannounce.activity.NoticeListActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapply.activity.MyApplyMainListActivity;
import com.pellaro.cbb.libdocandwflow.newworkflow.myapproval.activity.MyApprovalMainActivity;
import com.pellaro.im.activity.IMMainActivity;
import com.pellaro.questionnaire.activity.WebViewCBBActivity;
import com.pellaro.zqcy.dxt.activitynew.NoticeSMSListActivity;
import com.pellaro.zqcy.meeting.activity.MeetingListActivity;
import com.pellaro.zqcy.tzt.activitynew.NoticeVoiceListActivity;
import com.pellaro.zqcy.xzry.model.BussinessMeetingUser;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 应用中心
 */
public class AppCenterActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Rebuilt on every initControl call; both receivers only call notifyDataSetChanged on it.
	 */
	private AppCenterAdapterN aan;
	private NoScrollGridView gv_app;
	private RelativeLayout rl_title;
	/** 标题栏高度、屏幕宽高、gridview高度与左右边距 */
	int x, width, height, gvheight, paddingleft;
	private TextView btn_manage;// 管理按钮
	/* 应用列表 */
	List<ApkInfo> apkInfoList = new ArrayList<ApkInfo>();
	/**
	 * Set in initControl and used by getAPKInfo, so getAPKInfo must not run before initControl.
	 */
	AppDBHelper dbHelper;
	Gson gson = new Gson();
	/**
	 * The tile chosen by the last click; it stays in the field between clicks and supplies the
	 * name, package and main class used to launch.
	 */
	private ApkInfo curApk = null;// 要启动的apkInfo
	/**
	 * Reloaded from preferences on each initControl; successCallBack adds the meeting user to it
	 * and saves it back.
	 */
	private CbbUserInfo user;
	/**
	 * Both receivers are created once and registered again on every resume, and unregistered on
	 * every pause.
	 */
	private UnreadReceiver unreadReceiver = new UnreadReceiver();// 未读数量广播
	private UpdateReceiver updateReceiver = new UpdateReceiver();// 更新app图标广播

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.app_center_activity);
		gv_app = (NoScrollGridView) findViewById(R.id.gv_app);
		/*
		 * 判断手机屏幕的分辨率 若小于480则gv_app列表列为3列； 若大于480则gv_app列表列为4
		 */
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		// The title bar height is subtracted along with a fixed 74 pixels from the screen height
		// to give gvheight, which the adapter receives.
		x = rl_title.getHeight();
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度
		height = metric.heightPixels; // 屏幕高度
		// 动态获得app高度
		gvheight=height-x-74;
		
		// Screens narrower than 480 pixels get 3 columns and wider ones get 4; the margin code
		// below uses the same threshold, written as > 479.
		if (width < 480) {
			gv_app.setNumColumns(3);
		} else if (width >= 480) {
			gv_app.setNumColumns(4);
		}
		gv_app.setOnItemClickListener(this);
		btn_manage = (TextView) findViewById(R.id.btn_manage);
		// Opens the manager with type 1; the add tile opens the same screen with type 0.
		btn_manage.setOnClickListener(new View.OnClickListener() {//管理界面的按钮
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppCenterActivity.this,
						AppCenterManagerActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});

		// 开启下载后台服务
		Intent intent = new Intent(this, DownloadService.class);
		// Starts the download service each time this activity is created; downLoadAPK relies on
		// that service.
		startService(intent);
		// The base class onCreate runs only after the layout, column count and listeners are set
		// up.
		super.onCreate(savedInstanceState);
		
		//初始化GridView的边距
		int distanceTB = 0;
		// Example with 4 columns: at 1080 px and density 3, Dp2Px(240)=720 and
		// paddingleft=(1080-720)/10=36. The vertical gap is 36*2-Dp2Px(4)=72-12=60.
		if (metric.widthPixels > 479){//4列（480宽度及以上）
			//计算左右边距
			paddingleft = (metric.widthPixels - Dp2Px(240)) / 10;
			distanceTB = paddingleft * 2 - Dp2Px(4);
		}
		else//3列(480宽度以下)
		{
			//计算左右边距
			paddingleft = (metric.widthPixels - Dp2Px(180)) / 8;
			//计算上下边距
			distanceTB = paddingleft * 2 - Dp2Px(4);
		}
		//设置外边距
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gv_app.getLayoutParams();
   	 	// The same gap is used left and right, and distanceTB top and bottom; the cast requires
   	 	// the grid's parent to be a LinearLayout.
   	 	params.setMargins(paddingleft, distanceTB, paddingleft, distanceTB);
   	 	gv_app.setLayoutParams(params);
	}

	/**
	 * 重写返回键事件
	 * 
	 * Fuction:onBackPressed 
	 * void
	 */
	@Override
	public void onBackPressed() {
		// touchTime and waitTime are inherited from BaseActivity. A press later than waitTime
		// after the last one shows the toast and restarts the window, and a second press inside it
		// exits through BaseActivityManager.
		long currentTime = System.currentTimeMillis();
		if ((currentTime - touchTime) >= waitTime) {
			AlertUtil.showToast(this, "再按一次退出");
			touchTime = currentTime;
		} else {
			BaseActivityManager.exit(this);
		}
	}

	/**
	 * Called from onResume on every resume, so everything here runs again each time the screen
	 * comes back.
	 */
	@Override
	public void initControl() {
		// 动态注册广播，更新未读数量
		IntentFilter unreadFilter = new IntentFilter();
		// All three unread actions share one receiver, which only redraws the grid.
		unreadFilter.addAction("cn.com.pellaro.zqcy.unreadmark");// 未读数量
		// 添加消息未读数
		unreadFilter.addAction("cn.qytx.notifyUnReadCount");
		//添加问卷调查未读数
		unreadFilter.addAction("cn.qytx.questionUnDoneCount");
		// 注册广播
		this.registerReceiver(unreadReceiver, unreadFilter);

		IntentFilter updateFilter = new IntentFilter(
				"cn.com.pellaro.zqcy.updateappcenter");// 动态更新app图标
		// The update action reloads the list from the database before redrawing.
		this.registerReceiver(updateReceiver, updateFilter);

		// The user must be loaded before appLogin below, which reads its company id and phone.
		user = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		dbHelper = AppDBHelper.getInstance(this);
		// The list is filled before the adapter is built around that same list instance.
		getAPKInfo();
		// Screen sizes and paddingleft come from onCreate, which runs before the first onResume.
		aan = new AppCenterAdapterN(this, apkInfoList, gv_app,width , height, gvheight,paddingleft);
		// Setting a new adapter replaces the grid contents with the freshly loaded list.
		gv_app.setAdapter(aan);
		//应用登录，返回会议用户信息
		CallService.appLogin(this, baseHanlder, user.getCompanyId() + "", user.getPhone());
	}

	@Override
	public void successCallBack(String method, int status, String data) {
		// Only status 100 with the appLogin method is handled; any other status or method is
		// ignored.
		if (status == 100) {
			if (method.equals(this.getResources().getString(R.string.appLogin))) {
				// The parsed meeting user is attached to the user and persisted as JSON. The
				// meeting-app branch of onItemClick later checks getMeetingUser and passes it on.
				BussinessMeetingUser buser = gson.fromJson(data, BussinessMeetingUser.class);
				user.setMeetingUser(buser);
				try {
					PreferencesUtil.setMobileLoginInfo(this, gson.toJson(user));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Failures are ignored, so the user keeps whatever meeting user it already had.
	 */
	@Override
	public void failCallBack(String method, String error) {

	}

	/**
	 * Fuction:getAPKInfo
	 * 从数据库获取应用信息
	 * void
	 */
	private void getAPKInfo() {
		// Selects records with showType 1 and roleType 1 whose type is not 2 unless flag is 1.
		String strWhere = "showType=1 and (type <> 2 or flag = 1) and roleType = 1";
		apkInfoList.clear();
		// The database is queried twice; a null result leaves only the add tile in the list.
		if (dbHelper.searchApkInfo(strWhere) != null) {
			apkInfoList.addAll(dbHelper.searchApkInfo(strWhere));
		}
		// The logged count excludes the add tile appended below.
		WriteFiles.getWriteFile().writeMessage("apk信息个数："+apkInfoList.size());
		//添加一个新增应用图标
		ApkInfo tjapk = new ApkInfo();
		// This synthetic tile is always last; onItemClick recognizes it by comparing its name with
		// the appcenter_add string.
		tjapk.setPic("add_icon");
		tjapk.setPackageName("添加");
		tjapk.setApkname("添加");
		apkInfoList.add(tjapk);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// When position equals the list size, curApk keeps the tile from the previous click.
		int size = apkInfoList.size();
		if (position != size) {
			curApk = apkInfoList.get(position);
		} 
		String name = curApk.getApkname();
		// Dispatch compares the tile name with string resources in order, and the first match
		// wins.
		if (name.equals(this.getResources().getString(R.string.appcenter_add))) {
			Intent intent = new Intent(this, AppCenterManagerActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_dxt_name))) {
						Intent intent = null;
			// The gated branches require getRegesiter() to be 1. They then check the feature's
			// role-map entry: a cOpen not equal to "1" shows nocompanyalert, and a uOpen not equal
			// to "1" shows nopoweralert.
			if(user.getRegesiter()==1){
				Map<String, Map<String, String>> map = user.getUserRoleMap();
				// Only this branch checks the role map for null before reading the "sms" entry.
				if (null != map && map.get("sms").get("cOpen").equals("1")) {
					if (user.getUserRoleMap().get("sms").get("uOpen")
							.equals("1")) {
						intent = new Intent(this, NoticeSMSListActivity.class);
						startActivity(intent);
					} else {
						AlertUtil.showToast(this, this
								.getResources().getString(
										R.string.nopoweralert));
					}
				} else {
					AlertUtil.showToast(this, this
							.getResources().getString(
									R.string.nocompanyalert));
				}
			}else{
				AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
			}
		
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_im_name))) {
			Intent intent = new Intent(this, IMMainActivity.class);
			startActivity(intent);
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_dhhy_name))) {
			Intent intent;
			if(user.getRegesiter()==1){
				// The phone meeting uses the "meeting" role entry, with the same cOpen-then-uOpen
				// order as sms.
				String cOpen = user.getUserRoleMap().get("meeting").get("cOpen");
				if (cOpen.equals("1")) {
					String uOpen = user.getUserRoleMap().get("meeting")
							.get("uOpen");
					if (uOpen.equals("1")) {
						intent = new Intent(this, MeetingListActivity.class);
						startActivity(intent);
					} else {
						AlertUtil.showToast(this, this
								.getResources().getString(
										R.string.nopoweralert));
					}
				} else {
					AlertUtil.showToast(this, this
							.getResources().getString(
									R.string.nocompanyalert));
				}
			}else{
				AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
			}
			
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_wjdc_name))) {//问卷调查
			Intent intent;
			if(user.getRegesiter()==1){
			
					intent = new Intent(this, WebViewCBBActivity.class);
					
					// The questionnaire URL is the base URL plus the question path, with userId
					// and companyId as query parameters.
					String url = getResources()
							.getString(R.string.ydzjcbbUrl)
							+ getResources().getString(R.string.question)
							+ "?userId="
							+ user.getUserId() + "&companyId="
							+ user.getCompanyId();

					intent.putExtra("url", url);
					startActivity(intent);
				
			}else{
				AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
			}
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_rgzj_name))) {
			Intent intent;
			if(user.getRegesiter()==1){
				// This feature checks only the company flag of "ydzj"; there is no uOpen check.
				String cOpen = user.getUserRoleMap().get("ydzj").get("cOpen");
				if(cOpen.equals("1")){
					intent = new Intent(this, ZJCallInfoActivity.class);
					startActivity(intent);
				}else{
					AlertUtil.showToast(this, this
							.getResources().getString(
									R.string.nocompanyalert));
				}
			}else{
				AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
			}
			
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_cyhm_name))) {
			Intent intent;
			intent = new Intent(this, UsefulNumbers.class);
			startActivity(intent);
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_vquick_name))) {
			// A non-empty vgroup opens the full screen; a null user or an empty vgroup opens the
			// default screen.
			if (user != null
					&& (user.getVgroup() != null && !"".equals(user
							.getVgroup()))) {
				Intent intent = new Intent(this, VquickActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, VqucikDefaultActivity.class);
				startActivity(intent);
			}

		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_yxbd_name))) {
			// 该应用点击不做处理
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_contactmanager_name))) {
			Intent intent=new Intent(this,ContactsManagerMainActivity.class);
			intent.putExtra("isSelectDept", false);
			startActivity(intent);
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_contact_name))) {
			((MainActivity) this.getParent()).changeTab(1);
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_notification_name))) {

			// 清除未读标志
			updateUnreadMark(this, curApk.getApkname());

			// Cancels the notice notification whose id is stored under the "notice" key, and only
			// if one was recorded.
			if (JPushApplation.getJPushApplation().mtIdMap.containsKey("notice")) {
				int notificationId = JPushApplation.getJPushApplation().mtIdMap
						.get("notice");
				NotificationUtil.getSingleIntance().cancelNotifi(
						notificationId);
			}
			Intent _intent=new Intent(this,NoticeListActivity.class);
			// Opens the announcement list with column flag 35 and a fixed title.
			_intent.putExtra("columnFlag", Integer.valueOf(35));
			_intent.putExtra("announceTitle", "公告");
			startActivity(_intent);

		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_tzt_name))) {
			// This branch reads the "tzt" flags without checking the registration flag first.
			if(user.getUserRoleMap().get("tzt").get("cOpen").equals("1")){
				
			
				if (user.getUserRoleMap().get("tzt").get("uOpen").equals("1")) {
					Intent intent = new Intent(this, NoticeVoiceListActivity.class);
					startActivity(intent);
				} else {
					AlertUtil.showToast(this, this
							.getResources().getString(
									R.string.nopoweralert));
				}}
				else{
						AlertUtil.showToast(this, this
						.getResources().getString(
								R.string.nocompanyalert));
					
				}
			
		} else if (name.equals(this.getResources().getString(
				R.string.appcenter_punch_name))) {
			Intent intent = new Intent(this, MobilePunchMainActivity.class);
			startActivity(intent);
		}else if(name.equals(this.getResources().getString(
				R.string.appcenter_myapply_name))){
			Intent intent = new Intent(this, MyApplyMainListActivity.class);
			startActivity(intent);
		}else if(name.equals(this.getResources().getString(
				R.string.appcenter_myapproval_name))){
			Intent intent = new Intent(this, MyApprovalMainActivity.class);
			startActivity(intent);
		}else if(name.equals(this.getResources().getString(
				R.string.appcenter_onlineclassroom_name))){
			// Same base URL as the wage slip below, but with the online exam login path and
			// _clientType=wap.
			Intent intent = new Intent(this, WebViewCBBActivity.class);
			String url = getResources()
					.getString(R.string.cbb_txzlbmc_url)
					+ getResources().getString(R.string.onlineExamlogin)
					+ "?userId="
					+ user.getUserId()
					+ "&companyId="
					+ user.getCompanyId()
					+"&_clientType=wap";
			
			intent.putExtra("url", url);
			startActivity(intent);
		}else if(name.equals(this.getResources().getString(
				R.string.appcenter_wageslip_name))){
			Intent intent = new Intent(this, WebViewCBBActivity.class);
			String url = getResources()
					.getString(R.string.cbb_txzlbmc_url)
					+ getResources().getString(R.string.getBillInfo)
					+ "?userId="
					+ user.getUserId()
					+ "&companyId="
					+ user.getCompanyId()
					+"&_clientType=wap";
			
			intent.putExtra("url", url);
			startActivity(intent);
		}else{
			// Any name not matched above is treated as an external package. The meeting app is
			// checked first: if it is not installed, its default page receives the tile as JSON
			// and the method returns.
			if(name.equals(this.getResources().getString(
					R.string.appcenter_hwt_name))){
				boolean flag = this.isAppInstalled(this.getResources().getString(
						R.string.hwt_packetname));
				
				if (!flag) {//没有安装会议通APP
					
					String apkName = curApk.getApkname();
					
					Intent intent2 = new Intent(this,
							MeetingHelperDefaultActivity.class);
					intent2.putExtra("apkinfo", gson.toJson(curApk));
					startActivity(intent2);
					return;
				}else{
					// For the installed meeting app, registration, then cOpen, then uOpen of
					// "businessmeeting" must pass, or a toast is shown and the method returns.
					if (user.getRegesiter() == 1) {
						String cOpen = user.getUserRoleMap().get("businessmeeting")
								.get("cOpen");
						if (!cOpen.equals("1")) {
							AlertUtil.showToast(this, this
									.getResources().getString(
											R.string.nocompanyalert));
							return;
						}
						String uOpen = user.getUserRoleMap().get("businessmeeting")
								.get("uOpen");
						if (!uOpen.equals("1")) {
							AlertUtil.showToast(this, this
									.getResources().getString(
											R.string.nopoweralert));
							return;
						}
					} else {
						AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
						return;
					}
				}
			}
			// The meeting app fills this intent; every other package replaces it with its launch
			// intent.
			Intent intent = new Intent();
			
			if(name.equals(this.getResources().getString(
					R.string.appcenter_hwt_name))){
				// Without a meeting user from appLogin, the meeting app is not launched and the
				// null page shows the tile instead.
				if(name.equals(this.getResources().getString(
						R.string.appcenter_hwt_name))&&user.getMeetingUser()==null){
					intent.setClass(this,MeetingHelperNullActivity.class);
					intent.putExtra("apkinfo", gson.toJson(curApk));
					startActivity(intent);
					return;
				}
				// Launches the stored package and main class explicitly with the VIEW action and
				// passes the meeting user as JSON.
				ComponentName componentName = new ComponentName(
						curApk.getPackageName(), curApk.getMainClassName());
				intent.setComponent(componentName);
				intent.setAction("android.intent.action.VIEW");
				intent.putExtra("meetingUser", gson.toJson(user.getMeetingUser()));
			}else{
			// getLaunchIntentForPackage gives null when the package has no launcher entry or is
			// not installed, which shows the not-found toast.
			PackageManager packageManager = getPackageManager();
			intent = packageManager
					.getLaunchIntentForPackage(curApk.getPackageName());
			
			if (null == intent) {
				AlertUtil.showToast(this, "对不起，没有找到该应用");
				return;
			}
			}
			// Both launch paths attach the whole login info, serialized with fastjson.
			intent.putExtra("logininfo", JSON.toJSONString(user));
			startActivity(intent);
		}

	}

	/**
	 *清除未读标志 
	 * Fuction:updateUnreadMark
	 * void
	 */
	private void updateUnreadMark(Context context, String apkName) {
		// Only the first record matching the name is updated; no match leaves the database
		// unchanged.
		AppDBHelper db = AppDBHelper.getInstance(context);
		List<ApkInfo> infos = db.getApkInfoByName(apkName);
		if (null != infos && infos.size() > 0) {
			ApkInfo info = infos.get(0);
			info.setUnreadMark(0);
			db.updateApkInfo(info);
		}
	}

	/**
	 * Hands the tile and this class to the download service started in onCreate.
	 */
	private void downLoadAPK(ApkInfo info) {
		DownloadService.downNewFile(info, AppCenterActivity.class);
	}
	
	@Override
	protected void onResume() {
		// initControl runs before super.onResume, so the receivers are registered, the list is
		// reloaded and appLogin is sent on every resume.
		this.initControl();//刷新app列表
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 注销onResume时注册的广播
		this.unregisterReceiver(unreadReceiver);
		this.unregisterReceiver(updateReceiver);
		MobclickAgent.onPause(this);
	}
	
	// 广播接收者,接收消息中心消息更新未读数量
	private class UnreadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unread counts are not reloaded here; only the grid is redrawn from the adapter's
			// current data.
			aan.notifyDataSetChanged();
		}
	}

	// 广播接收者，接收应用中心更新广播,更新app图标
	private class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("WYK", "receiver");
			// The list is refilled in place, which keeps the adapter's list reference valid before
			// the redraw.
			getAPKInfo();
			aan.notifyDataSetChanged();
		}
	}
	/**
	 * 判断应用是否安装 
	 * Fuction:isAppInstalled
	 * @param packageName
	 * @return
	 * boolean
	 */
	public boolean isAppInstalled(String packageName) {
		
		// A null or empty package name returns false without querying the package manager.
		boolean install = false;
		if (null == packageName || "".equals(packageName)) {
			return install;
		}
		try {
			// Any package the manager knows counts as installed; NameNotFoundException means it
			// does not.
			getPackageManager().getApplicationInfo(packageName, 0);
			install = true;
		} catch (PackageManager.NameNotFoundException e) {
			install = false;
		}
		return install;
	}
	/**
	 * Rounds half up, so 4dp at density 2.75 gives 11.0+0.5=11.5, which is truncated to 11.
	 */
	public int Dp2Px( float dp ){
        final float scale = getResources().getDisplayMetrics().density;
         return (int) ( dp * scale + 0.5f ) ;
     }
	
	/**
	 * The inverse of Dp2Px, rounded the same way: 90 px at density 1.5 gives 60.5, which is
	 * truncated to 60.
	 */
	public int Px2Dp( float px ){
        final float scale = getResources().getDisplayMetrics().density;
         return (int) ( px / scale + 0.5f ) ;
     }
	
	/**
	 * Works like updateUnreadMark, but stores the given count on the first matching record.
	 */
	private void updateUnreadNum(Context context, String apkName,int num) {
		AppDBHelper db = AppDBHelper.getInstance(context);
		List<ApkInfo> infos = db.getApkInfoByName(apkName);
		if (null != infos && infos.size() > 0) {
			ApkInfo info = infos.get(0);
			info.setUnreadMark(num);
			db.updateApkInfo(info);
		}
	}
}
