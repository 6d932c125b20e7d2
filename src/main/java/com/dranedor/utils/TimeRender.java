/*
 * Formats the current moment as date text or time text.
 */
package com.dranedor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期、时间的文本（消息的 SENDDATE / SENDTIME）
 */
public class TimeRender {

    public static String getDate() {
        // A new formatter each call, because one SimpleDateFormat must not be used by several
        // threads at once; the fixed locale keeps the digits plain.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
