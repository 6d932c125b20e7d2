/*
 * Builds FileInfo records from java.io.File and turns their size and time into display text. Every
 * method is static and keeps no state.
 */
package com.dalrerio.oasmart.view.selectfile.utils;

import com.dalrerio.oasmart.view.selectfile.model.FileInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File facts for the file pickers.
 */
public class FileUtil {

    /**
     * Reads the file's name, absolute path, length and last-modified time once, at the moment of
     * the call. For a file that does not exist, File reports 0 for both length and time.
     */
    public static FileInfo getFileInfoFromFile(File file) {
        FileInfo info = new FileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getAbsolutePath());
        info.setFileSize(file.length());
        info.setTime(file.lastModified());
        return info;
    }

    /**
     * A size as text: 512 -> "512B", 2048 -> "2.0KB", 3145728 -> "3.0MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fMB", size / (1024f * 1024));
        }
        return String.format(Locale.getDefault(), "%.1fGB", size / (1024f * 1024 * 1024));
    }

    public static String formatTime(long time) {
        // A new SimpleDateFormat is made on each call, so callers share no formatter state. The
        // time is shown in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
