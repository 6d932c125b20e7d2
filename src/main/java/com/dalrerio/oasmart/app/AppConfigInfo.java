/*
 * Works out the app's storage directories, creates them and publishes their absolute paths in
 * static fields, next to fixed key and app-id constants. initAppConfig picks a base directory from
 * the flag, the Android version and the media state: app external files, shared external storage,
 * internal files or cache. It then creates six subfolders under that base. getAppVoiceDirPath can
 * run before or without initAppConfig and fills in only the voice path on its own.
 */
package com.dalrerio.oasmart.app;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class AppConfigInfo {

    public static final String ENCRYPTION = "ENCRYPTION_KEY_PLACEHOLDER";//加密文

    /**
     * Set only after a run with isSDCard true, so calls with false repeat the work each time, and
     * a later true call still replaces the paths.
     */
    private static boolean isInit;

    public static final String APP_BASE_DIR_NAME = "Oasmart";
    public static String APP_BASE_DIR_PATH;

    public static final String APP_DATABASE_DIR_NAME = "database_cache";
    public static String APP_DATABASE_DIR_PATH;

    public static final String APP_HTTP_DIR_NAME = "http_cache";
    public static String APP_HTTP_DIR_PATH;

    public static final String APP_IMAGES_DIR_NAME = "image_cache";
    public static String APP_IMAGES_DIR_PATH;

    public static final String APP_VOICE_DIR_NAME = "voice_media";
    public static String APP_VOICE_DIR_PATH;

    public static final String APP_VIDEO_DIR_NAME = "video_media";
    public static String APP_VIDEO_DIR_PATH;


    public static final String APP_DOWNLOAD_DIR_NAME = "downloads";
    public static String APP_DOWNLOAD_DIR_PATH;


    public static final String APP_ID_WX = "WX_APP_ID_PLACEHOLDER";
    public static final String APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";


    public static void initAppConfig(Context ctx, boolean isSDCard) {

        // Once a run with isSDCard true has finished, further calls return without changing any
        // path.
        if (isInit)
            return;

        File appBaseDir = null;

        if (isSDCard) {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // From API 27 the app-specific external directory is used; older versions put the
                // base folder at the root of shared external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                    appBaseDir = ctx.getExternalFilesDir(APP_BASE_DIR_NAME);
                else
                    appBaseDir = new File(Environment.getExternalStorageDirectory() + File.separator + APP_BASE_DIR_NAME);
            } else {
                // Without mounted media the base folder falls back to the app's internal files
                // directory.
                appBaseDir = new File(ctx.getFilesDir() + File.separator + APP_BASE_DIR_NAME);
            }

            if (!appBaseDir.exists()) {
                appBaseDir.mkdirs();
            }
        } else {
            // With isSDCard false the base folder sits in the app cache directory.
            File file = ctx.getCacheDir();
            appBaseDir = new File(file, APP_BASE_DIR_NAME);
            if (!appBaseDir.exists()) {
                appBaseDir.mkdirs();
            }
        }

        // Every subfolder path below is built from this base path, so it must be set first.
        APP_BASE_DIR_PATH = appBaseDir.getAbsolutePath();

        // Each subfolder is created if missing and its absolute path stored, e.g. a base of
        // ".../Oasmart" gives ".../Oasmart/database_cache".
        File file = new File(APP_BASE_DIR_PATH + File.separator + APP_DATABASE_DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        APP_DATABASE_DIR_PATH = file.getAbsolutePath();

        file = new File(APP_BASE_DIR_PATH + File.separator + APP_HTTP_DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        APP_HTTP_DIR_PATH = file.getAbsolutePath();

        file = new File(APP_BASE_DIR_PATH + File.separator + APP_IMAGES_DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        APP_IMAGES_DIR_PATH = file.getAbsolutePath();

        file = new File(APP_BASE_DIR_PATH + File.separator + APP_VOICE_DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        APP_VOICE_DIR_PATH = file.getAbsolutePath();

        file = new File(APP_BASE_DIR_PATH + File.separator + APP_VIDEO_DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        APP_VIDEO_DIR_PATH = file.getAbsolutePath();

        file = new File(APP_BASE_DIR_PATH + File.separator + APP_DOWNLOAD_DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        APP_DOWNLOAD_DIR_PATH = file.getAbsolutePath();

        if (isSDCard)
            isInit = true;
    }

    public static String getAppVoiceDirPath(Context ctx) {

        // Builds the path only while it is still null, using the same external or internal choice
        // as initAppConfig with isSDCard true but touching no other field; once set, the stored
        // value is returned as is.
        if (APP_VOICE_DIR_PATH == null) {
            File appBaseDir = null;
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 )
                    appBaseDir = ctx.getExternalFilesDir(APP_BASE_DIR_NAME);
                else
                    appBaseDir = new File(Environment.getExternalStorageDirectory() + File.separator + APP_BASE_DIR_NAME);
            } else {
                appBaseDir = new File(ctx.getFilesDir() + File.separator + APP_BASE_DIR_NAME);
            }

            if (!appBaseDir.exists()) {
                appBaseDir.mkdirs();
            }

            File file = new File(appBaseDir.getAbsolutePath() + File.separator + APP_VOICE_DIR_NAME);

            if (!file.exists()) {
                file.mkdirs();
            }
            APP_VOICE_DIR_PATH = file.getAbsolutePath();
        }
        return APP_VOICE_DIR_PATH;
    }
}
