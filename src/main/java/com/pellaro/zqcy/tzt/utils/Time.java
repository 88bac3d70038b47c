/*
 * Turns durations given in seconds into display text. formatDateTime uses unit words (天, 时, 分, 秒).
 * formatTimeHHmmss gives zero-padded hh:mm:ss, with a day count in front when there is at least
 * one day. The String overloads return "" for null or empty input and treat unparsable text as 0
 * seconds. main parses a fixed day-and-time string with SimpleDateFormat and prints its
 * millisecond value.
 */
package com.pellaro.zqcy.tzt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Time {

	/**
	 * 格式化时长
	 * 
	 * @param mss 秒数
	 * @return
	 */
	public static String formatDateTime(long mss) {
		String DateTimes = null;
		
		// The seconds are split into days, hours, minutes and seconds; for example 90061 gives 1,
		// 1, 1, 1, which prints as "1天1时1分1秒".
		long days = mss / (60 * 60 * 24);
		long hours = (mss % (60 * 60 * 24)) / (60 * 60);
		long minutes = (mss % (60 * 60)) / 60;
		long seconds = (mss % 60);
		
		// Only leading zero units are dropped; inner zeros stay, so 3600 gives "1时0分0秒".
		if (days > 0) {
			DateTimes = days + "天" + hours + "时" + minutes + "分"
					+ seconds + "秒";
		} else if (hours > 0) {
			DateTimes =  hours + "时" + minutes + "分"
					+ seconds + "秒";
		} else if (minutes > 0) {
			DateTimes =  minutes + "分" + seconds + "秒";
		} else {
			DateTimes = seconds + "秒";
		}
		return DateTimes;
	}

	/**
	 * 格式化时长
	 * 
	 * @param mssStr 秒数
	 * @return
	 */
	public static String formatTimeHHmmss(String mssStr) {
		String DateTimes = "";
		
		if (mssStr == null || "".equals(mssStr)) {
			return DateTimes;
		}
		
		long mss = 0L;
		try {
			mss = Long.parseLong(mssStr);
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		
		long days = mss / (60 * 60 * 24);
		long hours = (mss % (60 * 60 * 24)) / (60 * 60);
		long minutes = (mss % (60 * 60)) / 60;
		long seconds = (mss % 60);
		
		if (days > 0) {
			// Each unit below 10 gets a leading zero; for example 90061 gives "1天01:01:01".
			DateTimes = days + "天" + (hours<10?"0"+hours:""+hours) + ":" + (minutes<10?"0"+minutes:""+minutes) + ":"
					+  (seconds<10?"0"+seconds:""+seconds);
		} else if (hours > 0) {
			// For example 3725 seconds gives 1 hour, 2 minutes and 5 seconds, which prints as
			// "01:02:05".
			DateTimes = (hours<10?"0"+hours:""+hours) + ":" + (minutes<10?"0"+minutes:""+minutes) + ":" + (seconds<10?"0"+seconds:""+seconds);
		} else if (minutes > 0) {
			DateTimes = "00:" + (minutes<10?"0"+minutes:""+minutes) + ":" + (seconds<10?"0"+seconds:""+seconds);
		} else {
			// Testing seconds > 9 gives the same two-digit padding as the < 10 tests above; 7
			// becomes "00:00:07".
			DateTimes = "00:00:" + (seconds>9?seconds:"0"+seconds);
		}
		return DateTimes;
	}
	
	
	/**
	 * 格式化时长
	 * 
	 * @param mss 秒数
	 * @return
	 */
	public static String formatTimeHHmmss(long mss) {
		String DateTimes = null;
		
		long days = mss / (60 * 60 * 24);
		long hours = (mss % (60 * 60 * 24)) / (60 * 60);
		long minutes = (mss % (60 * 60)) / 60;
		long seconds = (mss % 60);
		
		if (days > 0) {
			DateTimes = days + "天" + (hours<10?"0"+hours:""+hours) + ":" + (minutes<10?"0"+minutes:""+minutes) + ":"
					+  (seconds<10?"0"+seconds:""+seconds);
		} else if (hours > 0) {
			DateTimes = (hours<10?"0"+hours:""+hours) + ":" + (minutes<10?"0"+minutes:""+minutes) + ":" + (seconds<10?"0"+seconds:""+seconds);
		} else if (minutes > 0) {
			DateTimes = "00:" + (minutes<10?"0"+minutes:""+minutes) + ":" + (seconds<10?"0"+seconds:""+seconds);
		} else {
			DateTimes = "00:00:" + (seconds>9?seconds:"0"+seconds);
		}
		return DateTimes;
	}

	
	/**
	 * 格式化时长
	 * 
	 * @param mssStr 秒数
	 * @return
	 */
	public static String formatDateTime(String mssStr) {
		String DateTimes = "";
		
		if (mssStr == null || "".equals(mssStr)) {
			return DateTimes;
		}
		
		long mss = 0L;
		try {
			mss = Long.parseLong(mssStr);
		} catch (NumberFormatException e1) {
			// An unparsable value falls through as 0 and returns "0秒".
			e1.printStackTrace();
		}
		
		long days = mss / (60 * 60 * 24);
		long hours = (mss % (60 * 60 * 24)) / (60 * 60);
		long minutes = (mss % (60 * 60)) / 60;
		long seconds = (mss % 60);
		
		if (days > 0) {
			DateTimes = days + "天" + hours + "时" + minutes + "分"
					+ seconds + "秒";
		} else if (hours > 0) {
			DateTimes =  hours + "时" + minutes + "分"
					+ seconds + "秒";
		} else if (minutes > 0) {
			DateTimes =  minutes + "分" + seconds + "秒";
		} else {
			DateTimes = seconds + "秒";
		}
		return DateTimes;
	}

	
	public static void main(String arg[]){
		// Fields that the pattern lacks take their values from January 1970 in the default time
		// zone, so "3 01:30:30" parses to the 3rd of that month at 01:30:30 local time.
		SimpleDateFormat sdf=new SimpleDateFormat("dd HH:mm:ss");
		String dur = "3 01:30:30";
		Date date=null;
		try {
			date=sdf.parse(dur);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long time = 0;
		if(date!=null){
	        // getTime counts milliseconds from the epoch, so the printed number depends on the
	        // default time zone.
	        time = date.getTime();
		}
		// If parsing failed, date stays null and 0 is printed.
		System.out.println(time);
	}
	
	
	
}
