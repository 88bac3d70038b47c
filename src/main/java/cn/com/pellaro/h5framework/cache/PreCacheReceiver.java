/*
 * Receives the preload broadcast and, when the action matches and the broadcast carries a
 * non-empty URL list, hands the list and context to the PreCache singleton.
 */
package cn.com.pellaro.h5framework.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class PreCacheReceiver extends BroadcastReceiver {

    public static final String START_PRELOAD_ACTION = "start.preload.action";
    public static final String PRE_LOADLIST = "PRE_LOADLIST";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (START_PRELOAD_ACTION.equals(intent.getAction())) {
                // A missing extra yields null and is skipped in the same way as an empty list.
                List<String> preLoadList = intent.getStringArrayListExtra(PRE_LOADLIST); 
                if (preLoadList != null && preLoadList.size() > 0) {
                    PreCache.getInstance().preLoad(context, preLoadList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
