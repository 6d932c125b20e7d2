/*
 * Drives a paged product search in two forms, across the whole mall or inside one shop, both
 * asking for ten rows at an offset of pageIndex times ten. Callers set the key and the shop id
 * first, then call one search method with REQUEST_REFRESH or REQUEST_LOAD_MORE. onSuccess replaces
 * or appends the list and moves the view's page counter only when a full page of ten comes back.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallProductSearchActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class BrandMallProductSearchPresenter extends BasePresenter<BrandMallProductSearchActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    /**
     * Starts as an empty string, so a search made before setKey sends "" rather than null.
     */
    private String key = "";
    private String jumptype;
    private String shopid;

    public void setKey(String key) {
        this.key = key;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    /**
     * 搜索品牌商城商品，每页10条
     */
    public void searchBrandMallProductList(int requestCode, int pageIndex) {
        // Offset example: pageIndex 2 asks for ten rows starting at offset 20.
        HttpApi.searchBrandMallProductList(this, requestCode, key, pageIndex * 10, 10, this);
    }

    /**
     * 店内搜索，每页10条
     */
    public void searchForShopAction(int requestCode, int pageIndex) {
        HttpApi.searchForShopAction(this, requestCode, key, "", shopid, pageIndex * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Both search methods share these request codes, so the reply is cast to this type for
        // either one.
        BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
        if (requestCode == REQUEST_REFRESH) {
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> itemList = responseEntity.getProductList();
                if (itemList != null && !itemList.isEmpty()) {
                    getV().setBrandMallList(itemList);
                    // Fewer than ten rows marks the last page: false is passed and the page
                    // counter stays where it is.
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        // A full page passes true and resets the view's page counter, since a
                        // refresh starts the list over.
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Reached when SUCCESS is false or the list is null or empty; false is passed and the
            // shown list keeps its rows.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> itemList = responseEntity.getProductList();
                if (itemList != null && !itemList.isEmpty()) {
                    getV().addBrandMallList(itemList);
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // Only a full appended page advances the view's page counter.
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
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // A network failure passes true, unlike an empty reply, and leaves the lists
            // unchanged.
            getV().setLoadFinish(true);
        }
    }
}
