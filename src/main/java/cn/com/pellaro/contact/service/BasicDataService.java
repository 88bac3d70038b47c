/*
 * Background service that fills or refreshes the local contact database from the server. Starting
 * the service only sets up its fields, the download callback and a connectivity receiver. The
 * actual fetch begins when the receiver sees a usable network while isInitSuccess is false.
 * getBasicData chooses between an incremental update and a full init, and server replies come back
 * through serviceHanlder. A full init either parses JSON on a DataThreadNew, or downloads a zipped
 * database, unzips it and continues from onChange. mHandler then runs numbered steps that save
 * version markers, broadcast finish or refresh results, rebuild the unit and group trees, and stop
 * the service once a full init is done.
 */
package cn.com.pellaro.contact.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.com.pellaro.cbb.download.define.Event;
import cn.com.pellaro.cbb.download.entity.DownLoadFileInfo;
import cn.com.pellaro.cbb.download.inter.SimpleEventCallBack;
import cn.com.pellaro.cbb.download.services.DownloadUtil;
import cn.com.pellaro.cbb.download.util.NetUtil;
import cn.com.pellaro.contact.ContactApplication;
import cn.com.pellaro.contact.R;
import cn.com.pellaro.contact.cbb.base.ContactCbbInit;
import cn.com.pellaro.contact.db.ContactCbbDBHelper;
import cn.com.pellaro.contact.model.CbbUserInfo;
import cn.com.pellaro.contact.util.DataThreadNew;
import cn.com.pellaro.contact.util.WriteFile;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.base.util.ZipUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * @ClassName: BasicDataService
 * @Description: 初始化数据服务
 *
 */
public class BasicDataService extends Service implements SimpleEventCallBack
{
	/**
	 * Set true when either full-init path finishes. While it is false, every connectivity
	 * broadcast with a usable network starts another fetch.
	 */
	public  boolean isInitSuccess=false;
	private FinalDb fb ;
	/**
	 * Schema version taken from the FinalDb config. It is compared with the stored nowDBVersion to
	 * decide whether the tables must be rebuilt.
	 */
	private int version ;//数据库版本
	private CbbUserInfo zjuser;//登陆用户信息
	/**
	 * Static, so the zip is unpacked only once even if the success event repeats. It is reset in
	 * onDestroy.
	 */
	private static boolean isDownload = false ;//是否已经下载成功
	private DownLoadFileInfo downLoadFile ;//下载文件信息
	private WiFiReceiver wifiReceiver;//网络广播
	private int versionCode; //apk版本
	private String udate ;//最新的数据更新时间
	/**
	 * Set at the end of onStartCommand, so getInstance returns null before the first start.
	 */
	private static BasicDataService service;//服务实例
	/**
	 * 1, also the default when the intent lacks the extra, selects initContact for a full load.
	 * Any other value asks getBasicInfo2 with code 31 instead.
	 */
	private int isBigData = 1 ;
	
	/**
	 * 
	 * 返回本服务的对象
	 * @return
	 */
	public static BasicDataService getInstance(){
		return service;
	}
	
	@Override
	public IBinder onBind(Intent intent){
		return null;
	}	
	
