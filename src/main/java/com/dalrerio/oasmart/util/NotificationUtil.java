/*
 * Posts a high-importance notification that opens a given Intent when tapped. On Android O and
 * later it registers the notification channel first.
 */
package com.dalrerio.oasmart.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dalrerio.oasmart.R;
import com.htt.framelibrary.log.KLog;

public class NotificationUtil {

    /**
     * Channel id and user-visible channel name used for every notification this class posts.
     */
    public static final String id = "eagle";
    public static final String name = "eagle.oasmart";

    public static void notifyMessage(Context context, int pushId, String title, String content, Intent mIntent) {
        KLog.i("pushId:" + pushId);
        NotificationManager notifiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // From Android O a notification needs a channel. Creating it again with the same id on
        // each call does not make a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            notifiManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, id);
        } else builder = new NotificationCompat.Builder(context);

        // These flags are set on the caller's Intent object itself, so they stay on it after this
        // call.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // pushId serves as both the request code and the notification id. A later call with the
        // same pushId replaces the shown notification, and FLAG_UPDATE_CURRENT puts the new
        // Intent's extras into the existing PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushId, mIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setTicker(title + ":" + content)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_logo);
        Notification notification = builder.build();
        // Removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        KLog.i("发送通知...");
        notifiManager.notify(pushId, notification);

    }

}
