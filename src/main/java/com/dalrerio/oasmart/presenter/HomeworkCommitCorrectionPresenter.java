package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CommonListEntity;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.HomeworkCommitCorrectionActivity;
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

public class HomeworkCommitCorrectionPresenter extends BasePresenter<HomeworkCommitCorrectionActivity> implements ResponseCallback {

    private final int REQUEST_UPLOAD_IMG = 1;
    private final int REQUEST_UPLOAD_VIDEO = 2;
    private final int REQUEST_UPLOAD_VOICE = 3;
    private final int REQUEST_SAVE_CORRECTION = 4;
    private final int REQUEST_GET_EVALUATE = 5;
    private final int REQUEST_SAVE_EVALUATE = 6;
    private final int REQUEST_DEL_EVALUATE = 7;

    private String videoPath;
    private String videoThubmNew;
    private long second;

    /**
     * 已上传的批改图片、视频、语音
     */
    private List<FileListEntity.FILELISTBean> imgFilelist = new ArrayList<>();
    private final List<FileListEntity.FILELISTBean> videoFilelist = new ArrayList<>();
    private final List<FileListEntity.FILELISTBean> voiceFilelist = new ArrayList<>();

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoThubmNew(String videoThubmNew) {
        this.videoThubmNew = videoThubmNew;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public void setImgFilelist(List<FileListEntity.FILELISTBean> imgFilelist) {
        this.imgFilelist = imgFilelist == null ? new ArrayList<FileListEntity.FILELISTBean>() : imgFilelist;
    }

    public void previewVideo() {
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(getV(), VideoPrewPlayerActivity.class);
            intent.putExtra("path", videoPath);
            ActivityUtils.startActivity(intent);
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
     * 上传批改用的图片、视频或语音
     *
     * @param imagePaths 图片
     * @param filePath1  视频、视频封面或语音文件
     * @param filePath2  视频、视频封面或语音文件
     * @param type       img、video、voice
     */
    public void getuploadFilesAction(String[] imagePaths, String fileName, String filePath1, String filePath2, String type) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        getV().showLoadingDialog("数据上传中，请稍等");
        if ("img".equals(type)) {
            HttpApi.getuploadFilesAction(this, REQUEST_UPLOAD_IMG, userInfo, imagePaths, null, null, null, null,
                    "", "", "", fileName, "", this);
        } else if ("voice".equals(type)) {
            String voicePath = TextUtils.isEmpty(filePath2) ? filePath1 : filePath2;
            HttpApi.getuploadFilesAction(this, REQUEST_UPLOAD_VOICE, userInfo, null, null, null, voicePath, null,
                    String.valueOf(second), "", "", fileName, "", this);
        } else {
            List<File> files = new ArrayList<>();
            if (!TextUtils.isEmpty(filePath1)) {
                files.add(new File(filePath1));
            }
            if (!TextUtils.isEmpty(filePath2)) {
                files.add(new File(filePath2));
            }
            HttpApi.getuploadFilesAction(this, REQUEST_UPLOAD_VIDEO, userInfo, null, null, null, null, files,
                    "", "", "", fileName, "", this);
        }
    }

    public void getEvaluateAction(String courseId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // 参数依次对应接口的 unitId、userId、loginType、courseid
        HttpApi.getEvaluateAction(this, REQUEST_GET_EVALUATE, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(), courseId, this);
    }

    public void saveEvaluateAction(String courseId, String content) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.saveEvaluateAction(this, REQUEST_SAVE_EVALUATE, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(), courseId, content, this);
    }

    public void delEvaluateAction(String evaId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.delEvaluateAction(this, REQUEST_DEL_EVALUATE, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(), evaId, this);
    }

    /**
     * 提交单个学生的批改
     */
    public void saveTeacherCorAction(String ansId, String content, String isvisble, String agencies, String publishdata,
                                     String coursename, String childname, String parentid) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        List<FileListEntity.FILELISTBean> files = new ArrayList<>(imgFilelist);
        files.addAll(videoFilelist);
        files.addAll(voiceFilelist);
        if (TextUtils.isEmpty(content) && files.isEmpty()) {
            ToastUtil.toastMessage(getV(), "请输入批改内容");
            return;
        }
        getV().showLoadingDialog("提交中...");
        // 参数依次对应接口的 unitId、userId、loginType、userName、loginName、ansid、content、isvisble、
        // agencies、hwcorfiles、year、coursename、childname、parentid
        HttpApi.saveTeacherCorAction(this, REQUEST_SAVE_CORRECTION, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                userInfo.getNAME(), String.valueOf(userInfo.getLOGINNAME()), ansId, content, isvisble, agencies,
                new Gson().toJson(files), getYear(publishdata), coursename, childname, parentid, this);
    }

    /**
     * 批量批改
     */
    public void saveMoreTeacherCorAction(String ansIds, String content, String isvisble, String agencies, String publishdata,
                                         String coursename, String childnames, String parentids) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastMessage(getV(), "请输入批改内容");
            return;
        }
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        getV().showLoadingDialog("提交中...");
        // 参数依次对应接口的 unitId、userId、loginType、loginName、ansids、parentids、childnames、
        // isvisble、agencies、content、coursename、year
        HttpApi.saveMultiCorAction(this, REQUEST_SAVE_CORRECTION, userInfo.getUNITID(), userInfo.getID(), userInfo.getLOGINTYPE(),
                String.valueOf(userInfo.getLOGINNAME()), ansIds, parentids, childnames, isvisble, agencies, content,
                coursename, getYear(publishdata), this);
    }

    /**
     * 作业按年份归档，年份取发布日期的前四位
     */
    private String getYear(String publishdata) {
        return publishdata != null && publishdata.length() >= 4 ? publishdata.substring(0, 4) : "";
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_UPLOAD_IMG || requestCode == REQUEST_UPLOAD_VIDEO || requestCode == REQUEST_UPLOAD_VOICE) {
            getV().dismissLoadingDialog();
            FileListEntity entity = (FileListEntity) response;
            List<FileListEntity.FILELISTBean> fileList = entity.getFILELIST();
            if (entity.isSUCCESS() && !UIUtils.isListEmpty(fileList)) {
                if (requestCode == REQUEST_UPLOAD_IMG) {
                    getV().setFiles("img", fileList);
                } else if (requestCode == REQUEST_UPLOAD_VIDEO) {
                    videoFilelist.addAll(fileList);
                    getV().setFiles("video", fileList);
                } else {
                    voiceFilelist.addAll(fileList);
                    getV().setFiles("voice", fileList);
                }
            } else {
                ToastUtil.toastMessage(getV(), "上传失败" + (TextUtils.isEmpty(entity.getDESC()) ? "" : entity.getDESC()));
                if (requestCode == REQUEST_UPLOAD_VIDEO) {
                    getV().CancleUpload();
                }
            }
        } else if (requestCode == REQUEST_SAVE_CORRECTION) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "批改成功");
                EventBus.getDefault().post(new UserEvent("event_correct_homework_flinsh", ""));
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_GET_EVALUATE) {
            CommonListEntity entity = (CommonListEntity) response;
            if (entity.isSUCCESS() && entity.getDATA() != null) {
                getV().getEvaluate(entity);
            }
        } else if (requestCode == REQUEST_SAVE_EVALUATE) {
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                getV().saveEvaluate(jsonObject.get("DATA").getAsString());
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_DEL_EVALUATE) {
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                getV().delEvaluate();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        getV().dismissLoadingDialog();
        if (requestCode == REQUEST_UPLOAD_VIDEO) {
            getV().CancleUpload();
        }
    }
}
