/*
 * Loads and acts on check-in statistics for a topic: the lists of users who did and did not clock
 * in, the selectable recent dates, reminders to users who have not clocked in, and group member
 * lists. Each request method tags its HttpApi call with one of the public codes. onSuccess casts
 * the response for that code and updates the activity. getParamsData reads jump_type from the
 * launching Intent, and getJumpType returns null until it has run.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.GroupsActionEntity;
import com.dalrerio.oasmart.model.StatisticsBean;
import com.dalrerio.oasmart.model.TimesBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.CircleCallStatisticsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleCallStatisticsPresenter extends BasePresenter<CircleCallStatisticsActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_LOAD_DATE = 3;
    public final int REQUEST_CALL_CARD_DATE = 4;
    public final int REQUEST_GROUP_DATE = 5;
    String jump_type;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");

    public void getParamsData() {
        Intent intent = getV().getIntent();
        jump_type = intent.getStringExtra("jump_type");

    }

    /**
     * The filter strings are passed unchanged, and the reply is handled under REQUEST_REFRESH, the
     * code that drives the empty view and the refresh indicator.
     */
    public void getClockUserListAction(String topicId, String startTime, String endTime, String clockType, String clockTime, String userStatus) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getClockUserListAction(this, REQUEST_REFRESH, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), topicId, startTime, endTime, clockType, clockTime, userStatus, this);
    }


    /**
     * The request is sent only when topicId and beforeDays are both non-empty. Otherwise nothing
     * is sent and the view gets no callback at all.
     */
    public void getNowToFirstSevenDays(String topicId, String beforeDays) {
        if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(beforeDays)) {
            Date startTime = new Date(System.currentTimeMillis());
            HttpApi.getNowToFirstSevenDays(this, REQUEST_LOAD_DATE, topicId, beforeDays, this);
        }
    }





    /**
     * Passes the whole cached user entity. The reply reaches onSuccess as a raw JSON string, not a
     * bean, and is parsed there.
     */
    public void noticeNoClockUserAction(String topicId, String status, String message) {
        HttpApi.noticeNoClockUserAction(this, REQUEST_CALL_CARD_DATE, AppUserCacheInfo.getUserInfo(), topicId, status,message, this);
    }

    /**
     * A null or empty groupId returns without a request or a callback. page and pageSize are
     * forwarded as given.
     */
    public void getGroupsAction(String groupId,int page,long pageSize) {
        if (TextUtils.isEmpty(groupId)){
            return;
        }
        HttpApi.getGroupsAction(this, REQUEST_GROUP_DATE, groupId,page,pageSize, this);
    }

    public String getJumpType() {
        return jump_type;

    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            StatisticsBean statisticsBean = (StatisticsBean) response;
            if (statisticsBean.isSUCCESS()) {
                StatisticsBean.DATABean dataBeans = statisticsBean.getDATA();
                List<StatisticsBean.DATABean.CLOCKEDLISTBean> clockedlist = dataBeans.getCLOCKEDLIST();
                List<StatisticsBean.DATABean.NOCLOCKLISTBean> noclocklist = dataBeans.getNOCLOCKLIST();
                getV().setRefreshFinish();
                // The empty view appears only when both lists are empty. For example, 0 clocked
                // users and 3 not clocked still calls setStaticsList with both lists.
                if (UIUtils.isListEmpty(clockedlist) && UIUtils.isListEmpty(noclocklist)) {
                    getV().showLoadEmpty();
                } else {
                    getV().setStaticsList(clockedlist, noclocklist);
                }
            } else {
                // A server refusal is shown the same way as an empty result.
                getV().showLoadEmpty();
            }
            getV().setRefreshFinish();
        } else if (requestCode == REQUEST_LOAD_DATE) {
            Log.d("", "onSuccess: " + response);
            TimesBean timesBeans = (TimesBean) response;
            if (timesBeans.isSUCCESS()) {
                // The whole TimesBean reaches the view, and only when SUCCESS is true. A refusal
                // changes nothing on screen.
                getV().setDateSelete(timesBeans);
            }
        } else if (requestCode == REQUEST_CALL_CARD_DATE) {
            Log.d("", "onSuccess: " + response);
            // Only an answer reporting success shows the toast and closes the screen; a refusal
            // shows the server's DESC and the screen stays.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                Toast.makeText(getV(), "提醒成功", Toast.LENGTH_SHORT).show();
                getV().finish();
            } else {
                Toast.makeText(getV(), jsonObject.get("DESC").getAsString(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_GROUP_DATE) {
            GroupsActionEntity groupsActionEntity = (GroupsActionEntity) response;
            if(groupsActionEntity.isSUCCESS()){
                List<GroupsActionEntity.LISTBean> list = groupsActionEntity.getLIST();
                List<GroupsActionEntity.MYLISTBean> mylistBeans = groupsActionEntity.getMYLIST();
                List<GroupsActionEntity.UNLISTBean> unlistBeans = groupsActionEntity.getUNLIST();
                // All three lists are passed as returned, with no empty check, when SUCCESS is
                // true.
                getV().setGroupData(list,mylistBeans,unlistBeans);
            }

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Only refresh failures stop the indicator and show a toast. Failures for the other codes
        // produce no feedback.
        if (requestCode == REQUEST_REFRESH) {
            getV().setRefreshFinish();
            Toast.makeText(getV(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
