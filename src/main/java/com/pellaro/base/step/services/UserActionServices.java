/*
 * Uploads stored user actions in batches of up to 50 and reschedules itself. onStart reads the
 * oldest rows, serializes them with Gson and posts them as the data query parameter. The handler
 * treats message what Integer.MAX_VALUE as success and MIN_VALUE as failure. On success the batch
 * is deleted and the next one is sent at once. On failure, an empty table, no network or a refused
 * send check, an alarm is set ten minutes ahead that broadcasts the upload action back to
 * UserActionReceiver, and the service stops.
 */
package com.pellaro.base.step.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.pellaro.base.http.HttpRequest;
import com.pellaro.base.step.UserActionLogUtil;
import com.pellaro.base.step.db.UserActionDBHelper;
import com.pellaro.base.step.entity.UserActionInfo;
import com.pellaro.base.step.util.NetUtil;

import java.util.List;

public class UserActionServices extends Service
{
    /**
     * Size of the batch in flight: set before posting, read on success to delete that many of the
     * oldest rows, and reset to 0 when the service stops.
     */
    private static int realCount = 0;
    
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A failed post runs the error callback and then waits for the alarm instead of
            // retrying now.
            if (msg.what == Integer.MIN_VALUE)
            {
                UserActionLogUtil.doErrorCallBack(UserActionServices.this);
                
                doAlarmAndStopSelf();
            }
            else if (msg.what == Integer.MAX_VALUE)
            {
                UserActionLogUtil.doSuccessCallBack(UserActionServices.this);
                
                // Removes the batch just sent, the realCount oldest rows. These match what
                // findLimitOld(50) read.
                UserActionDBHelper.getInstance(UserActionServices.this)
                    .deleteOld(realCount);
                
                UserActionLogUtil.deleteSuccessed(realCount);
                
                // Sends the next batch immediately, so a large backlog drains in successive posts
                // of up to 50 rows until the table is empty.
                doUpLoadStepInfo(UserActionServices.this);
            }
            
        }
    };
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    
    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        
        doUpLoadStepInfo(UserActionServices.this);
        
    }
    
    /**
     * Request code 0 with the same action returns a matching broadcast PendingIntent on each call,
     * so setting the alarm again replaces the pending one instead of adding another.
     */
    private PendingIntent createAlarmIntent()
    {
        Intent in = new Intent("com.pellaro.base.step.upload.Action");
        
        PendingIntent pi =
            PendingIntent.getBroadcast(this, 0, in, 0);
        
        return pi;
    }
    
    private void doAlarmAndStopSelf()
    {
        
        try
        {
            AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
            
            PendingIntent pi = createAlarmIntent();
            
            // next upload attempt in ten minutes
            long nextTime =
                SystemClock.elapsedRealtime() + 600000L;
            
            // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the
            // device when the alarm is due.
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextTime, pi);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        realCount = 0;
        
        this.stopSelf();
    }
    
    private void doUpLoadStepInfo(Context context)
    {
        List<UserActionInfo> list =
            UserActionDBHelper.getInstance(context).findLimitOld(50);
        
        if (list == null || list.size() == 0)
        {
            doAlarmAndStopSelf();
        }
        else
        {
            realCount = list.size();
            try
            {
                Gson gson = new Gson();
                
                String gsonStr = gson.toJson(list);
                
                String url = UserActionLogUtil.getUpLoadUrl();
                
                RequestParams params = new RequestParams();
                
                params.addQueryStringParameter("data", gsonStr);
                
                // Both network availability and the UserActionLogUtil check must pass; otherwise
                // the rows stay in the database for the next alarm.
                if (NetUtil.isNetAbable(context)
                    && UserActionLogUtil.isSendUpLoad(context))
                {
                    HttpRequest.post(this,
                        null,
                        handler,
                        params,
                        url,
                        false,
                        HttpRequest.TIMEOUT);
                }
                else
                {
                    doAlarmAndStopSelf();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
