/*
 * Loads a group's products ten at a time for the "more" list. It uses the shop's product list when
 * a shop id is set and the user's brand-mall list otherwise. REQUEST_REFRESH replaces the view's
 * list and REQUEST_LOAD_MORE appends to it, and a full page of ten tells the view that more may
 * follow. setGroupId and setShopId need to be called before loading, because both feed the
 * request.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallMoreActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class BrandMallMorePresenter extends BasePresenter<BrandMallMoreActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private String groupId;
    private String shopId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * The offset is pageIndex * 10 with a limit of 10, so pageIndex 2 asks for items 20 to 29. A
     * null or empty shopId selects the user-based list.
     */
    public void getBrandMallMoreList(int requestCode, int pageIndex) {
        if (TextUtils.isEmpty(shopId)) {
            HttpApi.getBrandMallMoreList(this, requestCode, String.valueOf(AppUserCacheInfo.getUserId()), groupId, pageIndex * 10, 10, this);
        } else {
            HttpApi.getBrandMallShopProductList(this, requestCode, shopId, groupId, 1, 2, pageIndex * 10, 10, this);
        }

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        BrandMallProductEntity.ResponseEntity responseEntity;
        // A full page of 10 calls setLoadFinish(true) and resets the page counter. A shorter page,
        // such as 7 items, calls setLoadFinish(false), and a failed or empty reply also ends with
        // false.
        if (requestCode == REQUEST_REFRESH) {
            responseEntity = (BrandMallProductEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> itemList = responseEntity.getProductList();
                if (itemList != null && !itemList.isEmpty()) {
                    getV().setBrandMallList(itemList);
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            responseEntity = (BrandMallProductEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> itemList = responseEntity.getProductList();
                if (itemList != null && !itemList.isEmpty()) {
                    // Appends the items, but advances the page counter only when all 10 came back,
                    // so a short page does not move it.
                    getV().addBrandMallList(itemList);
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Failures pass true to setLoadFinish, the same value a full page gives.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
