/*
 * Starts payments with three providers from order data the server returns. Alipay data is decoded,
 * signed and handed to the Alipay SDK on a background thread, and the result comes back as an
 * EventBus OrderPayEvent. WeChat fields are decrypted with DESCryptUtil and passed to WeiXinUtil.
 * The ABC path opens WebViewActivity on a given URL. getSignType supplies the signature suffix
 * appended to the Alipay request.
 */
package com.dalrerio.oasmart.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class OrderPayUtil {
    /**
     * Joins each argument as key="value" with & between pairs. For example, partner "P1" and
     * seller "S1" start the string partner="P1"&seller_id="S1". It then appends the fixed service,
     * payment type and charset, a 30-minute unpaid timeout and return_url.
     */
    public static String getAliPayOrderInfo(String subject, String body, String total_fee, String partner,
                                            String sellerId, String outTradeNo, String notifyUrl) {
        String orderInfo = "partner=" + "\"" + partner + "\"";
        orderInfo += "&seller_id=" + "\"" + sellerId + "\"";
        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\""; // 商户订单号
        orderInfo += "&subject=" + "\"" + subject + "\""; // 商品名称
        orderInfo += "&body=" + "\"" + body + "\""; // 商品详情
        orderInfo += "&total_fee=" + "\"" + total_fee + "\""; // 商品金额
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\""; // 服务器异步通知页面路径
        orderInfo += "&service=\"mobile.securitypay.pay\""; // 服务接口名称， 固定值
        orderInfo += "&payment_type=\"1\""; // 支付类型， 固定值
        orderInfo += "&_input_charset=\"utf-8\""; // 参数编码， 固定值
        orderInfo += "&it_b_pay=\"30m\""; // 设置未付款交易的超时时间
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    public static String getSignType() {
        String SIGN_TYPE = "sign_type=\"RSA\"";
        return SIGN_TYPE;
    }

    /**
     * Both SIGN and INFO must be present in jsonObject; otherwise only a toast is shown and
     * nothing is started.
     */
    public static void handleAliPay(final Activity activity, final String tradeType, final String tradeSeries,
                              JsonObject jsonObject) {
        AppUserCacheInfo.getUserInfo();
        JsonElement signJson = jsonObject.get("SIGN");
        JsonElement infoJson = jsonObject.get("INFO");
        if (signJson == null || infoJson == null) {
            ToastUtil.toastMessage(activity, "未获取到相关参数");
        } else {
            try {
                // SIGN is URL-encoded as its JSON text. INFO is Base64-decoded and then
                // URL-decoded into the order string. The request is that string followed by
                // &sign="…"&sign_type="RSA".
                String signStr = URLEncoder.encode(signJson.toString(), "utf-8");
                String payInfoStr = URLDecoder.decode(new String(EncodeUtils.base64Decode(infoJson.toString())), "utf-8");
                final String payInfo = payInfoStr + "&sign=\"" + signStr + "\"&" + getSignType();
                // PayTask.pay runs on its own thread so the Alipay flow stays off the main thread.
                // Its result string is posted as an OrderPayEvent with tag "event_pay_alipay" for
                // subscribers to handle.
                new Thread(() -> {
                    PayTask aliPay = new PayTask(activity);
                    String result = aliPay.pay(payInfo, true);
                    EventBus.getDefault().post(new OrderPayEvent("event_pay_alipay", result));
                }).start();
                ToastUtil.toastMessage(activity, "请稍后，支付启动中...");
            } catch (Exception e) {
                ToastUtil.toastMessage(activity, "数据解析失败");
                return;
            }
        }
    }

    /**
     * Returns whatever WeiXinUtil.weChatPay returns. The fields are decrypted in order, and the
     * first one that is missing or fails stops the rest. For example, a failing TIMESTAMP leaves
     * appId, mchId and sign set, but timeStamp, nonceStr and prepayId stay null. weChatPay is
     * still called with those nulls.
     */
    public static boolean handleWeChatPay(Activity activity, JsonObject jsonObject) {
        String appId = null;
        String mchId = null;
        String sign = null;
        String timeStamp = null;
        String nonceStr = null;
        String prepayId = null;

        //微信支付
        try {
            appId = DESCryptUtil.decryptContentWithKey(jsonObject.get("APPID").getAsString());

            mchId = DESCryptUtil.decryptContentWithKey(jsonObject.get("MCHID").getAsString());
            sign = DESCryptUtil.decryptContentWithKey(jsonObject.get("SIGN").getAsString());
            timeStamp = DESCryptUtil.decryptContentWithKey(jsonObject.get("TIMESTAMP").getAsString());
            nonceStr = DESCryptUtil.decryptContentWithKey(jsonObject.get("NONCESTR").getAsString());
            prepayId = DESCryptUtil.decryptContentWithKey(jsonObject.get("PREPAY_ID").getAsString());
        } catch (Exception e) {
            // 随机串只在预支付ID也解析成功时保留
            nonceStr = null;
            e.printStackTrace();
        }
        boolean isPay = WeiXinUtil.weChatPay(activity, appId, mchId, prepayId, nonceStr, timeStamp, sign);
        return isPay;
    }

    /**
     * Opens WebViewActivity with the URL prefixed by "loc:", an empty title and type "circleurl",
     * and with no transition animation. Returns true once the activity is started, or false after
     * a toast if anything throws.
     */
    public static boolean handleAbcPay(Activity activity, String abcPaybackUrl) {
        try {
            abcPaybackUrl = abcPaybackUrl.replaceAll("&", "&").replaceAll("=", "=");
            Intent mIntent = new Intent(activity, WebViewActivity.class);
            mIntent.putExtra("url", "loc:" + abcPaybackUrl);
            mIntent.putExtra("title", "");
            mIntent.putExtra("type", "circleurl");
            mIntent.putExtra("hidetype", true);
            ActivityUtils.startActivity(mIntent);
            activity.overridePendingTransition(0, 0);
            return true;
        } catch (Exception e) {
            Toast.makeText(activity, "启动农行app失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }
    }
}
