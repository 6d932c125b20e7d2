package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.InteractiveClassEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.InteractiveClassMoreActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class InteractiveClassMorePresenter extends BasePresenter<InteractiveClassMoreActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * 获取该分组的课堂列表，每页10条
     */
    public void getInteractiveClassList(int requestCode, int pageIndex) {
        // 参数依次对应接口的 userId、vodType、depatId、gradeId、subjectId、orderCondition、orderDesc、start、limit
        HttpApi.getInteractiveClassList(this, requestCode, AppUserCacheInfo.getUserId(), groupId,
                "", "", "", 1, 2, pageIndex * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        InteractiveClassEntity.ResponseEntity responseEntity = (InteractiveClassEntity.ResponseEntity) response;
        List<InteractiveClassEntity> list = responseEntity.isSUCCESS() ? responseEntity.getLIST() : null;
        if (requestCode == REQUEST_REFRESH) {
            if (list != null && !list.isEmpty()) {
                getV().showLoadContent();
                getV().setInteractiveClassList(list);
                if (list.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }
                return;
            }
            getV().showLoadEmpty();
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            if (list != null && !list.isEmpty()) {
                getV().addInteractiveClassList(list);
                if (list.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().addPages();
                }
                return;
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        getV().setLoadFinish(true);
    }
}
