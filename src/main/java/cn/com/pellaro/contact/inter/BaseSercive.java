/*
 * Turns Handler messages into success or failure callbacks that subclasses override; both methods
 * are empty here.
 */
package cn.com.pellaro.contact.inter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class BaseSercive{
    /**
     * The no-argument Handler is tied to the Looper of the thread that creates the instance, so
     * the callbacks run on that thread.
     */
    protected Handler baseHanlder = new Handler() {
        public void handleMessage(Message message) {
            Bundle b = message.getData();
            int status = b.getInt("status");
            String data = b.getString("data");
            String error = b.getString("error");
            String method = b.getString("method");
            // A what of Integer.MIN_VALUE means failure and Integer.MAX_VALUE means success; other
            // values are dropped.
            if (message.what == Integer.MIN_VALUE) {
                failCallBack(method, error);
            } else if (message.what == Integer.MAX_VALUE) {
                successCallBack(method, status, data);
            }
        };
    };

    public void successCallBack(String method, int status, String daoresult) {
    }

    public void failCallBack(String method, String error) {
    }

}
