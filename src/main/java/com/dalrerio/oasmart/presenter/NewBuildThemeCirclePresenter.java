/*
 * Presenter for the theme-circle creation screen; its data methods and success callback have empty
 * bodies, so only a failed request does anything, by toasting the error message.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.view.activity.NewBuildThemeCircleActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class NewBuildThemeCirclePresenter extends BasePresenter<NewBuildThemeCircleActivity> implements ResponseCallback {

    private final int REQUEST_GET_DATA = 1;

    public void getTopData(LinearLayout topLayout) {
    }

    public void getData() {
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
    }


    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable throwable) {
        // Shows the throwable's message field instead of its toString.
        ToastUtils.showShort(throwable.message);
    }


}
