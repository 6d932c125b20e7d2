/*
 * Fetches a shop's home data for the cached user in a single request and splits the result between
 * the fragment and its hosting activity. The fragment sets shopId, then calls
 * getBrandMallShopInfo. On success the fragment receives the banner and column lists. Shop
 * summary, favourite flag and menu go to the activity, but only when it is a
 * BrandMallShopActivity.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallShopActivity;
import com.dalrerio.oasmart.view.fragment.BrandMallShopHomeFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallShopHomePresenter extends BasePresenter<BrandMallShopHomeFragment> implements ResponseCallback {

    /**
     * The only request code this presenter issues, so onSuccess and onFail ignore any other value.
     */
    private final int REQUEST_GET_SHOP_INFO = 1;

    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * 获取店铺首页：店铺概要、收藏状态、菜单、轮播和商品分组
     */
    public void getBrandMallShopInfo() {
        // The cached user id is sent together with shopId; shopId is null if setShopId was not
        // called first.
        HttpApi.getBrandMallShopInfo(this, REQUEST_GET_SHOP_INFO, AppUserCacheInfo.getUserId(), shopId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_SHOP_INFO) {
            // Called before the result is checked, so the refresh indicator stops even when the
            // response is unsuccessful or has no data.
            getV().setRefreshFinish();
            BrandMallShopEntity.ResponseEntity responseEntity = (BrandMallShopEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS() && responseEntity.getDATA() != null) {
                BrandMallShopEntity.DATAEntity data = responseEntity.getDATA();
                // Banners and column groups are passed together in one call, so the fragment's
                // section always updates as a pair.
                getV().setShopHomeInfo(data.getBannerList(), data.getColList());
                // The instanceof check lets the fragment run inside another activity without a
                // ClassCastException; there the shop info and menu are simply not set.
                if (getV().getActivity() instanceof BrandMallShopActivity) {
                    BrandMallShopActivity shopActivity = (BrandMallShopActivity) getV().getActivity();
                    shopActivity.setShopInfo(data.getShopInfo(), data.isFavorite());
                    shopActivity.setShopMenuInfo(data.getMenuList());
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        // A failure toasts and stops refreshing but leaves whatever content is already shown.
        if (requestCode == REQUEST_GET_SHOP_INFO) {
            getV().setRefreshFinish();
        }
    }
}
