package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.InviteFamilyEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.InviteFamilyManagerActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class InviteFamilyManagerPresenter extends BasePresenter<InviteFamilyManagerActivity> implements ResponseCallback {

    private final int REQUEST_GET_INVITE_LIST = 1;
    private final int REQUEST_DELETE_INVITE = 2;

    private int deletePosition = -1;

    /**
     * 获取已邀请的亲友列表
     */
    public void getUserInviteList() {
        HttpApi.getUserInviteList(this, REQUEST_GET_INVITE_LIST, AppUserCacheInfo.getUserId(), this);
    }

    /**
     * 删除已邀请的亲友
     */
    public void deleteInviteUser(int position, InviteFamilyEntity info) {
        deletePosition = position;
        getV().showLoadingDialog("删除中...");
        HttpApi.deleteInviteUser(this, REQUEST_DELETE_INVITE, info.getId(), AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_INVITE_LIST) {
            getV().setRefreshFinish();
            InviteFamilyEntity.ResponseEntity responseEntity = (InviteFamilyEntity.ResponseEntity) response;
            List<InviteFamilyEntity> list = responseEntity.getDATA();
            if (responseEntity.isSUCCESS() && list != null && !list.isEmpty()) {
                getV().showLoadContent();
                getV().setInviteFamilyList(list);
            } else {
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_DELETE_INVITE) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = (JsonObject) response;
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                getV().removeItem(deletePosition);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_GET_INVITE_LIST) {
            getV().setRefreshFinish();
        } else if (requestCode == REQUEST_DELETE_INVITE) {
            getV().dismissLoadingDialog();
        }
    }
}
