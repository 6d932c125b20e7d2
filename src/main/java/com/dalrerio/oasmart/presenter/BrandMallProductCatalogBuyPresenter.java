/*
 * Runs the chapter purchase flow for one brand-mall product: it loads the product's catalog,
 * tracks which chapters the user has picked and at what price, shows a running total, and creates
 * a payment order. The selection map and allChapterCount are shared by the summary, order and
 * Alipay-reply paths. allChapterCount is only filled in when a catalog reply arrives. Until then,
 * no selection can count as "all chapters", so the full-catalog discount price is never used.
 * Replies are told apart by request code: order creation maps the pay type onto the Alipay or
 * WeChat code, and onSuccess hands a successful order to the matching payment helper.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.OrderPayUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallProductCatalogActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;

public class BrandMallProductCatalogBuyPresenter extends BasePresenter<BrandMallProductCatalogActivity> implements ResponseCallback {

    /**
     * onSuccess routes replies by these codes, and createPayOrder passes the literal 3 or 2 as the
     * request code, so the Alipay and WeChat codes must keep these values.
     */
    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_PAY_WECHAT = 2;
    private final int REQUEST_PAY_ALI = 3;
    /**
     * Must be set before any request or total is computed, because the product id and discount
     * price are read from it without a null check.
     */
    private BrandMallProductEntity product;
    //购买的所有章节数量
    private int allChapterCount = 0;
    //选择的所有章节
    private HashMap<String, Float> selectedChapterMap = null;

    public void setProduct(BrandMallProductEntity product) {
        this.product = product;
    }

    /**
     * Creates the map on first use. Adding the same chapter id again overwrites its price, so each
     * chapter is counted once in totals.
     */
    public void addChapter(String chapterId, float price){
        if (selectedChapterMap == null){
            selectedChapterMap = new HashMap<>();
        }
        selectedChapterMap.put(chapterId, price);
    }

    /**
     * The map is only created by addChapter, so this needs at least one earlier addChapter call.
     */
    public void removeChapter(String chapterId){
        selectedChapterMap.remove(chapterId);
    }


    /**
     * Sums the selected prices and sends the count and a summary string to the view. For example,
     * chapters priced 2.5 and 3.0 give count 2 and amount 5.5. If no chapter was ever added, the
     * view is not updated at all.
     */
    public void setSelectedChapterInfo(){
        if (selectedChapterMap != null){
            int count = selectedChapterMap.size();
            float amount = 0.0f;
            String amountInfo = "";
            if (count > 0){
                for (String chapterId : selectedChapterMap.keySet()){
                    amount += selectedChapterMap.get(chapterId);
                }
                // When every catalog chapter is selected, the sum is replaced by the product's
                // discount price. For example, 4 of 4 chapters summing to 12.0 show the discount
                // price instead.
                if (count == allChapterCount){
                    amount = product.getDiscountPrice();
                }
                amountInfo = "已选择"+count+"个章节，共￥"+amount+"元";

            }
            // With count 0, the info string stays empty, so the view gets 0 and "".
            getV().setBuyChapterInfo(count, amountInfo);
        }
    }

    /**
     * The reply comes back under REQUEST_GET_DATA, which also records the catalog size in
     * allChapterCount.
     */
    public void getBrandProductCatalogInfo() {
        HttpApi.getBrandMallProductCatalogInfo(this, REQUEST_GET_DATA, AppUserCacheInfo.getUserId(), product.getProductId(), this);
    }

    /**
     * @param payType 支付类型:1.支付宝，2.微信支付
     */
    public void createPayOrder(int payType) {
        // With nothing selected, no order is created and a toast asks the user to pick chapters.
        if (selectedChapterMap != null && !selectedChapterMap.isEmpty()){
            float amount = 0.0f;
            int count = 0;
            StringBuilder builder = null;
            int selectCount = selectedChapterMap.size();
            // Builds the total and a semicolon-joined id list, e.g. ids a and b give "a;b".
            // HashMap iteration order decides the id order, not the order the chapters were
            // picked.
            for (String chapterId : selectedChapterMap.keySet()){
                amount += selectedChapterMap.get(chapterId);
                if (builder == null){
                    builder = new StringBuilder();
                }
                if (count == 0){
                    builder.append(chapterId);
                }else{
                    builder.append(";");
                    builder.append(chapterId);
                }
                count++;
            }
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            int orderType = 3;
            // A login type of 2 selects pay channel 2; every other login type selects 3.
            int payChannelType = userInfo.getLOGINTYPE() == 2 ? 2 : 3;
            //1:全部购买，2:单章购买
            int buyType = selectCount == allChapterCount ? 1 : 2;
            int freightAmount = 0;
            int deliveryType = 0;
            String chapterIds = builder.toString();
            // A full purchase charges the discount price instead of the chapter sum and sends "0"
            // in place of the id list.
            if (buyType == 1){
                amount = product.getDiscountPrice();
                chapterIds = "0";
            }
            // Converts yuan to fen by rounding to the nearest fen, e.g. 5.5 becomes 550.
            int price = Math.round(amount * 100);
            // The request code follows the pay type: 1 gives 3 (REQUEST_PAY_ALI) and anything else
            // gives 2 (REQUEST_PAY_WECHAT), so onSuccess knows which payment helper to call.
            HttpApi.createPayOrder(this, payType == 1 ? 3 : 2, userInfo,
                    product.getProductId(),
                    product.getProductName(),
                    product.getProductImgUrl(),
                    orderType, price, freightAmount, payType, payChannelType,
                    userInfo.getID(), userInfo.getNAME(),
                    buyType, chapterIds, deliveryType + "", this);
        }else {
            ToastUtil.toastMessage(getV(), "请选择购买的章节");
        }

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_DATA) {
            // Refreshing ends whether or not the reply reports success.
            getV().setRefreshFinish();
            BrandMallProductCatalogEntity.ResponseEntity entity = (BrandMallProductCatalogEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setBrandMallProductCatalogInfo(entity.getDATA());
                if (entity.getDATA() != null){
                    // The catalog size is kept so later selections can be compared with it. A null
                    // list leaves the earlier count unchanged.
                    allChapterCount = entity.getDATA().size();
                }
            }
        }else if (requestCode == REQUEST_PAY_ALI){
            JsonObject json = new Gson().fromJson((String) response, JsonObject.class);
            boolean isSuccess = json.get("SUCCESS").getAsBoolean();
            if (isSuccess){
                float amount = 0.0f;
                // The amount shown to Alipay is recomputed from the current selection using the
                // same rules as createPayOrder. If the selection changes before this reply
                // arrives, the displayed amount can differ from the order.
                if (selectedChapterMap.size() == allChapterCount){
                    amount = product.getDiscountPrice();
                }else {
                    for (String chapterId : selectedChapterMap.keySet()){
                        amount += selectedChapterMap.get(chapterId);
                    }
                }
                // The float is passed as text, e.g. 5.5 becomes "5.5".
                OrderPayUtil.handleAliPay(getV(), product.getProductName(), String.valueOf(amount), json);
            }else{
                String desc = json.get("DESC").getAsString();
                ToastUtil.toastMessage(getV(), desc);
            }
        }else if(requestCode == REQUEST_PAY_WECHAT){
            JsonObject json = new Gson().fromJson((String) response, JsonObject.class);
            boolean isSuccess = json.get("SUCCESS").getAsBoolean();
            if (isSuccess){
                // A successful WeChat order passes the parsed reply straight to the payment
                // helper.
                OrderPayUtil.handleWeChatPay(getV(), json);
            }else{
                String desc = json.get("DESC").getAsString();
                ToastUtil.toastMessage(getV(), desc);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure is shown as a toast, but only a catalog failure ends the refresh state.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
        }
    }
}
