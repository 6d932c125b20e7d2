/*
 * Loads the classes linked to the current teacher and sets up the activity once at least one class
 * exists. The first class's GID becomes classId before the adapter is set and the fragments are
 * added, so getClassId already returns it while the fragments are built. A failed or empty list
 * shows a toast and ends the refresh.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.TemperatureTeacherActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class TemperatureTeacherPresenter extends BasePresenter<TemperatureTeacherActivity> implements ResponseCallback {

    private final int REQUEST_TEACHER_CLASS_LIST = 1;

    /**
     * Stays 0 until a non-empty class list arrives.
     */
    private long classId = 0;

    public long getClassId() {
        return classId;
    }

    public void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, REQUEST_TEACHER_CLASS_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int action, T response) {
        if (action == REQUEST_TEACHER_CLASS_LIST) {
            ClassEntity.ResponseEntity responseEntity = (ClassEntity.ResponseEntity) response;
            if (responseEntity.isSuccess()) {
                List<ClassEntity> listClasses = responseEntity.getList();
                if (null != listClasses && !listClasses.isEmpty()) {
                    classId = listClasses.get(0).getGID();
                    getV().setClassAdapter(listClasses);
                    getV().addFragments();
                    // Returning here skips the toast and refresh-end below, which apply only when
                    // no class was loaded.
                    return;
                }
            }
            // Reached on an unsuccessful response or an empty or null list; classId keeps its
            // previous value.
            ToastUtil.toastMessage(getV(), "没有关联的班级");
            getV().setRefreshFinish();
        }
    }

    @Override
    public void onFail(int action, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The throwable itself is passed to the toast helper, not just its message.
        ToastUtil.toastMessage(getV(), responseThrowable);
        if (action == REQUEST_TEACHER_CLASS_LIST) {
            getV().setRefreshFinish();
        }
    }
}
