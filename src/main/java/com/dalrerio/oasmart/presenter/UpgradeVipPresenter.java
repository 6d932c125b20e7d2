/*
 * Deprecated presenter for the VIP upgrade screen. getGenerationPay loads the purchasable option
 * into the activity. The activity passes the chosen GenerationPayEntity to setBuyInfo, and
 * createPayOrder then sends an order whose request code depends on the payment type. Pay replies
 * arrive as JSON strings and are handed to OrderPayUtil for Alipay or WeChat. createPayOrder sends
 * nothing until setBuyInfo has supplied a non-null entity.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.GenerationPayEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.OrderPayUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UpgradeVipActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 说明：升级vip
 *
 * @deprecated
 */
@Deprecated
public class UpgradeVipPresenter extends BasePresenter<UpgradeVipActivity>
        implements ResponseCallback {
    private final int REQUEST_VIP_PAY = 1;
    private final int REQUEST_PAY_WECHAT = 2;
    private final int REQUEST_PAY_ALI = 3;

    private int buyPosition = -1;

    /**
     * The item being bought. It is read by createPayOrder and read again when the Alipay reply
     * arrives, so it must not change between the two.
     */
    private GenerationPayEntity buyInfo = null;

    public void setBuyInfo(GenerationPayEntity buyInfo) {
        this.buyInfo = buyInfo;
    }

    public void setBuyPosition(int buyPosition) {
        this.buyPosition = buyPosition;
    }

    public void getGenerationPay() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getGenerationPay(this, REQUEST_VIP_PAY, userInfo, this);
    }

    public void createPayOrder(int payType) {
        if (buyInfo != null) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            // Item type is 2 for login type 2 and 3 for every other login type.
            int itemType = 2;
            if (userInfo.getLOGINTYPE() != 2) {
                itemType = 3;
            }
            // 支付方式 1 走支付宝请求，其余走微信请求
            HttpApi.createPayOrder(this, payType == 1 ? REQUEST_PAY_ALI : REQUEST_PAY_WECHAT, userInfo,
                    buyInfo.getID(), buyInfo.getNAME(), "", 1,
                    buyInfo.getPRICE(), 0, payType, itemType,
                    userInfo.getID(), userInfo.getNAME(), 0, "0", "0", this);
        }
    }

    @Override
    public <T> void onSuccess(int what, T result) {
        if (what == REQUEST_VIP_PAY) {
            getV().setRefreshFinish();

            // For this code the result is already a typed response entity, unlike the pay replies,
            // which are JSON strings.
            GenerationPayEntity.ResponseEntity res = (GenerationPayEntity.ResponseEntity) result;
            if (res.isSUCCESS()) {
                getV().setGenerationPayInfo(res);
            }
        } else if (what == REQUEST_PAY_ALI) {
            JsonObject res = new Gson().fromJson((String) result, JsonObject.class);
            if (res.get("SUCCESS").getAsBoolean()) {
                // The price is divided by 100f to give the Alipay amount, so a price of 1990
                // becomes "19.9".
                OrderPayUtil.handleAliPay(getV(), buyInfo.getNAME(), String.valueOf(buyInfo.getPRICE() / 100f), res);
            } else {
                ToastUtil.toastMessage(getV(), res.get("DESC").getAsString());
            }
        } else if (what == REQUEST_PAY_WECHAT) {
            JsonObject res = new Gson().fromJson((String) result, JsonObject.class);
            if (res.get("SUCCESS").getAsBoolean()) {
                OrderPayUtil.handleWeChatPay(getV(), res);
            } else {
                ToastUtil.toastMessage(getV(), res.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.toastMessage(getV(), error.message);
        // Only the option fetch stops the refresh indicator. Pay failures only show a toast.
        if (what == REQUEST_VIP_PAY) {
            getV().setRefreshFinish();
        }
    }
}
