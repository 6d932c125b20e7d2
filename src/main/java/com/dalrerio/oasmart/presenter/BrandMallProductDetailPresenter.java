/*
 * Drives the product detail screen. It reads the product from the launching intent, favourites or
 * unfavourites it, and loads its catalog. Favourite replies arrive as JSON strings and are parsed
 * with Gson, while the catalog reply arrives as an entity object and is cast directly. The collect
 * control is re-enabled on every successful reply and on failed favourite requests.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallProductDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallProductDetailPresenter extends BasePresenter<BrandMallProductDetailActivity> implements ResponseCallback {

    private final int REQUEST_COLLECT = 1;
    private final int REQUEST_CANCEL = 2;

    private BrandMallProductEntity product = null;
    /**
     * Kept distinct from codes 1 and 2 so onSuccess can skip JSON parsing for the catalog reply.
     */
    private final int REQUEST_BRAND_MALL_PRODUCT_CATALOG = 7;

    /**
     * This must run before any request method, because they all read the product id without a null
     * check. The product is taken from the "product_info" parcelable extra.
     */
    public void handleIntent(Intent intent) {
        product = intent.getParcelableExtra("product_info");
    }

    public void getBrandProductCatalogInfo() {
        HttpApi.getBrandMallProductCatalogInfo(this, REQUEST_BRAND_MALL_PRODUCT_CATALOG, AppUserCacheInfo.getUserId(), product.getProductId(), this);
    }

    /**
     * 收藏
     */
    public void collectBrandMallProduct() {
        // When the product has no shop details, shop id "0" and an empty shop name and icon are
        // sent in their place.
        HttpApi.collectBrandMall(this, REQUEST_COLLECT, AppUserCacheInfo.getUserId(), "2",
                product.getProductId(), product.getProductName(), product.getProductImgUrl(), String.valueOf(product.getDiscountPrice()),
                product.getShopDetail() == null ? "0" : product.getShopDetail().getShopId(),
                product.getShopDetail() == null ? "" : product.getShopDetail().getShopName(),
                product.getShopDetail() == null ? "" : product.getShopDetail().getShopIco(), this);
    }

    /**
     * 取消收藏
     */
    public void cancelCollectBrandMallProduct() {
        // The user id is sent as a string here, and the shop id falls back to "0" just as in
        // collectBrandMallProduct.
        HttpApi.cancelCollectBrandMall(this, REQUEST_CANCEL, String.valueOf(AppUserCacheInfo.getUserId()), "2", product.getProductId(),
                product.getShopDetail() == null ? "0" : product.getShopDetail().getShopId(), this);
    }

    public BrandMallProductEntity getProductEntity() {
        return product;
    }

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // 目录请求返回的是实体对象，不是 JSON 字符串
        JsonObject json = requestCode == REQUEST_BRAND_MALL_PRODUCT_CATALOG ? null
                : new Gson().fromJson((String) response, JsonObject.class);
        // This runs for every successful reply, including the catalog reply, before the request
        // code is checked.
        getV().setCollectEnabled(true);
        if (requestCode == REQUEST_COLLECT) {
            // A reply with SUCCESS false shows a failure toast and leaves the collect state
            // unchanged.
            boolean isCollectSuccess = json.get("SUCCESS").getAsBoolean();
            if (isCollectSuccess) {
                getV().setCollectState(true);
                ToastUtil.toastMessage(getV(), "收藏成功");
            } else {
                ToastUtil.toastMessage(getV(), "收藏失败");
            }
        } else if (requestCode == REQUEST_CANCEL) {
            // Only a successful cancel clears the collect state. A failed cancel keeps the current
            // state and shows a toast.
            boolean isCollectSuccess = json.get("SUCCESS").getAsBoolean();
            if (isCollectSuccess) {
                getV().setCollectState(false);
                ToastUtil.toastMessage(getV(), "取消收藏成功");
            } else {
                ToastUtil.toastMessage(getV(), "取消收藏失败");
            }

        } else if (requestCode == REQUEST_BRAND_MALL_PRODUCT_CATALOG) {
            Log.d("TAG", "onSuccess: " + response);

            BrandMallProductCatalogEntity.ResponseEntity entity = (BrandMallProductCatalogEntity.ResponseEntity) response;
            // The catalog list reaches the view only when the reply reports success.
            if (entity.isSUCCESS()) {
                getV().setBrandMallProductCatalogInfo(entity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // The collect control is re-enabled only after a failed favourite or unfavourite request.
        // A catalog failure shows the toast alone.
        if (requestCode == REQUEST_COLLECT || requestCode == REQUEST_CANCEL) {
            getV().setCollectEnabled(true);
        }
    }
}
