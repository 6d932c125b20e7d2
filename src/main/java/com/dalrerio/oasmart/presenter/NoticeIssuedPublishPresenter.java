/*
 * Checks and sends a new notice from the publish screen. It requires non-empty content and at
 * least one selected recipient. It joins the recipients' ids into one semicolon-separated string
 * and sends them with the title, content, images and selected file through HttpApi as request id
 * 1. This presenter is also the ResponseCallback: onSuccess parses the raw JSON body, and on
 * success it posts a publish event on the default EventBus and closes the screen.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.NoticeIssuedPublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeIssuedPublishPresenter extends BasePresenter<NoticeIssuedPublishActivity> implements ResponseCallback {


    /**
     * The title is passed on without any check; only null or empty content stops the request, and
     * focus then moves to the content field.
     */
    public void publishNoticeIssued(String noticeIssuedTitle,String noticeIssuedContent){
        if (TextUtils.isEmpty(noticeIssuedContent)){
            ToastUtils.showShort("内容不能为空");
            getV().contentEditRequestFocus();
            return;
        }

        List<LinkUserEntity> linkUserList = getV().getSelectedLinkUserList();

        // This return comes before the loading dialog is shown, so nothing has to be dismissed on
        // this path.
        if (linkUserList.isEmpty()){
            ToastUtils.showShort("请选择关联的人员、组或班级");
            return;
        }

        StringBuilder linkUserStrBuilder = new StringBuilder();

        int position = 0;
        for (LinkUserEntity item : linkUserList){
            if (position == 0){
                // An ID of 0 counts as no id, so the GID is used instead; entries (ID 5) and (ID
                // 0, GID 12) give "5;12", with the separator added before every entry except the
                // first.
                linkUserStrBuilder.append(item.getID() == 0 ? item.getGID() : item.getID());
            } else {
                linkUserStrBuilder.append(";")
                        .append( item.getID() == 0 ? item.getGID() : item.getID());
            }

            position++;
        }

        String linkUserStr = linkUserStrBuilder.toString();
        KLog.i("linkStr:"+linkUserStr);

        // The dialog shown here is dismissed by onSuccess or onFail when they get request id 1.
        getV().showLoadingDialog("提交中...");
        HttpApi.publishNoticeIssued(this,1, AppUserCacheInfo.getUserInfo(),noticeIssuedContent,linkUserStr,
                getV().getPublishImages(),getV().getSelectedFile(),noticeIssuedTitle,this);

    }


    @Override
    public <T> void onSuccess(int requestId, T response) {
        if (requestId == 1){
            getV().dismissLoadingDialog();
            // The response for request 1 arrives as a String and is parsed into a JsonObject here,
            // so SUCCESS and DESC are read from the raw body.
            String jsonRs = (String) response;
            JsonObject jsonObject = new Gson().fromJson(jsonRs,JsonObject.class);

            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();

            if (isSuccess){
                ToastUtils.showShort("发布成功");
                EventBus.getDefault().post(new UserEvent("event_user_publish","1024"));
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }


        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestId == 1){
            getV().dismissLoadingDialog();
        }
    }
}
