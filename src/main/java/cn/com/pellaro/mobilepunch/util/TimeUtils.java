/*
 * Parses date strings with SimpleDateFormat and breaks a Date into calendar fields held in
 * DateValue. initData applies this to a comma-separated list, and getWeekDay turns a Calendar day
 * of week into a weekday name through WeekValue. Calendar and formatter work both use the device's
 * default time zone.
 */
package cn.com.pellaro.mobilepunch.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具：解析服务器时间，拆分为年月日时分秒及星期。
 */
public class TimeUtils {

    private static final String DEFAULT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DEFAULT_DATE = "yyyy-MM-dd";

    private static TimeUtils singleTon;

    /**
     * Created on first use; the instance has no fields, so every call gives the same result
     * whichever instance runs it.
     */
    public static TimeUtils getSingleTon() {
        if (singleTon == null) {
            singleTon = new TimeUtils();
        }
        return singleTon;
    }

    /**
     * 解析日期时间，format 为 null 时用 "yyyy-MM-dd HH:mm:ss"；解析失败返回 null
     */
    public Date parseDateTime(String dateTime, String format) {
        try {
            // A new formatter on each call means no formatter is shared between callers; only
            // ParseException is caught, so any other failure reaches the caller.
            return new SimpleDateFormat(format == null ? DEFAULT_DATE_TIME : format).parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 拆分日期：month 从 1 开始，week 为 Calendar.DAY_OF_WEEK（1 为星期日）
     */
    public DateValue getDateValue(Date date) {
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        DateValue value = new DateValue();
        value.year = cl.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1: January gives 1.
        value.month = cl.get(Calendar.MONTH) + 1;
        value.day = cl.get(Calendar.DAY_OF_MONTH);
        value.week = cl.get(Calendar.DAY_OF_WEEK);
        value.hour = cl.get(Calendar.HOUR_OF_DAY);
        value.minute = cl.get(Calendar.MINUTE);
        value.second = cl.get(Calendar.SECOND);
        return value;
    }

    /**
     * 解析以逗号分隔的日期串，format 为 null 时用 "yyyy-MM-dd"（只读取开头的日期部分）
     */
    public DateValue[] initData(String dates, String format) {
        // String.split drops trailing empty strings, so a trailing comma adds no slot; an empty
        // piece between commas does get a slot, and it holds an empty value.
        String[] items = dates.split(",");
        DateValue[] values = new DateValue[items.length];
        for (int i = 0; i < items.length; i++) {
            Date date = parseDateTime(items[i].trim(), format == null ? DEFAULT_DATE : format);
            // An unparsable entry keeps its slot with an empty value (all fields 0).
            values[i] = date == null ? new DateValue() : getDateValue(date);
        }
        return values;
    }

    /**
     * 星期几，参数为 Calendar.DAY_OF_WEEK
     */
    public static String getWeekDay(int calDayOfWeek) {
        return WeekValue.getWeek(calDayOfWeek, "星期");
    }

    public static class DateValue {
        public int year;
        public int month;
        public int day;
        public int week;
        public int hour;
        public int minute;
        public int second;
    }

    public static class WeekValue {
        private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

        /**
         * week 为 Calendar.DAY_OF_WEEK（1 为星期日），prefix 如 "星期"、"周"
         */
        public static String getWeek(int week, String prefix) {
            // week runs from 1 to 7: 1 gives the prefix plus 日 and 7 gives the prefix plus 六; 8
            // wraps back to 日 through % 7.
            return prefix + NAMES[(week - 1) % 7];
        }
    }
}
