package com.pellaro.zqcy.dxt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Turns a dxt server time ("yyyyMMdd HH:mm:ss", as CallInfo.sendTime holds it) into readable text
 * relative to now.
 */
public class FormatTime {

	private static FormatTime instance;

	private FormatTime() {
	}

	public static FormatTime getIntance() {
		if (instance == null) {
			instance = new FormatTime();
		}
		return instance;
	}

	/**
	 * Within a minute "刚刚", within an hour "n分钟前", today "今天 HH:mm", yesterday "昨天 HH:mm",
	 * earlier "yyyy-MM-dd HH:mm". Text that does not parse is returned as it is.
	 */
	public String calTime(String time) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyyMMdd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			return time;
		} catch (NullPointerException e) {
			return time;
		}
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff >= 0 && diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff >= 0 && diff < 60 * 60 * 1000L) {
			return (diff / (60 * 1000L)) + "分钟前";
		}
		Calendar today = startOfDay(new Date());
		Calendar day = startOfDay(date);
		int days = (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 60 * 60 * 1000d));
		if (days == 0) {
			return "今天 " + new SimpleDateFormat("HH:mm").format(date);
		} else if (days == 1) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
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
