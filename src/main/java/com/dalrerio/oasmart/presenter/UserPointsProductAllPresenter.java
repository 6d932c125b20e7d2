/*
 * Lists all points products of one gift type in pages of 10 for the "more" screen. The gift type
 * and title come from the launching intent. Refresh (request code 1) replaces the list and
 * load-more (code 2) appends to it. The page counter lives in the view, which this presenter
 * resets or advances through resetPages and addPages.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.model.UserPointsProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserPointsProductActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 用户积分商品更多Presenter
 */
public class UserPointsProductAllPresenter extends BasePresenter<UserPointsProductActivity> implements ResponseCallback {

    /**
     * Gift type from the launching intent; it filters every list request.
     */
    private int giftType;

    /**
     * 处理 Intent
     */
    public void handleIntent(Intent intent) {
        // A missing "gift_type" extra gives 0, so handleIntent must run before the first list
        // request.
        giftType = intent.getIntExtra("gift_type", 0);
        String typeName = intent.getStringExtra("type_title");
        getV().setTitleText(typeName);
    }

    /**
     * 获取用户积分商品列表
     *
     * @param REQUEST_CODE
     * @param pageNumber
     */
    public void getUserPointsProductList(int REQUEST_CODE, int pageNumber) {
        // The offset is pageNumber * 10 with a limit of 10, e.g. pageNumber 1 asks for items 10 to
        // 19.
        HttpApi.getPointsProductList(this, REQUEST_CODE, giftType, pageNumber * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Request code 1 is a refresh and 2 a load-more, as chosen by the caller of
        // getUserPointsProductList.
        if (requestCode == 1) {
            UserPointsProductEntity.ResponseEntity result = (UserPointsProductEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<UserPointsProductEntity.GroupEntity> mGroupEntityList = result.getDATA();
                // Only the first group's gifts are used; a null or empty group list gives null and
                // ends loading below.
                List<UserPointsProductEntity> tmp = (mGroupEntityList == null || mGroupEntityList.isEmpty()) ? null : mGroupEntityList.get(0).getGifts();
                if (tmp == null || tmp.isEmpty()) {
                    getV().setLoadFinish(false);
                    return;
                }
                getV().setPointsProductList(tmp);
                // A full page of 10 means more may exist.
                if (tmp.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    // The view's page counter is reset only when a refresh returns a full page. A
                    // short refresh leaves it as it was and ends loading.
                    getV().resetPages();
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == 2) {
            UserPointsProductEntity.ResponseEntity result = (UserPointsProductEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<UserPointsProductEntity.GroupEntity> mGroupEntityList = result.getDATA();
                List<UserPointsProductEntity> tmp = (mGroupEntityList == null || mGroupEntityList.isEmpty()) ? null : mGroupEntityList.get(0).getGifts();
                if (tmp == null || tmp.isEmpty()) {
                    getV().setLoadFinish(false);
                    return;
                }
                getV().addPointsProductList(tmp);
                if (tmp.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    // A full load-more page advances the view's counter; short or empty pages
                    // leave it unchanged.
                    getV().addPages();
                }
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV(), e.message);
        if (requestCode == 1 || requestCode == 2) {
            // Failures keep loading possible with true so the request can be retried.
            getV().setLoadFinish(true);
        }
    }

}
