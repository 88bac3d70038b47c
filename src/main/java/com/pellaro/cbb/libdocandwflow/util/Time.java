/*
 * Turns timestamps into short display strings. getIntervalTime renders a "yyyy-MM-dd HH:mm:ss"
 * time relative to the current moment, getWeekOfDate names the weekday of a Date, and
 * getDateString reformats a timestamp to minute precision. Each call builds its own
 * SimpleDateFormat instances, so no state is shared between calls.
 */
package com.pellaro.cbb.libdocandwflow.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Time {
	public String getIntervalTime(String time) throws ParseException {
		SimpleDateFormat nian = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat yue = new SimpleDateFormat("MM-dd");
		String sj = "";
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 日期转换
		String date = dfs.format(new Date());
		Date begin = dfs.parse(time);
		// end is the current moment, formatted and parsed again with the same pattern so both ends
		// are cut to whole seconds before subtracting.
		Date end = dfs.parse(date);

		// 获取时间差
		long between = (end.getTime() - begin.getTime()) / 1000;
		// A time ahead of now is treated by its distance, so a time 90 seconds ahead reads the
		// same as one 90 seconds ago.
		if (between < 0) {
			between = Math.abs(between);
		}
		// Splits the gap into whole days plus a remainder; for example, 93784 seconds gives 1 day,
		// 2 hours, 3 minutes and 4 seconds.
		long day1 = between / (24 * 3600);
		long hour1 = between % (24 * 3600) / 3600;
		long minute1 = between % 3600 / 60;
		long second1 = between % 60;

		if (day1 == 0 && hour1 == 0 && minute1 == 0 && second1 <= 60) {
			sj = second1 + "秒前";
		} else if (day1 == 0 && hour1 == 0 && minute1 <= 60) {
			sj = minute1 + "分钟前";
		} else if (day1 == 0 && (hour1 <= 12 || nian.format(begin).equals(nian.format(end)))) {
			SimpleDateFormat sdf_out = new SimpleDateFormat("HH:mm");
			sj = sdf_out.format(begin);
		} else if (day1 == 0 && hour1 > 12) {
			SimpleDateFormat sdf_out = new SimpleDateFormat("HH:mm");
			sj = sdf_out.format(begin);
			if (begin.getHours() >= 8 && begin.getHours() <= 12) {
				sj = "昨天上午  " + sj;
			} else if (begin.getHours() >= 13 && begin.getHours() <= 18) {
				sj = "昨天下午  " + sj;
			} else {
				sj = "昨天" + sj;
			}
		} else if (day1 == 1) {
			SimpleDateFormat sdf_out = new SimpleDateFormat("HH:mm");
			sj = sdf_out.format(begin);
			if (begin.getHours() >= 8 && begin.getHours() <= 12) {
				sj = "昨天上午  " + sj;
			} else if (begin.getHours() >= 13 && begin.getHours() <= 18) {
				sj = "昨天下午  " + sj;
			} else {
				sj = "昨天" + sj;
			}
		} else if (day1 != 1 && day1 < 365) {
			sj = yue.format(begin.getTime());
		} else if (day1 >= 365) {
			sj = nian.format(begin.getTime());
		}
		return sj;
	}

	public String getWeekOfDate(Date dt) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
		// array, which starts at Sunday.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;

		return weekDays[w];
	}

	// 将 2012-2-3 23:22:17 转为 2012-02-03 23:22
	public static String getDateString(String dateString) {
		Date resultDate = null;

		// Null or blank input, like a parse failure below, falls back to one fixed placeholder
		// date instead of throwing.
		if (dateString == null || dateString.trim().equals("")) {
			resultDate = new Date(1900, 1, 1);
		} else {
			String date_format = "yyyy-MM-dd HH:mm:ss";

			SimpleDateFormat sdf = new SimpleDateFormat(date_format, Locale.US);
			try {
				// On a parse failure the error is printed and the empty-input date is used.
				resultDate = sdf.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
				resultDate = new Date(1900, 1, 1);
			}
		}

		String date_format = "yyyy-MM-dd HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(date_format, Locale.US);

		return sdf.format(resultDate);
	}
}
