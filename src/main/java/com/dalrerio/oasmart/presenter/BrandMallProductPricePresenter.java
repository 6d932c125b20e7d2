/*
 * Loads a product's price details and its catalog for the price fragment. A successful price reply
 * replaces the stored product with the server's copy and records the share URL. It then posts a
 * UserEvent on the default EventBus carrying the price pair as text. Catalog replies are cast to
 * an entity and handed to the view on success.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.BrandMallProductPriceFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class BrandMallProductPricePresenter extends BasePresenter<BrandMallProductPriceFragment> implements ResponseCallback {

    private final int REQUEST_BRAND_MALL_PRODUCT_PRICE = 1;

    /**
     * onSuccess keeps the two replies apart by code, since the price reply and the catalog reply
     * are cast to different entity types.
     */
    private final int REQUEST_BRAND_MALL_PRODUCT_CATALOG = 2;
    private BrandMallProductEntity product;

    /**
     * Stays null until a successful price reply sets it.
     */
    private String shareUrl;

    @Override
    public BrandMallProductPriceFragment getV() {
        return super.getV();
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    public BrandMallProductEntity getProduct() {
        return product;
    }

    public void getBrandMallProductPriceInfo() {
        HttpApi.getBrandMallProductPriceInfo(this, REQUEST_BRAND_MALL_PRODUCT_PRICE, AppUserCacheInfo.getUserId(), product.getProductId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_PRICE) {
            getV().setRefreshFinish();
            BrandMallProductEntity.ResponseEntity entity = (BrandMallProductEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                // From here on, the stored product is the server's copy, so later catalog requests
                // use its product id.
                product = entity.getProduct();
                getV().setBrandMallProductInfo(entity.getProduct());
                shareUrl = entity.getShareUrl();

                // 发送商品价格事件
                product.getProductImgUrl();
                // The event value is "0", the price and the discount price joined by commas. For
                // example, price 99.0 and discount 79.0 give "0,99.0,79.0".
                StringBuilder builder = new StringBuilder();
                builder.append("0");
                builder.append(",");
                builder.append(product.getPrice());
                builder.append(",");
                builder.append(product.getDiscountPrice());
                String value = builder.toString();
                // The event is posted on every successful price reply, so each refresh sends it
                // again.
                EventBus.getDefault().post(new UserEvent("event_thub_img", value));

            }
        } else if (requestCode == REQUEST_BRAND_MALL_PRODUCT_CATALOG) {
            // Catalog replies arrive as entity objects.
            Log.d("TAG", "onSuccess: " + response);

            BrandMallProductCatalogEntity.ResponseEntity entity = (BrandMallProductCatalogEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setBrandMallProductCatalogInfo(entity.getDATA());
            }
        }
    }

    public void getBrandProductCatalogInfo() {
        // This reads the stored product's id, so it needs the product set by setProduct or by an
        // earlier price reply.
        HttpApi.getBrandMallProductCatalogInfo(this, REQUEST_BRAND_MALL_PRODUCT_CATALOG, AppUserCacheInfo.getUserId(), product.getProductId(), this);
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        // Only the price request ends the refresh on failure. A catalog failure shows the toast
        // alone.
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_PRICE) {
            getV().setRefreshFinish();
        }
    }
}
