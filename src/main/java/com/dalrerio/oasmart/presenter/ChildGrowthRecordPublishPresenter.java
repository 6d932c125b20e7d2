/*
 * Submits a new growth record for one child. The activity sets the child id, then
 * publishChildGrowthRecord checks the text and sends it together with the view's images. Either
 * callback closes the loading dialog for this request. On success the presenter posts a UserEvent
 * on the default EventBus and finishes the activity.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.ChildGrowthRecordPublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class ChildGrowthRecordPublishPresenter extends BasePresenter<ChildGrowthRecordPublishActivity> implements ResponseCallback {

    private final int REQUEST_PUBLISH_CHILD_GROWTH_RECORD = 1;
    /**
     * -1 means no child id has been set, and publishing is then skipped without any message.
     */
    private long empId = -1;

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    public void publishChildGrowthRecord(String content) {
        if (empId != -1) {
            // Empty or null content is rejected before any request is made, and focus moves back
            // to the text field.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.toastMessage(getV(), "请输入成长记录内容");
                getV().editContentRequestFocus();
                return;
            }
            // The dialog is shown before the request and is closed in both callbacks for this
            // request code.
            getV().showLoadingDialog("提交中...");
            HttpApi.publishChildGrowthRecord(this, REQUEST_PUBLISH_CHILD_GROWTH_RECORD, AppUserCacheInfo.getUserInfo(), empId, content, getV().getPublishImages(), this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_PUBLISH_CHILD_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
            String response = (String) t;
            JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
            // The reply is a JSON string whose top-level SUCCESS boolean decides the outcome.
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                ToastUtil.toastMessage(getV(), "发布成功");
                // Notifies other subscribers that a growth record was published. The event is
                // posted before the activity finishes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "publish_growth_record"));
                getV().finish();
            }else {
                ToastUtil.toastMessage(getV(), "发布失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.toastMessage(getV(), error.message);
        if (requestCode == REQUEST_PUBLISH_CHILD_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
        }
    }

}
