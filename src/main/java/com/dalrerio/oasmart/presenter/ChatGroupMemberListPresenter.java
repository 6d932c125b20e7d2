/*
 * Loads the member list of one chat group for ChatGroupMemberListActivity. handleIntent must run
 * before getChatGroupMemberList, because it sets the group id and type that the request sends.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.model.ChatGroupMemberEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.ChatGroupMemberListActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChatGroupMemberListPresenter extends BasePresenter<ChatGroupMemberListActivity>
        implements ResponseCallback {

    private final int REQUEST_DATA = 1;

    private long groupId;
    private int groupType;
    private String groupName;

    public void handleIntent(Intent intent) {
        // A missing extra leaves -1 for the id and type, and that -1 is still sent as-is.
        groupId = intent.getLongExtra("group_id", -1L);
        groupType = intent.getIntExtra("group_type", -1);
        groupName = intent.getStringExtra("group_name");
        getV().setTitle(groupName);
    }

    public void getChatGroupMemberList() {
        HttpApi.getChatGroupMemberList(this, REQUEST_DATA, groupId, groupType, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_DATA) {
            // The refresh indicator is stopped before the success flag is checked, so it ends on
            // both outcomes, as it does in onFail.
            getV().setRefreshFinish();
            ChatGroupMemberEntity.ResponseEntity responseEntity = (ChatGroupMemberEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setChatGroupMemberList(responseEntity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_DATA) {
            getV().setRefreshFinish();
        }
    }
}
