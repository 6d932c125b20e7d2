/*
 * Loads the user's total earnings and the earning records behind it, ten per page. A refresh sets
 * the total and replaces the list, while load-more appends to it. Both request codes share one
 * response type, so the cast happens before the request code is checked.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MyProfitEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.MyProfitActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MyProfitPresenter extends BasePresenter<MyProfitActivity> implements ResponseCallback {

    /**
     * These codes are public so the activity can pass them into getMyProfitInfo; they select the
     * replace or append branch in onSuccess.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    /**
     * 获取个人收益和收益明细，每页10条
     */
    public void getMyProfitInfo(int requestCode, int pageIndex) {
        // 参数依次对应接口的 userId、start、limit
        HttpApi.getMyProfitInfo(this, requestCode, AppUserCacheInfo.getUserId(), pageIndex * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        MyProfitEntity.ResponseEntity responseEntity = (MyProfitEntity.ResponseEntity) response;
        if (requestCode == REQUEST_REFRESH) {
            if (responseEntity.isSUCCESS()) {
                // The total is updated on every successful refresh, even when the detail list
                // comes back empty.
                getV().setMyAmount(responseEntity.getAMOUNT());
                List<MyProfitEntity> list = responseEntity.getDATA();
                if (list != null && !list.isEmpty()) {
                    getV().setMyProfitList(list);
                    // Fewer than 10 records ends paging. A full page keeps load-more on and calls
                    // resetPages on the view.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            if (responseEntity.isSUCCESS()) {
                List<MyProfitEntity> list = responseEntity.getDATA();
                if (list != null && !list.isEmpty()) {
                    // Appends to the rows already shown; addPages runs only after a full page of
                    // 10.
                    getV().addMyProfitList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Every failure passes true, unlike the empty-result branches, which pass false.
        getV().setLoadFinish(true);
    }
}
