/*
 * Drives the publish screen. It opens a target-picker screen, loads the candidate targets and the
 * circle type list, then checks the content and the selected targets before sending one of four
 * publish requests. Both startSelectLinkUser and publishMessageNotify branch on notifyType, so
 * setNotifyType must be called first. Until it is called, notifyType is 0 and both methods take
 * their default branch. Every reply returns through onSuccess or onFail, which tell the requests
 * apart by the request code passed with each call.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.MessageNotifyPublishActivity;
import com.dalrerio.oasmart.view.activity.NoticeIssuedSelectGroupActivity;
import com.dalrerio.oasmart.view.activity.PublishSelectLinkUserActivity;
import com.dalrerio.oasmart.view.activity.PublishSelectLinkUserGroupActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageNotifyPublishPresenter extends BasePresenter<MessageNotifyPublishActivity> implements ResponseCallback {
    /**
     * Request codes must stay distinct, because onSuccess routes each reply by its code alone.
     */
    private final int REQUEST_PUBLISH_MESSAGE_NOTIFY = 1;
    private final int REQUEST_CIRCLE_TYPE_LIST = 18;
    private int notifyType;

    private final int REQUEST_GET_LINK_USER = 3;

    public void setNotifyType(int type) {
        this.notifyType = type;
    }

    /**
     * The selected list is cast to ArrayList in the default branch, so callers must pass an
     * ArrayList or null. The group-picker branches ignore the list entirely.
     */
    public void startSelectLinkUser(List<String> selectedUser) {
        if (notifyType == 6) {
            ActivityUtils.startActivity(PublishSelectLinkUserGroupActivity.class);

        } else if (notifyType == 1024) {
            ActivityUtils.startActivity(NoticeIssuedSelectGroupActivity.class);
        } else {
            Intent intent = new Intent(getV(), PublishSelectLinkUserActivity.class);
            intent.putExtra("publish_type", notifyType);
            intent.putStringArrayListExtra("stringList", (ArrayList<String>) selectedUser);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * This uses the same request code as getNoticeLinkUser, so onSuccess hands both replies to the
     * view through the same getLinkUser call.
     */
    public void getCircleLinkUser() {
        HttpApi.getUserGroupList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(),
                true, this);
    }

    public void getNoticeLinkUser(int type) {
        // Types other than 1, 3 and 4 send nothing, and the view gets no callback. Type 4 loads
        // the group list, and types 1 and 3 load the class list.
        if (type == 1 || type == 3 || type == 4) {
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();

            if (type == 4) {
                HttpApi.getTeacherGroupList(this, REQUEST_GET_LINK_USER, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);
            } else {
                HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);
            }
        }
    }

    public void publishMessageNotify(String title, String content, long circleId) {
        // Empty text is accepted only when at least one image is attached. A null or zero-length
        // image array rejects the post and moves focus to the content field.
        if (TextUtils.isEmpty(content)) {
            String[] publishImages = getV().getPublishImages();
            if (publishImages == null || publishImages.length == 0) {
                ToastUtils.showShort("内容不能为空");
                getV().contentEditRequestFocus();
                return;
            }
        }
        Log.d("bbb", "publishMessageNotify: "+content);

        List<LinkUserEntity> linkUser = getV().getSelectedLinkUserList();
        if (linkUser.isEmpty()) {
            ToastUtils.showShort("请选择关联的人员或班级");
            return;
        }

        // Builds three parallel semicolon-joined strings, one entry per selected item in list
        // order. An ID of 0 falls back to GID. For example, {ID 5, GNAME A, GTYPE x} then {ID 0,
        // GID 9, GNAME B, GTYPE y} gives "5;9", "A;B" and "x;y".
        StringBuilder ID = new StringBuilder();
        StringBuilder NAME = new StringBuilder();
        StringBuilder TYPE = new StringBuilder();
        int i = 0;
        for (LinkUserEntity userEntity : linkUser) {
            if (i == 0) {
                if (userEntity.getID() != 0L) {
                    ID.append(userEntity.getID());
                } else {
                    ID.append(userEntity.getGID());
                }
                userEntity.getGTYPE();
                TYPE.append(userEntity.getGTYPE());
                userEntity.getGNAME();
                NAME.append(userEntity.getGNAME());
            } else {
                ID.append(";");
                if (userEntity.getID() != 0L) {
                    ID.append(userEntity.getID());
                } else {
                    ID.append(userEntity.getGID());
                }
                NAME.append(";");
                userEntity.getGNAME();
                NAME.append(userEntity.getGNAME());
                TYPE.append(";");
                userEntity.getGTYPE();
                TYPE.append(userEntity.getGTYPE());
            }
            i++;
        }
        String linkStr = ID.toString();
        String name = NAME.toString();
        String type = TYPE.toString();

        KLog.i("linkStr:" + linkStr);
        // The loading dialog shown here is dismissed only by the REQUEST_PUBLISH_MESSAGE_NOTIFY
        // paths in onSuccess and onFail.
        getV().showLoadingDialog("提交中...");
        // Only type 12 sends circleId and the joined names and types, and it omits the title. Only
        // the default branch sends the selected file, while type 1024 passes null in that
        // position.
        if (notifyType == 6) {
            HttpApi.publishPersonalMessageNotify(this, REQUEST_PUBLISH_MESSAGE_NOTIFY,
                    AppUserCacheInfo.getUserInfo(), content
                    , notifyType, linkStr, getV().getPublishImages(), title, this);

        } else if (notifyType == 12) {
            HttpApi.PublishNewCallCardCircle(this, REQUEST_PUBLISH_MESSAGE_NOTIFY,
                    AppUserCacheInfo.getUserInfo(), content
                    , linkStr, getV().getPublishImages(), circleId, name, type
                    , "0", "0", "0", "", "", "", "", "", "", ""
                    , "", "", "2", "", "", "", "", ""
                    , this);


        } else if (notifyType == 1024) {
            HttpApi.publishNoticeIssued(this, REQUEST_PUBLISH_MESSAGE_NOTIFY,
                    AppUserCacheInfo.getUserInfo(), content
                    , linkStr, getV().getPublishImages(), null, title, this);

        } else {
            HttpApi.publishMessageNotify(this, REQUEST_PUBLISH_MESSAGE_NOTIFY,
                    AppUserCacheInfo.getUserInfo(), content
                    , notifyType, linkStr, getV().getPublishImages(), getV().getSelectedFile(), title, this);

        }


    }

    public void getCircleTypeList() {
        HttpApi.getClassCircleTypeList(this, REQUEST_CIRCLE_TYPE_LIST,
                AppUserCacheInfo.getUserInfo().getUNITID() + "", this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_PUBLISH_MESSAGE_NOTIFY) {
            getV().dismissLoadingDialog();
            // Publish replies arrive as a raw JSON string, not a typed entity. On success the code
            // posts an "event_user_publish" event carrying notifyType as text and closes the
            // screen. Otherwise it shows the server's DESC and keeps the screen open for a retry.
            JsonObject object = new Gson().fromJson((String) data, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("发布成功");
                EventBus.getDefault().post(new UserEvent("event_user_publish", notifyType + ""));
                getV().finish();
            } else {
                ToastUtils.showShort(object.get("DESC").getAsString());
            }

        } else if (requestCode == REQUEST_CIRCLE_TYPE_LIST) {
            // The other replies arrive already typed, so each cast must match its request code.
            // When SUCCESS is false, nothing is shown to the user.
            ClassListTypeEntity classCircleTypeEntity = (ClassListTypeEntity) data;
            if (classCircleTypeEntity.isSUCCESS()) {
                List<ClassListTypeEntity.LISTBean> list = classCircleTypeEntity.getLIST();
                getV().setClassCircleTypeList(list);
            }

        } else if (requestCode == REQUEST_GET_LINK_USER) {
            LinkUserEntity.ResponseEntity linkUserEntity = (LinkUserEntity.ResponseEntity) data;
            if (linkUserEntity.isSUCCESS()) {
                getV().getLinkUser(linkUserEntity);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
        // Every failure is toasted, but only the publish request clears the dialog, because only
        // that request opened one.
        ToastUtils.showShort(exception.message);
        if (requestCode == REQUEST_PUBLISH_MESSAGE_NOTIFY) {
            getV().dismissLoadingDialog();
        }
    }
}
