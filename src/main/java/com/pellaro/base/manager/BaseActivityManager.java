package com.pellaro.base.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.pellaro.base.step.UserActionLogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseActivityManager {
    private static final LinkedList<Activity> sActivityList = new LinkedList<Activity>();
    /**
     * A separate list: finishAll() and removeActivity() never touch it, only finishFlowAll()
     * empties it.
     */
    private static final List<Activity> flowAction = new ArrayList<Activity>();
    private static boolean sProcessKilled = true;

    /**
     * 获取当前程序是否结束
     * @return 是否结束进程
     */
    public static boolean isProcessKilled() {
        return sProcessKilled ;
    }

    /**
     * @param bKill 是否结束进程
     */
    public static void setProcessStarted(boolean bKill) {
        sProcessKilled = bKill;
    }

    /**
     * Add an instance of Activity to activity list
     *
     * @param act the activity to add
     */
    public static void addActivity(Activity act) {
        sActivityList.add(act);
    }

    public static void addFlowActivity(Activity act) {
        flowAction.add(act);
    }
    /**
     * Remove an instance of Activity from activity list
     *
     * @param act the activity to remove
     */
    public static void removeActivity(Activity act) {
        // Removes only the first match, so an activity added twice stays listed once.
        sActivityList.remove(act);

    }

    /**
     * 完全退出程序
     * @param c the context used to kill the process
     */
    public static void exit(Context c) {
    	UserActionLogUtil.doAppExit(c);
        finishAll();
        // Only when this flag is true, which it is until setProcessStarted(false), does exit()
        // kill the process; otherwise it just finishes the tracked activities.
        if(sProcessKilled){
	        ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
	        activityManager.killBackgroundProcesses(c.getPackageName());
	        System.exit(0);
        }
    }
    /**
     * end all Activities
     */
    public static void finishAll() {
        for (Activity act : sActivityList) {
            try {
                // Failures are caught per activity so one bad finish() doesn't stop the rest; the
                // list is cleared afterwards regardless.
                act.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sActivityList.clear();
    }

    public static void finishFlowAll() {
        for (Activity act : flowAction) {
            try {
                act.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        flowAction.clear();
    }
}
