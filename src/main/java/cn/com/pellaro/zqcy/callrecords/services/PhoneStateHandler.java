/*
 * Singleton that turns call states from both the listener and the receiver into overlay and SMS
 * actions. RINGING clears the outgoing flag, closes any open overlay, looks up the caller when the
 * number is longer than two characters and shows the overlay if a match exists and incoming
 * display is enabled. OFFHOOK closes the overlay only for incoming calls. IDLE always closes it
 * and sends the hang-up SMS when DialUtil.isTXZLCall is set, skipping a repeat for the same number
 * within 2000 ms because two routes report one hang-up. Each method catches and prints its own
 * exceptions.
 */
package cn.com.pellaro.zqcy.callrecords.services;

import android.content.Context;
import android.util.Log;

import cn.com.pellaro.zqcy.callrecords.util.MyToastView;
import cn.com.pellaro.zqcy.contacts.util.DialUtil;
import cn.com.pellaro.zqcy.model.MoreSetInfo;
import cn.com.pellaro.zqcy.util.ZqcyPreferencesUtil;

import com.pellaro.zqcy.xzry.db.DBUserInfo;

/**
 * 来电挂断逻辑处理
 */
public class PhoneStateHandler
{

    private static PhoneStateHandler ourInstance = new PhoneStateHandler();

    private final String TAG = "PhoneStateHandler";

    /**
     * Holds the caller found at the last qualifying RINGING; replaced on each later lookup,
     * including with null.
     */
    private DBUserInfo comingUser = null;

    public static PhoneStateHandler getInstance()
    {
        return ourInstance;
    }

    /**
     * Number and time of the last IDLE report, used to spot the same hang-up arriving by both
     * routes.
     */
    private String IDLE_Number = null;


    private long IDLE_Time = 0L;

    private PhoneStateHandler()
    {
    }

    void doSTATE_OFFHOOK(String fromWhere,String inCommingNumber)
    {
        try
        {
            Log.i(TAG, fromWhere + "," +"接听电话时="+inCommingNumber);
            // During an outgoing call isOutCall is true, so the overlay shown by doOutCall stays
            // open once the call connects.
            if(!MyToastView.isOutCall)
            {

                MyToastView.closeView();

            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void doSTATE_RINGING(String fromWhere,Context context,String inCommingNumber)
    {
        try {
            Log.i(TAG, fromWhere + "," +"电话进来时="+inCommingNumber);
            MyToastView.isOutCall = false;
            if (null != inCommingNumber && !"".equals(inCommingNumber)) {
                Log.i(TAG, "MyToastView.iswmnull():" + MyToastView.iswmnull());
                if (!MyToastView.iswmnull()) {
                    MyToastView.closeView();
                }
                // Numbers of one or two characters never get a lookup or overlay; "12" is skipped,
                // "123" is looked up.
                if (inCommingNumber.length() > 2) {

                    comingUser = MyToastView.getDBUserInfo(context, inCommingNumber);
                    if (comingUser != null) {
                        MoreSetInfo moreSetInfo = ZqcyPreferencesUtil.getMoreSetInfo(context, MoreSetInfo.class);
                        if (moreSetInfo != null) {
                            if (moreSetInfo.isComeCallOpen()) {
                                Log.i(TAG, "MyToastView.createView");
                                MyToastView.createView(comingUser, context);
                            }

                        }

                    }
                }

            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void doSTATE_IDLE(String fromWhere,Context context,String inCommingNumber)
    {
        try
        {
            Log.i(TAG,fromWhere+","+ "监听空闲");
            MyToastView.closeView();
            // Example: IDLE for "5550100" at 0 sends; the same number at 1500 is filtered and the
            // time moves to 1500; another at 3000 is 1500 after that, so it is filtered too. A
            // null number never counts as a repeat.
            if(null != IDLE_Number && IDLE_Number.equals(inCommingNumber)
                    && (System.currentTimeMillis() - IDLE_Time) < 2000)
            {
                IDLE_Time = System.currentTimeMillis();
                Log.i(TAG,"过滤掉一次重复的挂机短信发送");
            }
            else
            {
                //根据挂机的广播进行短信发送
                if(DialUtil.isTXZLCall)
                    DialUtil.sendGJSMS(context);

                // Recorded whether or not an SMS was sent, so a repeat is filtered either way.
                IDLE_Number = inCommingNumber;
                IDLE_Time = System.currentTimeMillis();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
