/*
 * Formats chat timestamps for display. getIntervalTime turns a "yyyy-MM-dd HH:mm:ss" string into a
 * relative label based on its distance from now, getWeekOfDate names the weekday, and
 * getDateString drops the seconds. Deprecated Date calls are used, hence the suppressed warnings.
 */
package com.pellaro.im.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
@SuppressWarnings("deprecation")
public class Time {
    /**
     * 获得时间间隔
     * @param time
     * @return
     * @throws ParseException
     */
    public static String getIntervalTime(String time) throws ParseException {

        SimpleDateFormat nian = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat yue = new SimpleDateFormat("MM-dd");


        String sj = "";
        SimpleDateFormat sdf_out = null;

        // Now is formatted and parsed back with the same pattern, so both times lose their
        // milliseconds and are compared at whole-second precision.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = dfs.format(new Date());
        Date begin = dfs.parse(time);
        Date end = dfs.parse(date);
        long between = (end.getTime() - begin.getTime()) / 1000;// 除以1000是为了转换成秒
        // Future times are treated like past times at the same distance.
        if(between < 0) {
            between = Math.abs(between);
        }
        // Splits the gap into days, hours, minutes and seconds. For example, a gap of 90000
        // seconds gives 1 day, 1 hour, 0 minutes and 0 seconds.
        long day1 = between / (24 * 3600);
        long hour1 = between % (24 * 3600) / 3600;
        long minute1 = between % 3600 / 60;
        long second1 = between % 60;



        // second1 is at most 59, so any gap under one minute gives "just now". The next branch
        // catches every gap from one minute to under one hour; for example, 90 seconds gives
        // "1分钟前".
        if (day1 == 0 && hour1 == 0 && minute1 == 0 && second1 <= 60) {
            sj = "刚刚";
        } else if (day1 == 0 && hour1 == 0 && minute1 <= 60) {// 一小时以内
            sj = minute1 + "分钟前";
        } else if (day1 == 0 && (hour1 <= 12 || nian.format(begin).equals(nian.format(end)))) {
            sdf_out = new SimpleDateFormat("HH:mm");
            sj = sdf_out.format(begin);
        } else if (day1 == 0 && hour1 > 12) {
            sdf_out = new SimpleDateFormat("HH:mm");
            sj = sdf_out.format(begin);
            if(begin.getHours()>=8 && begin.getHours()<=12){
                sj = "昨天上午  " +  sj;
            }else if(begin.getHours()>=13 && begin.getHours()<=18){
                sj = "昨天下午  " +  sj;
            }else{
                sj = "昨天" + sj;
            }

        } else if (day1 == 1) {
            sdf_out = new SimpleDateFormat("HH:mm");
            sj = sdf_out.format(begin);
            if(begin.getHours()>=8 && begin.getHours()<=12){
                sj = "昨天上午  " +  sj;
            }else if(begin.getHours()>=13 && begin.getHours()<=18){
                sj = "昨天下午  " +  sj;
            }else{
                sj = "昨天" + sj;
            }
        } else if (day1 != 1 && day1 < 365) {
            sj = yue.format(begin.getTime());
        } else if (day1 >= 365) {
            sj = nian.format(begin.getTime());
        }

        return sj;


    }
    /**
     * 获取日期为星期几
     */
    public String getWeekOfDate(Date dt) {
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays from 0 to 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的时间转换为"yyyy-MM-dd HH:mm"格式
     * @param dateString
     * @return
     */
    public static String getDateString (String dateString){
        Date resultDate = null;
        // Blank, null or unparseable input all fall back to a fixed Date built with the deprecated
        // year, month and day constructor.
        if(dateString==null || dateString.trim().equals("")){
            resultDate = new Date(1900,1,1);
        }else{
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
            try {
                resultDate =  sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
                resultDate = new Date(1900,1,1);
            }
        }
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.US);
        return sdf.format(resultDate);
    }
}
