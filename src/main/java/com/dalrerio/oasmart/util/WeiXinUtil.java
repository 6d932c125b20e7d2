/*
 * Holds one lazily created WeChat API object, registered with the app id from AppConfigInfo. It
 * uses that object to send payment requests built from caller-supplied order fields.
 */
package com.dalrerio.oasmart.util;

import android.content.Context;

import com.dalrerio.oasmart.app.AppConfigInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台：接口实例和微信支付
 */
public class WeiXinUtil {

    /**
     * Shared by all callers; only getWxapi assigns it.
     */
    private static IWXAPI wxapi;

    /**
     * 注册到微信的接口实例
     */
    public static synchronized IWXAPI getWxapi() {
        // synchronized so that concurrent first calls create and register a single instance. It is
        // built from the application context.
        if (wxapi == null) {
            Context context = UIUtils.getContext();
            wxapi = WXAPIFactory.createWXAPI(context, AppConfigInfo.APP_ID_WX, true);
            wxapi.registerApp(AppConfigInfo.APP_ID_WX);
        }
        return wxapi;
    }

    /**
     * 调起微信支付，支付结果由WXPayEntryActivity收到。未安装微信或请求没有发出时返回false
     */
    public static boolean weChatPay(Context context, String appId, String partnerId, String prepayId,
                                    String nonceStr, String timeStamp, String sign) {
        IWXAPI api = getWxapi();
        // When WeChat is missing, a toast is shown and no request is built.
        if (!api.isWXAppInstalled()) {
            ToastUtil.toastMessage(context, "您还没有安装微信");
            return false;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // A fixed package value; the other fields are copied unchanged from the caller.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // true only means the request was handed to WeChat, not that the payment succeeded.
        return api.sendReq(req);
    }
}
