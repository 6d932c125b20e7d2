/*
 * Drives the homework statistics screen. Each public request method opens a loading dialog, except
 * getParentChildList, which opens none. It then calls HttpApi with one of the request codes below
 * and with this presenter as the callback. onSuccess matches the code, casts the response to the
 * entity type that code's request returns, and hands the data to the activity. The two census
 * requests read the shared startdate, enddate and childidNew fields at call time, so the view must
 * set these before it calls them. The selected-user list is held here and changed only through the
 * add and remove methods.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.HomeStaticsEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.NewHomeworkSubjectEntity;
import com.dalrerio.oasmart.model.ScoreAnalysisResponseEntity;
import com.dalrerio.oasmart.model.StaticsHomeworkEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.HomeworkStaticsActivity;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 巩固作业统计
 */

public class HomeworkStaticsPresenter extends BasePresenter<HomeworkStaticsActivity> implements ResponseCallback {
    /**
     * Request codes tag each HttpApi call, and onSuccess uses them to pick the branch and the
     * cast, so each value must stay distinct; REQUEST_LOAD_HOMEWORK_DATE and
     * REQUEST_LOAD_HOMEWORK_DATE_PARENT share one branch.
     */
    private final int REQUEST_GET_THEME_DATA = 0x01;//获取专题列表数据
    private final int REQUEST_GET_SELECT_THEME_DATA = 0x02;//自定义专题
    private final int REQUEST_GET_SCORE_ANALYSIS = 0x03;//成绩分析数据
    private final int REQUEST_LOAD_HOMEWORK_DATE = 0X04; //巩固
    private final int REQUEST_LOAD_HOMEWORK_DATE_PARENT = 0X05; //巩固
    private final int REQUEST_GET_CENSUS_DATA = 0X06; //巩固作业统计
    private final int REQUEST_GET_PARENT_CHILD_LIST = 0X07; //巩固作业统计
    private final int REQUEST_GET_CENSUS_TYPE_DATA = 0X08; //巩固作业题型统计

    ThemeTabAdapter adapter;


    /**
     * Created empty in the constructor and never replaced, so getAllSelectedUserList always
     * returns this same list object.
     */
    private List<LinkUserEntity> selectedUserList;
    /**
     * Student filter sent with both census requests; it stays null until setChildidNew is called.
     */
    private String childidNew;//巩固

    /**
     * Optional date bound sent unchanged with both census requests, as is enddate; either may
     * still be null when a request is made.
     */
    private String startdate;//巩固作业

    private String enddate;//巩固作业

    public HomeworkStaticsPresenter() {
        selectedUserList = new ArrayList<>();


    }

    public void setChildidNew(String childidNew) {
        this.childidNew = childidNew;
    }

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

    String studentId;

    /**
     * ArrayList.remove(Object) drops only the first element equal to entity and does nothing if
     * there is none.
     */
    public void removeSelectedUser(LinkUserEntity entity) {
        selectedUserList.remove(entity);
    }

    /**
     * Removes the element at index 0, so an empty list throws IndexOutOfBoundsException here.
     */
    public void removeSelectedUserSigle() {
        selectedUserList.remove(0);
    }

    public void addSelectedUser(LinkUserEntity entity) {
        selectedUserList.add(entity);
    }


