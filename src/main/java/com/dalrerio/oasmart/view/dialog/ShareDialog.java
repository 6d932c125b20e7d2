/*
 * Bottom sheet that shares a web link with a title, description and icon. It can send to WeChat as
 * a chat message or a Moments post, or go through the system share chooser. Callers set the
 * content with the chained setters before a tap, because the click handlers read the fields at
 * that moment. For WeChat, startWeiXinShare loads the icon as a small bitmap on an IO thread.
 * weChatShare then builds the webpage message on the main thread, turns the bitmap into JPEG
 * thumbnail bytes with bitmapToByteArray, and sends it through the shared IWXAPI.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.WeiXinUtil;
import com.htt.framelibrary.log.KLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class ShareDialog extends AppCompatDialog implements View.OnClickListener {

    private String icon;
    private String link;
    private String title;
    private String content;
    /**
     * Used for Glide loading, the toast, decoding the logo resource and starting the chooser
     * activity.
     */
    private Context context;

    public ShareDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
        setContentView(R.layout.dialog_share);
        findViewById(R.id.ly_share_weichat_circle).setOnClickListener(this);
        findViewById(R.id.ly_share_weichat).setOnClickListener(this);
        findViewById(R.id.ly_share_more).setOnClickListener(this);
    }

    /**
     * A String overload next to Dialog's setTitle methods; it only stores the share title and
     * returns this for chaining, leaving the dialog's own title untouched.
     */
    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setLink(String link) {
        this.link = link;
        return this;
    }

    public ShareDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareDialog setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * 设置dialog大小
     */
    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet as tall as its
        // content, pinned to the bottom.
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Moments uses WXSceneTimeline and a chat uses WXSceneSession; the more button goes to the
        // system chooser.
        switch (v.getId()) {
            case R.id.ly_share_more:
                startShareMore();
                break;
            case R.id.ly_share_weichat_circle:
                startWeiXinShare(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.ly_share_weichat:
                startWeiXinShare(SendMessageToWX.Req.WXSceneSession);
                break;

            default:
                break;
        }
    }

    private void startWeiXinShare(int type) {
        // A null icon becomes an empty string first, because RxJava 2 rejects null items; the map
        // then picks the icon URL or the bundled logo.
        Observable.just(TextUtils.isEmpty(icon) ? "" : icon)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        if (!TextUtils.isEmpty(s)) {
                            // submit().get() blocks until the image is loaded, which is why the
                            // map runs on Schedulers.io(); both branches scale to 240 by 240.
                            return Glide.with(context).asBitmap().load(icon).apply(RequestOptions.overrideOf(240, 240).encodeQuality(90)).submit().get();
                        } else {
                            return Glide.with(context).asBitmap().load(R.mipmap.ic_logo).apply(RequestOptions.overrideOf(240, 240).encodeQuality(90)).submit().get();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        weChatShare(type, bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A load failure does not stop the share: the null bitmap makes
                        // weChatShare fall back to the decoded logo.
                        weChatShare(type, null);
                    }
                });
    }

    /**
     * Stops with a toast when WeChat is not installed; otherwise link, title and content go into
     * the message unchanged, and req.scene picks chat or Moments from shareType.
     */
    protected void weChatShare(int shareType, Bitmap bitmap) {
        //创建IWXAPI是第三方app和微信通信的openApi接口
        IWXAPI api = WeiXinUtil.getWxapi();
        //判断是否安装了微信客户端
        if (!api.isWXAppInstalled()) {
            ToastUtil.toastMessage(context, "请安装微信APP");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        if (null != bitmap) {
            // Glide may still hold this bitmap in its cache, so only a copy is handed over for recycling.
            msg.thumbData = bitmapToByteArray(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo);
            msg.thumbData = bitmapToByteArray(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current time in milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareType; //分享到好友或朋友圈
        api.sendReq(req);
    }

    // 将位图转换为字节数组 减小压缩后在32KB以内
    private byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        KLog.i("byteCount:" + bitmap.getByteCount() / 1024);
        // Quality drops in proportion to the size above 32 KB, using integer division. A 240 by
        // 240 ARGB_8888 copy holds 230400 bytes, which is 225 KB, so quality is 3200 / 225 = 14.
        // At 32 KB or less it stays 100.
        if (bitmap.getByteCount() / 1024 > 32) {
            quality = 32 * 100 / (bitmap.getByteCount() / 1024);
        }
        KLog.i("quality:" + quality);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bitmap passed in is recycled here, so callers must pass a bitmap they no longer
        // need.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    // 获得一个唯一的ID
    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The subject puts the share label before the title, and the text joins title and link with a
     * space; a null title or link shows up as "null".
     */
    protected void startShareMore() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + " " + link);
        context.startActivity(Intent.createChooser(shareIntent, "选择分享"));
    }
}
