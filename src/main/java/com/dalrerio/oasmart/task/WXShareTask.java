/*
 * Shares a web page to WeChat off the main thread. doInBackground builds the page message, fetches
 * a thumbnail or falls back to the app logo, shrinks it to a JPEG and sends the request through
 * the shared IWXAPI. onPostExecute then runs on the UI thread and shows a toast when sending
 * failed. Arguments are read by position, so callers must pass at least the url, title and
 * description.
 */
package com.dalrerio.oasmart.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把网页分享到微信。execute的参数依次为：网页地址、标题、描述、缩略图地址（可为空）。
 * scene为0时分享给好友，为1时分享到朋友圈。
 */
public class WXShareTask extends AsyncTask<String, Void, Boolean> {

    private static final int THUMB_SIZE = 120;

    private final Activity activity;
    private final IWXAPI api;
    private final int scene;

    public WXShareTask(Activity activity, GloabApplication app, int scene) {
        this.activity = activity;
        // The API instance comes from the static GloabApplication.wxapi; if that is null,
        // doInBackground reports failure without sending.
        this.api = GloabApplication.wxapi;
        this.scene = scene;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (api == null || !api.isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = params[0];
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = params[1];
        msg.description = params[2];
        // The thumbnail URL is optional; a missing, empty or unloadable one leaves thumb null, so
        // the app logo is used instead.
        Bitmap thumb = params.length > 3 ? loadThumb(params[3]) : null;
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_logo);
        }
        if (thumb != null) {
            // Scaled to a fixed 120x120 square before encoding, whatever the source's proportions.
            Bitmap scaled = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = toJpeg(scaled);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string only needs to differ per request, and the timestamp makes each
        // one different.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene value other than 1 goes to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // No toast once the activity is finishing, because the result can arrive after the user
        // has left.
        if (!result && !activity.isFinishing()) {
            Toast.makeText(activity, "分享失败，请确认已安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    private static Bitmap loadThumb(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // This runs on the task's background thread; each timeout caps its wait at ten
            // seconds, and any failure returns null so the caller falls back to the logo.
            conn = (HttpURLConnection) new URL(iconUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 微信要求缩略图不超过32KB
     */
    private static byte[] toJpeg(Bitmap bitmap) {
        int quality = 90;
        byte[] data;
        // Tries quality 90, 80 and so on down to 20, and stops at the first encoding of 32 KB or
        // less; if quality 20 is still larger, that last oversized encoding is returned. For
        // example, 40 KB at 90 followed by 30 KB at 80 stops after two passes.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > 32 * 1024 && quality > 10);
        return data;
    }
}
