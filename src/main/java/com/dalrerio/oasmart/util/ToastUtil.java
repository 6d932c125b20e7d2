/*
 * Shows short toasts from any thread. On the main thread the toast is shown directly; otherwise
 * the same work is posted to a Handler bound to the main looper. The throwable overload only
 * extracts the message and reuses the same path.
 */
package com.dalrerio.oasmart.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.htt.framelibrary.network.HttpExceptionHandler;

/**
 * 短时间的提示，可在任意线程调用
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so work posted from any thread runs there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void toastMessage(Context context, final String message) {
        // A null context or an empty message shows nothing, which also covers a null throwable or
        // a null throwable message.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context keeps a posted toast from holding an Activity that may close
        // before the toast runs.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void toastMessage(Context context, HttpExceptionHandler.ResponseThrowable throwable) {
        toastMessage(context, throwable == null ? null : throwable.message);
    }
}
