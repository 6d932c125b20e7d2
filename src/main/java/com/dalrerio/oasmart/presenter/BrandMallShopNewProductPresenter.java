/*
 * Loads a shop's newest products ten per page for BrandMallShopNewProductFragment. The fragment
 * calls setShopId, then getBrandMallShopNewProductList with REQUEST_REFRESH or REQUEST_LOAD_MORE.
 * The presenter itself is the callback, so the request code comes back unchanged and decides
 * whether onSuccess replaces or appends the product list.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.BrandMallShopNewProductFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class BrandMallShopNewProductPresenter extends BasePresenter<BrandMallShopNewProductFragment> implements ResponseCallback {

    /**
     * Public so the fragment can pass these codes; any other code is ignored in onSuccess.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * 获取店铺最新上架商品，每页10条
     */
    public void getBrandMallShopNewProductList(int requestCode, int pageIndex) {
        // Offset is pageIndex times ten, e.g. pageIndex 2 asks for rows starting at 20 with limit
        // 10.
        HttpApi.getBrandMallShopNewProductList(this, requestCode, shopId, pageIndex * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The response is always cast to BrandMallProductEntity.ResponseEntity, before the request
        // code is checked.
        BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
        if (requestCode == REQUEST_REFRESH) {
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> itemList = responseEntity.getProductList();
                if (itemList != null && !itemList.isEmpty()) {
                    getV().setProductList(itemList);
                    // Fewer than ten products ends paging with false; exactly ten passes true and
                    // calls resetPages so later load-mores count from this refresh.
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // An unsuccessful response or a null or empty list also passes false.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> itemList = responseEntity.getProductList();
                if (itemList != null && !itemList.isEmpty()) {
                    getV().addProductList(itemList);
                    // Same rule as refresh, except items are appended and addPages is called
                    // instead of resetPages.
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // No new items on load-more passes false.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Failure toasts the message; list codes pass true, unlike the empty-result path, which
        // passes false.
        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
