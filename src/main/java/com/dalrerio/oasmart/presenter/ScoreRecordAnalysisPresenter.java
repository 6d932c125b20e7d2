/*
 * Loads score-analysis lists for one org id. A single request with the cached user's ID and unit
 * ID returns both a student list and a class list, which are handed to the view together. A
 * failure shows a short toast and ends the refresh.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ScoreAnalysisResponseEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.ScoreRecordAnalysisActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 成绩统计分析
 */

public class ScoreRecordAnalysisPresenter extends BasePresenter<ScoreRecordAnalysisActivity> implements ResponseCallback {
    /**
     * 0 until setOrgId is called; whatever value it holds is sent unchanged with the request.
     */
    private long orgId = 0;
    private final int REQUEST_GET_SCORE_ANALYSIS = 1;

    public void setOrgId(long id) {
        this.orgId = id;
    }

    public void getScoreRecordAnalysisList() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getScoreRecordAnalysisList(this, REQUEST_GET_SCORE_ANALYSIS, userInfo.getID(), orgId, userInfo.getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            // The refresh ends before SUCCESS is checked; an unsuccessful response passes no lists
            // to the view.
            getV().setRefreshFinish();
            ScoreAnalysisResponseEntity analysisEntity = (ScoreAnalysisResponseEntity) response;
            if (analysisEntity.isSUCCESS()) {
                getV().setStudentList(analysisEntity.getStudent());
                getV().setClassList(analysisEntity.getClassList());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        // Every failure toasts, but only this request code also ends the refresh.
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().setRefreshFinish();
        }
    }
}
