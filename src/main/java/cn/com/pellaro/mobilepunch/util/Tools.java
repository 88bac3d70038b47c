/*
 * Gathers unrelated static helpers. Some check running services and processes through
 * ActivityManager. Others are dialog and toast shortcuts, or format date strings into weekday
 * names, importance labels and short times. None of them keeps state, and each date helper creates
 * its own SimpleDateFormat per call.
 */
package cn.com.pellaro.mobilepunch.util;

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

public class Tools {
	
	/**
	 * Scans at most 30 entries from getRunningServices(30) and compares each service's full class
	 * name exactly with serviceName, stopping at the first match.
	 */
	public static boolean isWorked(Context context,String serviceName){   

		ActivityManager myManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30); 
		boolean isWorked = false;
		for(int i = 0 ; i<runningService.size() ;i++){
		
			if(runningService.get(i).service.getClassName().toString().equals(
					serviceName)){
				isWorked = true;
				break;
			}
			
		}
		return isWorked;
	}
	
	/**
	 * 判断某个应用的进程是否在运行
	 * @param context  上下文环境
	 * @param appName  应用的包名
	 */
	public static boolean isActivityWorked(Context context,String appName){
		// Matches by substring: appName "com.a" also matches a process named "com.ab". The loop
		// stops at the first hit.
		ActivityManager myManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningAppProcessInfo> runningTask = (ArrayList<ActivityManager.RunningAppProcessInfo>) myManager.getRunningAppProcesses();  
		boolean isWorked = false;
		
		for(ActivityManager.RunningAppProcessInfo running : runningTask){
			if(running.processName.indexOf(appName)>=0){
				isWorked = true;
				break;
			}
		}
		return isWorked;
	}
	
	 /**
	  * Builds and shows the dialog at once with a single neutral button wired to the given
	  * listener.
	  */
	 public static void showDialog(Context c,String title,String msg,String neutralBtnText,DialogInterface.OnClickListener neutralBtnListen)
     { 
			new AlertDialog.Builder(c)
			.setTitle(title).setMessage(msg)
			.setNeutralButton(neutralBtnText, neutralBtnListen).show();
    }

   /**
    * Same as the one-button form but adds a negative button beside the neutral one.
    */
   public static void showDialog(Context c,String title,String msg,String neutralBtnText,DialogInterface.OnClickListener neutralBtnListen,String egativeBtnText,DialogInterface.OnClickListener egativeBtnListen)
   { 
			new AlertDialog.Builder(c)
			.setTitle(title).setMessage(msg)
			.setNeutralButton(neutralBtnText, neutralBtnListen).setNegativeButton(egativeBtnText, egativeBtnListen).show();
     } 
   
   public static void showToast(Context c, String msg) {
   		Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
   }
	
	/*
	 * 根据时间返回星期
	 */
	public static String  showWeek(String dateString)
	{
		
		Calendar c;
		// The input must be in "yyyy-MM-dd" form. Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7
		// for Saturday, and the switch maps each value to its Chinese weekday name, so a Monday
		// yields 2 and the Monday label.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd"); 
		java.util.Date date = null;
		try {
			date = sf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c=Calendar.getInstance();    	     
		c.setTime(date);
		int weekofday=c.get(Calendar.DAY_OF_WEEK); 
		String returnResault="";
		switch (weekofday) {
		case 1:
			returnResault="星期日";
			break;
		case 2:
			returnResault="星期一";
			break;
		case 3:
			returnResault="星期二";
			break;
		case 4:
			returnResault="星期三";
			break;
		case 5:
			returnResault="星期四";
			break;
		case 6:
			returnResault="星期五";
			break;
		case 7:
			returnResault="星期六";
			break;

		default:
			break;
		}
		
		return returnResault;
	}
	
	public static String  showWeek1(String dateString)
	{
		
		Calendar c;
		// Same weekday mapping as showWeek, but it expects a full "yyyy-MM-dd HH:mm:ss" timestamp.
		// The time part does not affect the result.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		java.util.Date date = null;
		try {
			date = sf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c=Calendar.getInstance();    	     
		c.setTime(date);
		int weekofday=c.get(Calendar.DAY_OF_WEEK); 
		String returnResault="";
		switch (weekofday) {
		case 1:
			returnResault="星期日";
			break;
		case 2:
			returnResault="星期一";
			break;
		case 3:
			returnResault="星期二";
			break;
		case 4:
			returnResault="星期三";
			break;
		case 5:
			returnResault="星期四";
			break;
		case 6:
			returnResault="星期五";
			break;
		case 7:
			returnResault="星期六";
			break;

		default:
			break;
		}
		
		return returnResault;
	}
	

	/**
	 * Maps 1, 2 and 3 to three fixed labels in that order; any other value returns an empty label.
	 */
	public static String getImports(int i) {
        String label = "";
       switch (i) {
		case 1:
			label = "重要";
			break;

		case 2:
			label = "一般";
			break;
		case 3:
			label = "不重要";
			break;
		default:
			break;
		}

        return label;
    }
	
	/**
	 * Shortens a "yyyy-MM-dd HH:mm:ss" string by comparing it with the current time. A different
	 * year keeps "yyyy-MM-dd HH:mm", the same year but a different month or day keeps "MM-dd
	 * HH:mm", and today keeps "HH:mm". The fixed substring offsets require at least 16 characters
	 * in exactly that layout.
	 */
	public static String formatTimeString(String sdate) {
		String temp = null;
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = sdf.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date.getYear() != now.getYear()) {
			temp = sdate.substring(0, 16);
		} else if (date.getYear() == now.getYear() && (date.getMonth() != now.getMonth() || date.getDate() != now.getDate())) {
			temp = sdate.substring(5, 16);
		} else {
			temp = sdate.substring(11, 16);
		}
		// An 11-character result is the month-day form, and its leading zero is dropped, so a
		// month written "03" shows as "3".
		if (temp != null && temp.length() == 11 && temp.substring(0, 1).equals("0")) {
			temp = temp.substring(1);
		}
		// A 5-character result is the hour-minute form, trimmed the same way, so "09:07" becomes
		// "9:07".
		if (temp != null && temp.length() == 5 && temp.substring(0, 1).equals("0")) {
			temp = temp.substring(1);
		}
		return temp;
	}
	
}
