/*
 * Static helpers shared across screens. They check for running services or processes through
 * ActivityManager, show AlertDialogs and toasts, name the weekday of a date string, collect child
 * module names from a Cbb_WapUser, and reformat timestamp strings for display. Every method is
 * independent and keeps no state. The date helpers create a new SimpleDateFormat on each call and
 * print parse failures instead of throwing them.
 */
package com.pellaro.cbb.libdocandwflow.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Tools {

    /**
     * Returns true when a running service's class name exactly equals name; only the first 30
     * services the system reports are checked.
     */
    public static boolean isWorked(Context context, String name) {
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(name)) {
                return true;
            }
        }
        return false;
    }

    // 判断activity是否在运行
    public static boolean isActivityWorked(Context context, String name) {
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningAppProcessInfo> runningTask = (ArrayList<ActivityManager.RunningAppProcessInfo>) myManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo run : runningTask) {
            if (run.processName.indexOf(name) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 弹出对话框
     *
     * @param c 当前Activity对象
     * @param title 标题
     * @param msg 消息
     */
    public static void showDialog(Context c, String title, String msg,
                                  String neutralBtnText, DialogInterface.OnClickListener neutralBtnListen) {
        // Shows a dialog with only a neutral button, and its listener receives the click.
        new AlertDialog.Builder(c).setTitle(title).setMessage(msg)
                .setNeutralButton(neutralBtnText, neutralBtnListen).show();
    }

    /**
     * Adds a negative button beside the neutral one, and each button gets its own text and
     * listener.
     */
    public static void showDialog(Context c, String title, String msg,
                                  String neutralBtnText, DialogInterface.OnClickListener neutralBtnListen,
                                  String egativeBtnText, DialogInterface.OnClickListener egativeBtnListen) {
        new AlertDialog.Builder(c).setTitle(title).setMessage(msg)
                .setNeutralButton(neutralBtnText, neutralBtnListen)
                .setNegativeButton(egativeBtnText, egativeBtnListen).show();
    }

    /**
     * 提示消息
     */
    public static void showToast(Context c, String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回星期
     *
     * @param dateString yyyy-MM-dd
     */
    public static String showWeek(String dateString) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int weekofday = c.get(Calendar.DAY_OF_WEEK);
        String returnResault = "";
        // Maps DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, to the Chinese weekday name; a
        // Gregorian calendar only yields values in that range.
        switch (weekofday) {
            case 1:
                returnResault = "星期日";
                break;
            case 2:
                returnResault = "星期一";
                break;
            case 3:
                returnResault = "星期二";
                break;
            case 4:
                returnResault = "星期三";
                break;
            case 5:
                returnResault = "星期四";
                break;
            case 6:
                returnResault = "星期五";
                break;
            case 7:
                returnResault = "星期六";
            default:
                break;
        }
        return returnResault;
    }

    /**
     * 返回星期
     *
     * @param dateString yyyy-MM-dd HH:mm:ss
     */
    public static String showWeek1(String dateString) {
        // Works the same as showWeek, except the input also carries a time of day, which is parsed
        // but plays no part in the result.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int weekofday = c.get(Calendar.DAY_OF_WEEK);
        String returnResault = "";
        switch (weekofday) {
            case 1:
                returnResault = "星期日";
                break;
            case 2:
                returnResault = "星期一";
                break;
            case 3:
                returnResault = "星期二";
                break;
            case 4:
                returnResault = "星期三";
                break;
            case 5:
                returnResault = "星期四";
                break;
            case 6:
                returnResault = "星期五";
                break;
            case 7:
                returnResault = "星期六";
            default:
                break;
        }
        return returnResault;
    }

    /**
     * 返回指定模块下的子模块名称
     */
    public static List<String> getList(Cbb_WapUser info, String moduleName) {
        // Works in two passes: the first finds the id of the module whose name matches, with the
        // last match winning if names repeat; the second collects the names of modules whose
        // parent id equals that id.
        List<String> backList = new ArrayList<String>();
        List<ModuleList> list = info.getModuleList();
        String moduleId = "";
        if ((list != null) && (list.size() > 0)) {
            for (int i = 0; i < list.size(); i++) {
                if (moduleName.equals(list.get(i).getModuleName())) {
                    moduleId = list.get(i).getModuleId();
                }
            }
        }
        // An empty id means no name matched or the list was null or empty, so an empty list is
        // returned; this also keeps the second loop from touching a null list.
        if (!"".equals(moduleId)) {
            for (int i = 0; i < list.size(); i++) {
                if (moduleId.equals(list.get(i).getParentId())) {
                    backList.add(list.get(i).getModuleName());
                }
            }
            return backList;
        }

        return backList;
    }

    /**
     * 格式化日期为 MM月dd日 HH:mm
     *
     * @param orignTime 原始获得数据
     * @return 格式化后的数据
     */
    public static String formatDate(String orignTime) {
        // Drops the year and the seconds; input that cannot be parsed returns an empty string.
        SimpleDateFormat orignDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat romatOneDay = new SimpleDateFormat("MM月dd日 HH:mm");
        String resultTime = "";
        try {
            resultTime = romatOneDay.format(orignDf.parse(orignTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultTime;
    }

    /**
     * 格式化日期为 yyyy年MM月dd日
     *
     * @param orignTime 原始获得数据
     * @return 格式化后的数据
     */
    public static String formatDateForDocument(String orignTime) {
        // Expects date-only input, and parse reads only a leading match, so any text after
        // yyyy-MM-dd is ignored; a failure returns an empty string.
        SimpleDateFormat orignDf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat romatOneDay = new SimpleDateFormat("yyyy年MM月dd日");
        String resultTime = "";
        try {
            resultTime = romatOneDay.format(orignDf.parse(orignTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultTime;
    }

    /**
     * 格式化日期为 M月dd日 HH:mm
     *
     * @param orignTime 原始获得数据
     * @return 格式化后的数据
     */
    public static String formatDateForHistory(String orignTime) {
        SimpleDateFormat orignDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The single M drops the month's leading zero while the day keeps two digits; like the
        // sibling methods, a failure yields an empty string.
        SimpleDateFormat romatOneDay = new SimpleDateFormat("M月dd日 HH:mm");
        String resultTime = "";
        try {
            resultTime = romatOneDay.format(orignDf.parse(orignTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultTime;
    }
}
