/*
 * Implements the contact module's back-key callback as press-twice-to-exit: because mkeyTime
 * starts at 0, the first press shows a hint, and a second press within 2000 ms finishes all
 * activities.
 */
package cn.com.pellaro.zqcy.util;

import android.content.Context;
import android.widget.Toast;

import cn.com.pellaro.contact.cbb.base.ContactBackInter;

import com.pellaro.base.manager.BaseActivityManager;

/**
 * 通讯录返回键处理
 */
public class ContactBackImp implements ContactBackInter {

    private long mkeyTime;
    @Override
    public void onBack(Context cxt) {
	
	 if ((System.currentTimeMillis() - mkeyTime) > 2000) {
         mkeyTime = System.currentTimeMillis();
         Toast.makeText(cxt, "再按一次退出程序", Toast.LENGTH_LONG).show();
     } else {
    	 BaseActivityManager.finishAll();
     }
    }

}
