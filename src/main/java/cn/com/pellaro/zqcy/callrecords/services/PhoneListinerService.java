/*
 * Service that watches call state by two routes: a PhoneStatReceiver registered for PHONE_STATE
 * broadcasts and a PhoneStateListener on the TelephonyManager, both forwarding to the
 * PhoneStateHandler singleton. The listener also keeps a static flag so that a call that rang and
 * went idle without being answered adds one to an unread count. onDestroy starts the service again
 * at once, and onStartCommand asks the system to restart it with its intent redelivered.
 */
package cn.com.pellaro.zqcy.callrecords.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pellaro.cbb.unreadcount.utils.UnreadCountManager;
import com.pellaro.zqcy.xzry.db.DBUserInfo;

public class PhoneListinerService extends Service
{
    TelephonyManager manager;
    
    DBUserInfo comingUser = null;
    
    /**
     * False only between RINGING and the next OFFHOOK or IDLE; static, so it outlives a recreated
     * service instance within the process.
     */
    private static boolean ISOFFHOOK = true;
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // 进程被杀后，尽快启动该服务
        return START_REDELIVER_INTENT;
    }
    
    @Override
    public void onCreate()
    {
        
        IntentFilter mIntentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        
        PhoneStatReceiver phoneStatReceiver = new PhoneStatReceiver();
        
        // With both the receiver and the listener active, one state change can reach
        // PhoneStateHandler twice; fromWhere tells the routes apart in logs, and the handler's
        // IDLE check filters a repeat within 2000 ms.
        registerReceiver(phoneStatReceiver, mIntentFilter);
        
        super.onCreate();
        
        manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(new MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
        
    }
    
    @Override
    public void onDestroy()
    {
        try
        {
            Intent localIntent = new Intent();
            localIntent.setClass(this, PhoneListinerService.class);
            // Starting the service from its own onDestroy brings it straight back after it is
            // stopped.
            this.startService(localIntent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
    }
    
    class MyPhoneStateListener extends PhoneStateListener
    {
        @Override
        public void onCallStateChanged(int state, String inCommingNumber)
        {
            Log.i("mgk", "有电话");
            switch (state)
            {
                case TelephonyManager.CALL_STATE_IDLE:
                    // Example: RINGING sets false, then IDLE adds 1 to the unread count and resets
                    // to true. RINGING, OFFHOOK, IDLE adds nothing because OFFHOOK already set
                    // true.
                    if (!ISOFFHOOK)
                    {
                        UnreadCountManager.addUnreadCount(PhoneListinerService.this, "拨号", 1);
                        ISOFFHOOK = true;
                    }
                    // getClass() here is the listener's class, so its name is what the handler
                    // logs as the source.
                    PhoneStateHandler.getInstance().doSTATE_IDLE(getClass().getName(), PhoneListinerService.this, inCommingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    ISOFFHOOK = true;
                    PhoneStateHandler.getInstance().doSTATE_OFFHOOK(getClass().getName(), inCommingNumber);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    ISOFFHOOK = false;
                    PhoneStateHandler.getInstance().doSTATE_RINGING(getClass().getName(), PhoneListinerService.this, inCommingNumber);
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, inCommingNumber);
        }
    }
}
