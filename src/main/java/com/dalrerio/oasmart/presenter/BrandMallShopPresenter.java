/*
 * Holds one brand-mall shop entity for the shop screen and sends its collect and cancel-collect
 * requests. setShop stores the entity and pushes it to the view. updateShopEntity later copies
 * summary fields into that same object, and both request methods read its id, name and icon, so
 * setShop has to run before any of them. Replies come back to onSuccess or onFail on this
 * presenter and are told apart by request code. A reply of either kind re-enables the select
 * control, and only a successful reply changes the view's collected state.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallShopEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallShopActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallShopPresenter extends BasePresenter<BrandMallShopActivity> implements ResponseCallback {

    private BrandMallShopEntity shop;

    /**
     * Request codes that route each reply in onSuccess and onFail back to the call that sent it.
     */
    private final int REQUEST_COLLECT = 1;

    private final int REQUEST_CANCEL = 2;

    public void setShop(BrandMallShopEntity shop){
        this.shop = shop;
        getV().setShopInfo(shop);
    }
    public BrandMallShopEntity getShop() {
        return shop;
    }

    /**
     * Does nothing when shopInfo is null, and expects shop to have been set by setShop already.
     */
    public void updateShopEntity(BrandMallShopEntity.ShopSummaryEntity shopInfo) {
        if (shopInfo != null) {
            shop.setShopName(shopInfo.getShopName());
            // The summary's shop URL is stored as the shop icon.
            shop.setShopIco(shopInfo.getShopUrl());
          // The counts arrive as strings. Both parses share one try, so if the browse count fails
          // (for example "" throws NumberFormatException), the favor count is not set either. A
          // parse failure is swallowed, both old values stay, and the credit level below is still
          // copied.
          try {
              shop.setBrowCounts(Integer.parseInt(shopInfo.getBrowCounts()));
              shop.setFavorCounts(Integer.parseInt(shopInfo.getFavorCounts()));
          }catch (Exception e){
          }

            shop.setCreditLevel(shopInfo.getCreditLevel());
        }
    }

    /**
     * 商铺收藏
     */
    public void collectBrandMallShop(){
        // Sends the cached user id and the stored shop's id, name and icon, with the other literal
        // arguments passed as they are.
        HttpApi.collectBrandMall(this,REQUEST_COLLECT,AppUserCacheInfo.getUserId(),"1","0","","","0",shop.getShopId(),shop.getShopName(),shop.getShopIco(),this);
    }

    /**
     * 商铺 取消收藏
     */
    public void cancelCollectBrandMallShop(){
        HttpApi.cancelCollectBrandMall(this,REQUEST_CANCEL,String .valueOf(AppUserCacheInfo.getUserId()),"1","0",shop.getShopId(),this);
    }

    @Override
    public <T> void onSuccess(int requestCode,T response) {
        Gson gson = new Gson();
        // The reply is expected to be the raw JSON string, so it is cast and parsed into a
        // JsonObject.
        JsonObject jsonObject = gson.fromJson((String )response, JsonObject.class);
        // The select control is re-enabled for every successful reply, before the request code or
        // the SUCCESS flag is checked.
        getV().setSelectEnable(true);
        if(requestCode == REQUEST_COLLECT){
            // The collected state in the view is set only when SUCCESS is true. A false value only
            // shows the failure toast.
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if(success){
                getV().setCollectSelected(true);
                ToastUtil.toastMessage(getV(),"收藏成功");
            }else {
                ToastUtil.toastMessage(getV(),"收藏失败");
            }
        }else if(requestCode == REQUEST_CANCEL){
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if(success){
                getV().setCollectSelected(false);
                ToastUtil.toastMessage(getV(),"取消收藏成功");
            }else {
                ToastUtil.toastMessage(getV(),"取消收藏失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode,HttpExceptionHandler.ResponseThrowable throwable) {
        // The error message is toasted for any request code, but only the two collect codes
        // re-enable the select control.
        ToastUtil.toastMessage(getV(),throwable.message);

        if(requestCode == REQUEST_COLLECT ||requestCode == REQUEST_CANCEL){
            getV().setSelectEnable(true);
        }
    }
}
