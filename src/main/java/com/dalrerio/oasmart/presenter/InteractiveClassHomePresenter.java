package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.InteractiveClassHomeActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class InteractiveClassHomePresenter extends BasePresenter<InteractiveClassHomeActivity> implements ResponseCallback {

    private final int REQUEST_GET_HOME_INFO = 1;

    /**
     * 获取互动课堂首页：轮播和各分组课程
     */
    public void getInteractiveClassHomeInfo() {
        HttpApi.getInteractiveClassHomeInfo(this, REQUEST_GET_HOME_INFO, AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_HOME_INFO) {
            getV().setRefreshFinish();
            InteractiveClassEntity.ResponseEntity responseEntity = (InteractiveClassEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setInteractiveClassHomeInfo(responseEntity.getData());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_GET_HOME_INFO) {
            getV().setRefreshFinish();
        }
    }
}
