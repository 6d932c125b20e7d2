/*
 * Shows one points product taken from the launching intent, refreshes its details from the server,
 * and exchanges it for the user's points. The stored product supplies the ID for both requests and
 * is replaced when fresh details arrive. A successful exchange is broadcast on EventBus before the
 * screen closes.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserPointsProductDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户积分商品详情界面Presenter
 */
public class UserPointsProductDetailPresenter extends BasePresenter<UserPointsProductDetailActivity> implements ResponseCallback {

    // 积分商品数据
    private UserPointsProductEntity data;

    /**
     * 处理 Intent
     *
     * @param intent
     */
    public void handleIntent(Intent intent) {
        // The product is shown at once from the intent. If the extra is missing, data stays null
        // and both request methods do nothing.
        data = intent.getParcelableExtra("data");
        getV().setUserPointsProductInfo(data);
    }

    /**
     * 获取积分商品详情
     */
    public void getUserPointsProductById() {
        if (data != null) {
            // Request code 1 refreshes the details of the stored product by its ID.
            HttpApi.getUserPointsProductById(this, 1, data.getID(), this);
        }
    }

    /**
     * 用户积分兑换商品
     */
    public void userPointsExchangeGift() {
        if (data != null) {
            getV().showLoadingDialog("请求中...");
            // Request code 2 exchanges the product for the current user. The loading dialog shown
            // here is dismissed in onSuccess or onFail.
            HttpApi.userPointsExchangeGift(this, 2, AppUserCacheInfo.getUserId(), data.getID(), this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            // The refresh indicator is stopped before the result is checked, so it ends even when
            // SUCCESS is false.
            getV().setRefreshFinish();
            UserPointsProductEntity.ResponseEntity result = (UserPointsProductEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                // 请求成功
                UserPointsProductEntity userPointsProductEntity = result.getData();
                if (userPointsProductEntity != null) {
                    // 保存积分商品详情数据
                    getV().setUserPointsProductInfo(userPointsProductEntity);
                    // Replacing data means a later exchange uses the refreshed product's ID.
                    data = userPointsProductEntity;
                }
            }
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();

            // The exchange response is a raw JSON string, read for its SUCCESS and DESC fields.
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            boolean success = result.get("SUCCESS").getAsBoolean();
            if (success) {
                // 兑换成功
                EventBus.getDefault().post(new UserEvent("event_points_exchange_ok", "ok"));
                getV().finish();
            }

            // The server's DESC text is shown whether or not the exchange succeeded.
            ToastUtil.toastMessage(getV(), result.get("DESC").getAsString());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // The whole failure object is passed to the toast helper, not just its message.
        ToastUtil.toastMessage(getV(), e);
        if (requestCode == 1) {
            getV().setRefreshFinish();
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();
        }
    }
}
