/*
 * Helpers that read this app's per-uid byte counters from TrafficStats and classify the current
 * network. getTrafficDownAndUp resolves the package name, then that package's ApplicationInfo for
 * its uid, then reads the receive and transmit counters. getNetType checks for an active network
 * first, then whether Wi-Fi is enabled, then whether the network is mobile.
 */
package cn.com.pellaro.zqcy.traffic.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;

/**
 * Traffic工具类
 * @ClassName: TrafficUtil 
 *
 */
public class TrafficUtil {

	/**
	 * 得到当前应用包名
	 * @Title: getCurrentPackageName 
	 * @return String
	 * @throws
	 */
    public static String getCurrentPackageName(Context context) throws PackageManager.NameNotFoundException {  
        // Looks up this app's own package, so the returned name is the same as
        // context.getPackageName().
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),0);  
        return info.packageName;  
    } 
    
    /**
     * 得到上传下载流量大小
     * @Title: getTrafficDownAndUp 
     * @return long[]
     * @throws
     */
    public static long[] getTrafficDownAndUp(Context context) throws PackageManager.NameNotFoundException {
    	long[] down_up = new long[2];
		PackageManager pm = context.getPackageManager();
		// The uid is what TrafficStats keys its per-app counters on.
		ApplicationInfo ai = pm.getApplicationInfo(TrafficUtil.getCurrentPackageName(context), PackageManager.GET_ACTIVITIES);  
		// TrafficStats counts since boot, and reports UNSUPPORTED (-1) where per-uid stats are
		// unavailable.
		long inTraffic = TrafficStats.getUidRxBytes(ai.uid);
		long outTraffic = TrafficStats.getUidTxBytes(ai.uid);
		// Index 0 is received (down) and index 1 is sent (up); callers store them by this order.
		down_up[0] = inTraffic;
		down_up[1] = outTraffic;
		return down_up; //long[0]:down, long[1]:up
    }
    
    public static String getNetType(Context context) {
    	ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo nInfo = connect.getActiveNetworkInfo(); 
        // Having no active network gives "other".
        if(nInfo!=null){
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // This checks only that Wi-Fi is switched on, so "wify" wins even while the active
            // network is mobile.
            if(wifiManager.isWifiEnabled()){
                return "wify";
            }else{
                // An active network that is neither Wi-Fi-enabled nor mobile falls through to
                // "other".
                if(nInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                    return "gprs";
                }
            }
        }
        return "other";
    }
}
