/*
 * Starts cache preloading indirectly: doPreLoad wraps a non-empty URL list in a broadcast with the
 * action and extra key that PreCacheReceiver reads, and the receiver passes the list on to
 * PreCache.
 */
package cn.com.pellaro.h5framework.cache;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class PreCacheUtil {

    private static PreCacheUtil ourInstance = new PreCacheUtil();

    public static PreCacheUtil getInstance() {
        return ourInstance;
    }

    private PreCacheUtil() {
    }

    /**
     * 预加载WebView
     * 
     * @param context
     * @param preLoadList
     */
    public void doPreLoad(Context context, ArrayList<String> preLoadList) {
        try {
            if (preLoadList != null && preLoadList.size() != 0) {
                Intent intent = new Intent();
                intent.setAction(PreCacheReceiver.START_PRELOAD_ACTION);
                // Restricting the package delivers the broadcast only to receivers inside this
                // app.
                intent.setPackage(context.getPackageName());
                intent.putStringArrayListExtra(PreCacheReceiver.PRE_LOADLIST, preLoadList);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
