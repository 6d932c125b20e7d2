/*
 * Collects the settings of a class-circle post and publishes it as a normal, theme or call-card
 * circle. The activity fills the fields through setters and the selected-user list, then calls
 * getPublishCircle. That method checks the input, stores the text inputs in pendingParams, and
 * either publishes at once or first uploads the video. The upload callback then calls
 * publishCircle with the returned URLs, so pendingParams must be set before any publish. Lookups
 * for link users, circle types, children and make-up dates all come back to onSuccess and are
 * handed to the view.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.Childbean;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.TimesBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.NewClassCirclePublishActivity;
import com.dalrerio.oasmart.view.activity.VideoPrewPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewClassCirclePublishPresenter extends BasePresenter<NewClassCirclePublishActivity> implements ResponseCallback {

    private final int REQUEST_PUBLISH = 1;
    private final int REQUEST_LINK_USER = 2;
    private final int REQUEST_CIRCLE_TYPE_LIST = 3;
    private final int REQUEST_GET_CHILD = 4;
    private final int REQUEST_SEVEN_DAYS = 5;
    private final int REQUEST_UPLOAD_VIDEO = 6;

    /**
     * Linked people and groups, kept without duplicates by addSelectedUser. publishCircle joins
     * them into the ids, names and types strings.
     */
    private final List<LinkUserEntity> selectedUserList = new ArrayList<>();
    private Childbean.LISTBean selectChild;
    /**
     * Must be empty or numeric, because publishCircle turns it into a long with Long.parseLong;
     * empty is sent as 0.
     */
    private String kindid = "0";
    private String actionid = "";
    /**
     * 截止时间和是否支持截止后补交
     */
    private String dateTime = "";
    private String commitTime = "0";
    /**
     * 呼卡补卡的日期，是否为今天
     */
    private String date = "";
    private boolean isToday = true;
    private String videoPath;
    private String videoThumbPath;
    private String videoThubmNew;
    private String voiceUrl;
    /**
     * Sent with every publish as a string.
     */
    private int second;

    /**
     * 上传视频后继续发布时使用的参数
     */
    private String[] pendingParams;

    public void setKindid(String kindid) {
        this.kindid = kindid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void openSetCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public void setDate(String date, boolean isToday) {
        this.date = date;
        this.isToday = isToday;
    }

    public void setSelectChild(Childbean.LISTBean selectChild) {
        this.selectChild = selectChild;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }

    public void setVideoThubmNew(String videoThubmNew) {
        this.videoThubmNew = videoThubmNew;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void addSelectedUser(LinkUserEntity linkUserEntity) {
        // contains relies on LinkUserEntity equality, so an entry equal to one already in the list
        // is ignored.
        if (!selectedUserList.contains(linkUserEntity)) {
            selectedUserList.add(linkUserEntity);
        }
    }

    public void removeSelectedUser(LinkUserEntity linkUserEntity) {
        selectedUserList.remove(linkUserEntity);
    }

    public void addAllSelectedUserList(List<LinkUserEntity> linkUserList) {
        // Replaces the whole selection rather than merging into it.
        selectedUserList.clear();
        for (LinkUserEntity entity : linkUserList) {
            //全体人员由auth单独传递
            if (entity.getGTYPE() != 99) {
                selectedUserList.add(entity);
            }
        }
    }

    public void removeAllSelectedUserList() {
        selectedUserList.clear();
    }

    public void previewVideo() {
        // Does nothing while no video has been chosen.
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(getV(), VideoPrewPlayerActivity.class);
            intent.putExtra("path", videoPath);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * 获取可关联的人员和群体
     *
     * @param edition 1：普通圈子，0：主题和呼卡圈子
     */
    public void getLinkUserList(String edition) {
        HttpApi.getLinkUserGroupListCopy(this, REQUEST_LINK_USER, AppUserCacheInfo.getUserInfo(), edition, this);
    }

    public void getCircleTypeList() {
        // UNITID is joined to an empty string so it is sent as text.
        HttpApi.getClassCircleTypeList(this, REQUEST_CIRCLE_TYPE_LIST, AppUserCacheInfo.getUserInfo().getUNITID() + "", this);
    }

    public void getChildFormParentId(String actionId, String topicId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getChildFormParentId(this, REQUEST_GET_CHILD, userInfo.getID(), userInfo.getUNITID(), actionId, topicId, userInfo.getLOGINTYPE(), this);
    }

    /**
     * 获取可以补卡的日期
     */
    public void getNowToFirstSevenDays(String publishTime, String actionId) {
        // 参数依次对应接口的 publisherdate、actionid
        HttpApi.getNowToFirstSevenDays(this, REQUEST_SEVEN_DAYS, publishTime, actionId, this);
    }

    /**
     * 发布圈子：主题打卡、呼卡或普通圈子。有视频时先上传视频，再发布
     */
    public void getPublishCircle(String jumpType, String content, String auth, String topicjumpType, String schoolType,
                                 String voiceurl, boolean allPerson) {
        String[] images = getV().getPublishImages();
        boolean hasImage = images != null && images.length > 0;
        // Content may be empty only when there is at least one image, a voice URL or a video. The
        // voice URL checked here is the argument, not the voiceUrl field.
        if (TextUtils.isEmpty(content) && !hasImage && TextUtils.isEmpty(voiceurl) && TextUtils.isEmpty(videoPath)) {
            ToastUtils.showShort("内容不能为空");
            getV().contentEditRequestFocus();
            return;
        }
        // Call-card posts and all-person posts may go out with no linked users; every other post
        // needs at least one.
        if (!"callcardcircle".equals(jumpType) && !allPerson && selectedUserList.isEmpty()) {
            ToastUtils.showShort("请选择关联的人员或班级");
            return;
        }
        // The order jumpType, content, auth, topicjumpType, voiceurl must match the index reads at
        // the top of publishCircle.
        pendingParams = new String[]{jumpType, content, auth, topicjumpType, voiceurl};
        getV().showLoadingDialog("提交中...");
        if (!TextUtils.isEmpty(videoPath)) {
            List<File> files = new ArrayList<>();
            files.add(new File(videoPath));
            // videoThumbPath takes priority over videoThubmNew. The thumbnail is added after the
            // video, so it comes back second in the uploaded file list.
            String thumbPath = TextUtils.isEmpty(videoThumbPath) ? videoThubmNew : videoThumbPath;
            if (!TextUtils.isEmpty(thumbPath)) {
                files.add(new File(thumbPath));
            }
            HttpApi.getuploadFilesAction(this, REQUEST_UPLOAD_VIDEO, AppUserCacheInfo.getUserInfo(), null, null, null,
                    null, files, "", "", "", "", "", this);
        } else {
            // Without a video, the post goes out straight away with empty video URLs.
            publishCircle("", "");
        }
    }

    private void publishCircle(String videoUrl, String videoThumbUrl) {
        String jumpType = pendingParams[0];
        String content = pendingParams[1];
        String auth = pendingParams[2];
        String topicjumpType = pendingParams[3];
        String voiceurl = pendingParams[4];

        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder types = new StringBuilder();
        for (LinkUserEntity userEntity : selectedUserList) {
            // The separator goes before every entry except the first, so two users give "a;b" and
            // one gives "a" with no trailing semicolon.
            if (ids.length() > 0) {
                ids.append(";");
                names.append(";");
                types.append(";");
            }
            // A non-zero ID is used first; an entry whose ID is 0 sends its GID. So a user with ID
            // 5 and a group with GID 7 and ID 0 give ids "5;7".
            ids.append(userEntity.getID() != 0L ? userEntity.getID() : userEntity.getGID());
            names.append(userEntity.getGNAME());
            types.append(userEntity.getGTYPE());
        }
        String type = "0";
        String topicId = "";
        String status = "0";
        String punchDay = "";
        // Normal circles keep type 0 with no topic and no punch day. Theme is type 1 and call-card
        // is type 2, and both take the theme id from the view.
        if ("themecircle".equals(jumpType)) {
            type = "1";
            topicId = getV().getThemeID();
        } else if ("callcardcircle".equals(jumpType)) {
            type = "2";
            topicId = getV().getThemeID();
            punchDay = date;
            //补卡
            if ("1".equals(topicjumpType) && !isToday) {
                status = "1";
            }
        }
        String childId = selectChild == null ? "" : selectChild.getSTUDENTID();
        String childName = selectChild == null ? "" : selectChild.getSTUDENTNAME();
        long kindId = TextUtils.isEmpty(kindid) ? 0 : Long.parseLong(kindid);
        // The images are read from the view again at send time, and an empty auth is sent as "0".
        HttpApi.PublishNewCallCardCircle(this, REQUEST_PUBLISH, AppUserCacheInfo.getUserInfo(), content,
                ids.toString(), getV().getPublishImages(), kindId, names.toString(), types.toString(),
                type, TextUtils.isEmpty(auth) ? "0" : auth, status, topicId, actionid, punchDay, "", "",
                voiceurl, childId, "", childName, "2", String.valueOf(second),
                videoUrl, videoThumbUrl, dateTime, commitTime, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_PUBLISH) {
            getV().dismissLoadingDialog();
            JsonObject object = new Gson().fromJson((String) data, JsonObject.class);
            // The publish answer is a raw JSON string. Success posts a publish event and closes
            // the screen.
            if (object.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("发布成功");
                EventBus.getDefault().post(new UserEvent("event_user_publish", "12"));
                getV().finish();
            } else {
                ToastUtils.showShort(object.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_UPLOAD_VIDEO) {
            FileListEntity entity = (FileListEntity) data;
            List<FileListEntity.FILELISTBean> fileList = entity.getFILELIST();
            if (entity.isSUCCESS() && !UIUtils.isListEmpty(fileList)) {
                FileListEntity.FILELISTBean video = fileList.get(0);
                // With two files, the second path is the uploaded thumbnail. With only the video,
                // the video entry's THUMBNAILPATH is used instead.
                String thumbUrl = fileList.size() > 1 ? fileList.get(1).getFILEPATH() : video.getTHUMBNAILPATH();
                publishCircle(video.getFILEPATH(), thumbUrl);
            } else {
                getV().dismissLoadingDialog();
                ToastUtils.showShort("视频上传失败");
                // On a failed upload the dialog is closed and the view cancels its upload state;
                // pendingParams is kept until the next getPublishCircle.
                getV().CancleUpload();
            }
        } else if (requestCode == REQUEST_LINK_USER) {
            // Refreshing ends whether or not the lookup succeeded.
            getV().setRefreshFinish();
            LinkUserEntity.ResponseEntity entity = (LinkUserEntity.ResponseEntity) data;
            if (entity.isSUCCESS()) {
                getV().setLinkUserList(entity.getLIST());
            }
        } else if (requestCode == REQUEST_CIRCLE_TYPE_LIST) {
            ClassListTypeEntity entity = (ClassListTypeEntity) data;
            if (entity.isSUCCESS()) {
                getV().setClassCircleTypeList(entity.getLIST());
            }
        } else if (requestCode == REQUEST_GET_CHILD) {
            Childbean childbean = (Childbean) data;
            // A failed or empty child list leaves the view untouched.
            if (childbean.isSUCCESS() && !UIUtils.isListEmpty(childbean.getLIST())) {
                getV().setChildList(childbean.getLIST());
            }
        } else if (requestCode == REQUEST_SEVEN_DAYS) {
            TimesBean timesBean = (TimesBean) data;
            if (timesBean.isSUCCESS()) {
                getV().setDateSelete(timesBean);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
        ToastUtils.showShort(exception.message);
        // Only the publish and upload requests open the dialog, and only the link-user lookup
        // drives the refresh indicator. Other lookups fail with just a toast.
        if (requestCode == REQUEST_PUBLISH || requestCode == REQUEST_UPLOAD_VIDEO) {
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_LINK_USER) {
            getV().setRefreshFinish();
        }
    }
}
