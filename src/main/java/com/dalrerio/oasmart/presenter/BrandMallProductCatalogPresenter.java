/*
 * Loads the catalog of one brand-mall product for a fragment and passes the chapter list to it
 * once the server reports success. The product must be set before the request, since its id is
 * read directly.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.BrandMallProductCatalogFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallProductCatalogPresenter extends BasePresenter<BrandMallProductCatalogFragment> implements ResponseCallback {

    private final int REQUEST_BRAND_MALL_PRODUCT_CATALOG = 1;
    private BrandMallProductEntity product;

    public BrandMallProductEntity getProduct() {
        return product;
    }

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    public void getBrandProductCatalogInfo() {
        // The user id and product id go out with request code 1, which onSuccess checks before
        // casting the reply to a catalog response.
        HttpApi.getBrandMallProductCatalogInfo(this, REQUEST_BRAND_MALL_PRODUCT_CATALOG, AppUserCacheInfo.getUserId(), product.getProductId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_CATALOG) {
            // Refreshing ends even when the reply reports failure. In that case the list is simply
            // left as it was.
            getV().setRefreshFinish();
            BrandMallProductCatalogEntity.ResponseEntity entity = (BrandMallProductCatalogEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setBrandMallProductCatalogInfo(entity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The toast uses the fragment's host activity as its context. Only the catalog request
        // ends the refresh on failure.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_CATALOG) {
            getV().setRefreshFinish();
        }
    }
}
