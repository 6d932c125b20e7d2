/*
 * Publishes a video post to the class circle. The activity sets the video and cover paths, loads
 * the possible targets with getCircleLinkUser and the categories with getCircleTypeList, then
 * calls publishClassCircleVideo. That method checks the input, joins the selected targets into
 * three parallel strings and sends the request. Replies are routed by request code in onSuccess,
 * which closes the screen after a successful publish.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.PublishClassCircleVideoActivity;
import com.dalrerio.oasmart.view.activity.VideoPrewPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishClassCircleVideoPresenter extends BasePresenter<PublishClassCircleVideoActivity> implements ResponseCallback {

    /**
     * Request codes that route the replies in onSuccess and onFail, so each value must stay
     * distinct.
     */
    private final int REQUEST_PUBLISH_VIDEO = 1;
    private final int REQUEST_GET_LINK_USER = 2;
    private final int REQUEST_CIRCLE_TYPE_LIST = 3;

    private String videoPath;
    private String videoThumbPath;
    /**
     * 从视频截取的封面图片
     */
    private String videoThubmNew;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }

    public void setVideoThubmNew(String videoThubmNew) {
        this.videoThubmNew = videoThubmNew;
    }

    public void getCircleLinkUser() {
        HttpApi.getUserGroupList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(), true, this);
    }

    public void getCircleTypeList() {
        HttpApi.getClassCircleTypeList(this, REQUEST_CIRCLE_TYPE_LIST, AppUserCacheInfo.getUserInfo().getUNITID() + "", this);
    }

    public void previewVideo() {
        // Does nothing until a video path has been set.
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(getV(), VideoPrewPlayerActivity.class);
            intent.putExtra("path", videoPath);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * 发布视频圈子：必须有视频和关联的人员或班级
     */
    public void publishClassCircleVideo(String content, long kindId) {
        // The checks run in order, video first and then targets. Each failure shows a toast and
        // returns before any request is made.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.showShort("请选择视频");
            return;
        }
        List<LinkUserEntity> linkUser = getV().getSelectedLinkUserList();
        if (linkUser.isEmpty()) {
            ToastUtils.showShort("请选择关联的人员或班级");
            return;
        }
        // The three strings are parallel and separated by semicolons, so the nth id, name and type
        // all belong to the same target.
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder types = new StringBuilder();
        for (LinkUserEntity userEntity : linkUser) {
            if (ids.length() > 0) {
                ids.append(";");
                names.append(";");
                types.append(";");
            }
            // Uses ID when it is nonzero, otherwise GID; an entry with ID 0 and GID 5, for
            // example, contributes 5.
            ids.append(userEntity.getID() != 0L ? userEntity.getID() : userEntity.getGID());
            names.append(userEntity.getGNAME());
            types.append(userEntity.getGTYPE());
        }
        // Prefers the chosen cover path and falls back to the frame taken from the video when none
        // was set.
        String thumbPath = TextUtils.isEmpty(videoThumbPath) ? videoThubmNew : videoThumbPath;
        getV().showLoadingDialog("提交中...");
        HttpApi.publishVideoClassCircle(this, REQUEST_PUBLISH_VIDEO, AppUserCacheInfo.getUserInfo(), content,
                ids.toString(), thumbPath, videoPath, kindId, types.toString(), names.toString(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_PUBLISH_VIDEO) {
            getV().dismissLoadingDialog();
            // The publish reply arrives as a raw JSON string, and only its SUCCESS and DESC fields
            // are read.
            JsonObject object = new Gson().fromJson((String) data, JsonObject.class);
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("发布成功");
                // 与图文圈子使用同一个发布请求码，班级圈列表收到后刷新
                EventBus.getDefault().post(new UserEvent("event_user_publish", "12"));
                getV().finish();
            } else {
                ToastUtils.showShort(object.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_CIRCLE_TYPE_LIST) {
            // The other replies arrive as typed entities; an unsuccessful or empty reply leaves
            // the view unchanged.
            ClassListTypeEntity classCircleTypeEntity = (ClassListTypeEntity) data;
            if (classCircleTypeEntity.isSUCCESS() && classCircleTypeEntity.getLIST() != null) {
                getV().setClassCircleTypeList(classCircleTypeEntity.getLIST());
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
        // Every failure shows a toast, but only the publish request opened a dialog that needs
        // closing.
        ToastUtils.showShort(exception.message);
        if (requestCode == REQUEST_PUBLISH_VIDEO) {
            getV().dismissLoadingDialog();
        }
    }
}
