/*
 * Holds the state of a homework being created or edited and sends it to the server through
 * HttpApi, with this presenter as the callback for every request. The activity fills it through
 * the setters and the switch listeners set up in initCheckOnclisk. Attachments are uploaded one
 * type at a time with getuploadFilesAction, and the returned file records land in eight lists,
 * split by flag and by type. saveHomeworkAction validates the input, joins the selected classes
 * and serializes those lists to JSON. onSuccess and onFail route each reply back to the activity
 * by its request code.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.NewHomeworkSubjectEntity;
import com.dalrerio.oasmart.model.ProjectTypeEntity;
import com.dalrerio.oasmart.model.StatusBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.NewHomeworkPublishActivity;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布、编辑作业。作业内容（flag "1"）和作业答案（flag "2"）各有图片、语音、视频、文档四类附件，
 * 附件先上传，发布时以文件列表提交
 */
public class NewHomeworkPublishPresenter extends BasePresenter<NewHomeworkPublishActivity> implements ResponseCallback {

    /**
     * Request codes passed to each HttpApi call and handed back to onSuccess and onFail to tell
     * the replies apart, so each value must stay distinct.
     */
    private final int REQUEST_GET_DETAIL = 1;
    private final int REQUEST_GET_SUBJECT = 2;
    private final int REQUEST_GET_TYPE = 3;
    private final int REQUEST_GET_LINK_USER = 4;
    private final int REQUEST_SAVE_HOMEWORK = 5;
    private final int REQUEST_DELETE_FILE = 6;
    private final int REQUEST_UPLOAD = 10;

    private String quesid = "";
    private long subjectId;
    private String subjectName;
    private String quesType = "";
    private String quesTypeName = "";
    private String quesTime = "";
    /**
     * 提交截止时间 yyyy-MM-dd HH:mm:ss
     */
    private String dateTime = "";
    /**
     * Options are sent to the server as the strings "1" or "0". All start at "0" until
     * initCheckOnclisk reads the switches; handnum, checkway and ansview change only through their
     * setters.
     */
    private String ishand = "0";
    private String effect = "0";
    private String isview = "0";
    private String iscomments = "0";
    private String handnum = "0";
    private String checkway = "0";
    private String ansset = "0";
    private String ansview = "0";

    private String videoPath;
    private String videoThumbPath;
    private String videoPathCopy;
    private String videoThumbPathCopy;
    private String videoThubmNew;
    private String voiceUrl;
    private String voiceUrlCopy;
    /**
     * Sent, as a string, only with voice uploads; other upload types send an empty string in that
     * slot.
     */
    private long second;

    /**
     * Classes picked as publish targets. saveHomeworkAction refuses to submit while this list is
     * empty, and its order sets the order of the joined ids and names.
     */
    private final List<LinkUserEntity> selectedUserList = new ArrayList<>();

    /**
     * Attachment records already returned by the server, one list per type for content (flag "1")
     * and for answers (flag "2"). saveHomeworkAction concatenates them in the order image, voice,
     * video, document.
     */
    private List<FileListEntity.FILELISTBean> imgFilelist = new ArrayList<>();
    private List<FileListEntity.FILELISTBean> voicefilelist = new ArrayList<>();
    private List<FileListEntity.FILELISTBean> videoFilelist = new ArrayList<>();
    private List<FileListEntity.FILELISTBean> docFilelist = new ArrayList<>();
    private List<FileListEntity.FILELISTBean> answerImgfilelist = new ArrayList<>();
    private List<FileListEntity.FILELISTBean> answerVoiceFilelist = new ArrayList<>();
    private List<FileListEntity.FILELISTBean> answerVideoFilelist = new ArrayList<>();
    private List<FileListEntity.FILELISTBean> answerDocFilelist = new ArrayList<>();

    /**
     * 正在上传的附件：flag 和类型，上传结果按它们归类
     */
    private String uploadFlag;
    /**
     * Read when the upload reply arrives, so they always describe the most recent
     * getuploadFilesAction call.
     */
    private String uploadType;

    public void setQuesid(String quesid) {
        this.quesid = quesid;
    }

