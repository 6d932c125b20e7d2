/*
 * Copies a finished download into the app's download directory under the given name, then asks the
 * media scanner to index the copy.
 */
package com.dalrerio.oasmart.util.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.util.UIUtils;

import java.io.File;
import java.io.IOException;

/**
 * 文件保存
 */
public class FileUtils {

    /**
     * 把下载好的文件以fileName复制到应用的下载目录并通知媒体库，返回保存后的路径
     */
    public static String saveDownloadFile(Context context, File file, String fileName) throws IOException {
        String dirPath = AppConfigInfo.APP_DOWNLOAD_DIR_PATH;
        // A configured path wins. Otherwise the app's external files subdirectory is used, falling
        // back to internal storage when getExternalFilesDir() returns null because external
        // storage is unavailable.
        File dir = TextUtils.isEmpty(dirPath) ? context.getExternalFilesDir(AppConfigInfo.APP_DOWNLOAD_DIR_NAME) : new File(dirPath);
        if (dir == null) {
            dir = new File(context.getFilesDir(), AppConfigInfo.APP_DOWNLOAD_DIR_NAME);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, fileName);
        UIUtils.copy(file, target);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return target.getAbsolutePath();
    }
}
