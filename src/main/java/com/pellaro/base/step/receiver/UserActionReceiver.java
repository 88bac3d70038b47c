/*
 * Routes two custom broadcast actions. The upload action starts UserActionServices, which sends
 * stored actions and schedules the next alarm. The system-info action passes the context to
 * UserActionLogUtil.updateSystemInfo. Other actions are ignored, and any exception is printed
 * rather than thrown.
 */
package com.pellaro.base.step.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellaro.base.step.UserActionLogUtil;
import com.pellaro.base.step.services.UserActionServices;

public class UserActionReceiver extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            if ("com.pellaro.base.step.upload.Action".equals(intent.getAction()))
            {
                Intent in = new Intent(context, UserActionServices.class);
                
                context.startService(in);
            }
            else if ("com.pellaro.base.step.upload.SystemInfo".equals(intent.getAction()))
            {
                UserActionLogUtil.updateSystemInfo(context);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
}