    public void setSubjectId(long subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public void setQuesTypeName(String quesTypeName) {
        this.quesTypeName = quesTypeName;
    }

    public void setQuesTime(String quesTime) {
        this.quesTime = quesTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setIshand(String ishand) {
        this.ishand = ishand;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setIsview(String isview) {
        this.isview = isview;
    }

    public void setIscomments(String iscomments) {
        this.iscomments = iscomments;
    }

    public void sethandnum(String handnum) {
        this.handnum = handnum;
    }

    public void setCheckway(String checkway) {
        this.checkway = checkway;
    }

    public void setAnsset(String ansset) {
        this.ansset = ansset;
    }

    public void setansview(String ansview) {
        this.ansview = ansview;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }

    public void setVideoPathCopy(String videoPathCopy) {
        this.videoPathCopy = videoPathCopy;
    }

    public void setVideoThumbPathCopy(String videoThumbPathCopy) {
        this.videoThumbPathCopy = videoThumbPathCopy;
    }

    public void setVideoThubmNew(String videoThubmNew) {
        this.videoThubmNew = videoThubmNew;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setVoiceUrlCopy(String voiceUrlCopy) {
        this.voiceUrlCopy = voiceUrlCopy;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public void setImgFilelist(List<FileListEntity.FILELISTBean> imgFilelist) {
        // Copies the given list, so later changes to the caller's list don't change what is
        // submitted; the document and answer setters below do the same.
        this.imgFilelist = new ArrayList<>(imgFilelist);
    }

    public void setVoicefilelist(List<FileListEntity.FILELISTBean> voicefilelist) {
        this.voicefilelist = new ArrayList<>(voicefilelist);
    }

    public void setVideoFilelist(List<FileListEntity.FILELISTBean> videoFilelist) {
        // Unlike the image, voice and document setters, this appends to the existing list, so two
        // calls keep both sets of records.
        this.videoFilelist.addAll(videoFilelist);
    }

    public List<FileListEntity.FILELISTBean> getVideoFilelist() {
        // Returns the live list, so changes made by the caller alter what saveHomeworkAction
        // submits.
        return videoFilelist;
    }

    public void setDocFilelist(List<FileListEntity.FILELISTBean> docFilelist) {
        this.docFilelist = new ArrayList<>(docFilelist);
    }

    public void setAnswerImgfilelist(List<FileListEntity.FILELISTBean> answerImgfilelist) {
        this.answerImgfilelist = new ArrayList<>(answerImgfilelist);
    }

    public void setAnswerVoiceFilelist(List<FileListEntity.FILELISTBean> answerVoiceFilelist) {
        this.answerVoiceFilelist = new ArrayList<>(answerVoiceFilelist);
    }

    public void setAnswerVideoFilelist(List<FileListEntity.FILELISTBean> answerVideoFilelist) {
        this.answerVideoFilelist.addAll(answerVideoFilelist);
    }

    public List<FileListEntity.FILELISTBean> getAnswerVideoFilelist() {
        return answerVideoFilelist;
    }

    public void setAnswerDocFilelist(List<FileListEntity.FILELISTBean> answerDocFilelist) {
        this.answerDocFilelist = new ArrayList<>(answerDocFilelist);
    }

    public void addSelectedUser(LinkUserEntity linkUserEntity) {
        // The duplicate check relies on LinkUserEntity.equals, so re-adding an equal entry leaves
        // the list unchanged.
        if (!selectedUserList.contains(linkUserEntity)) {
            selectedUserList.add(linkUserEntity);
        }
    }

    public void removeSelectedUser(LinkUserEntity linkUserEntity) {
        selectedUserList.remove(linkUserEntity);
    }

    public void addAllSelectedUserList(List<LinkUserEntity> linkUserList) {
        // Replaces the whole selection rather than merging with it.
        selectedUserList.clear();
        selectedUserList.addAll(linkUserList);
    }

    public void removeAllSelectedUserList() {
        selectedUserList.clear();
    }

    public void removePic(int position, String flag) {
        // Flag "2" targets the answer list; any other flag, including null, targets the content
        // list. The same rule applies to the three removers below.
        removeAt("2".equals(flag) ? answerImgfilelist : imgFilelist, position);
    }

    public void removeVideo(int position, String flag) {
        removeAt("2".equals(flag) ? answerVideoFilelist : videoFilelist, position);
    }

    public void removeVoice(int position, String flag) {
        removeAt("2".equals(flag) ? answerVoiceFilelist : voicefilelist, position);
    }

    public void removeDocFile(int position, String flag) {
        removeAt("2".equals(flag) ? answerDocFilelist : docFilelist, position);
    }

    private void removeAt(List<FileListEntity.FILELISTBean> list, int position) {
        // Out-of-range positions are ignored, so a stale index from the view can't throw.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    /**
     * 设置开关：需要提交、设置答案、截止后可提交、互相可见、点赞评论
     */
    public void initCheckOnclisk(Switch swIsCommit, Switch swIsAnswers, final LinearLayout llCommitRoot,
                                 final LinearLayout llAnswersItem, final RelativeLayout rlAnswersItem,
                                 Switch swTakeEffect, Switch swVisible, Switch swIsComment,
                                 final RelativeLayout rlCommitNum, TextView tvLookWay) {
        // Seeds the values from the switches' current state, because the listeners fire only on
        // later changes.
        ishand = swIsCommit.isChecked() ? "1" : "0";
        ansset = swIsAnswers.isChecked() ? "1" : "0";
        effect = swTakeEffect.isChecked() ? "1" : "0";
        isview = swVisible.isChecked() ? "1" : "0";
        iscomments = swIsComment.isChecked() ? "1" : "0";
        swIsCommit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ishand = isChecked ? "1" : "0";
                // The submission settings block is shown only while submission is required.
                llCommitRoot.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        swIsAnswers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ansset = isChecked ? "1" : "0";
                // Both answer views follow the answer switch; while it is off, saveHomeworkAction
                // also drops the answer text and answer files.
                llAnswersItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                rlAnswersItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        swTakeEffect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                effect = isChecked ? "1" : "0";
                // Inverted: the submission-count row is hidden while this switch is on and shown
                // while it is off.
                rlCommitNum.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        swVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isview = isChecked ? "1" : "0";
            }
        });
        swIsComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                iscomments = isChecked ? "1" : "0";
            }
        });
    }

