/*
 * Backs the homework ranking screen with three requests: course projects (code 2), score analysis
 * for a class (code 3) and rankings by agency (code 1). Each request shows a loading dialog, and
 * onSuccess or onFail dismisses it before handing the parsed entity to the view. The start and end
 * dates are kept as presenter state and read only by getRankByAgenciesAction, so they should be
 * set before a ranking is requested.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkRankEntity;
import com.dalrerio.oasmart.model.NewHomeworkSubjectEntity;
import com.dalrerio.oasmart.model.ScoreAnalysisResponseEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.HomeworkRankActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeworkRankresenter extends BasePresenter<HomeworkRankActivity> implements ResponseCallback {


    private final int REQUEST_GET_RANK = 1;//科目作业排行
    private final int REQUEST_LOAD_HOMEWORK_DATE = 2;//获取老师项目
    private final int REQUEST_GET_SCORE_ANALYSIS = 3;//获取教师班级下的学生列表
    /**
     * These stay null until their setters are called and are passed to the ranking request exactly
     * as stored.
     */
    private String startdate;
    private String enddate;

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }


    /**
     * The query is scoped to the current user's ID and unit plus the given class, and its result
     * goes to setTeachClassStudentData.
     */
    public void getScoreRecordAnalysisList(long classId) {
        getV().showLoadingDialog("加载中");
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        HttpApi.getScoreRecordAnalysisList(this, REQUEST_GET_SCORE_ANALYSIS
                , user.getID(), classId
                , user.getUNITID(), this);

    }


    public void getTeacherProjectData() {
        getV().showLoadingDialog("加载中");
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE
                , AppUserCacheInfo.getUserInfo().getUNITID(), this);

    }

    /**
     * Sends the cached user's unit, ID, login type, login name and name, along with the
     * organization, the stored dates, two empty strings and idlist.
     */
    public void getRankByAgenciesAction(String organization, String idlist) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        getV().showLoadingDialog("加载中");
        HttpApi.getRankByAgenciesAction(this, REQUEST_GET_RANK, userInfo.getUNITID(),
                userInfo.getID(), userInfo.getLOGINTYPE(), userInfo.getLOGINNAME(), userInfo.getNAME(),
                organization, startdate, enddate, "", "", idlist, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T data) {
        // Each of the three branches dismisses the dialog first. Unsuccessful responses to codes 3
        // and 2 leave the view unchanged and show no message.
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().dismissLoadingDialog();
            ScoreAnalysisResponseEntity analysisResponseEntity = (ScoreAnalysisResponseEntity) data;
            if (analysisResponseEntity.isSUCCESS()) {

                getV().setTeachClassStudentData(analysisResponseEntity);
            }
        } else if (requestCode == REQUEST_LOAD_HOMEWORK_DATE) {

            getV().dismissLoadingDialog();

            NewHomeworkSubjectEntity teacherHomeworkEntity = (NewHomeworkSubjectEntity) data;
            if (teacherHomeworkEntity.isSUCCESS()) {
                List<NewHomeworkSubjectEntity.ListBean> projectEntities = teacherHomeworkEntity.getList();

                getV().setProjectData(projectEntities);
            }


        } else if (requestCode == REQUEST_GET_RANK) {
            //作业排名
            getV().dismissLoadingDialog();
            Log.d("aaa", "onSuccess: " + data);

            HomeworkRankEntity entity = (HomeworkRankEntity) data;

            // A successful ranking passes the LIST inside DATA to the view, and any other outcome
            // shows a no-data toast.
            if (entity.isSUCCESS()) {

                List<HomeworkRankEntity.DATABean.LISTBean> staticsData =
                        entity.getDATA().getLIST();

                getV().setStaticsData(staticsData);
            } else {
                Toast.makeText(getV(), "暂无数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Every failure, whatever its request code, dismisses the loading dialog and shows the
        // throwable's text as a toast.
        getV().dismissLoadingDialog();
        // Concatenating with "" shows the throwable's toString() rather than its message field.
        ToastUtils.showShort(e + "");
    }
}
