/*
 * Handles phone broadcasts: each one first starts PhoneListinerService, then NEW_OUTGOING_CALL
 * goes to doOutCall and every other action is treated as an incoming call-state change. For
 * incoming states it reads the current state from TelephonyManager, not from the intent, and
 * forwards to PhoneStateHandler, sending IDLE there only after this instance saw RINGING. For
 * outgoing calls it shows or hides the caller overlay according to stored settings and may prefix
 * an IP-call number to the dialed number through the ordered broadcast's result data.
 */
package cn.com.pellaro.zqcy.callrecords.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.pellaro.zqcy.callrecords.util.MyToastView;
import cn.com.pellaro.zqcy.model.MoreSetInfo;
import cn.com.pellaro.zqcy.util.CommonUtil;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.pellaro.zqcy.xzry.db.DBUserInfo;

public class PhoneStatReceiver extends BroadcastReceiver
{
    private final String TAG = "mgk";
    
    /**
     * Carries over between broadcasts only when the same instance receives them, as with the one
     * PhoneListinerService registers.
     */
    private boolean isRinging = false;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        doOnReceive(context, intent);
    }
    
    private void doOnReceive(Context context, Intent intent)
    {
        // Runs before the action check, so every phone broadcast also starts or re-triggers the
        // listening service.
        doStartServices(context);
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
        {
            doOutCall(context, intent);
        }
        else
        {
            doCallIn(context, intent);
        }
    }
    
    /**
     * 开启服务
     * 
     * @param context
     */
    private void doStartServices(Context context)
    {
        Intent i = new Intent(context, PhoneListinerService.class);
        context.startService(i);
    }
    
    private void doCallIn(Context context, Intent intent)
    {
        try
        {
            Log.i(TAG, "电话呼入");
            
            String inCommingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // The state comes from TelephonyManager at the moment of receipt rather than from the
            // broadcast's own state extra.
            switch (tm.getCallState())
            {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e(TAG, "挂断电话：" + inCommingNumber);
                    // IDLE without an earlier RINGING on this instance, such as the end of an
                    // outgoing call, only clears CommonUtil.isCalling and skips the handler's
                    // overlay closing and SMS step.
                    if (isRinging)
                    {
                        PhoneStateHandler.getInstance().doSTATE_IDLE(getClass().getName(), context, inCommingNumber);
                        isRinging = false;
                    }
                    else
                    {
                        CommonUtil.isCalling = false;
                        Log.e(TAG, "无任何状态时");
                    }
                    
                    break;
                
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.i(TAG, "接起电话：" + inCommingNumber);
                    PhoneStateHandler.getInstance().doSTATE_OFFHOOK(getClass().getName(), inCommingNumber);
                    break;
                
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i(TAG, "电话进来时=" + inCommingNumber);
                    isRinging = true;
                    // isRinging is set even when the number is null or empty, so the later IDLE
                    // still reaches the handler.
                    if (null != inCommingNumber && !"".equals(inCommingNumber))
                    {
                        PhoneStateHandler.getInstance().doSTATE_RINGING(getClass().getName(), context, inCommingNumber);
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            Log.i("mgk", e.toString());
            e.printStackTrace();
        }
    }
    
    private void doOutCall(Context context, Intent intent)
    {
        try
        {
            Log.i(TAG, "呼出电话");
            String phoneNum = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

            // The contact lookup runs before the settings check, so it happens even when the
            // outgoing overlay is turned off.
            DBUserInfo dbuser = MyToastView.getDBUserInfo(context,phoneNum);
            MoreSetInfo moreSetInfo = ZqcyPreferencesUtil.getMoreSetInfo(context, MoreSetInfo.class);
            // Setting this makes the handler's OFFHOOK step leave the overlay open during this
            // outgoing call; the next RINGING sets it back to false.
            MyToastView.isOutCall = true;

            // Any overlay still shown is closed first, so at most one is open after createView.
            if(!MyToastView.iswmnull())
            {
                Log.i(TAG, "MyToastView.closeView");
                MyToastView.closeView();
            }

            if (moreSetInfo != null)
            {
                Log.i(TAG, "moreSetInfo != null");
                if (moreSetInfo.isOutCallOpen())
                {
                    Log.i(TAG, "MyToastView.createView");
                    MyToastView.createView(dbuser, context);
                }

            }
            else
            {
                Log.i(TAG, "moreSetInfo is null");
            }
            // Expected format is "flag&number". Example: "1&12345" with result data "5550100"
            // dials "123455550100"; "0&12345" or "1&0" leaves the number unchanged. A value
            // without "&" or with a non-numeric flag throws and lands in the catch below.
            String ipcallstr = ZqcyPreferencesUtil.getIPCallSet(context);
            if(ipcallstr !=null)
            {
                int isipcall = Integer.parseInt(ipcallstr.split("&")[0]);
                String ipcallnum = ipcallstr.split("&")[1];
                // 是否开启IP呼叫，1 表示开启
                if (isipcall == 1 && !ipcallnum.equals("0"))
                {
                    Log.i(TAG, "拨打的电话：" + ipcallnum + getResultData());
                    // NEW_OUTGOING_CALL is an ordered broadcast whose result data is the number
                    // that will be dialed, so changing it changes the call.
                    setResultData(ipcallnum + getResultData());
                }
            }

        }
        catch (Exception e)
        {
            Log.i(TAG, "呼叫异常");
            // Any failure in the outgoing path closes the overlay.
            MyToastView.closeView();
            e.printStackTrace();
        }
    }
}
