/*
 * Loads teacher-side monthly homework statistics for one class. getData checks the classId
 * sentinel. If no class is set, it requests the teacher's classes under code 1, then selects the
 * first class's GID and requests statistics under code 2 for that class and searchDate. Success
 * and failure of either request end the view's loading with setLoadComplete(false).
 * selectedClassIndex and dateTime are only stored here for the view.
 */
package com.dalrerio.oasmart.presenter;

import android.text.format.DateFormat;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.HomeworkStatisticsActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeworkStatisticsPresenter extends BasePresenter<HomeworkStatisticsActivity> implements ResponseCallback {
    /**
     * -1 means no class is chosen yet, and getData treats it as the signal to load the class list
     * first.
     */
    private long classId = -1;
    /**
     * Starts at 0, which matches the first class that onSuccess selects automatically; only the
     * view's setter changes it.
     */
    private int selectedClassIndex = 0;//当前选择的班级索引

    public int getSelectedClassIndex() {
        return selectedClassIndex;
    }

    public void setSelectedClassIndex(int selectedClassIndex) {
        this.selectedClassIndex = selectedClassIndex;
    }

    private long dateTime = System.currentTimeMillis();
    private String searchDate = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();

    /**
     * 获取老师班级列表
     */
    private void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, 1,
                AppUserCacheInfo.getUserInfo(), this);
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * 登陆端为老师, yyyy-MM 格式
     */
    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void getData() {
        // Once onSuccess stores a GID, later getData calls go straight to the statistics request.
        if (classId == -1) {//老师端的时候先获取班级列表，然后进行作业统计信息的获取
            getTeacherClassList();
        } else {
            getHomeWorkStatisticsInfo();
        }
    }

    /**
     * 获取作业统计信息
     */
    public void getHomeWorkStatisticsInfo() {
        // Sends whatever classId and searchDate hold at call time, which includes -1 if called
        // before any class is set.
        HttpApi.getHomeworkStatisticsInfo(this, 2,
                classId, AppUserCacheInfo.getUserId(), searchDate, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {//老师班级列表数据
            ClassEntity.ResponseEntity respnseEntity = (ClassEntity.ResponseEntity) response;
            if (respnseEntity.isSuccess()) {
                List<ClassEntity> datas = respnseEntity.getList();
                if (!(datas == null || datas.isEmpty())) {
                    // The class list and month are shown before the statistics request is sent.
                    getV().setClassAndTimeInfo(datas, searchDate);//设置班级信息及对应的时间显示
                    classId = datas.get(0).getGID();//设置当前的班级id
                    getHomeWorkStatisticsInfo();
                    return;
                }
            }
            // Reached for a null or empty class list or an unsuccessful response, and then no
            // statistics request is made.
            getV().setLoadComplete(false);
        } else if (requestCode == 2) {//统计作业信息，完成或者失败情况
            getV().setLoadComplete(false);
            HomeworkStatisticsEntity.ResponseEntity responseEntity =
                    (HomeworkStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setHomeworkStatisticsList(responseEntity.getLIST());
            } else {
                // The server's DESC is toasted, and the list shown before is left in place.
                ToastUtils.showShort(responseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == 1 || requestCode == 2) {//加载班级信息或者统计信息错误，隐藏正在加载的dialog
            getV().setLoadComplete(false);
        }
    }
}
