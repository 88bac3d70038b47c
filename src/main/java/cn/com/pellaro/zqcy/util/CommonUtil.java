package cn.com.pellaro.zqcy.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pellaro.zqcy.contacts.util.DialUtil;

public class CommonUtil {

    public static boolean isCalling =false;

    /**
     * 拨打电话
     * @param cxt
     * @param phoneNumber
     */
    public static synchronized void makeCall(Context cxt,String  phoneNumber)
    {
	try
	{
	    // Calls made while isCalling is true are ignored without notice; this method clears the
	    // flag when no call is placed, and the phone-state receiver clears it when the call ends.
	    if(!isCalling){
		isCalling=true;
		// Null, empty, or numbers starting with "-" are rejected with a toast.
		if ((null == phoneNumber) || "".equals(phoneNumber)
			|| phoneNumber.startsWith("-"))
		{
		    Toast.makeText(cxt, "无效的电话号码！", Toast.LENGTH_LONG).show();
		    isCalling=false;
		    return;
		}
		Intent phoneIntent = new Intent();

		DialUtil.Call(cxt,phoneNumber);
	    }
	}
	catch (Exception e)
	{
	    isCalling=false;
	    e.printStackTrace();
	}
    }
}
