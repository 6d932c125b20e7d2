/*
 * onStartCommand creates the notification channel and the target file through UpdateFileUtil, then
 * runs download on a new thread. That thread copies the URL into UpdateFileUtil.updateFile and
 * refreshes one notification as the percentage changes. It then posts the outcome to the main
 * thread. There the downloading flag is cleared, the install screen opens through a FileProvider
 * URI on success, and the service stops itself.
 */
package com.dranedor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.dalrerio.oasmart.R;
import com.dranedor.utils.UpdateFileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包：通知栏显示进度，下完打开安装界面。
 * 启动参数：Key_App_Name（安装包文件名，也是通知标题）、Key_Down_Url（下载地址）。
 */
public class UpdateService extends Service {

    private static final String CHANNEL_ID = "update";
    /**
     * One id for every notification, so progress, completion and failure all replace the same
     * entry.
     */
    private static final int NOTIFY_ID = 0x5501;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NotificationManager notificationManager;
    /**
     * Set and cleared only on the main thread. While it is true, further start requests are
     * ignored.
     */
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives during a download is dropped, not queued, so its URL is never
        // fetched.
        if (intent == null || downloading) {
            return START_NOT_STICKY;
        }
        final String appName = intent.getStringExtra("Key_App_Name");
        final String url = intent.getStringExtra("Key_Down_Url");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward. Creating a channel that already exists keeps
        // it, so calling this on every start is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        UpdateFileUtil.createFile(appName);
        // createFile reports its outcome through the static isCreateFileSucess flag rather than a
        // return value, so the flag must be read right after the call.
        if (!UpdateFileUtil.isCreateFileSucess) {
            showNotification(appName, "存储卡不可用，无法下载", -1, null);
            stopSelf();
            return START_NOT_STICKY;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(appName, url);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(final String appName, String url) {
        HttpURLConnection conn = null;
        boolean ok = false;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // getContentLength returns -1 when the server sends no length, and progress then stays
            // at 0% to the end.
            long total = conn.getContentLength();
            // getInputStream sends the request. An HTTP error status throws here and ends in the
            // failure branch.
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(UpdateFileUtil.updateFile);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Worked example: 3,000,000 of 12,000,000 bytes gives 25. done*100 is computed
                    // as a long, so large files do not overflow.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // A notification is posted only when the whole percent changes, at most 101
                    // times, rather than once per 8 KB chunk.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        showNotification(appName, "正在下载 " + percent + "%", percent, null);
                    }
                }
                // Set only after the whole stream is copied. If a close in finally throws, the
                // outer catch turns the result into a failure.
                ok = true;
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            // Any failure ends here as a download failure, including a null or malformed url
            // extra.
            ok = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        final boolean success = ok;
        // Back on the main thread for the flag, the final notification, startActivity and
        // stopSelf.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                if (success) {
                    Intent install = installIntent();
                    // Tapping the notification opens the same install screen that is also started
                    // right away below.
                    showNotification(appName, "下载完成，点击安装", -1,
                            PendingIntent.getActivity(UpdateService.this, 0, install,
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    // The FLAG_ACTIVITY_NEW_TASK set in installIntent is what lets a service start
                    // this activity.
                    startActivity(install);
                } else {
                    showNotification(appName, "下载失败", -1, null);
                }
                stopSelf();
            }
        });
    }

    private Intent installIntent() {
        // The authority must match a FileProvider declared as the package name plus ".provider",
        // or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", UpdateFileUtil.updateFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant on the content URI lets the installer open the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void showNotification(String title, String text, int percent, PendingIntent contentIntent) {
        // Final notifications (percent -1) are dismissed when tapped. Progress notifications are
        // ongoing and carry no auto-cancel, so they stay until replaced.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setAutoCancel(percent < 0);
        if (percent >= 0) {
            // A determinate bar out of 100.
            builder.setProgress(100, percent, false).setOngoing(true);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        // notificationManager is set in onStartCommand, so that must run before any call here.
        notificationManager.notify(NOTIFY_ID, builder.build());
    }
}
