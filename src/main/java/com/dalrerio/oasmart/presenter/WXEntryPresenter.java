/*
 * Sends one analysisUserData request with fixed arguments under request code 1, while both
 * callbacks are empty, so neither the reply nor a failure changes anything.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.wxapi.WXEntryActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class WXEntryPresenter extends BasePresenter<WXEntryActivity> implements ResponseCallback{

    private final int REQUEST_DATA = 1;


    public void analysisUserData(){

        HttpApi.analysisUserData(this, REQUEST_DATA, 1L, 0, 1, 0, this);

    }


    @Override
    public <T> void onSuccess(int requestCode, T data) {
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
    }
}
