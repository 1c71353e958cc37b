/*
 * Formats unix-second timestamps that are held as strings, and adds minutes to dates.
 */
package com.norvotro.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 时间工具，时间字段为 unix 秒的字符串
 */
public class DateUtils {

    /** 当前时间戳（秒） */
    public static String timeChuo() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 时间戳（秒）格式化 */
    public static String format(String time, String pattern) {
        // Blank input is returned unformatted; non-numeric text throws NumberFormatException from
        // parseLong.
        if (StringUtils.isBlank(time)) {
            return time;
        }
        return format(new Date(Long.parseLong(time.trim()) * 1000), pattern);
    }

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is created on each call, because instances of that class are not
        // thread-safe.
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 增加分钟 */
    public static Date addDateMinutes(Date date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative number of minutes moves the date back.
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }
}
