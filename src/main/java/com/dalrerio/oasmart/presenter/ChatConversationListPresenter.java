/*
 * Loads the user's chat conversation groups for ChatConversationListActivity. getChatGroupList
 * first makes sure the Tencent IM session is logged in. Only after that succeeds does it request
 * the group list and send the login statistics call. The group list reaches the activity as a JSON
 * string.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MsgListGroup;
import com.dalrerio.oasmart.model.event.ChatMessageEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.ChatConversationListActivity;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatConversationListPresenter extends BasePresenter<ChatConversationListActivity>
        implements ResponseCallback {

    /**
     * Only REQUEST_CHAT_GROUP_LIST is handled in onSuccess; the response for
     * REQUEST_ANALYSIS_USER_DATA is ignored.
     */
    private final int REQUEST_CHAT_GROUP_LIST = 1;
    private final int REQUEST_ANALYSIS_USER_DATA=2;

    public void getChatGroupList() {
        HttpApi.checkTIMLogin(this, AppUserCacheInfo.getUserInfo(), new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                // isDestroy is checked because the IM callback can arrive after the presenter has
                // been torn down.
                if (!isDestroy) ToastUtil.toastMessage(getV(), s);
            }

            @Override
            public void onSuccess() {
                if (!isDestroy) {
                    HttpApi.getChatGroupListChat(ChatConversationListPresenter.this,
                            REQUEST_CHAT_GROUP_LIST, AppUserCacheInfo.getUserInfo(), ChatConversationListPresenter.this);
                    analysisUserData();
                }
            }
        });
    }

    //统计用户登录信息
    public void analysisUserData(){
        HttpApi.analysisUserData(this, REQUEST_ANALYSIS_USER_DATA, AppUserCacheInfo.getUserId()
        , 0, 0, 1, this);
    }

    /**
     * Holds the most recent successful group list; it stays null until the first one arrives.
     */
    List<MsgListGroup.DATADTO> list;
    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_CHAT_GROUP_LIST) {
            MsgListGroup.ResponseEntity responseEntity = (MsgListGroup.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                // A "clear" chat notification event is posted before the new list is handed to the
                // activity.
                EventBus.getDefault().post(new ChatMessageEvent("event_chat_notify_message","clear"));
                list = responseEntity.getDATA();
                getV().getList(new Gson().toJson(list));
                Log.i("listlist", new Gson().toJson(list));
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Failures of both requests end up here and are only toasted.
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
