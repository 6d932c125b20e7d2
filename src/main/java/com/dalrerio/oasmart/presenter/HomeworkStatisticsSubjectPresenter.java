/*
 * Shows homework statistics for one subject. handleIntent must run first: it reads the "subject",
 * "date" and "classid" extras and shows the passed-in subject info at once.
 * getHomeworkSubjectAnalysis then requests detail for that subject, class and date under code 1. A
 * successful reply replaces the display through the same view setter.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.HomeworkStatisticsSubjectActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class HomeworkStatisticsSubjectPresenter extends BasePresenter<HomeworkStatisticsSubjectActivity> implements ResponseCallback {
    private HomeworkStatisticsEntity info;//前页面传递过来的科目统计信息
    private String date;//前页面传递过来的日期
    private String classId;

    public void handleIntent(Intent intent) {
        //接收统计列表页面传递过来的数据
        info = intent.getParcelableExtra("subject");
        date = intent.getStringExtra("date");
        classId = intent.getStringExtra("classid");
        // The data from the previous page is shown before any network call, so the page is filled
        // even if the request fails.
        getV().setHomeworkSubjectInfo(info, date);
    }

    /**
     * 获取科目作业统计信息
     */
    public void getHomeworkSubjectAnalysis() {
        // Without a "subject" extra, no request is sent and no refresh-finish callback follows.
        if (info != null) {
            HttpApi.getHomeWorkSubjectAnalysis(this, 1,
                    String.valueOf(AppUserCacheInfo.getUserId()), classId, info.getId(), date, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {//科目作业统计信息
            getV().setRefreshFinish();
            HomeworkStatisticsEntity.ResponseEntity responseEntity =
                    (HomeworkStatisticsEntity.ResponseEntity) response;
            // When SUCCESS is false, the info from the intent stays on screen and no message is
            // shown.
            if (responseEntity.isSUCCESS()) {
                getV().setHomeworkSubjectInfo(responseEntity.getDATA(), date);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == 1) {//加载科目统计信息错误，结束刷新
            getV().setRefreshFinish();
        }
    }
}
