/*
 * Throttles reloads of the call-records screen when the observed content changes. Each change that
 * is not suppressed pauses 400 ms and then calls reLoadData on the activity, unless the previous
 * reload was less than 2000 ms earlier. A receiver registered in the constructor sets a flag while
 * a bulk deletion runs, so changes during it are ignored, and the finished broadcast clears the
 * flag and runs onChange once so the screen catches up. The timestamps are static, so all
 * instances share one throttle window.
 */
package cn.com.pellaro.zqcy.callrecords.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import cn.com.pellaro.zqcy.callrecords.activity.CallRecordsMainActivityNew;

/**
 * 通话记录更新的时候，重新加载界面的框架
 */
public class CallsLogObserver extends ContentObserver
{
    /**
     * 阀值时间，最多2秒钟更新一次
     */
    final static long threshold_time = 2000;
    
    /**
     * 记录通话记录变化的时间
     */
    static long lastTimeofCall = 0;
    /**
     * 记录多久更新一次通话记录
     */
    static long lastTimeofUpdate = 0;
    /**
     * 记录当前时间
     */
    static long lastTimeofDete = 0;
    
    /**
     * 判断当前是否是大批量删除
     */
    private boolean isDeleteRecordList = false;
    
    /**
     * Registers an inner receiver for the bulk-delete start and finished actions on the given
     * context; if registration throws, the error is only printed and the observer never suppresses
     * changes.
     */
    public CallsLogObserver(Handler handler, Context context)
    {
        super(handler);
        try
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.callrecord.deleteRecordList.start.Action");
            filter.addAction("com.callrecord.deleteRecordList.finished.Action");
            context.registerReceiver(new MyReceiver(), filter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onChange(boolean selfChange)
    {
        /**
         * 如果是大批量删除时忽略onChange事件
         */
        if (isDeleteRecordList)
        {
            Log.i("CallsLogObserver", "大批量删除时忽略onChange事件！");
        }
        else
        {
            super.onChange(selfChange);
            try
            {
                // This pause blocks the thread that delivers the callback, which is the given
                // handler's thread, before the throttle decision is made.
                Thread.sleep(400);
            }
            catch (InterruptedException e1)
            {
                e1.printStackTrace();
            }
            // The very first change, when both times are still zero, always reloads; later ones
            // reload only after 2000 ms. Example: reload at 10000, change at 11500 gives 1500,
            // which is dropped rather than deferred; a change at 12100 reloads.
            if (lastTimeofCall == 0 && lastTimeofUpdate == 0)
            {
                lastTimeofCall = System.currentTimeMillis();
            }
            else
            {
                lastTimeofCall = System.currentTimeMillis();
                if (lastTimeofCall - lastTimeofUpdate < threshold_time)
                {
                    return;
                }
            }
            lastTimeofUpdate = System.currentTimeMillis();
            CallRecordsMainActivityNew.getCallRecordsMainActivity().reLoadData();
            // When already nonzero, this timestamp moves to now only once at least 300000 ms (five
            // minutes) have passed since its last value.
            if (lastTimeofDete != 0)
            {
                long curretTimes = System.currentTimeMillis();
                if (curretTimes - lastTimeofDete >= 5 * 60 * 1000)
                {
                    lastTimeofDete = curretTimes;
                }
            }
        }
    }
    
    /**
     * Non-static inner class, so it writes the flag of the observer that registered it.
     */
    public class MyReceiver extends BroadcastReceiver
    {
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("com.callrecord.deleteRecordList.start.Action".equals(intent.getAction()))
            {
                isDeleteRecordList = true;
            }
            else if ("com.callrecord.deleteRecordList.finished.Action".equals(intent.getAction()))
            {
                isDeleteRecordList = false;
                Log.i("CallsLogObserver", "大批量删除完成后调用一次onChange事件");
                // Calling onChange directly means this catch-up reload still goes through the 400
                // ms pause and the 2000 ms throttle.
                onChange(false);
            }
        }
    }
}
