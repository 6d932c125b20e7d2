/*
 * Publishes a class album post with text and images for one group. The activity calls setGroupId,
 * then publishClassAlbum with the typed text. Images are read from the activity at submit time. On
 * success a UserEvent goes out on the default EventBus and the activity finishes; on failure only
 * a toast is shown.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.ClassAlbumPublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class ClassAlbumPublishPresenter extends BasePresenter<ClassAlbumPublishActivity> implements ResponseCallback {

    /**
     * Single request code, so onSuccess and onFail react to nothing else.
     */
    private final int REQUEST_PUBLISH_CLASS_ALBUM = 1;
    /**
     * -1 表示没有班级，不能发布
     */
    private long groupId = -1;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void publishClassAlbum(String content) {
        // With groupId still -1 the call returns silently, with no toast.
        if (groupId != -1) {
            // TextUtils.isEmpty rejects null and "", so whitespace-only text still gets through.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.toastMessage(getV(), "请输入相册内容");
                getV().editContentRequestFocus();
                return;
            }
            getV().showLoadingDialog("提交中...");
            // The loading dialog is shown first; both the success and failure paths for this code
            // dismiss it.
            HttpApi.publishClassAlbum(this, REQUEST_PUBLISH_CLASS_ALBUM, AppUserCacheInfo.getUserInfo(), groupId, content, getV().getPublishImages(), this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_PUBLISH_CLASS_ALBUM) {
            getV().dismissLoadingDialog();
            // The response is a raw JSON string, and its boolean SUCCESS field chooses between the
            // two outcomes.
            JsonObject jsonObject = new Gson().fromJson((String) t, JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                ToastUtil.toastMessage(getV(), "发布成功");
                // Posted before finish(), so subscribers to this event type receive it while the
                // activity still exists.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "publish_class_album"));
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), "发布失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.toastMessage(getV(), error.message);
        // A network failure toasts the error and closes the dialog but keeps the activity open for
        // another try.
        if (requestCode == REQUEST_PUBLISH_CLASS_ALBUM) {
            getV().dismissLoadingDialog();
        }
    }
}
