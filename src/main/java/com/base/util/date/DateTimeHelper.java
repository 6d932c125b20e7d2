/*
 * Turns a timestamp string into a relative Chinese label by parsing it with the given pattern and
 * bucketing its distance from the current time.
 */
package com.base.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 把时间文本转成"刚刚 / N分钟前 / N小时前 / N天前 / N个月前 / N年前"的显示文本，解析不了时原样返回。
     */
    public static String getShowFormatDateTime(String dateTime, String pattern) {
        Date date;
        try {
            // Building a new formatter on each call avoids sharing SimpleDateFormat, which is not
            // thread-safe, across threads.
            date = new SimpleDateFormat(pattern, Locale.CHINA).parse(dateTime);
        } catch (ParseException e) {
            return dateTime;
        }
        // A time in the future gives a negative diff, which lands in the first bucket.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        } else if (diff < 365 * DAY) {
            // Months and years are fixed 30- and 365-day spans with whole-number division: 45 days
            // gives 1 month, and 400 days goes to the year branch and gives 1.
            return diff / (30 * DAY) + "个月前";
        }
        return diff / (365 * DAY) + "年前";
    }
}