    public void removeAllSelectedUserList() {
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }
    }

    /**
     * Replaces the contents rather than appending: old entries are cleared first, then the
     * elements of list are copied in, in their order.
     */
    public void addAllSelectedUserList(List<LinkUserEntity> list) {
        if (!selectedUserList.isEmpty()) {
            selectedUserList.clear();
        }
        selectedUserList.addAll(list);
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller change the
     * presenter's selection.
     */
    public List<LinkUserEntity> getAllSelectedUserList() {
        return selectedUserList;
    }


    /**
     * 获取成绩分析数据
     */
    public void getScoreRecordAnalysisList(long classId) {
        // The dialog opened here is closed by the REQUEST_GET_SCORE_ANALYSIS branch of onSuccess
        // or by onFail.
        getV().showLoadingDialog("加载中");
        // The cached user is dereferenced without a check, so a logged-in user must be cached
        // before any request method runs.
        UserInfoEntity entity = AppUserCacheInfo.getUserInfo();
        HttpApi.getScoreRecordAnalysisList(this, REQUEST_GET_SCORE_ANALYSIS, entity.getID(), classId, entity.getUNITID(), this);
    }

    /**
     * The result arrives in the REQUEST_GET_PARENT_CHILD_LIST branch, which passes the LIST to the
     * view or toasts the server's DESC.
     */
    public void getParentChildList() {
        UserInfoEntity entity = AppUserCacheInfo.getUserInfo();
        HttpApi.getParentChildList(this, REQUEST_GET_PARENT_CHILD_LIST, entity, this);
    }

    /**
     * 老师获取专题列表
     */
    public void getSelectTheme(String type) {
        getV().showLoadingDialog("加载中");
        UserInfoEntity entity = AppUserCacheInfo.getUserInfo();
        HttpApi.getSelectThemeList(this, REQUEST_GET_SELECT_THEME_DATA, entity.getID(), entity.getUNITID(), entity.getLOGINTYPE(), type, this);
    } //巩固作业获取专题

    /**
     * 获取科目列表数据
     */
    public void getTeacherProjectData() { //巩固作业老师获取科目列表
        // Sends the same request as getParentProjectData; only the request code differs, and both
        // codes lead to setProjectData.
        getV().showLoadingDialog("加载中");
        UserInfoEntity entity = AppUserCacheInfo.getUserInfo();
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE, entity.getUNITID(), this);
    }

    public void getParentProjectData() { //巩固作业家长获取科目列表
        getV().showLoadingDialog("加载中");
        UserInfoEntity entity = AppUserCacheInfo.getUserInfo();
        HttpApi.getAllCourceAction(this, REQUEST_LOAD_HOMEWORK_DATE_PARENT, entity.getUNITID(), this);
    }

    /**
     * 获取巩固作业题目统计
     */

    public void getHomeWorkCensusAction(String projectId, String censusType) { //巩固作业列表
        getV().showLoadingDialog("加载中");
        UserInfoEntity entity = AppUserCacheInfo.getUserInfo();

        // startdate, enddate and childidNew are read now, so setters called after this point
        // affect only the next request.
        HttpApi.getHomeWorkCensusAction(this, REQUEST_GET_CENSUS_DATA,
                entity.getUNITID(),
                entity.getID(), entity.getLOGINTYPE(),
                entity.getLOGINNAME(),
                entity.getNAME(),
                projectId,
                startdate, //开始时间（非必要）
                enddate, //截止时间（非必要）
                childidNew, //筛选的学生id
                censusType,
                this);

    }

    public void getHomeWorkTypeCensus(String projectId, String db) { //巩固作业统计
        getV().showLoadingDialog("加载中");
        UserInfoEntity entity = AppUserCacheInfo.getUserInfo();
        int i = 0;
        for (LinkUserEntity bean : selectedUserList) {
            if (i == 0) {
                bean.getID();
            } else {
                bean.getID();
            }
            i++;
        }

        // The user id, unit id and login type are turned into strings by concatenation, while
        // projectId, the dates, childidNew and db are passed through unchanged.
        HttpApi.getHomeWorkTypeCensus(this, REQUEST_GET_CENSUS_TYPE_DATA, entity.getID() + "",
                entity.getUNITID() + "",
                entity.getLOGINTYPE() + "",
                projectId,
                startdate,
                enddate, childidNew, "",
                db,

                this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Every successful response, whatever its code, first ends the view's pull-to-refresh
        // state.
        getV().setRefreshflish();
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().dismissLoadingDialog();
            ScoreAnalysisResponseEntity responseEntity = (ScoreAnalysisResponseEntity) response;
            // When SUCCESS is false for score analysis, the dialog closes but no message is shown.
            if (responseEntity.isSUCCESS()) {
                getV().setTeachClassStudentData(responseEntity);
            }
        } else if (requestCode == REQUEST_GET_PARENT_CHILD_LIST) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setChildData(responseEntity.getLIST());
            } else {
                ToastUtil.toastMessage(getV(), responseEntity.getDESC());
            }
        } else if (requestCode == REQUEST_LOAD_HOMEWORK_DATE || requestCode == REQUEST_LOAD_HOMEWORK_DATE_PARENT) { //巩固
            getV().showLoadingDialog("加载中");

            getV().dismissLoadingDialog();
            // The cast is only valid because both subject-list requests return
            // NewHomeworkSubjectEntity.
            NewHomeworkSubjectEntity responseEntity = (NewHomeworkSubjectEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<NewHomeworkSubjectEntity.ListBean> datas = responseEntity.getList();

                getV().setProjectData(datas);
            }
        } else if (requestCode == REQUEST_GET_CENSUS_DATA) {//巩固作业统计
            Log.d("aaa", "onSuccess: " + response);
            getV().dismissLoadingDialog();
            getV().setRefreshflish();
            HomeStaticsEntity bean = (HomeStaticsEntity) response;

            // A failed census result shows a fixed error message, not the server's description.
            if (bean.isSUCCESS()) {
                getV().setSelectData(bean);
            } else {
                ToastUtil.toastMessage(getV(), "请求出错");
            }
        } else if (requestCode == REQUEST_GET_CENSUS_TYPE_DATA) {
            getV().dismissLoadingDialog();
            getV().setRefreshflish();
            Log.d("aaa", "onSuccess: " + response);
            StaticsHomeworkEntity data = (StaticsHomeworkEntity) response;
            if (data.isSUCCESS()) {
                // Only the DATA part of the response reaches the view.
                StaticsHomeworkEntity.DATABean bean = data.getDATA();

                getV().setHomeworkStatics(bean);
            } else {
                Toast.makeText(getV(), "请求出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // For every request code, failure ends the loading state and shows the message.
        getV().dismissLoadingDialog();
        getV().setRefreshflish();
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
