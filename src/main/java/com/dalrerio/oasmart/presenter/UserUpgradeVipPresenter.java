/*
 * Drives the VIP upgrade screen. getUpgradeVipInfo fires three independent queries (codes 1–3)
 * whose replies fill the view in whatever order they arrive. prePayVipPackage requests code 4, and
 * its reply opens a pay dialog. The view must store the chosen pay data with setPayData before
 * calling createPayOrder. createPayOrder uses payType to pick request code 5 or 6, and onSuccess
 * then hands the order JSON to OrderPayUtil's Alipay or WeChat handler. payData is the only shared
 * state and is read again when the code-5 reply arrives.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.AppUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UpgradeVipFunctionEntity;
import com.dalrerio.oasmart.model.UpgradeVipPackageEntity;
import com.dalrerio.oasmart.model.UpgradeVipPayEntity;
import com.dalrerio.oasmart.model.UpgradeVipSummaryEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.OrderPayUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserUpgradeVipActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserUpgradeVipPresenter extends BasePresenter<UserUpgradeVipActivity> implements ResponseCallback {

    /**
     * Set by the view. createPayOrder does nothing while it is null, and the code-5 reply reads
     * its memo, price, amount and paycost to build the order title.
     */
    private UpgradeVipPayEntity payData;

    public void setPayData(UpgradeVipPayEntity payData) {
        this.payData = payData;
    }

    /**
     * The three requests go out back to back without waiting for each other, and each has its own
     * request code so onSuccess can route its reply. Only the code-1 reply or failure ends the
     * refresh indicator.
     */
    public void getUpgradeVipInfo(){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        //1、vip升级的价格套餐
        HttpApi.getVipPackage(this, 1,
                AppUserCacheInfo.getUserInfo(), this);

        //2、vip升级功能查询
        HttpApi.getUpgradeVipFunction(this, 2, userInfo.getUNITID(), this);

        //3、vip升级概要查询
        HttpApi.getUpgradeVipSummary(this, 3, this);

    }

    /**
     * A null package only toasts. Otherwise the user id, unit id and version name are sent as
     * strings built by concatenation.
     */
    public void prePayVipPackage(UpgradeVipPackageEntity packageEntity){
        String versionName = AppUtils.getAppVersionName();
        if(packageEntity != null){
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            //请求预付款
            getV().showLoadingDialog("加载中...");
            HttpApi.prePayVipPackage(this, 4,
                    packageEntity.getId(), userInfo.getID() + "",userInfo.getUNITID() +"",""+ versionName,this);
        }else{
            ToastUtil.toastMessage(getV(), "请选择VIP套餐");
        }
    }

    /**
     * requestPayType doubles as the request code: payType 1 gives 5 and anything else gives 6,
     * which decides which onSuccess branch handles the reply. No loading dialog is shown here, and
     * onFail only toasts for codes 5 and 6.
     */
    public void createPayOrder(int payType){
        if(payData != null){
            int deviceType = 3;
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            if(userInfo.getLOGINTYPE() == 2){
                deviceType = 2;
            }
            // 1：支付宝，其他：微信
            int requestPayType = 6;
            if(payType == 1){
                requestPayType = 5;
            }

            HttpApi.createPayOrder(this, requestPayType, userInfo, payData.getId(),payData.getName(),"",
                    1, payData.getPaycost(), 0, payType, deviceType,userInfo.getID(),userInfo.getNAME(),
                    0,"0", payData.getKids(), this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if(requestCode == 1) {
            getV().setRefreshFinish();

            UpgradeVipPackageEntity.ResponseEntity entity = (UpgradeVipPackageEntity.ResponseEntity)data;
            // Only the package query toasts an unsuccessful reply. Codes 2 and 3 leave the view
            // unchanged when SUCCESS is false.
            if(entity.isSUCCESS()){
               getV().setUserUpgradeVipInfo(entity.getDATA());
            }else {
                ToastUtil.toastMessage(getV(), entity.getDESC());
            }
        }else if(requestCode == 2){
            UpgradeVipFunctionEntity.ResponseEntity entity = (UpgradeVipFunctionEntity.ResponseEntity)data;
            if(entity.isSUCCESS()){
                getV().setUpgradeVipFunction(entity.getDATA());
            }
        }else if(requestCode == 3){
            UpgradeVipSummaryEntity.ResponseEntity entity = (UpgradeVipSummaryEntity.ResponseEntity)data;
            if(entity.isSUCCESS()){
                getV().setUpgradeVipSummary(entity.getDATA());
            }
        }else if(requestCode == 4){
            getV().dismissLoadingDialog();
            UpgradeVipPayEntity.ResponseEntity entity = (UpgradeVipPayEntity.ResponseEntity)data;
            // The entity goes to the dialog without its success flag being checked.
            getV().showUpgradeVipPayDialog(entity);

        }else if(requestCode == 5){
            String sJson = (String) data;
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(sJson,JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if(isSuccess){
                // Values are divided by 100f for display. For example, price 1990 and amount 2
                // give "(memo)  ¥19.9x2", and paycost 3980 is passed as "39.8".
                String orderTitle = "(" + payData.getMemo() + ")" + "  ¥" + (payData.getPrice() / 100f)  + "x" + payData.getAmount();
                OrderPayUtil.handleAliPay(getV(), orderTitle, String.valueOf(payData.getPaycost()/100f), jsonObject);
            }else{
                ToastUtil.toastMessage(getV(),jsonObject.get("DESC").getAsString());
            }
        }else if(requestCode == 6){
            String sJson = (String) data;
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(sJson,JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if(isSuccess){
                OrderPayUtil.handleWeChatPay(getV(), jsonObject);
            }else{
                ToastUtil.toastMessage(getV(),jsonObject.get("DESC").getAsString());
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Every failure is toasted. Only code 1 resets the refresh indicator and only code 4
        // closes the dialog.
        ToastUtil.toastMessage(getV(), error.message);
        if(requestCode == 1) {
            getV().setRefreshFinish();
        }else if(requestCode == 4){
            getV().dismissLoadingDialog();
        }
    }
}
