/*
 * Fetches an image URL over HTTP only far enough to read its dimensions, then returns the
 * screen-based sample size from ImgScale. The stream and connection are released within each call,
 * so a full decode needs a fresh request.
 */
package com.base.util.image;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片：先只读尺寸，算出按屏幕缩小的倍数
 */
public class NetImgUtil {

    private final Context context;
    private final String url;

    public NetImgUtil(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * 解码时用的 inSampleSize；取不到图片或不是图片时为 -1
     */
    public int getScare() {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read limits stop a stalled server from blocking the caller
            // indefinitely. This does network I/O, so it must run off the main thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 returns -1 before the body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            in = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return -1;
            }
            return ImgScale.sampleSize(context, options.outWidth, options.outHeight);
        } catch (Exception e) {
            return -1;
        } finally {
            // Runs on every path, early returns included, so both the stream and the connection
            // are released.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
