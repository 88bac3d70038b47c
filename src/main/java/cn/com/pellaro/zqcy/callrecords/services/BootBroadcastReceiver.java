/*
 * Starts PhoneListinerService for any broadcast delivered here, without checking the intent's
 * action, so call-state monitoring begins.
 */
package cn.com.pellaro.zqcy.callrecords.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Intent i = new Intent(context, PhoneListinerService.class);
        context.startService(i);
    }
    
}
