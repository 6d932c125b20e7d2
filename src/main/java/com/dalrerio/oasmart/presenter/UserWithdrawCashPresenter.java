/*
 * Validates and submits a cash withdrawal against an available amount. handleIntent must run
 * first: it reads that amount from the launching Intent into myProfit and shows it.
 * userWithdrawCash rejects empty, non-numeric, non-positive or larger amounts before showing a
 * loading dialog and sending request code 1. Both callbacks close the dialog for that code, and a
 * successful reply finishes the screen.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserWithdrawCashActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserWithdrawCashPresenter extends BasePresenter<UserWithdrawCashActivity> implements ResponseCallback{

    private final int REQUEST_WITHDRAW_CASH = 1;

    /**
     * Upper bound for a withdrawal. It stays 0 until handleIntent runs, so before then every
     * positive amount is rejected as too large.
     */
    private float myProfit = 0f;


    public float getMyProfit() {
        return myProfit;
    }

    public void handleIntent(Intent intent){
        // A missing "my_profit" extra yields 0f.
        myProfit = intent.getFloatExtra("my_profit", 0f);
        getV().setUserWithdrawCashInfo(myProfit);
    }

    public void userWithdrawCash(String money){
        if(TextUtils.isEmpty(money)){
            ToastUtil.toastMessage(getV(), "请输入提现金额");
            getV().editCashRequestFocus();
        }else {

            float moneyInt = 0;
            try {
                // Input such as "12.5" parses, while "abc" throws and is reported as a bad format.
                moneyInt = Float.parseFloat(money);
            }catch (Exception e){
                ToastUtil.toastMessage(getV(), "输入的金额格式不对");
                return;
            }

            // Zero and negative amounts get the same prompt as empty input.
            if(moneyInt <= 0){
                ToastUtil.toastMessage(getV(), "请输入提现金额");
            }else if(moneyInt > myProfit){
                ToastUtil.toastMessage(getV(), "提现金额超出能够提现的大小");
            }else {
                getV().showLoadingDialog("提现请求中...");
                // The amount is checked against myProfit as a float but sent truncated to int, so
                // "12.9" is compared as 12.9 and sent as 12.
                HttpApi.userWithdrawCashMyProfit(this, REQUEST_WITHDRAW_CASH, AppUserCacheInfo.getUserId(),(int)moneyInt, this);
            }
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if(requestCode == REQUEST_WITHDRAW_CASH) {
            getV().dismissLoadingDialog();
            String sJson = (String) data;
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(sJson,JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if(isSuccess){
                ToastUtil.toastMessage(getV(), "提现申请成功");
                getV().finish();
            }else{
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.toastMessage(getV(), error.message);
        if(requestCode == REQUEST_WITHDRAW_CASH) {
            getV().dismissLoadingDialog();
        }
    }
}
