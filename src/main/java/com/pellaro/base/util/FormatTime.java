/*
 * Turns server timestamps into display strings relative to the current time. All methods run on
 * one lazily created instance. parseDateTime returns null for bad input, and each display method
 * then falls back to the original text. The branch chosen depends on calendar days from daysBefore
 * and, in some methods, on the year.
 */
package com.pellaro.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 把服务端的时间（yyyy-MM-dd HH:mm:ss）转成便于阅读的显示文字
 */
public class FormatTime {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	private static FormatTime instance;

	private FormatTime() {
	}

	public static FormatTime getIntance() {
		// Created on first call; the object holds no state of its own.
		if (instance == null) {
			instance = new FormatTime();
		}
		return instance;
	}

	/**
	 * 解析 yyyy-MM-dd HH:mm:ss 格式的时间
	 * @return 为空或格式不对时返回null
	 */
	public Date parseDateTime(String time) {
		// Empty text is treated like null, so calTime and calTime2 hand the input back.
		if (time == null || time.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(PATTERN).parse(time);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
	 * @return date为null时返回""
	 */
	public String getDialogTimeFormat(Date date) {
		if (date == null) {
			return "";
		}
		int days = daysBefore(date);
		if (days == 0) {
			return new SimpleDateFormat("HH:mm").format(date);
		} else if (days == 1) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		} else if (isThisYear(date)) {
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * 距现在的时间：1分钟内 "刚刚"，1小时内 "n分钟前"，今天 "今天 HH:mm"，昨天 "昨天 HH:mm"，
	 * 更早 "yyyy-MM-dd HH:mm"
	 * @return 解析失败时返回原字符串
	 */
	public String calTime(String time) {
		Date date = parseDateTime(time);
		if (date == null) {
			return time;
		}
		long diff = System.currentTimeMillis() - date.getTime();
		// Only past times count here: 90 seconds ago gives 90000/60000 = 1 and "1分钟前". A future
		// time skips both checks.
		if (diff >= 0 && diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff >= 0 && diff < 60 * 60 * 1000L) {
			return (diff / (60 * 1000L)) + "分钟前";
		}
		// Unlike the other formats there is no this-year branch, so two days ago already shows the
		// full date.
		int days = daysBefore(date);
		if (days == 0) {
			return "今天 " + new SimpleDateFormat("HH:mm").format(date);
		} else if (days == 1) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * 只显示日期：今天 "今天"，昨天 "昨天"，今年 "MM-dd"，更早 "yyyy-MM-dd"
	 * @return 解析失败时返回原字符串
	 */
	public String calTime2(String time) {
		Date date = parseDateTime(time);
		if (date == null) {
			return time;
		}
		int days = daysBefore(date);
		if (days == 0) {
			return "今天";
		} else if (days == 1) {
			return "昨天";
		} else if (isThisYear(date)) {
			return new SimpleDateFormat("MM-dd").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	private int daysBefore(Date date) {
		Calendar today = startOfDay(new Date());
		Calendar day = startOfDay(date);
		// The midnight-to-midnight difference is rounded to whole days, so the count follows
		// calendar dates and daylight-saving days still count as 1.
		return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 60 * 60 * 1000d));
	}

	private boolean isThisYear(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return now.get(Calendar.YEAR) == c.get(Calendar.YEAR);
	}

	private Calendar startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
