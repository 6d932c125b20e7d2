/*
 * Watches the SMS inbox through a ContentObserver and forwards a verification code to a Handler.
 * On each change it reads the body of the newest inbox message. If that body contains the
 * configured signature, the first standalone run of 4 to 8 digits is sent as the message obj with
 * the configured what. The caller registers the observer on a content Uri, and it needs SMS read
 * permission; without that permission nothing is sent.
 */
package com.base.util.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信变化监听：收件箱最新一条短信带有指定签名时，取出其中的数字验证码，
 * 以 what 类型的消息（obj 为验证码）交给 handler。
 */
public class SmsObserver extends ContentObserver {

    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    /**
     * The lookarounds reject digits that belong to a longer number: in "code 123456, ref
     * 9876543210" only 123456 matches.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

    private final Context context;
    private final Handler handler;
    private final int what;
    private final String signature;

    public SmsObserver(Context context, Handler handler, int what, String signature) {
        // Passing the handler makes onChange run on that handler's thread.
        super(handler);
        this.context = context;
        this.handler = handler;
        this.what = what;
        this.signature = signature;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Sorting by date descending and taking the first row selects the newest message.
            cursor = context.getContentResolver().query(INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                // A null body or a body without the signature is ignored, so codes from other
                // senders are not forwarded.
                if (body != null && body.contains(signature)) {
                    Matcher m = CODE.matcher(body);
                    if (m.find()) {
                        Message msg = handler.obtainMessage(what, m.group());
                        handler.sendMessage(msg);
                    }
                }
            }
        } catch (SecurityException e) {
            // 没有读短信权限时只能手动输入验证码
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