    /**
     * 编辑作业：获取已保存的作业
     */
    public void getHomeworkDetail(String quesid) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The dialog is closed by the REQUEST_GET_DETAIL branch of either onSuccess or onFail.
        getV().showLoadingDialog("加载中...");
        // 参数依次对应接口的 unitId、userId、loginType、loginName、quesid、year、publishdate
        HttpApi.getSingleHomeWorkAction(this, REQUEST_GET_DETAIL, userInfo.getUNITID(), userInfo.getID(),
                userInfo.getLOGINTYPE(), String.valueOf(userInfo.getLOGINNAME()), quesid, null, null, this);
    }

    /**
     * 获取科目
     */
    public void getProjectAndTypeList() {
        // No loading dialog is shown here; a failure only toasts.
        HttpApi.getAllCourceAction(this, REQUEST_GET_SUBJECT, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    /**
     * 获取作业类型
     */
    public void getProjectTypeList() {
        HttpApi.getProjectAndTypeList(this, REQUEST_GET_TYPE, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    /**
     * 获取可以发布的班级
     */
    public void getHomeLinkUser() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Both onSuccess and onFail call setRefreshFinish for this request, so a refresh indicator
        // always stops.
        HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER, userInfo.getID(), userInfo.getUNITID(), this);
    }

    /**
     * 删除已保存作业中的附件
     *
     * @param fileType Q：作业内容，CA：作业答案
     * @param resId    附件id
     * @param year     作业保存的年份
     */
    public void getUnpublisatTachment(String fileType, String resId, String year) {
        // 参数依次对应接口的 unitId、fType、resid、year
        HttpApi.getDeleteFileAction(this, REQUEST_DELETE_FILE, String.valueOf(AppUserCacheInfo.getUserInfo().getUNITID()),
                fileType, resId, year, this);
    }

    /**
     * 上传附件
     *
     * @param imagePaths 已选择的全部图片
     * @param videoPath  视频
     * @param thumbPath  视频封面
     * @param voicePath  语音
     * @param files      文档
     * @param flag       1：作业内容，2：作业答案
     * @param type       img、video、voice、filedoc
     */
    public void getuploadFilesAction(String[] imagePaths, String videoPath, String thumbPath, String voicePath,
                                     List<File> files, String flag, String type) {
        // Stored before the request starts, so handleUploadResult and handleUploadFail can file
        // the reply under the right list.
        uploadFlag = flag;
        uploadType = type;
        // Works on a copy, and null becomes an empty list. For type "video", the video and then
        // its thumbnail are appended after any documents, skipping empty paths; a video with a
        // thumbnail therefore adds two files.
        List<File> uploadFiles = files == null ? new ArrayList<File>() : new ArrayList<>(files);
        if ("video".equals(type)) {
            if (!TextUtils.isEmpty(videoPath)) {
                uploadFiles.add(new File(videoPath));
            }
            if (!TextUtils.isEmpty(thumbPath)) {
                uploadFiles.add(new File(thumbPath));
            }
        }
        // The dialog is closed in the REQUEST_UPLOAD branch of either onSuccess or onFail.
        getV().showLoadingDialog("数据上传中，请稍等");
        // Each type travels in its own parameter: image paths only for "img", and the voice path
        // and second only for "voice". All other slots receive null or an empty string.
        HttpApi.getuploadFilesAction(this, REQUEST_UPLOAD, AppUserCacheInfo.getUserInfo(),
                "img".equals(type) ? imagePaths : null, null, null,
                "voice".equals(type) ? voicePath : null, uploadFiles,
                "voice".equals(type) ? String.valueOf(second) : "", "", "", "", "", this);
    }

    /**
     * 保存或发布作业
     *
     * @param publish 1：发布，0：保存
     */
    public void saveHomeworkAction(String quesid, String content, String publish, String cansid, String answerContent) {
        // Content files are gathered before validation, so attachments alone satisfy the content
        // check even when the text is empty.
        List<FileListEntity.FILELISTBean> files = new ArrayList<>(imgFilelist);
        files.addAll(voicefilelist);
        files.addAll(videoFilelist);
        files.addAll(docFilelist);
        // The checks run in the order subject, content, classes. The first one that fails shows a
        // toast and returns without sending any request.
        if (TextUtils.isEmpty(subjectName)) {
            ToastUtil.toastMessage(getV(), "请选择科目");
            return;
        }
        if (TextUtils.isEmpty(content) && files.isEmpty()) {
            ToastUtil.toastMessage(getV(), "请输入作业内容");
            // Only the content check moves focus, back to the content editor.
            getV().contentEditRequestFocus();
            return;
        }
        if (selectedUserList.isEmpty()) {
            ToastUtil.toastMessage(getV(), "请选择发布的班级");
            return;
        }
        List<FileListEntity.FILELISTBean> answerFiles = new ArrayList<>();
        // Answer files and answer text are sent only when ansset is "1"; otherwise answerFiles
        // stays empty and serializes as "[]".
        if ("1".equals(ansset)) {
            answerFiles.addAll(answerImgfilelist);
            answerFiles.addAll(answerVoiceFilelist);
            answerFiles.addAll(answerVideoFilelist);
            answerFiles.addAll(answerDocFilelist);
        }
        // Ids and names are joined with commas in matching order; for example, classes with GIDs 3
        // and 7 give "3,7", with their names in the same order.
        StringBuilder groupIds = new StringBuilder();
        StringBuilder groupNames = new StringBuilder();
        for (LinkUserEntity userEntity : selectedUserList) {
            if (groupIds.length() > 0) {
                groupIds.append(",");
                groupNames.append(",");
            }
            groupIds.append(userEntity.getGID());
            groupNames.append(userEntity.getGNAME());
        }
        String handDate = "";
        String handTime = "";
        // Splits the deadline at its spaces: the first part is the date and the second is the
        // time. A value with no space becomes the date alone with an empty time, and an empty
        // dateTime sends both as empty.
        if (!TextUtils.isEmpty(dateTime)) {
            String[] dates = dateTime.split(" ");
            handDate = dates[0];
            handTime = dates.length > 1 ? dates[1] : "";
        }
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        Gson gson = new Gson();
        // The dialog is closed in the REQUEST_SAVE_HOMEWORK branch of either onSuccess or onFail.
        getV().showLoadingDialog("提交中...");
        // 参数依次对应接口的 unitId、userId、loginType、quesid、courseid、coursename、quesval、ishand、handdate、
        // handtime、effect、isview、handnum、iscomments、checkway、ansset、ansview、publishid、publisher、
        // publishtype、groupids、groupnames、hwfiles、cansid、cansval、hwcfiles、publishicon、quesType、
        // quesTypeName、quesTime
        HttpApi.saveHomeworkAction(this, REQUEST_SAVE_HOMEWORK, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                TextUtils.isEmpty(quesid) ? "" : quesid, String.valueOf(subjectId), subjectName, content, ishand,
                handDate, handTime, effect, isview, handnum, iscomments, checkway, ansset, ansview,
                String.valueOf(userInfo.getID()), userInfo.getNAME(), publish, groupIds.toString(), groupNames.toString(),
                gson.toJson(files), TextUtils.isEmpty(cansid) ? "" : cansid, "1".equals(ansset) ? answerContent : "",
                gson.toJson(answerFiles), TextUtils.isEmpty(userInfo.getIMGPATH()) ? "" : userInfo.getIMGPATH(),
                quesType, quesTypeName, quesTime, this);
    }

    /**
     * Files the uploaded records by the stored flag and type. Images and voice replace their list,
     * video is appended and echoed to the view, and documents are handed to the view one at a
     * time.
     */
    private void handleUploadResult(FileListEntity entity) {
        List<FileListEntity.FILELISTBean> fileList = entity.getFILELIST();
        boolean isAnswer = "2".equals(uploadFlag);
        // An empty file list counts as a failure even when SUCCESS is true. The server's DESC, if
        // any, is appended to the toast.
        if (!entity.isSUCCESS() || UIUtils.isListEmpty(fileList)) {
            ToastUtil.toastMessage(getV(), "上传失败" + (TextUtils.isEmpty(entity.getDESC()) ? "" : entity.getDESC()));
            handleUploadFail(isAnswer);
            return;
        }
        // Replacing the list is right for images because each image upload sends every selected
        // image, so the reply describes the full set.
        if ("img".equals(uploadType)) {
            if (isAnswer) {
                answerImgfilelist = new ArrayList<>(fileList);
            } else {
                imgFilelist = new ArrayList<>(fileList);
            }
        } else if ("voice".equals(uploadType)) {
            // Voice is replaced too, so the newest voice upload supersedes the previous one.
            if (isAnswer) {
                answerVoiceFilelist = new ArrayList<>(fileList);
            } else {
                voicefilelist = new ArrayList<>(fileList);
            }
        } else if ("video".equals(uploadType)) {
            // Video records accumulate, and the view receives only the newly returned ones.
            if (isAnswer) {
                answerVideoFilelist.addAll(fileList);
                getV().setAnsVideBean(fileList);
            } else {
                videoFilelist.addAll(fileList);
                getV().setVideBean(fileList);
            }
        } else {
            //文档由页面显示并交回完整的文档列表
            for (FileListEntity.FILELISTBean bean : fileList) {
                if (isAnswer) {
                    getV().docDownload(bean);
                } else {
                    getV().docQuesDownload(bean);
                }
            }
        }
    }

    /**
     * Only video uploads have a view-side cancel; failures of other types just show the toast.
     */
    private void handleUploadFail(boolean isAnswer) {
        if ("video".equals(uploadType)) {
            if (isAnswer) {
                getV().AnswerCancleUpload();
            } else {
                getV().CancleUpload();
            }
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Only the requests that opened a loading dialog close it here: upload, detail and save.
        if (requestCode == REQUEST_UPLOAD) {
            getV().dismissLoadingDialog();
            handleUploadResult((FileListEntity) response);
        } else if (requestCode == REQUEST_GET_DETAIL) {
            getV().dismissLoadingDialog();
            NewHomeworkDetailEntity detailEntity = (NewHomeworkDetailEntity) response;
            // An unsuccessful or empty detail reply is ignored without a message.
            if (detailEntity.isSUCCESS() && detailEntity.getDATA() != null) {
                getV().setHomeworkData(detailEntity.getDATA());
            }
        } else if (requestCode == REQUEST_GET_SUBJECT) {
            NewHomeworkSubjectEntity subjectEntity = (NewHomeworkSubjectEntity) response;
            if (subjectEntity.isSUCCESS() && subjectEntity.getList() != null) {
                getV().setProjectAndType(subjectEntity.getList());
            }
        } else if (requestCode == REQUEST_GET_TYPE) {
            ProjectTypeEntity.ResponseEntity entity = (ProjectTypeEntity.ResponseEntity) response;
            if (entity.isSUCCESS() && entity.getDATA() != null) {
                getV().setHomeProjectAndType(entity.getDATA());
            }
        } else if (requestCode == REQUEST_GET_LINK_USER) {
            // Refresh is finished before the success check, so the indicator stops even on an
            // unsuccessful reply.
            getV().setRefreshFinish();
            LinkUserEntity.ResponseEntity entity = (LinkUserEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setLinkUserList(entity.getLIST());
            }
        } else if (requestCode == REQUEST_SAVE_HOMEWORK) {
            getV().dismissLoadingDialog();
            StatusBean statusBean = (StatusBean) response;
            if (statusBean.isSUCCESS()) {
                ToastUtil.toastMessage(getV(), "提交成功");
                // Posts the publish event on the default EventBus before closing, for any
                // subscriber listening for this key.
                EventBus.getDefault().post(new UserEvent("event_publish_homework", "update"));
                getV().finish();
            } else {
                // On an unsuccessful save the screen stays open with its input intact, so the user
                // can retry.
                ToastUtil.toastMessage(getV(), statusBean.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows a toast. After that, only requests that opened a dialog or a refresh
        // indicator need closing; subject and type failures need nothing more.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_UPLOAD) {
            getV().dismissLoadingDialog();
            handleUploadFail("2".equals(uploadFlag));
        } else if (requestCode == REQUEST_GET_DETAIL || requestCode == REQUEST_SAVE_HOMEWORK) {
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_GET_LINK_USER) {
            getV().setRefreshFinish();
        }
    }
}
