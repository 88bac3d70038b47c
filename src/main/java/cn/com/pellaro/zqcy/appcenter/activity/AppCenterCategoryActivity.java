/*
 * Shows the app center as two grids of app entries read from the local app database, one for
 * category 1 and one for category 2. Tapping an entry opens the matching screen, web page or
 * installed app. Each resume reloads the saved login user and both lists, rebuilds the adapters,
 * registers two broadcast receivers and sends a login request; a successful reply stores meeting
 * data on the user, and each pause unregisters the receivers. Taps are dispatched by comparing the
 * entry's name with string resources, and many entries first check the user's registration state
 * and role map before opening anything.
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

public class AppCenterCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private NoScrollGridView gv_default;
	private NoScrollGridView gv_app_work;
	private AppCenterAdapterN aan1;
	private AppCenterAdapterN aan2;
	AppDBHelper dbHelper;
	private TextView btn_manage;
	private CbbUserInfo user;
	/**
	 * Entries for gv_default (categoryType 1) and gv_app_work (categoryType 2); onItemClick uses
	 * the grid position directly as an index into these lists, so their order must match what the
	 * adapters show.
	 */
	List<ApkInfo> apkInfoList1 = new ArrayList<ApkInfo>();
	List<ApkInfo> apkInfoList2 = new ArrayList<ApkInfo>();
	private RelativeLayout rl_title;
	Gson gson = new Gson();
	/**
	 * Entry tapped last, set at the start of onItemClick and read by every later branch, including
	 * the JSON extras for the meeting helper screens.
	 */
	private ApkInfo curApk = null;
	private UnreadReceiver receiver = new UnreadReceiver();
	private UpdateReceiver updateReceiver = new UpdateReceiver();
	
	/**
	 * Raw screen size in pixels, filled by initwidth and handed to both adapters.
	 */
	int width,height;
	int gvheight;
	/**
	 * Side margin in pixels computed by initwidth; the top and bottom margin is derived from it.
	 */
	int paddingleft;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.app_center_category_activity);
		gv_default = (NoScrollGridView) findViewById(R.id.gv_default);
		gv_app_work = (NoScrollGridView) findViewById(R.id.gv_app_work);
		initwidth();
		btn_manage=(TextView)findViewById(R.id.btn_manage);
		btn_manage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// The header button opens the manager with type 1, while the add entry inside
					// the grid opens the same screen with type 0.
					Intent intent=new Intent(AppCenterCategoryActivity.this, AppCenterManagerActivity.class);	
					intent.putExtra("type", 1);
					startActivity(intent);
			}
		});
		
		// Runs on every creation; calling startService on a service that is already running only
		// delivers another start command to it.
		Intent intent=new Intent(AppCenterCategoryActivity.this,DownloadService.class);
		 startService(intent);
		super.onCreate(savedInstanceState);
	}
	
	
	
	private void initwidth()
	{
		DisplayMetrics metric=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width=metric.widthPixels;
		height=metric.heightPixels;
		// Margins shrink as icons take a fixed width. For example, at 1080 px and density 3, (1080
		// - 720) / 10 = 36 px left, and 36 * 2 - 12 = 60 px top; at 320 px and density 1, (320 -
		// 180) / 8 = 17 left and 34 - 4 = 30 top.
		int paddingtop = 0;
		if(metric.widthPixels>479){
			paddingleft=(int) (metric.widthPixels-Dp2Px(240))/10;
			paddingtop = paddingleft*2-Dp2Px(4);
		}else{
			paddingleft=(int) (metric.widthPixels-Dp2Px(180))/8;
			paddingtop = paddingleft*2-Dp2Px(4);
		}
		
		// The cast requires gv_app_work to sit inside a LinearLayout, otherwise this throws
		// ClassCastException.
		LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) gv_app_work.getLayoutParams(); //取控件当前的布局参数 
		
	
		
		params.setMargins(paddingleft, paddingtop, paddingleft, paddingtop);
		// The same params object is given to both grids, so they always share identical margins.
		gv_app_work.setLayoutParams(params);
		gv_default.setLayoutParams(params);
		
		gv_default.setOnItemClickListener(this);
		gv_app_work.setOnItemClickListener(this);
	}
	
	
	@Override
	public void onBackPressed() {
				long currentTime = System.currentTimeMillis();
		        // touchTime and waitTime are inherited; a second back press within waitTime of the
		        // first exits the app, otherwise the toast asks for one more press and the timer
		        // restarts.
		        if ((currentTime - touchTime) >= waitTime) {
		            AlertUtil.showToast(this, "再按一次退出");
		            touchTime = currentTime;
		        } else {		                    
	                   BaseActivityManager.exit(this);		               
		        }
	}

	@Override
	public void initControl()
	{
		// Any of these three actions only triggers a redraw of both grids, with no reload of the
		// lists.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pellaro.zqcy.unreadmark");
		filter.addAction("cn.qytx.notifyUnReadCount");
		filter.addAction("cn.qytx.questionUnDoneCount");
		registerReceiver(receiver, filter);
		
		IntentFilter updateFilter = new IntentFilter("cn.com.pellaro.zqcy.updateappcenter");
		registerReceiver(updateReceiver, updateFilter);
		
		user = PreferencesUtil.getMobileLoginInfo(this, CbbUserInfo.class);
		
		dbHelper = AppDBHelper.getInstance(this);
		// The lists must be filled before the adapters are built from them below.
		getAPKInfo();
		aan1 = new AppCenterAdapterN(this,apkInfoList1,gv_default,width,height,gvheight,paddingleft);
		aan2 = new AppCenterAdapterN(this,apkInfoList2,gv_app_work,width,height,gvheight,paddingleft);
		gv_default.setAdapter(aan1);
		gv_app_work.setAdapter(aan2);
		
		// The reply is handled by successCallBack or failCallBack; until a success arrives,
		// user.getMeetingUser() may still be null.
		CallService.appLogin(this, baseHanlder, user.getCompanyId()+"", user.getPhone());

	}
	
	@Override
	public void successCallBack(String method, int status, String data) {
		
		// Only status 100 for the appLogin method is acted on; every other reply, like
		// failCallBack, leaves the user unchanged.
		if(status == 100 && method.equals(getResources().getString(R.string.appLogin)))
		{
			BussinessMeetingUser buser = gson.fromJson(data, BussinessMeetingUser.class);
			user.setMeetingUser(buser);
			
			try {
				// If saving fails, the exception is only printed, but the in-memory user keeps the
				// meeting data for this session.
				PreferencesUtil.setMobileLoginInfo(this, gson.toJson(user));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	}


	@Override
	public void failCallBack(String method, String error) {
		
	}
	private void getAPKInfo()
	{
		// Both queries keep rows with showType 1 and roleType 1 whose type is not 2 unless flag is
		// 1; they differ only in categoryType.
		String strWhere1="showType=1 and (type <> 2 or flag = 1) and roleType = 1 and categoryType=1";
		String strWhere2="showType=1 and (type <> 2 or flag = 1) and roleType = 1 and categoryType=2";
		// The lists are cleared and refilled rather than replaced, so the list objects passed to
		// the adapters stay the same ones.
		apkInfoList1.clear();
		apkInfoList2.clear();
		// A null result from the database leaves that list empty.
		if(dbHelper.searchApkInfo(strWhere1)!=null){
			apkInfoList1.addAll(dbHelper.searchApkInfo(strWhere1));
		}
		if(dbHelper.searchApkInfo(strWhere2)!=null){
			apkInfoList2.addAll(dbHelper.searchApkInfo(strWhere2));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// The grid's view id picks which list the position indexes into.
		if(parent.getId() == R.id.gv_default)
		{
			 curApk = apkInfoList1.get(position);
		}
		else if(parent.getId() == R.id.gv_app_work)
		{
			curApk = apkInfoList2.get(position);
		}
		
		// The name is compared against string resources in order, and only the first match runs.
		String name =curApk.getApkname();
		
		if(name.equals(getResources().getString(R.string.appcenter_add)))
		{
			
				Intent intent=new Intent(AppCenterCategoryActivity.this, AppCenterManagerActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
		
		}
		else if(name.equals(getResources().getString(R.string.appcenter_dxt_name)))
		{       
			// Gate used by several entries: a registration value other than 1 shows the
			// service-suspended message, a cOpen value other than "1" shows nocompanyalert, and a
			// uOpen value other than "1" shows nopoweralert.
			if(user.getRegesiter()==1){
				Map<String,Map<String,String>> map=user.getUserRoleMap();
				if(map!=null && map.get("sms").get("cOpen").equals("1")){
					if(user.getUserRoleMap().get("sms").get("uOpen").equals("1"))
					{
						Intent intent=new Intent(AppCenterCategoryActivity.this, NoticeSMSListActivity.class);
						startActivity(intent);
					}else{
						AlertUtil.showToast(this, getResources().getString(R.string.nopoweralert));
					}
				}else{
					AlertUtil.showToast(this, getResources().getString(R.string.nocompanyalert));
				}
			}else{
				AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
			}
			
		}
		else if(name.equals(getResources().getString(R.string.appcenter_im_name)))
		{
			Intent intent=new Intent(this, IMMainActivity.class);
			startActivity(intent);
		}
		else if(name.equals(getResources().getString(R.string.appcenter_dhhy_name)))
		{       
			if(user.getRegesiter()==1){
				if(user.getUserRoleMap().get("meeting").get("cOpen").equals("1")){
					if(user.getUserRoleMap().get("meeting").get("uOpen").equals("1"))
					{
						Intent intent=new Intent(AppCenterCategoryActivity.this, MeetingListActivity.class);
						startActivity(intent);
					}else{
						AlertUtil.showToast(this, getResources().getString(R.string.nopoweralert));
					}
				}else{
					AlertUtil.showToast(this, getResources().getString(R.string.nocompanyalert));
				}
			}else{
				AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
			}
			
		}
		else if(name.equals(getResources().getString(R.string.appcenter_wjdc_name)))
		{       
			// Opens the web page with the user and company ids as query parameters, after the
			// registration check only.
			if(user.getRegesiter()==1){
				Intent intent = new Intent(this, WebViewCBBActivity.class);
				String url=getResources().getString(R.string.ydzjcbbUrl)+getResources().getString(R.string.question)+"?userId="+user.getUserId()+"&companyId="+user.getCompanyId();
				intent.putExtra("url", url);
				startActivity(intent);
			}else{
				AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
			}
					
		}else if(name.equals(getResources().getString(R.string.appcenter_rgzj_name)))
		{       
			if(user.getRegesiter()==1){
				// Only the cOpen flag is checked for this entry, with no uOpen check.
				if(user.getUserRoleMap().get("ydzj").get("cOpen").equals("1")){
					Intent intent = new Intent(this, ZJCallInfoActivity.class);
					startActivity(intent);
				}else{
					AlertUtil.showToast(this, getResources().getString(R.string.nocompanyalert));
				}
			}else{
				AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
			}
			
		}
		else if(name.equals(getResources().getString(R.string.appcenter_cyhm_name)))
		{
			
				Intent intent=new Intent(this,UsefulNumbers.class);
			    startActivity(intent);	
		}
		else if(name.equals(getResources().getString(R.string.appcenter_vquick_name)))
		{
			// A non-null, non-empty vgroup opens the main screen; otherwise the default screen is
			// shown.
			if(user!=null&&user.getVgroup()!=null&&!"".equals(user.getVgroup())){
				Intent intent=new Intent(this, VquickActivity.class);
			    startActivity(intent);		
			}else{
				Intent intent=new Intent(this, VqucikDefaultActivity.class);
			    startActivity(intent);	
			}
		}else if(name.equals(getResources().getString(R.string.appcenter_yxbd_name)))
		{
			// 此项无操作
		}else if(name.equals(getResources().getString(R.string.appcenter_contactmanager_name)))
		{
			Intent intent=new Intent(this,ContactsManagerMainActivity.class);
			intent.putExtra("isSelectDept", false);
			startActivity(intent);
		}
		else if(name.equals(getResources().getString(R.string.appcenter_contact_name)))
		{
			((MainActivity) getParent()).changeTab(1);
		}
		else if(name.equals(getResources().getString(R.string.appcenter_notification_name)))
		{
			// Clears the stored unread mark for this entry and cancels the pending system
			// notification kept under the "notice" key, if any, before opening the list.
			updateUnreadMark(this, (curApk.getApkname()));
			if(JPushApplation.getJPushApplation().mtIdMap.containsKey("notice"))
        	{
        		int notificationId = JPushApplation.getJPushApplation().mtIdMap.get("notice");
        		NotificationUtil.getSingleIntance().cancelNotifi(notificationId);
        	}
			
			
			Intent _intent = new Intent(this, NoticeListActivity.class);
			_intent.putExtra("columnFlag", 35);
			_intent.putExtra("announceTitle", "公告");
			startActivity(_intent);
		}
		else if(name.equals(getResources().getString(R.string.appcenter_tzt_name)))
		{
			// No registration check here, only the cOpen and uOpen flags.
			if(user.getUserRoleMap().get("tzt").get("cOpen").equals("1")){
				if(user.getUserRoleMap().get("tzt").get("uOpen").equals("1"))
				{
					Intent intent = new Intent(this, NoticeVoiceListActivity.class);
					
					startActivity(intent);
				}else{
					AlertUtil.showToast(this, getResources().getString(R.string.nopoweralert));
				}
			}else{
				AlertUtil.showToast(this, getResources().getString(R.string.nocompanyalert));
			}
		}
		else if(name.equals(getResources().getString(R.string.appcenter_punch_name)))
		{
			Intent intent = new Intent(this, MobilePunchMainActivity.class);
			startActivity(intent);
		}
		else if(name.equals(getResources().getString(R.string.appcenter_myapply_name)))//我的申请
		{	
			Intent intent = new Intent(this, MyApplyMainListActivity.class);
			startActivity(intent);
		}else if(name.equals(getResources().getString(R.string.appcenter_myapproval_name)))//我的审批
		{	
			Intent intent = new Intent(this, MyApprovalMainActivity.class);
			startActivity(intent);
		}else if(name.equals(getResources().getString(R.string.appcenter_onlineclassroom_name)))//在线课堂
		{
			Intent intent = new Intent(this, WebViewCBBActivity.class);
			// These two web entries skip the registration check and add _clientType=wap to the
			// query.
			String url=getResources().getString(R.string.cbb_txzlbmc_url)+getResources().getString(R.string.onlineExamlogin)+"?userId="+user.getUserId()+"&companyId="+user.getCompanyId()+"&_clientType=wap";
			intent.putExtra("url", url);
			startActivity(intent);
		}else if(name.equals(getResources().getString(R.string.appcenter_wageslip_name)))//工资条
		{
			Intent intent = new Intent(this, WebViewCBBActivity.class);
			String url=getResources().getString(R.string.cbb_txzlbmc_url)+getResources().getString(R.string.getBillInfo)+"?userId="+user.getUserId()+"&companyId="+user.getCompanyId()+"&_clientType=wap";
			intent.putExtra("url", url);
			startActivity(intent);
		}
		else
		{
			Intent intent = null;
			// The meeting helper entry has extra gates: if its package is missing, a default
			// screen receives the entry as JSON instead; otherwise registration and the
			// businessmeeting role flags must pass.
			if(name.equals(getResources().getString(R.string.appcenter_hwt_name))){
				//判断是否安装
				if(!this.isAppInstalled(getResources().getString(R.string.hwt_packetname))){
					name =  curApk.getApkname();
					intent = new Intent(this, MeetingHelperDefaultActivity.class);
					intent.putExtra("apkinfo", gson.toJson(curApk));
					startActivity(intent);
					return;
				}
				if(user.getRegesiter()==1){
					if(!user.getUserRoleMap().get("businessmeeting").get("cOpen").equals("1")){
						AlertUtil.showToast(this, getResources().getString(R.string.nocompanyalert));
						return;
					}else if(!user.getUserRoleMap().get("businessmeeting").get("uOpen").equals("1")){
						AlertUtil.showToast(this, getResources().getString(R.string.nopoweralert));
						return;
					}		
				}else{
					AlertUtil.showToast(this, "您的单位已停机，请联系管理员及时交费，以免影响您的使用。");
					return;
				}
			}
			
			intent = new Intent();
			
			
			if(name.equals(getResources().getString(R.string.appcenter_hwt_name))){
				if(name.equals(getResources().getString(R.string.appcenter_hwt_name)))
				{
					// Without the meeting data from a successful appLogin reply, a placeholder
					// screen is opened instead of the external app.
					if(user.getMeetingUser() == null)
					{
						intent.setClass(this, MeetingHelperNullActivity.class);
						intent.putExtra("apkinfo", gson.toJson(curApk));
						startActivity(intent);
						return;
					}
				}
				
				// The external app is started by its explicit package and main class from the
				// database row, with the meeting data as a JSON extra.
				ComponentName componentName = new ComponentName(
						curApk.getPackageName(),
						curApk.getMainClassName());// 包名加上类的完整路径名
				intent.setComponent(componentName);
				intent.setAction("android.intent.action.VIEW");
				intent.putExtra("meetingUser", gson.toJson(user.getMeetingUser()));
			}else{
				PackageManager packageManager = getPackageManager();
				// Any other entry launches the installed app through its launcher intent; a null
				// result means the package is not installed or has no launcher activity.
				intent = packageManager.getLaunchIntentForPackage(curApk
						.getPackageName());
				if (intent == null) {
					AlertUtil.showToast(this, "对不起，没有找到该应用");
					return;
				}
			}
			

			// 传递参数
			intent.putExtra("logininfo", JSON.toJSONString(user));
			// The login user is passed as JSON built with fastjson, while the rest of this class
			// serializes with Gson.
			startActivity(intent);
		}
	}
	
	/**
	 * Only the first row with this name is updated, and its mark is set to 0; no match leaves the
	 * database unchanged.
	 */
	private void updateUnreadMark(Context context, String name)
	{
		AppDBHelper dbHelper = AppDBHelper.getInstance(context);
		List<ApkInfo> infos = dbHelper.getApkInfoByName(name);
		if(infos != null && infos.size() > 0)
		{
			ApkInfo info = infos.get(0);
			info.setUnreadMark(0);
			dbHelper.updateApkInfo(info);
		}
	}
	
	private void updateUnreadNum(Context context, String name, int unreadnum)
	{
		AppDBHelper dbHelper = AppDBHelper.getInstance(context);
		List<ApkInfo> infos = dbHelper.getApkInfoByName(name);
		if(infos != null && infos.size() > 0)
		{
			ApkInfo info = infos.get(0);
			info.setUnreadMark(unreadnum);
			dbHelper.updateApkInfo(info);
		}		
	}
	
	private class UnreadReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{			
			// Redraws both grids without reloading the lists, so only values the adapters read
			// again are refreshed.
			aan1.notifyDataSetChanged();
			aan2.notifyDataSetChanged();
		}
		
	}
	
	private class UpdateReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{	
			Log.e("WYK","receiver");
			// Reloads both lists from the database before the redraw, so entries added or removed
			// elsewhere appear without leaving the screen.
			getAPKInfo();
			aan1.notifyDataSetChanged();
			aan2.notifyDataSetChanged();
		}		
	}
	
	
	private void downLoadAPK(ApkInfo info)
	{
		DownloadService.downNewFile(info,AppCenterCategoryActivity.class);
	}
	@Override
	protected void onResume() {	
		// Runs on every resume, so the user, both lists and both adapters are rebuilt from
		// preferences and the database, and the receivers registered, each time the screen comes back.
		initControl();		
		// Analytics resume, paired with the pause call in onPause.
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The receivers initControl registers on resume are unregistered here.
		unregisterReceiver(receiver);
		unregisterReceiver(updateReceiver);
		MobclickAgent.onPause(this);
	}
	//检查APP是否已装
	public boolean isAppInstalled(String packageName) {
		    // Null or empty names return false without asking the package manager.
		    if (packageName != null && !"".equals(packageName))
		    {
		        try 
		        {
		            // Only installed apps are found; apps removed with their data kept are not.
		            getPackageManager().getApplicationInfo(packageName, 0);
		            return true;
		        } catch (PackageManager.NameNotFoundException ex)
		        {

		        }
		    }
		    return false;
	}
		
	/**
	 * Rounds to the nearest pixel; for example, 4 dp at density 1.5 gives 4 * 1.5 + 0.5 = 6.5,
	 * truncated to 6.
	 */
	public int Dp2Px(float dp) {   
	       final float scale = this.getResources().getDisplayMetrics().density;  
	       return (int) (dp * scale + 0.5f);   
	}  
	/**
	 * Inverse of Dp2Px with the same rounding; for example, 60 px at density 3 gives 20 + 0.5,
	 * truncated to 20.
	 */
	public int Px2Dp(float px) {   
	       final float scale = this.getResources().getDisplayMetrics().density;  
	       return (int) (px / scale + 0.5f);   
	}  
}
