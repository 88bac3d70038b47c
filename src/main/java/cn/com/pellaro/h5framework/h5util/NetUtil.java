/*
 * Sorts the active network into one of three int constants, none, Wi-Fi or other, and keeps no
 * state between calls.
 */
package cn.com.pellaro.h5framework.h5util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {
    /** 无网络 */
    public static final int NETWORN_NONE = 0;
    /** WIFI */
    public static final int NETWORN_WIFI = 1;
    /** 移动网络 */
    public static final int NETWORN_MOBILE = 2;

    /**
     * 当前网络状态：0 无网络，1 WIFI，2 移动或其他网络
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none, as does a missing
        // connectivity service.
        if (info == null || !info.isConnected()) {
            return NETWORN_NONE;
        }
        // Any other connected type, Ethernet for example, also returns NETWORN_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORN_WIFI : NETWORN_MOBILE;
    }
}
