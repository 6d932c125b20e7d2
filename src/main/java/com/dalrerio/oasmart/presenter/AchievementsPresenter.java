/*
 * Loads a salary list page by page, filtered by the month set through setMouth and by a status,
 * and hands the rows to AchievementsActivity. getSalaryQueryList sends the request. onSuccess
 * replaces the list for REQUEST_REFRESH and appends to it for REQUEST_LOAD_MORE, adjusting the
 * activity's page counter, and onFail shows the error for either code.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.SalaryQueryEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.AchievementsActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class AchievementsPresenter extends BasePresenter<AchievementsActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    /**
     * Month filter sent with every query; it stays null until setMouth is called.
     */
    private String mouth;

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    /**
     * 工资查询列表
     *
     * @param requestCode
     */
    public void getSalaryQueryList(int requestCode, final int page, int status) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        // The page index times 10 is sent with a count of 10, so page 2 sends 20 and 10.
        HttpApi.querySalary(this, requestCode, userInfoEntity, mouth, page * 10, 10, status, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T results) {
        if (requestCode == REQUEST_REFRESH) {
            SalaryQueryEntity.ResponseEntity responseEntity = (SalaryQueryEntity.ResponseEntity) results;
            if (responseEntity.isSUCCESS()) {
                List<SalaryQueryEntity> datas = responseEntity.getLIST();
                if (datas != null && !datas.isEmpty()) {
                    getV().setSalaryList(datas);
                    getV().showLoadContent();
                    // Any non-empty reply keeps loading more enabled and resets the pages,
                    // whatever its size. Only an empty reply or a false success flag turns loading
                    // more off.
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
            SalaryQueryEntity.ResponseEntity responseEntity = (SalaryQueryEntity.ResponseEntity) results;
            if (responseEntity.isSUCCESS()) {
                List<SalaryQueryEntity> datas = responseEntity.getLIST();
                // Any non-empty page advances the page counter, even one with fewer than 10 rows.
                // The next empty reply is what ends paging.
                if (datas != null && !datas.isEmpty()) {
                    getV().addSalaryList(datas);
                    getV().setLoadFinish(true);
                    getV().addPages();
                    return;
                }
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV(), e.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // Loading more stays enabled after a failure, and the error text is shown in the
            // layout as well as in the toast.
            getV().setLoadFinish(true);
            getV().showLoadError(e.message);
        }
    }
}
