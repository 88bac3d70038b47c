/*
 * Formats and parses dates for display, partly relative to today. Every method builds a new
 * SimpleDateFormat, so no formatter is shared between threads. The relative formats choose their
 * branch from daysBefore, counted in calendar days, and then from isThisYear.
 */
package com.pellaro.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化工具
 */
public class DateUtil {

	/**
	 * 服务端时间的格式
	 */
	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	/**
	 * 时长（毫秒）格式化为 时:分:秒。
	 */
	public static String formateDuration(int ms) {
		// Hours are not wrapped and the part below a second is dropped: 3725000 ms gives s=3725
		// and 01:02:05, while 90000000 ms gives 25:00:00.
		int s = ms / 1000;
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat(DEFAULT_PATTERN).format(new Date());
	}

	/**
	 * 把 yyyy-MM-dd HH:mm:ss 格式的字符串转成日期
	 */
	public static Date getDate(String time) throws ParseException {
		// Throws ParseException for text not in the server format.
		return new SimpleDateFormat(DEFAULT_PATTERN).parse(time);
	}

	/**
	 * 格式化为 MM-dd HH:mm
	 */
	public static String formatMDHM(Date date) {
		return new SimpleDateFormat("MM-dd HH:mm").format(date);
	}

	/**
	 * 格式化为 MM-dd
	 */
	public static String formatMD(Date date) {
		return new SimpleDateFormat("MM-dd").format(date);
	}

	/**
	 * 按时间远近显示：今天 "今天 HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
	 */
	public static String getQyFormateDate(Date date) {
		int days = daysBefore(date);
		// A future date has a negative count, so it falls through to the year check.
		if (days == 0) {
			return "今天 " + new SimpleDateFormat("HH:mm").format(date);
		} else if (days == 1) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		} else if (isThisYear(date)) {
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * 按pattern解析time后，按时间远近显示（见getQyFormateDate(Date)）
	 * @return 解析失败时返回原字符串
	 */
	public static String getQyFormateDate(String pattern, String time) {
		try {
			return getQyFormateDate(new SimpleDateFormat(pattern).parse(time));
		} catch (Exception e) {
			// Any failure, including a bad pattern or null text, returns the input unchanged.
			return time;
		}
	}

	/**
	 * 列表用的短格式：今天 "HH:mm"，昨天 "昨天"，今年 "MM-dd"，更早 "yyyy-MM-dd"
	 * @return 解析失败时返回原字符串
	 */
	public static String getQyFormateDate2(String pattern, String time) {
		Date date;
		try {
			date = new SimpleDateFormat(pattern).parse(time);
		} catch (Exception e) {
			return time;
		}
		int days = daysBefore(date);
		if (days == 0) {
			return new SimpleDateFormat("HH:mm").format(date);
		} else if (days == 1) {
			return "昨天";
		} else if (isThisYear(date)) {
			return new SimpleDateFormat("MM-dd").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * date在今天之前的天数（按日历日计算，今天为0，将来为负数）
	 */
	private static int daysBefore(Date date) {
		Calendar today = startOfDay(new Date());
		Calendar day = startOfDay(date);
		// Both ends are cut to midnight, so yesterday 23:59 against today 00:01 gives 1; rounding
		// absorbs days of 23 or 25 hours around daylight-saving changes.
		return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 60 * 60 * 1000d));
	}

	private static boolean isThisYear(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return now.get(Calendar.YEAR) == c.get(Calendar.YEAR);
	}

	private static Calendar startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
