/*
 * Loads the user's points exchange records in pages of 10 and hands them to the fragment. A
 * refresh replaces the list and sets pageNumber to 1, and a load-more appends and increments it.
 * setLoadFinish(false) marks the end whenever a page is short, empty or unsuccessful.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserPointsExchangeEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.UserPointsExchangeRecordFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 用户积分兑换记录Presenter
 */
public class UserPointsExchangeRecordPresenter extends BasePresenter<UserPointsExchangeRecordFragment> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    /**
     * Count of pages shown; the fragment reads it through getPageNumber to request the next page.
     */
    private int pageNumber = 0;

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * 获取用户积分兑换记录
     *
     * @param REQUEST_CODE
     * @param pageNumber
     */
    public void getUserPointsExchangeRecordList(int REQUEST_CODE, int pageNumber) {
        // The offset is pageNumber * 10 with a limit of 10, e.g. pageNumber 3 asks for items 30 to
        // 39.
        HttpApi.getUserPointsExchangeRecordList(this, REQUEST_CODE, AppUserCacheInfo.getUserId(),
                pageNumber * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            UserPointsExchangeEntity.ResponseEntity result = (UserPointsExchangeEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<UserPointsExchangeEntity> mData = result.getDATA();
                // An empty refresh returns before setDataList, so any rows already shown stay in
                // place.
                if (mData == null || mData.isEmpty()) {
                    getV().setLoadFinish(false);
                    return;
                }

                getV().setDataList(mData);

                if (mData.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                }
                // One page is now shown, so the next load-more starts at offset 10.
                pageNumber = 1;
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            UserPointsExchangeEntity.ResponseEntity result = (UserPointsExchangeEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<UserPointsExchangeEntity> mData = result.getDATA();
                if (mData == null || mData.isEmpty()) {
                    getV().setLoadFinish(false);
                    return;
                }

                getV().addDataList(mData);

                if (mData.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                }
                // Only a non-empty page advances the counter.
                pageNumber++;
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV().getActivity(), e.message);
        // On failure, true keeps loading possible so the user can retry.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
