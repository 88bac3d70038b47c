/*
 * Callback contract taking a Context, kept by ContactCbbInit as the back-button listener.
 */
package cn.com.pellaro.contact.cbb.base;

import android.content.Context;

/** 
 * @类  描述:  监听返回按钮
 */
public interface ContactBackInter {
    public void  onBack(Context context);
}
