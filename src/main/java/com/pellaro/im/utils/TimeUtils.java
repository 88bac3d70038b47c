/*
 * Shared helper that parses server timestamps, optionally carrying a millisecond suffix, and
 * formats dates relative to today for chat screens. Each call makes its own SimpleDateFormat, so
 * no formatter is shared between threads.
 */
package com.pellaro.im.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具：消息时间的解析和会话界面的时间显示
 */
public class TimeUtils {

	private static TimeUtils intance;

	private TimeUtils() {
	}

	public static synchronized TimeUtils getIntance() {
		if (intance == null) {
			intance = new TimeUtils();
		}
		return intance;
	}

	/** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
	public String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 解析 "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd HH:mm:ss|SSS"（竖线后为毫秒），无法解析时返回null
	 */
	public Date parseDateTime(String time) {
		if (time == null || "".equals(time.trim())) {
			return null;
		}
		try {
			String text = time.trim();
			int split = text.indexOf('|');
			if (split != -1) {
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text.substring(0, split));
				// The part after the bar is added as milliseconds, so a suffix of 250 adds 250 ms
				// to the parsed second. A non-numeric suffix makes the method return null.
				long millis = Long.parseLong(text.substring(split + 1).trim());
				return new Date(date.getTime() + millis);
			}
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
		} catch (ParseException e) {
			return null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * 会话时间显示：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
	 */
	public String getDialogTimeFormat(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar yesterday = Calendar.getInstance();
		// Yesterday is now minus one calendar day, and sameDay compares both year and day of year.
		// On the first day of a year, the previous year's last day is still reported as yesterday.
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		if (sameDay(now, then)) {
			return new SimpleDateFormat("HH:mm").format(date);
		} else if (sameDay(yesterday, then)) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		} else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/**
	 * Compares calendar days only; the time of day is ignored.
	 */
	private boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