	/**
	 * 
	 * 当外部调用该服务时，开始调用
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		if(intent!=null){
		    isBigData = intent.getIntExtra("isBigData", 1);
		}
		if(ContactApplication.getContactImpleObject(this)!=null){
		    zjuser =ContactApplication.getContactImpleObject(this).getLoginUser();
		}
		try{
			versionCode=this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		// Registered here so onChange can receive the data.zip result. The fetch itself is started
		// by the receiver, not by this method.
		DownloadUtil.getSimpleInstance(this).registEventCallBack(this);
		registWifiReceiver();
		// Opens the database before fb and version are read from it.
		ContactCbbDBHelper.getSingle().getDbInstance(this);
		fb = ContactCbbDBHelper.getSingle().getDB();
		version=fb.getConfig().getDbVersion();
	    service=this;
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 
	 * 获取基础数据
	 */
	private void getBasicData(){
		udate = PreferencesUtil.getPreferenceData(BasicDataService.this, "udate", "");
		if(isDBExsit()){
			// A pending update time saved in preferences is moved into the database and the
			// preference is cleared. The database's own value is then read.
			if(!"".equals(udate)){
				ContactCbbDBHelper.getSingle().updateDbTime(BasicDataService.this, udate);
			    try {
			    	PreferencesUtil.setPreferenceData(BasicDataService.this, "udate", "");
				} catch (Exception e){
					e.printStackTrace();
				}
			}
			udate=ContactCbbDBHelper.getSingle().getUpdateTime(this);
		}
		if(zjuser!=null&&zjuser.getCompanyId()>0){
			// isInitDB is evaluated only when udate is non-empty, and it has side effects. When
			// the stored schema version is older, it drops and recreates the tables and returns
			// true, which sends control to the full-init branch.
			if(!"".equals(udate)&&!isInitDB()){
				//如果更新时间不为空则进行数据结构检查，如果数据版本较低则继续进行初始化
				WriteFile.getWriteFile().writeMessage("变量更新请求基础数据");
				CallService.getBasicInfo2(getApplicationContext(), serviceHanlder, false, udate,zjuser.getCompanyId(), zjuser.getUserId(),3);
			}else{
				try {
					// Removes any old update time so the full load starts without one; a failure
					// here is ignored.
					fb.getDb().execSQL("drop table if exists db_update_time");
				} catch (Exception e) {
					
				}
				WriteFile.getWriteFile().writeMessage("初始化请求基础数据");
				Intent intent=new Intent();
				intent.setAction("cn.com.pellaro.contact.start");
				sendBroadcast(intent);
				//如果更新时间是空字符串，则需要从新初始化数据库并且请求全量的基础数据
				if(1 == isBigData){
				    CallService.initContact(this, serviceHanlder, false, zjuser.getCompanyId(), zjuser.getUserId());
				}else{
				    CallService.getBasicInfo2(getApplicationContext(), serviceHanlder, false, udate,
					zjuser.getCompanyId(), zjuser.getUserId(),31); 
				}
			}		
		}
	}
	
	/**
	 * 
	 * 判断数据库看是否需要初始化
	 * @return
	 */
	private boolean isInitDB(){
		boolean  z = false;
		// This reads 0 when the value was never stored, so a first run with any positive version
		// rebuilds the tables.
		int nowVersion=PreferencesUtil.getPreferenceIntData(this, "nowDBVersion", 0);
		//检查数据库版本是否需要更新
		if(nowVersion<version){
			fb.getDb().execSQL("drop table if exists user_list");
			fb.getDb().execSQL("drop table if exists group_list");
			fb.getDb().execSQL("drop table if exists db_update_time");
	    	ContactCbbDBHelper.getSingle().initDB();
	    	z = true;
		}
		return z;
	}
	
	
	private void registWifiReceiver() {
		// Unregisters the receiver from an earlier onStartCommand so repeated starts do not stack
		// registrations.
		if (wifiReceiver != null) {
			unregisterReceiver(wifiReceiver);
		}
		wifiReceiver = new WiFiReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(wifiReceiver, filter);
	}
	
