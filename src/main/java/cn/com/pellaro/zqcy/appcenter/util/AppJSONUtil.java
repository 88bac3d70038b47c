/*
 * Keeps the local app table in line with the "appinfos.json" content read through MyProperUtil and
 * stores the last applied JSON in preferences under appinfos_key. initAppData and isCreatApkData
 * compare the hash of the new JSON with the stored copy; on a difference, creatApkData drops the
 * table, saves each parsed ApkInfo and then records the JSON. updateRole turns server role keys
 * into app names with getApkName and writes roleType and isRemind. updateApkFalg sets each
 * third-party row's install flag from isAppInstalled. All database work goes through the
 * AppDBHelper instance.
 */
package cn.com.pellaro.zqcy.appcenter.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.com.pellaro.zqcy.appcenter.entity.ApkInfo;
import cn.com.pellaro.zqcy.db.AppDBHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.cbb.unreadcount.utils.MyProperUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 应用中心工具类
 */
public class AppJSONUtil {
	private static final String APPINFOS_KEY = "appinfos_key";

	/**
	 * 应用数据有变化时重新初始化应用数据
	 * @param context
	 */
	public static void initAppData(Context context) {
		String appStrNew = MyProperUtil.getProperties(context, "appinfos.json");
		String appStrOld = PreferencesUtil.getPreferenceData(context,
				APPINFOS_KEY, "");

		// Different hashes mean the strings differ, so a changed hash triggers a rebuild; equal
		// hashes skip it.
		if (appStrNew.hashCode() != appStrOld.hashCode()) {
			creatApkData(context, appStrNew);
		}
	}
	/**
	 * 判断应用数据是否有变化
	 * @param context
	 * @return
	 */
	public static boolean isCreatApkData(Context context) {
		String appStrNew = MyProperUtil.getProperties(context, "appinfos.json");
		String appStrOld = PreferencesUtil.getPreferenceData(context,
				APPINFOS_KEY, "");
		// The same test as initAppData, but without rebuilding, so the caller decides when to
		// rebuild.
		return appStrNew.hashCode() != appStrOld.hashCode();
	}
	/**
	 * 创建应用
	 * @param context
	 * @param appjson
	 */
	public static void creatApkData(Context context,String appjson) 
	{
		Gson gson = new Gson();
		AppDBHelper dbHelper = AppDBHelper.getInstance(context);
		// The table is dropped before inserting so that entries removed from the JSON disappear;
		// the preference is written only after all saves, so if parsing or saving throws, the next
		// check still sees a change and retries.
		dbHelper.dropTable();
		// The TypeToken subclass keeps the generic List<ApkInfo> type that Gson needs to build
		// ApkInfo elements instead of maps.
		Type type = new TypeToken<List<ApkInfo>>() {
		}.getType();
		List<ApkInfo> apkList = gson.fromJson(appjson, type);
		for (int i = 0; i < apkList.size(); i++) {
			dbHelper.saveApkInfo(apkList.get(i));
		}
		
		PreferencesUtil.setPreferenceData(context,APPINFOS_KEY,appjson);
	}
	/**
	 * 更新权限
	 * @param context
	 * @param map
	 */
	public  static void updateRole(Context context,Map<String, Map<String, String>> map){
		AppDBHelper dbHelper = AppDBHelper.getInstance(context);
		// Keys with no name mapping, and names with no stored row, are skipped; only the first row
		// found for a name is changed.
		for(String key:map.keySet())
		{

			String apkname=getApkName(key);
			if(apkname.equals("")){
				continue;
			}
			List<ApkInfo> apklist=dbHelper.getApkInfoByName(apkname);
			if(apklist.size()==0){
				continue;
			}
			ApkInfo apkInfo=apklist.get(0);
			// Integer.valueOf throws NumberFormatException if "menu" is missing or not numeric,
			// which stops the remaining keys.
			apkInfo.setRoleType(Integer.valueOf(map.get(key).get("menu")));
			apkInfo.setIsRemind(1);
			dbHelper.updateApkInfo(apkInfo, "apkname='"+apkInfo.getApkname()+"'");
		}
	}
	
	/**
	 * 更新应用安装标记
	 * @param context
	 */
	public static void updateApkFalg(Context context)
	{
		AppDBHelper dbHelper = AppDBHelper.getInstance(context);
		// This excludes native apps and rows with an empty package name, because the install check
		// needs a package name.
		List<ApkInfo> list = dbHelper.searchApkInfo("type <> 0 and packageName <> ''");
		for(int i=0; i<list.size(); i++){
			ApkInfo apk = list.get(i);
			// For example, an installed package gets flag 1, which lets the adapter show its
			// uninstall button.
			if(isAppInstalled(context, apk.getPackageName())){
				apk.setFlag(1);
			}else{
				apk.setFlag(0);
			}
			dbHelper.updateApkInfo(apk, "apkname='"+apk.getApkname()+"'");
		}
	}
	/**
	 * 根据包名判断是否安装
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled(Context context,String packageName){
	    if ((packageName == null) || "".equals(packageName)) {
	      return false;
	    }
	    try {
	      // Only packages that are currently installed are matched; packages removed with their
	      // data kept are not.
	      context.getPackageManager().getApplicationInfo(packageName,0);
	      return true;
	    } catch (PackageManager.NameNotFoundException e) {
	      // 未安装
	    }
	    return false;
	  }
	/**
	 * Maps a fixed set of server role keys to the apkname values stored in the table; any other
	 * key gives "", which updateRole skips.
	 */
	public static String getApkName(String key){
		if(key.equals("roleGroup")){
			return "通讯录管理";
		}else if(key.equals("businessmeeting")){
			return "会议助理";
		}
		else if (key.equals("ydzj")) {
			return "人工转接";
		}
		else if (key.equals("meeting")) {
			return "电话会议";
		}
		else if (key.equals("tzt")) {
			return "语音通知";
		}
		else if (key.equals("sms")) {
			return "短信通";
		}
		else if (key.equals("roleGroup")) {
			return "通讯录管理";
		}

		return "";
	}
}
