/*
 * Loads a product type list by id for the classify screen and keeps the current search, class and
 * subject ids. A pending search id (tempSearchId) can be staged separately. It is copied into
 * searchId only after a successful type reply, just before the view is updated, so the view sees
 * the new id when it handles that list.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.dalrerio.oasmart.model.BrandMallProductTypeEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallProductClassifyActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class BrandMallProductClassifyPresenter extends BasePresenter<BrandMallProductClassifyActivity> implements ResponseCallback {

    private final int REQUEST_DATA = 1;

    private String searchId = "";
    private String classId = "";
    private String subjectId = "";
    /**
     * Holds a search id waiting for confirmation by a successful type request. Once committed, it
     * is not cleared, so the same value is applied again on later replies.
     */
    private String tempSearchId = "";

    public void setTempSearchId(String tempSearchId) {
        this.tempSearchId = tempSearchId;
    }

    public String getTempSearchId() {
        return tempSearchId;
    }

    public String getSearchId() {
        return searchId;
    }

    /**
     * Setting the search id also stages the same value, so a later successful reply keeps it
     * instead of restoring an older staged id.
     */
    public void setSearchId(String searchId) {
        this.searchId = searchId;
        this.tempSearchId = searchId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void getBrandMallProductType(String id) {
        HttpApi.getBrandMallProductType(this, REQUEST_DATA, id, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_DATA) {
            getV().setRefreshFinish();
            BrandMallProductTypeEntity.ResponseEntity entity = (BrandMallProductTypeEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                KLog.i("tempSearchId:" + tempSearchId);
                // An empty staged id leaves searchId unchanged. For example, tempSearchId "" keeps
                // the current searchId after the reply.
                if (!TextUtils.isEmpty(tempSearchId)) {
                    searchId = tempSearchId;
                }
                getV().setBrandMallProductTypeInfo(entity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Failures show the server message, and the type request also ends its refresh state.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_DATA) {
            getV().setRefreshFinish();
        }
    }
}
