// Stand-in for the unavailable audio recorder library's file helpers: the current time in the
// format given.
package com.zlw.main.recorderlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    public static String getNowString(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
