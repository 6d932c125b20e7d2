/*
 * Fetches a product's summary for the info fragment and passes the reply's DATA object to the
 * view. It parses the JSON string with Gson, and the product must be set before the request.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.BrandMallProductInfoFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallProductInfoPresenter extends BasePresenter<BrandMallProductInfoFragment> implements ResponseCallback {
    private final int REQUEST_BRAND_MALL_PRODUCT_INFO = 1;
    private BrandMallProductEntity product;

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    public void getBrandMallProductSummaryInfo() {
        // Only the product id is sent. The reply returns under request code 1 as a JSON string.
        HttpApi.getBrandMallProductSummaryInfo(this, REQUEST_BRAND_MALL_PRODUCT_INFO, product.getProductId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_INFO) {
            // Refreshing ends before parsing, so it ends even if the reply reports failure.
            getV().setRefreshFinish();
            JsonObject json = new Gson().fromJson((String) response, JsonObject.class);
            if (json.get("SUCCESS").getAsBoolean()) {
                // On success, DATA is read as a JSON object and passed to the view unchanged.
                JsonObject jsonObject = json.get("DATA").getAsJsonObject();
                getV().setMallBrandSummaryInfo(jsonObject);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_BRAND_MALL_PRODUCT_INFO) {
            getV().setRefreshFinish();
        }
    }
}
