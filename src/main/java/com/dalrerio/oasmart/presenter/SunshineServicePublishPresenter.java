/*
 * Checks and submits a new sunshine-service post from SunshineServicePublishActivity.
 * publishSunshineService stops at the first empty field, showing a toast and focusing that field.
 * Otherwise it shows a loading dialog and sends the text fields with the user's identity and the
 * images the view supplies. The response is a JSON string: on SUCCESS it posts a UserEvent on the
 * default EventBus and closes the activity, and on failure it shows the server's DESC message.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.SunshineServicePublishActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SunshineServicePublishPresenter extends BasePresenter<SunshineServicePublishActivity> implements ResponseCallback {

    private final int REQUEST_PUBLISH_PRESENTER = 0x1;

    public SunshineServicePublishPresenter() {
    }

    public void publishSunshineService(String title, String content) {
        // The title is checked before the content, so when both are empty only the title prompt
        // and focus appear.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入标题");
            getV().requestFocus(R.id.edit_title);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            getV().requestFocus(R.id.edit_content);
            return;
        }
        getV().showLoadingDialog("提交中...");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Capacity 6 matches the six entries put below.
        HashMap<String, String> parameters = new HashMap<>(6);
        parameters.put("userid", String.valueOf(userInfo.getID()));
        parameters.put("unitid", String.valueOf(userInfo.getUNITID()));
        parameters.put("username", userInfo.getNAME());
        parameters.put("content", content);
        parameters.put("title", title);
        // Unlike the comment request, icon is always sent here; it is empty when no image path is
        // cached.
        parameters.put("icon", TextUtils.isEmpty(userInfo.getIMGPATH()) ? "" : userInfo.getIMGPATH());
        // getPublishImages is read from the view at submit time and sent alongside the parameters.
        HttpApi.publishSunshineService(this, REQUEST_PUBLISH_PRESENTER, parameters, getV().getPublishImages(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if(requestCode == REQUEST_PUBLISH_PRESENTER) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject resultJson = gson.fromJson((String) response, JsonObject.class);
            if (resultJson.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "发布成功");
                // Subscribers get the UserEvent carrying these two strings before this activity
                // finishes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "publish_sunshine_service"));
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), resultJson.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Only the publish request shows a loading dialog, so only that code dismisses it here.
        if(requestCode == REQUEST_PUBLISH_PRESENTER) {
            getV().dismissLoadingDialog();
        }
    }
}
