/*
 * Device helpers: one logs the display metrics, and the other opens a file in whichever installed
 * app handles its MIME type.
 */
package com.dalrerio.oasmart.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.Locale;

/**
 * 手机相关：屏幕信息、用其他应用打开文件
 */
public class MobileUtil {

    /**
     * 日志中输出屏幕分辨率和密度
     */
    public static void printResolution(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        KLog.i("resolution:" + dm.widthPixels + "x" + dm.heightPixels + ", density:" + dm.density + ", densityDpi:" + dm.densityDpi);
    }

    /**
     * 用能打开该类型文件的应用打开文件
     */
    public static void openFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Context context = UIUtils.getContext();
        String name = file.getName();
        // Takes the text after the last dot in lower case, so report.PDF looks up pdf; a name with
        // no dot looks up an empty extension.
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the context may not be an Activity, and the read grant lets
        // the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can handle the file, the user sees a toast instead of a crash.
            ToastUtil.toastMessage(context, "没有可以打开该文件的应用");
        }
    }
}
