/*
 * Searches payable items by keyword within the user's unit, then creates a payment order for one
 * chosen item and passes the created order to OrderPayUtil. The view calls setBuyInfo before
 * createPayOrder, which does nothing while no item is set. The same buyInfo supplies the name and
 * price again when the REQUEST_PAY_ALI response arrives, so it has to stay set until then. Search
 * results go to GenerationPaymentActivity, and search completion or failure ends the view's
 * refresh.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.GenerationPayEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.OrderPayUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.GenerationPaymentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class GenerationPaymentPresenter extends BasePresenter<GenerationPaymentActivity> implements ResponseCallback {

    private final int REQUEST_SEARCH_GENERATION_PAY = 0x001;
    private final int REQUEST_PAY_WECHAT = 0x002;
    private final int REQUEST_PAY_ALI = 0x003;

    //购买的缴费项目
    private GenerationPayEntity buyInfo = null;
    //购买的项目位置
    private int buyPosition = -1;

    public GenerationPaymentPresenter() {
    }

    public void setBuyInfo(GenerationPayEntity buyInfo) {
        this.buyInfo = buyInfo;
    }

    public void setBuyPosition(int buyPosition) {
        this.buyPosition = buyPosition;
    }

    public void searchGenerationPay(String key) {
        int unitId = AppUserCacheInfo.getUserInfo().getUNITID();
        HttpApi.searchGenerationPay(GenerationPaymentPresenter.this, REQUEST_SEARCH_GENERATION_PAY, key, unitId, GenerationPaymentPresenter.this);
    }

    /**
     * roleType is 2 when the cached LOGINTYPE is 2 and 3 for any other value. payType 1 tags the
     * call REQUEST_PAY_ALI and every other value REQUEST_PAY_WECHAT. Quantity is fixed at 1 and
     * the item's PRICE is sent as the amount.
     */
    public void createPayOrder(int payType) {
        if (buyInfo != null) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            int roleType = 2;
            if (userInfo.getLOGINTYPE() != 2) {
                roleType = 3;
            }
            HttpApi.createPayOrder(GenerationPaymentPresenter.this, payType == 1 ? REQUEST_PAY_ALI : REQUEST_PAY_WECHAT, userInfo,
                buyInfo.getID(), buyInfo.getNAME(), "", 1, buyInfo.getPRICE(),
                0, payType, roleType, userInfo.getID(), userInfo.getNAME(), 0, "0", "0", GenerationPaymentPresenter.this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_SEARCH_GENERATION_PAY) {
            // The refresh indicator is stopped before the result is checked, so it ends on both
            // success and server failure.
            getV().setRefreshFinish();
            GenerationPayEntity.ResponseEntity data = (GenerationPayEntity.ResponseEntity) response;
            if (data.isSUCCESS()) {
                getV().setGenerationPayInfo(data);
            } else {
                ToastUtil.toastMessage(getV(), data.getDESC());
            }
        } else if (requestCode == REQUEST_PAY_ALI) {
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                // The whole response object, not a DATA child, is passed to the pay handler. The
                // price is divided by 100, so PRICE 2550 shows as "25.5".
                OrderPayUtil.handleAliPay(getV(), buyInfo.getNAME(), String.valueOf(buyInfo.getPRICE() / 100f), jsonObject);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_PAY_WECHAT) {
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                OrderPayUtil.handleWeChatPay(getV(), jsonObject);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Only the search request has a refresh to end; order failures just show the message.
        if (requestCode == REQUEST_SEARCH_GENERATION_PAY) {
            getV().setRefreshFinish();
        }
    }
}
