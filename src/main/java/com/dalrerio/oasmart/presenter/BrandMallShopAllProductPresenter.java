/*
 * Loads a shop's full product list ten per page for BrandMallShopAllProductFragment, filtered by
 * category and sorted by a condition and direction. The fragment sets shopId and, when needed,
 * setCategoryId and setOrder, then calls getBrandMallShopProductList. The category and sort fields
 * are read when each request is built, so they must be changed before a refresh is issued.
 * onSuccess routes by request code: REQUEST_REFRESH replaces the list and calls resetPages, while
 * REQUEST_LOAD_MORE appends and calls addPages.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.BrandMallShopAllProductFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class BrandMallShopAllProductPresenter extends BasePresenter<BrandMallShopAllProductFragment> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private String shopId;

    /**
     * 分类id，"0"为全部分类
     */
    private String categoryId = "0";

    /**
     * 排序条件：1 销量，2 价格
     */
    private int orderCondition = 1;

    /**
     * 排序方式：1 升序，2 降序
     */
    private int orderDesc = 2;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Returned so the view can read back the id it set; it is null until setShopId is called.
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * No check is made here, so whatever string is set is sent as-is on the next request.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getOrderCondition() {
        return orderCondition;
    }

    public int getOrderDesc() {
        return orderDesc;
    }

    /**
     * Both sort values are always replaced together, with no range check; they take effect on the
     * next getBrandMallShopProductList call, not on the list already shown.
     */
    public void setOrder(int orderCondition, int orderDesc) {
        this.orderCondition = orderCondition;
        this.orderDesc = orderDesc;
    }

    /**
     * 获取店铺全部商品，每页10条
     */
    public void getBrandMallShopProductList(int requestCode, int pageIndex) {
        // 参数依次对应接口的 shopId、colId、orderCondition、orderDesc、start、limit
        HttpApi.getBrandMallShopProductList(this, requestCode, shopId, categoryId, orderCondition, orderDesc, pageIndex * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The response is cast before the request code is checked, so any call made with this
        // callback must return BrandMallProductEntity.ResponseEntity.
        BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
        if (requestCode == REQUEST_REFRESH) {
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> itemList = responseEntity.getProductList();
                if (itemList != null && !itemList.isEmpty()) {
                    getV().setProductList(itemList);
                    // e.g. a refresh returning 7 products shows them and passes false; one
                    // returning 10 passes true and calls resetPages.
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
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> itemList = responseEntity.getProductList();
                if (itemList != null && !itemList.isEmpty()) {
                    // Appended rather than replaced; addPages is called only after a full page of
                    // ten, so a short last page leaves the count where it was.
                    getV().addProductList(itemList);
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // Unsuccessful, null or empty load-more results all pass false, the same as a short
            // page.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Failures toast the message and, for list requests, pass true, unlike the empty-result
        // path above.
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
