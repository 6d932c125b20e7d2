/*
 * Loads a child's physical-health measurement records page by page. The activity sets childId and
 * an optional searchDate, then calls getPhysicalHealthRecordList with REQUEST_REFRESH for the
 * first page or REQUEST_LOAD_MORE for later pages. onSuccess tells the view whether more pages may
 * exist and whether to reset or advance its page counter.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.model.PhysicalHealthEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.PhysicalHealthRecordActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class PhysicalHealthRecordPresenter extends BasePresenter<PhysicalHealthRecordActivity> implements ResponseCallback {

    /**
     * Public so the activity can pass them in. The same code comes back in the callback and picks
     * the refresh or append branch.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private long childId;
    /**
     * 查询日期（yyyy-MM-dd），空字符串表示全部
     */
    private String searchDate = "";

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    /**
     * 获取历史测量记录，每页10条
     */
    public void getPhysicalHealthRecordList(int requestCode, int pageIndex) {
        // Converts pageIndex into a record offset with a fixed page size of 10; page 2, for
        // example, starts at record 20.
        HttpApi.getPhysicalHealthRecord(this, requestCode, String.valueOf(childId), searchDate, pageIndex * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        PhysicalHealthEntity.PhysicalHealthRecordEntity responseEntity = (PhysicalHealthEntity.PhysicalHealthRecordEntity) response;
        // An unsuccessful reply is treated the same as an empty one.
        List<PhysicalHealthEntity> list = responseEntity.isSUCCESS() ? responseEntity.getDATA() : null;
        if (requestCode == REQUEST_REFRESH) {
            if (list != null && !list.isEmpty()) {
                getV().showLoadContent();
                getV().setPhysicalHealthRecordList(list);
                // A short page of fewer than 10 records means no more pages. A full page keeps
                // loading enabled and resets the page counter.
                if (list.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }
                return;
            }
            getV().showLoadEmpty();
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            if (list != null && !list.isEmpty()) {
                getV().addPhysicalHealthRecordList(list);
                if (list.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    // Advances the page counter only after a full page, so a short page leaves it
                    // in place.
                    getV().addPages();
                }
                return;
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // On failure, loading stays enabled so the user can retry, and the view switches to its
        // error state.
        getV().setLoadFinish(true);
        getV().showLoadError(responseThrowable.message);
    }
}
