/*
 * Loads department levels, one parent at a time, for the class-selection step of child binding.
 * The fragment keeps the chosen first-, second- and third-level ids here between calls.
 * getDepartList fetches the children of a given parent id.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.model.SchoolClassEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.ChildBindSelectClassFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChildBindSelectClassPresenter extends BasePresenter<ChildBindSelectClassFragment>
        implements ResponseCallback {

    private final int REQUEST_DATA = 1;

    /**
     * The presenter only stores these three ids; it never reads them itself.
     */
    private String firstLevelId, secondLevelId, thirdLevelId;

    public String getFirstLevelId() {
        return firstLevelId;
    }

    public void setFirstLevelId(String firstLevelId) {
        this.firstLevelId = firstLevelId;
    }

    public String getSecondLevelId() {
        return secondLevelId;
    }

    public void setSecondLevelId(String secondLevel) {
        this.secondLevelId = secondLevel;
    }

    public String getThirdLevelId() {
        return thirdLevelId;
    }

    public void setThirdLevelId(String thirdLevelId) {
        this.thirdLevelId = thirdLevelId;
    }

    public void getDepartList(String parentId) {
        // Every level uses the same request code, so onSuccess cannot tell which level a response
        // belongs to.
        HttpApi.getDepartList(this, REQUEST_DATA, parentId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_DATA) {
            // The refresh indicator is stopped on success and failure alike. Data reaches the
            // fragment only when the response is marked successful.
            getV().setRefreshFinish();
            SchoolClassEntity.ResponseEntity responseEntity = (SchoolClassEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setSchoolClassData(responseEntity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_DATA) {
            getV().setRefreshFinish();
        }
    }
}
