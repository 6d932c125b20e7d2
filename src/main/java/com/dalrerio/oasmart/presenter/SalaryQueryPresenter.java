/*
 * Fetches salary records page by page for the salary query screen, using the cached user and a
 * page size of 10. The caller picks the request code. REQUEST_REFRESH replaces the list and resets
 * the view's page counter, while REQUEST_LOAD_MORE appends and advances it. Empty or unsuccessful
 * results end loading with false, and failures toast and show the error state.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.SalaryQueryEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.SalaryQueryActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 工资查询
 */

public class SalaryQueryPresenter extends BasePresenter<SalaryQueryActivity> implements ResponseCallback {
    /**
     * Public so callers can pass the matching code to getSalaryQueryList; onSuccess branches on
     * the same values.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    public void getSalaryQueryList(int requestCode, int currentPage) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        // The offset is the page number times the page size, so page 0 starts at record 0 and page
        // 3 at record 30; the empty string is passed unchanged.
        HttpApi.querySalary(this, requestCode, userInfo, "", currentPage * 10, 10, this);

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            SalaryQueryEntity.ResponseEntity entity = (SalaryQueryEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                List<SalaryQueryEntity> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().setSalaryList(list);
                    getV().showLoadContent();
                    // True is passed only after a non-empty page; empty or unsuccessful responses
                    // pass false.
                    getV().setLoadFinish(true);
                    getV().resetPages();
                } else {
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                }
            } else {
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            SalaryQueryEntity.ResponseEntity entity = (SalaryQueryEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                List<SalaryQueryEntity> list = entity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addSalaryList(list);
                    getV().setLoadFinish(true);
                    getV().addPages();
                } else {
                    // An empty extra page keeps the current list and page counter and only ends
                    // loading with false.
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // A failed load-more also reaches this branch, so it shows the error state too, and
        // loading is finished with true.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            getV().showLoadError(responseThrowable.message);
        }
    }
}
