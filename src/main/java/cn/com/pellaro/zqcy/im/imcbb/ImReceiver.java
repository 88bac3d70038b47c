/*
 * Starts the IM library when it receives the "com.pellaro.im.NeedInitBroadcast.Action" broadcast.
 * It does so only if stored login info has a non-empty password, and it passes itself to
 * CbbInitUtil.initIm as the OnImBack callback. Its back method needs two presses within waitTime
 * to exit: the first press shows a toast and records the time in touchTime.
 */
package cn.com.pellaro.zqcy.im.imcbb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.pellaro.zqcy.util.CbbInitUtil;

import com.pellaro.base.manager.BaseActivityManager;
import com.pellaro.base.util.AlertUtil;
import com.pellaro.base.util.PreferencesUtil;
import com.pellaro.im.Interface.OnImBack;
import com.pellaro.zqcy.xzry.model.CbbUserInfo;

/**
 * Im广播接收器(为初始化Im，实现此广播的类,需要在manifest这样定义：
 *     <receiver 
        android:name="cn.com.pellaro.zqcy.im.imcbb.ImReceiver" 
        android:exported="true">
        <intent-filter>
            <action android:name="com.pellaro.im.NeedInitBroadcast.Action" />
        </intent-filter>
    </receiver>
 */
public class ImReceiver extends BroadcastReceiver implements OnImBack{
    /**
     * The time of the last back press that showed the toast. It starts at 0, so the first press
     * always shows the toast.
     */
    protected long touchTime = 0 ;
    /**
     * The window in milliseconds for the second press. For example, a press at t followed by one
     * at t+1500 exits, while one at t+2500 shows the toast again.
     */
    protected long waitTime = 2000 ;
    
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			String action = intent.getAction();
			if ("com.pellaro.im.NeedInitBroadcast.Action".equals(action)) {
				Log.i("ImBroadcastReceiver","收到需要初始化Im广播！");
				CbbUserInfo user=PreferencesUtil.getMobileLoginInfo(context, CbbUserInfo.class);
				// A missing user or an empty password means there is no usable login, so IM setup
				// is skipped.
				if(user!=null && user.getPwd()!=null && !"".equals(user.getPwd())){
					CbbInitUtil.initIm(context, user, this);
				}
			}
		}catch(Exception e){
			// Setup errors are logged and swallowed, so the broadcast never crashes the receiver.
			e.printStackTrace();
			Log.e("ImBroadcastReceiver","初始化Im失败,Im功能将无法正常使用！");
		}
	}

    /**
     * 退出程序
     */
    @Override
    public void back(Context context) {
        long currentTime = System.currentTimeMillis();
        // touchTime is reset only on the toast path, so each exit needs a fresh pair of presses.
        if ((currentTime - touchTime) >= waitTime) {
            AlertUtil.showToast(context, "再按一次退出");
            touchTime = currentTime;
        } else {
            // 全部关闭
        	 BaseActivityManager.exit(context);
        }
    }
}
