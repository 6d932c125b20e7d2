/*
 * Loads the classes linked to the current teacher and makes the first one the current class. On a
 * non-empty reply the class id is stored before the view builds its class adapter and fragments,
 * so getClassId already returns that class during addFragments. An empty or failed reply shows a
 * toast and stops the refresh.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.AccessControlStatisticsActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class AccessControlStatisticsPresenter extends BasePresenter<AccessControlStatisticsActivity>
        implements ResponseCallback {

    private final int REQUEST_TEACHER_CLASS_LIST = 1;
    //当前班级id
    private long classId = 0;

    //获取班级id
    public long getClassId() {
        // Returns 0 until a non-empty class list has arrived.
        return classId;
    }

    /**
     * 获取老师班级列表
     */
    public void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, REQUEST_TEACHER_CLASS_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T results) {
        if (requestCode == REQUEST_TEACHER_CLASS_LIST) {
            ClassEntity.ResponseEntity responseEntity = (ClassEntity.ResponseEntity) results;
            if (responseEntity.isSuccess()) {
                List<ClassEntity> datas = responseEntity.getList();
                if (datas != null && !datas.isEmpty()) {
                    // The first class in the server's order becomes current, whatever the length
                    // of the list.
                    classId = datas.get(0).getGID();
                    getV().setClassAdapter(datas);
                    getV().addFragments();
                    return;
                }
            }
            ToastUtil.toastMessage(getV(), "没有关联的班级");
            // The refresh indicator is stopped only on this path and in onFail, not after a
            // successful load.
            getV().setRefreshFinish();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // The whole throwable is passed to the toast helper here, not just its message.
        ToastUtil.toastMessage(getV(), e);
        if (requestCode == REQUEST_TEACHER_CLASS_LIST) {
            getV().setRefreshFinish();
        }
    }
}
