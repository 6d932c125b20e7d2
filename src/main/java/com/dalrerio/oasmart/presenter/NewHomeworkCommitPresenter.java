/*
 * Uploads homework attachments (images, video and voice), then submits the student's answer
 * together with them. Each upload returns server file entries, which are kept in three lists.
 * saveStuAnsAction merges these lists and sends them as JSON along with the text. Uploads must
 * therefore finish before the answer is submitted, and the remove methods keep the lists in step
 * with what the view shows.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.StatusBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.NewHomeworkStudentCommitActivity;
import com.dalrerio.oasmart.view.activity.VideoPrewPlayerActivity;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewHomeworkCommitPresenter extends BasePresenter<NewHomeworkStudentCommitActivity> implements ResponseCallback {

    private final int REQUEST_UPLOAD_IMG = 1;
    private final int REQUEST_UPLOAD_VIDEO = 2;
    private final int REQUEST_UPLOAD_VOICE = 3;
    private final int REQUEST_SAVE_ANSWER = 4;

    private String publishdata;
    private String quesid;
    private String videoPath;
    private String videoThumbPath;
    private String videoThubmNew;
    private String voiceUrl;
    /**
     * Sent with voice uploads as a string.
     */
    private long second;

    /**
     * 已上传的作业图片、视频、语音
     */
    private List<FileListEntity.FILELISTBean> imgFilelist = new ArrayList<>();
    /**
     * Video and voice uploads append to their lists. Image uploads replace imgFilelist, because
     * each image upload sends every selected image.
     */
    private final List<FileListEntity.FILELISTBean> videoFilelist = new ArrayList<>();
    private final List<FileListEntity.FILELISTBean> voiceFilelist = new ArrayList<>();

    public void setPublishdata(String publishdata) {
        this.publishdata = publishdata;
    }

    public void setQuesid(String quesid) {
        this.quesid = quesid;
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

    public void setSecond(long second) {
        this.second = second;
    }

    public void previewVideo() {
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(getV(), VideoPrewPlayerActivity.class);
            intent.putExtra("path", videoPath);
            ActivityUtils.startActivity(intent);
        }
    }

    public void removePic(int position, String flag) {
        // Out-of-range positions are ignored, so a remove on an empty list does nothing.
        if (position >= 0 && position < imgFilelist.size()) {
            imgFilelist.remove(position);
        }
    }

    public void removeVideo(int position, String flag) {
        if (position >= 0 && position < videoFilelist.size()) {
            videoFilelist.remove(position);
        }
    }

    public void removeVoice(int position, String flag) {
        if (position >= 0 && position < voiceFilelist.size()) {
            voiceFilelist.remove(position);
        }
    }

    /**
     * 上传作业的图片、视频或语音
     *
     * @param imagePaths 已选择的全部图片
     * @param videoPath  视频
     * @param thumbPath  视频封面
     * @param voicePath  语音
     * @param files      其他文件
     * @param flag       1：作业内容
     * @param type       img、video、voice
     */
    public void getuploadFilesAction(String[] imagePaths, String videoPath, String thumbPath, String voicePath,
                                     List<File> files, String flag, String type) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The dialog opens for every type and is closed in onSuccess or onFail.
        getV().showLoadingDialog("数据上传中，请稍等");
        // Any type other than "img" or "voice" is treated as a video upload.
        if ("img".equals(type)) {
            HttpApi.getuploadFilesAction(this, REQUEST_UPLOAD_IMG, userInfo, imagePaths, null, null, null, files,
                    "", "", "", "", "", this);
        } else if ("voice".equals(type)) {
            HttpApi.getuploadFilesAction(this, REQUEST_UPLOAD_VOICE, userInfo, null, null, null, voicePath, files,
                    String.valueOf(second), "", "", "", "", this);
        } else {
            // The caller's list is copied, never changed. The video and then its cover are
            // appended, so the server list keeps that order.
            List<File> videoFiles = files == null ? new ArrayList<File>() : new ArrayList<>(files);
            if (!TextUtils.isEmpty(videoPath)) {
                videoFiles.add(new File(videoPath));
            }
            if (!TextUtils.isEmpty(thumbPath)) {
                videoFiles.add(new File(thumbPath));
            }
            HttpApi.getuploadFilesAction(this, REQUEST_UPLOAD_VIDEO, userInfo, null, null, null, null, videoFiles,
                    "", "", "", "", "", this);
        }
    }

    /**
     * 提交作业
     */
    public void saveStuAnsAction(String content, String sansid, String groupid, String groupname, String childid,
                                 String childname, String childicon, String ansid, String teacher, String teacherId,
                                 String coursename, String time) {
        // Attachments are merged in the order images, videos, voices.
        List<FileListEntity.FILELISTBean> files = new ArrayList<>(imgFilelist);
        files.addAll(videoFilelist);
        files.addAll(voiceFilelist);
        // Submitting needs either text or at least one uploaded attachment.
        if (TextUtils.isEmpty(content) && files.isEmpty()) {
            ToastUtil.toastMessage(getV(), "请输入作业内容");
            getV().contentEditRequestFocus();
            return;
        }
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // year is the first four characters of publishdata, or empty when publishdata is null or
        // shorter than four characters.
        String year = publishdata != null && publishdata.length() >= 4 ? publishdata.substring(0, 4) : "";
        getV().showLoadingDialog("提交中...");
        // 参数依次对应接口的 unitId、userId、loginType、quesid、sansid、groupid、groupname、childid、childname、
        // childicon、ansval、hwafiles、ansid、teacher、teacherid、coursename、publishdate、quesTime、year
        HttpApi.saveStuAnsAction(this, REQUEST_SAVE_ANSWER, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                quesid, sansid, groupid, groupname, childid, childname, childicon, content, new Gson().toJson(files),
                ansid, teacher, teacherId, coursename, publishdata, time, year, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_SAVE_ANSWER) {
            getV().dismissLoadingDialog();
            StatusBean statusBean = (StatusBean) response;
            if (statusBean.isSUCCESS()) {
                ToastUtil.toastMessage(getV(), "提交成功");
                EventBus.getDefault().post(new UserEvent("event_homework_detail_refresh", ""));
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), statusBean.getDESC());
            }
            return;
        }
        // Every other code is an upload answer, and the dialog is closed before the result is
        // checked.
        getV().dismissLoadingDialog();
        FileListEntity entity = (FileListEntity) response;
        List<FileListEntity.FILELISTBean> fileList = entity.getFILELIST();
        if (entity.isSUCCESS() && !UIUtils.isListEmpty(fileList)) {
            if (requestCode == REQUEST_UPLOAD_IMG) {
                // A fresh copy replaces all earlier image entries, matching an upload of every
                // selected image.
                imgFilelist = new ArrayList<>(fileList);
            } else if (requestCode == REQUEST_UPLOAD_VIDEO) {
                videoFilelist.addAll(fileList);
            } else {
                // This branch handles REQUEST_UPLOAD_VOICE.
                voiceFilelist.addAll(fileList);
            }
        } else {
            // An empty DESC leaves just the base message. A failed video upload also resets the
            // view's upload state.
            ToastUtil.toastMessage(getV(), "上传失败" + (TextUtils.isEmpty(entity.getDESC()) ? "" : entity.getDESC()));
            if (requestCode == REQUEST_UPLOAD_VIDEO) {
                getV().CancleUpload();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Every failure closes the dialog, since every request here opens one.
        getV().dismissLoadingDialog();
        if (requestCode == REQUEST_UPLOAD_VIDEO) {
            getV().CancleUpload();
        }
    }
}
