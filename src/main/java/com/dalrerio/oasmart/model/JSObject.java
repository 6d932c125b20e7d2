/*
 * Bridges a WebView page to the app. A page can read the stored location, report errors as toasts
 * and ask to save base64 data. A save decodes the data at once, keeps the bytes, opens the system
 * file creator, and finishes only when the host passes its activity result to
 * onExportBase64Result. Between those two calls the bytes live in pendingData.
 */
package com.dalrerio.oasmart.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The object web pages reach as window.jsObject. It hands them the last known location and saves
 * base64 data a page exports (a blob download) into a file the user picks.
 */
public class JSObject {

    /**
     * Request code of the file picker opened by saveBase64Data. It differs from the codes the
     * hosting fragment uses, since every activity result is passed on to onExportBase64Result.
     */
    private static final int REQUEST_CODE_SAVE_BASE64 = 8450;

    private final Activity activity;
    /**
     * setLatLog has no JavascriptInterface annotation, so pages can read this value but cannot set
     * it.
     */
    private String latLog = "";//经度,纬度
    /**
     * Decoded bytes waiting for the picked file; null when no save is pending.
     */
    private byte[] pendingData;

    public JSObject(Activity activity) {
        this.activity = activity;
    }

    public void setLatLog(String latLog) {
        this.latLog = latLog;
    }

    /**
     * "longitude,latitude", or "" when no location is known.
     */
    @JavascriptInterface
    public String getLatLog() {
        return latLog;
    }

    /**
     * Asks the user where to save the file, then writes the data there in onExportBase64Result.
     */
    @JavascriptInterface
    public void saveBase64Data(String base64, final String fileName) {
        final byte[] data;
        try {
            // Decoding runs on the calling thread, which for a JavascriptInterface call is not the
            // UI thread; input that is not valid base64 throws IllegalArgumentException, and the
            // save ends with a toast.
            data = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            onDownloadError("导出失败：文件数据有误");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored on the UI thread just before the picker opens; a second save that starts
                // before the result arrives replaces the first save's bytes.
                pendingData = data;
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_TITLE, fileName);
                try {
                    activity.startActivityForResult(intent, REQUEST_CODE_SAVE_BASE64);
                } catch (ActivityNotFoundException e) {
                    // Without a picker no result will ever arrive, so the bytes are dropped here.
                    pendingData = null;
                    Toast.makeText(activity, "无法打开文件选择器", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @JavascriptInterface
    public void onDownloadError(final String message) {
        // Toasts need the UI thread, and bridge calls arrive on a different one.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Takes every activity result of the hosting page and acts only on the picker that
     * saveBase64Data opened. A cancelled picker drops the pending data.
     */
    public void onExportBase64Result(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SAVE_BASE64) {
            return;
        }
        byte[] bytes = pendingData;
        // Cleared before the checks, so a cancelled or empty result still releases the bytes and
        // no later result can reuse them.
        pendingData = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || bytes == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = activity.getContentResolver().openOutputStream(data.getData());
            // openOutputStream can return null, so that case becomes an IOException and reaches
            // the same error toast.
            if (out == null) {
                throw new IOException("无法打开目标文件");
            }
            out.write(bytes);
            out.flush();
            Toast.makeText(activity, "文件已导出", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(activity, "导出失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            // A failure while closing is ignored, because the outcome toast has already been shown
            // by then.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
