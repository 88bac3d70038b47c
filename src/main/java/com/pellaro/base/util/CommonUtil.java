/*
 * Guards phone dialing with the static isCalling flag. makeCall sets the flag on first use and
 * ignores later calls while it stays true, and in this class the flag is cleared only when an
 * exception is caught. Null, empty or minus-prefixed numbers show a long toast instead of dialing
 * through DialUtil.Call.
 */
package com.pellaro.base.util;

import android.content.Context;
import android.widget.Toast;

public class CommonUtil {
    /**
     * Synchronized on the class, so checking and setting isCalling happen as one step across
     * threads.
     */
    public synchronized static void makeCall(Context context,
            final String callNum) {
        try {
            if (!isCalling) {
                isCalling = true;
                if (callNum != null && !"".equals(callNum)) {
                    if (callNum.startsWith("-")) {
                        Toast.makeText(context, "无效的电话号码！", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        DialUtil.Call(context, callNum);
                    }

                } else {
                    Toast.makeText(context, "无效的电话号码！", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            isCalling = false;
            ex.printStackTrace();
        }
    }

    public static boolean isCalling = false;
}
