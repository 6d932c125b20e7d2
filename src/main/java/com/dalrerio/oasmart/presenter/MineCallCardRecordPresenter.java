/*
 * Loads the user's own call-card records page by page, 10 per page. A refresh replaces the view's
 * list and a load-more appends to it. A page shorter than 10 items tells the view that no further
 * page is expected. The view owns the page counter, and this code adjusts it through resetPages
 * and addPages.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MineCallCardEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.MineCallCardListActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MineCallCardRecordPresenter extends BasePresenter<MineCallCardListActivity> implements ResponseCallback {
    /**
     * These codes are public so the view can pass either one to getTopData.
     */
    public final int REQUEST_GET_MORE_TOP_DATA = 1;
    public final int REQUEST_GET_FRESH_DATA = 2;


    /**
     * The offset is page times 10, so page 0 starts at 0 and page 2 at 20. The page size of 10
     * must match the size checks in onSuccess.
     */
    public void getTopData(int requestCode, int page) {
        HttpApi.getOwnClockedCommonTopicListAction(this, requestCode,
                AppUserCacheInfo.getUserInfo(),
                page * 10, 10,
                this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        // A refresh with 10 items passes true to setLoadFinish and resets the page counter. With
        // fewer items it passes false. An empty list shows the empty state. A reply with SUCCESS
        // false changes nothing.
        if (requestCode == REQUEST_GET_FRESH_DATA) {
            MineCallCardEntity circleEntity = (MineCallCardEntity) data;
            List<MineCallCardEntity.LISTBean> list = circleEntity.getLIST();

            if (circleEntity.isSUCCESS()) {
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    getV().setClassCircleList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }

                } else {
                    getV().showLoadEmpty();
                }
            }

        } else if (requestCode == REQUEST_GET_MORE_TOP_DATA) {
            MineCallCardEntity circleEntity = (MineCallCardEntity) data;
            List<MineCallCardEntity.LISTBean> list = circleEntity.getLIST();

            // A full page is appended, passes true and advances the counter. A short page is
            // appended and passes false. An empty list or a failed reply passes false without
            // appending anything.
            if (circleEntity.isSUCCESS()) {
                if (!UIUtils.isListEmpty(list)) {
                    getV().addClassCircleList(list);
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
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
        // Failures only toast, for both codes, and leave the loading state as it was.
        ToastUtils.showShort(exception.message);
    }

}
