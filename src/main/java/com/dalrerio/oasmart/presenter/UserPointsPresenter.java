/*
 * Fetches the current user's points summary and hands it to the activity. Only a successful
 * response updates the view; a failure just logs and shows its message.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserPointsEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserPointsActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 用户积分Presenter
 */
public class UserPointsPresenter extends BasePresenter<UserPointsActivity> implements ResponseCallback {

    /**
     * The only request code this presenter sends, checked again in onSuccess.
     */
    private final int REQUEST_USER_POINTS = 1;

    /**
     * 获取用户积分
     */
    public void getUserPoints() {
        HttpApi.getUserPoints(this, REQUEST_USER_POINTS, AppUserCacheInfo.getUserId(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_USER_POINTS) {
            UserPointsEntity.ResponseEntity result = (UserPointsEntity.ResponseEntity) response;
            // A response whose SUCCESS flag is false is dropped without any message.
            if (result.isSUCCESS()) {
                UserPointsEntity userPoints = result.getDATA();
                getV().setUserPointsInfo(userPoints);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // The failure is printed and its message shown as a toast; the request code is not
        // checked.
        e.printStackTrace();
        ToastUtil.toastMessage(getV(),e.message);
    }
}