	private class WiFiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only connectivity changes are handled, although the filter also admits the two Wi-Fi
			// actions.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				NetUtil netUtil = NetUtil.getSingleInstance(context);
				if (netUtil.isAvailable()&&!isInitSuccess) {
					getBasicData();
				}else{
					AlertUtil.showToast(BasicDataService.this, "网络不可用，请检查网络环境");
				}
			}
		}
	}
	
	@Override
	public void onDestroy(){		
		super.onDestroy();
		unregisterReceiver(wifiReceiver);
		isDownload = false ;
	}
	
	/**
	 * 
	 * 调用回调方法
	 */
	Handler serviceHanlder = new Handler(){
		@Override
		public void handleMessage(Message msg){
			Bundle b = msg.getData();
			int status = b.getInt("status");
			String data = b.getString("data");
			String error = b.getString("error");
			String method = b.getString("method");
			// Integer.MAX_VALUE marks a successful call. Any other what value is treated as a
			// failure carrying the bundle's error text.
			if(msg.what == Integer.MAX_VALUE){
				successCallBack(method, status, data); 
			}else{
				failCallBack(method, error);
			}
		}
		
	};
	
	/**
	 * 请求成功回调
	 */
	private void successCallBack(String method  ,int status,String data){
		// Only status 100 is acted on; other statuses lead to no action.
		if(100 == status){
			if(method.equals(this.getResources().getString(R.string.initContact))){//初始化方法：JSON或下载数据库
				Map<String, Object> map = new HashMap<String, Object>();
				Type type = new TypeToken<Map<String, Object>>() {}.getType();
				map = JSON.parseObject(data, type);
				// A type of "1" means data holds the JSON rows themselves. Any other value means
				// result holds the URL of a zipped database.
				String typeStr = map.get("type").toString();
				if("1".equals(typeStr)){//json方式
					jsonInit(data);
				}else{//下载数据库方式
					downloadFile(map);
				}
			}else if(method.equals(this.getResources().getString(R.string.getBasicInfo))){//更新方法，JSON类型
				WriteFile.getWriteFile().writeMessage("变量更新");
				DataThreadNew dt=new DataThreadNew(data,this,mHandler);
				dt.start();
			}
		}
	}
	
	/**
	 * 
	 * 通过下载数据库文件方式初始化
	 */
	private void downloadFile(final Map<String, Object> map){
		WriteFile.getWriteFile().writeMessage("下载数据库文件初始化基础数据");
		Thread t = new Thread(new Runnable(){
			@Override
			public void run(){
				Looper.prepare();
				initDownload(map.get("result").toString());
				// Saves to the external storage root when it is mounted. Otherwise it saves to the
				// app's databases directory, after deleting any existing data file there.
				if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){//有内存
					downLoadFile.setSavePath(Environment.getExternalStorageDirectory().getAbsolutePath());
				}else{//用手机自带空间
					File file = new File("/data/data/" + BasicDataService.this.getPackageName() + "/databases/data");
					if(file.exists()){
						file.delete();
					}
					downLoadFile.setSavePath("/data/data/" + BasicDataService.this.getPackageName() + "/databases/");
				}
				DownloadUtil.getSimpleInstance(BasicDataService.this).downNewFile(downLoadFile,false,null);
			}
		});
		t.start();
	}
	
	/**
	 * 
	 * 初始化下载数据库文件
	 */
	private void initDownload(String url){
		downLoadFile=new DownLoadFileInfo();
		downLoadFile.setUrl(url);
		downLoadFile.setFileName("data.zip");
		downLoadFile.setShowNotification(false);
	}
	
	/**
	 * 
	 * 通过json的方式初始化数据库
	 */
	private void jsonInit(String data){
		WriteFile.getWriteFile().writeMessage("JSON初始化基础数据");
		DataThreadNew dt=new DataThreadNew(data,this,mHandler);
		dt.start();		
	}
	
	/**
	 * 
	 * 解压下载的数据库文件
	 */
	private void unZipDbFile(String path){
		ZipUtil util = new ZipUtil(BasicDataService.this);
		// Extracts into the app's databases directory under the name data, the same file that
		// downloadFile deletes. Success is reported as message 2 on mHandler.
		boolean isUnzipDone = util.unZip(mHandler, path,"/data/data/" + BasicDataService.this.getPackageName() + "/databases/", "data");
		if(isUnzipDone){
			mHandler.sendEmptyMessage(2);
		}		
	}
	
	/**
	 * 请求失败回调
	 */
	private void failCallBack(String method,String error){
		//如果init失败则调用失败广播
		if(method.equals(this.getResources().getString(R.string.initContact))){
			// A failed full init broadcasts the fail action and shows the server's error text.
			WriteFile.getWriteFile().writeMessage("初始化基础数据失败");
			Intent intent=new Intent("cn.com.pellaro.contact.fail");
			sendBroadcast(intent);		 
			AlertUtil.showToast(this, error);
		}else if(method.equals(this.getResources().getString(R.string.getBasicInfo))){
			// A failed update still rebuilds the unit and group trees from the data already
			// stored.
			WriteFile.getWriteFile().writeMessage("变量更新失败");
			Intent intent=new Intent("cn.com.pellaro.contact.refresh.fail");
			sendBroadcast(intent);
			UnitTreeService.getSingleTon().initUnitTree(getApplicationContext());
			GroupTreeService.getSingleTon().initUnitTree(getApplicationContext());
		}
	}
	 
	
	/**
	 * 
	 * 判断数据库是否存在
	 * @return
	 */
	private boolean isDBExsit(){
		// The flag "1" is written only after a JSON init or an unzip completes.
		String value=PreferencesUtil.getPreferenceData(this, "data", "");
		return "1".equals(value);
	}
	
	
	@Override
	public void onChange(Event event, DownLoadFileInfo downLoadFileInfo, String msg) {
		// Only a successful data.zip download is handled here; any failure event shows a toast.
		if(event == Event.onSuccess && downLoadFileInfo != null && "data.zip".equals(downLoadFileInfo.getFileName())){
			if(!isDownload){
				Log.e("WYK", "下载完成");
				isDownload = true ;
				String path = downLoadFileInfo.getRealFilePath();
				File file = new File(path);
				if(file.exists()){
					unZipDbFile(path);
				}
			}
		}else if(event == Event.onFail){
			AlertUtil.showToast(this, "基础数据下载失败");
		}
	}
	
	/**
	 * Step codes handled here. mHandler is also handed to DataThreadNew and ZipUtil. Code 0 ends a
	 * JSON full init, 1 ends an incremental update, 2 follows a finished unzip, 3 ends the
	 * download init, and 4 announces a completed refresh.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg){
			//json初始化完成后，初始化本机人员
			if(msg.what==0){
				ContactService.addPerson(BasicDataService.this);
				try {
					// Saving the app and schema versions keeps isInitDB from rebuilding on the
					// next run. The data flag "1" lets getBasicData take the incremental path.
					PreferencesUtil.setPreferenceIntData(BasicDataService.this, "dbUpdateCode", versionCode);
					PreferencesUtil.setPreferenceIntData(BasicDataService.this, "nowDBVersion", version);
					PreferencesUtil.setPreferenceData(BasicDataService.this, "data", "1");
				} catch (Exception e) {
					e.printStackTrace();
				}
				WriteFile.getWriteFile().writeMessage("完成json初始化");
				WriteFile.getWriteFile().writeMessage("==============================");
				Intent intent=new Intent("cn.com.pellaro.contact.finish");
				sendBroadcast(intent);
				ContactCbbInit.refreshData(BasicDataService.this);//通讯录界面重新加载部门和人员
				UnitTreeService.getSingleTon().initUnitTree(getApplicationContext());
				GroupTreeService.getSingleTon().initUnitTree(getApplicationContext());
	    	    isInitSuccess=true;
				/*停止服务*/
				stopSelf();
			}else if(msg.what==1){
				//初始化本机人员信息
				ContactService.addPerson(BasicDataService.this);	
			    // The incremental path neither stops the service nor sets isInitSuccess, so a
			    // later connectivity change fetches again.
			    sendEmptyMessage(4);
			}else if(msg.what == 2){
				WriteFile.getWriteFile().writeMessage("下载解压完成");
				// Step 3 is only queued here, so it runs after this case has deleted the zip and
				// set the data flag.
				try{
					//初始化本机人员信息
					mHandler.sendEmptyMessage(3);	
					//删除下载文件
					if(downLoadFile!=null){
						// The zip sits at the save path chosen in downloadFile under the name
						// data.zip.
						File file = new File(downLoadFile.getSavePath(), downLoadFile.getFileName());
						file.delete();
					}
					PreferencesUtil.setPreferenceData(BasicDataService.this, "data", "1");
				}catch(Exception e){
					e.printStackTrace();
				}
			}else if(msg.what==3){
				WriteFile.getWriteFile().writeMessage("添加本机人员");
				ContactService.addPerson(BasicDataService.this);
				try {
					//将当前的状态设置为初始化
					PreferencesUtil.setPreferenceIntData(BasicDataService.this, "initing", 1);
					PreferencesUtil.setPreferenceIntData(BasicDataService.this, "dbUpdateCode", versionCode);
					PreferencesUtil.setPreferenceIntData(BasicDataService.this, "nowDBVersion", version);
				} catch (Exception e) {
					e.printStackTrace();
				}
				WriteFile.getWriteFile().writeMessage("完成下载初始化");
				WriteFile.getWriteFile().writeMessage("==============================");
				Intent intent=new Intent("cn.com.pellaro.contact.finish");
				sendBroadcast(intent);
				ContactCbbInit.refreshData(BasicDataService.this);//通讯录界面重新加载部门和人员
	    	    isInitSuccess=true;
				UnitTreeService.getSingleTon().initUnitTree(getApplicationContext());
				GroupTreeService.getSingleTon().initUnitTree(getApplicationContext());
				// 	停止服务
				stopSelf();
			}else if(msg.what==4){
				//刷新完成发出广播
				Intent intent=new Intent("cn.com.pellaro.contact.refresh.finish");
				sendBroadcast(intent);
				ContactCbbInit.refreshData(BasicDataService.this);//通讯录界面重新加载部门和人员
				UnitTreeService.getSingleTon().initUnitTree(getApplicationContext());
				GroupTreeService.getSingleTon().initUnitTree(getApplicationContext());
			}
		};
	};
}
