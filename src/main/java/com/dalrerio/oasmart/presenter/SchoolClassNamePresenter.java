/*
 * Drives class sign-in: it finds which class to show, loads its sign-in roster and submits the
 * chosen people. With no class id set, it first requests the teacher's classes (request 1). It
 * then takes the first class's GID as orgId and requests that class's roster (request 2).
 * Submitting (request 3) shows a loading dialog that both onSuccess and onFail dismiss. The date
 * field is filled with today's date as yyyy-MM-dd when the presenter is built.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.SchoolClassNameEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.SchoolClassNameActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 班级签到
 */

public class SchoolClassNamePresenter extends BasePresenter<SchoolClassNameActivity> implements ResponseCallback {
    /**
     * -1 marks that no class has been chosen yet; getSchoolClassNameList uses it to decide whether
     * to look up the teacher's classes first.
     */
    private long orgId = -1;
    private String date;

    public SchoolClassNamePresenter() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        date = df.format(new Date());
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    /**
     * 获取老师下属班级列表
     */
    private void getTeacherClassList() {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, 1, userInfoEntity, this);
    }

    public void getSchoolClassNameList() {
        if(orgId == -1){
            getTeacherClassList();
            return;
        }
        // Request code 2 loads the roster for the current orgId; the null is passed through to
        // HttpApi as-is.
        HttpApi.getSchoolClassNameInfo(this, 2, orgId, AppUserCacheInfo.getUserInfo().getUNITID(), null, this);
    }

    public void submitClassName(String nodeIds, String userNames) {
        // An empty selection stops here with a toast and no request, so no loading dialog is
        // opened.
        if (TextUtils.isEmpty(nodeIds)) {
            ToastUtil.toastMessage(getV(), "请选择签到的人员");
            return;
        }
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        String tip = "提交中...";
        getV().showLoadingDialog(tip);

        HttpApi.submitClassName(this, 3, orgId, userInfo.getUNITID(), userInfo.getID(), nodeIds, userNames, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            ClassEntity.ResponseEntity entity = (ClassEntity.ResponseEntity) response;
            if (entity.isSuccess()) {
                List<ClassEntity> list = entity.getList();
                if (list != null && !list.isEmpty()) {
                    getV().setClassList(list);
                    // Storing the first class's id before the call makes getSchoolClassNameList
                    // skip the class lookup and load that class's roster directly.
                    orgId = list.get(0).getGID();
                    getSchoolClassNameList();
                    return;
                }
            }
            // Reached when the class list was unsuccessful or empty; only the refresh is ended.
            getV().setRefreshFinish();
        } else if (requestCode == 2) {
            getV().setRefreshFinish();
            SchoolClassNameEntity.ResponseEntity entity = (SchoolClassNameEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                SchoolClassNameEntity.DATAEntity list = entity.getLIST();
                getV().setSchoolClassNameInfo(list);
            } else {
                ToastUtil.toastMessage(getV(), entity.getDESC());
            }
        } else if (requestCode == 3) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // The submit response arrives as a raw JSON string, so SUCCESS and DESC are read by
            // key from the parsed object.
            JsonObject target = gson.fromJson((String) response, JsonObject.class);

            if (target.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "提交签到成功");
                getV().refreshData();
            } else {
                ToastUtil.toastMessage(getV(), target.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Requests 1 and 2 end the pull-to-refresh, while request 3 closes the dialog opened in
        // submitClassName.
        if (requestCode == 1 || requestCode == 2) {
            getV().setRefreshFinish();
        } else if (requestCode == 3) {
            getV().dismissLoadingDialog();
        }
    }
}
