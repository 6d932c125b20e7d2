/*
 * Presenter for a homework detail screen that reads the homework from the intent, shows it,
 * reports the view to the server and opens the reply screen suited to the user's role.
 * getHomeWorkInfo must run first, because it sets the field that the read event and
 * startHomeworkReplay use. A successful look-count reply posts a UserEvent on the default
 * EventBus. Failures are ignored.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.HomeWorkDetailActivity;
import com.dalrerio.oasmart.view.activity.HomeworkParentReplayActivity;
import com.dalrerio.oasmart.view.activity.HomeworkReplayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class HomeWorkDetailPresenter extends BasePresenter<HomeWorkDetailActivity> implements ResponseCallback {
    private HomeworkEntity homeworkEntity;
    /**
     * Without a "homework_info" extra the view receives null and no look count is sent.
     */
    public void getHomeWorkInfo(Intent intent){
        homeworkEntity = intent.getParcelableExtra("homework_info");
        if (homeworkEntity!=null){
            getV().setHomeWorkInfo(homeworkEntity);
            addMessageLookCount(homeworkEntity.getID(),3);
        }else{
            getV().setHomeWorkInfo(null);
        }
    }
    public void addMessageLookCount(long id,int type){
        // Request code 1 is fixed, and onSuccess handles only that code.
        HttpApi.addMessageInfoLookCount(this, 1, id, AppUserCacheInfo.getUserInfo(),type, this);
    }

    public HomeworkEntity getHomeworkEntity() {
        return homeworkEntity;
    }

    public void startHomeworkReplay() {
        // Login type 2 opens HomeworkReplayActivity, and any other type opens the parent reply
        // screen.
        int type = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
        KLog.i("type:" + type);
        if (type == 2) {
            HomeworkReplayActivity.startHomeworkReplayActivity(getV(), homeworkEntity.getORGID(), homeworkEntity.getID());
        } else {
            KLog.i("进入家长端作业反馈");
            HomeworkParentReplayActivity.startHomeworkParentReplayActivity(getV(), homeworkEntity.getORGID(), homeworkEntity.getID());
        }
    }
    @Override
    public <T> void onSuccess(int type, T result) {
        if (type==1){
            JsonObject jsonObject = new Gson().fromJson((String) result, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                KLog.i("发布已阅读事件...");
                // The payload is "3@" followed by the id, so id 42 gives "3@42". The 3 matches the
                // type passed from getHomeWorkInfo.
                EventBus.getDefault().post(new UserEvent("event_user_view","3@"+homeworkEntity.getID()));
            }
        }
    }

    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable responseThrowable) {

    }
}
