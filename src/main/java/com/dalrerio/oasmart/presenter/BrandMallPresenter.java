/*
 * Fetches the brand-mall home data for the cached user and hands its banner and column lists to
 * the view. The shop id from that reply is kept and decides what the right menu does: with no shop
 * it opens MyOrderRecordActivity with "is_product" set to true, and with a shop it shows the
 * view's menu. The refresh indicator is finished on success and on failure alike.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallActivity;
import com.dalrerio.oasmart.view.activity.MyOrderRecordActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallPresenter extends BasePresenter<BrandMallActivity> implements ResponseCallback {

    private final int REQUEST_GET_BRAND_MALL = 1;

    /**
     * Null until a reply with DATA arrives; a reply without DATA keeps the previous value.
     */
    private String shopId = null;

    public String getShopId() {
        return shopId;
    }

    public void handleClickRightMenu() {
        // The empty check covers both null and "".
        if (TextUtils.isEmpty(this.shopId)) {
            Intent intent = new Intent(getV(), MyOrderRecordActivity.class);
            intent.putExtra("is_product", true);
            ActivityUtils.startActivity(intent);
        } else {
            getV().showRightMenu();
        }
    }

    public void getBrandMallInfo() {
        HttpApi.getBrandMallInfo(this, REQUEST_GET_BRAND_MALL, AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        BrandMallProductEntity.ResponseEntity responseEntity;
        if (requestCode == REQUEST_GET_BRAND_MALL) {
            // The refresh is ended before DATA is checked, so it also ends when DATA is missing.
            getV().setRefreshFinish();
            responseEntity = (BrandMallProductEntity.ResponseEntity) response;
            if (responseEntity.getDATA() != null) {
                getV().setBannerList(responseEntity.getDATA().getActList());
                getV().setBrandMallData(responseEntity.getDATA().getColList());
                // Stored before setRightMenu, so a later handleClickRightMenu sees the same shop
                // id that the menu was built from.
                shopId = responseEntity.getDATA().getShopId();
                getV().setRightMenu(shopId);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_GET_BRAND_MALL) {
            getV().setRefreshFinish();
        }
    }
}
