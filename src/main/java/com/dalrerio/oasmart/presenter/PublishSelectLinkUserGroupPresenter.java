/*
 * Fetches the groups the cached user belongs to and hands them to the group-picker screen.
 * getUserGroupList starts the request with this presenter as the callback. onSuccess or onFail
 * then ends the view's refresh state, and only a response flagged as successful fills the list.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserGroupEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.PublishSelectLinkUserGroupActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class PublishSelectLinkUserGroupPresenter extends BasePresenter<PublishSelectLinkUserGroupActivity> implements
        ResponseCallback {

    private final int REQUEST_GET_USER_GROUP = 1;

    public PublishSelectLinkUserGroupPresenter() {}

    /**
     * 获取用户所在的群组
     */
    public void getUserGroupList() {
        // The false argument is passed as is; the same call in the link-user presenter passes true
        // for publish type 12.
        HttpApi.getUserGroupList(this, REQUEST_GET_USER_GROUP, AppUserCacheInfo.getUserInfo(),
                false, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (REQUEST_GET_USER_GROUP == requestCode) {
            getV().setRefreshFinish();
            UserGroupEntity.ResponseEntity entity = (UserGroupEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setUserGroupList(entity.getLIST());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // The error message is shown for any request code, before the code is checked.
        ToastUtils.showShort(error.message);
        if (REQUEST_GET_USER_GROUP == requestCode) {
            getV().setRefreshFinish();
        }
    }
};
