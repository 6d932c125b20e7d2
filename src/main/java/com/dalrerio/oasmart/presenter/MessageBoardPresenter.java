/*
 * Drives the message board screen. It works out which child the messages belong to, loads the
 * board ten messages at a time, and publishes text or voice messages. When no child is known, a
 * refresh first fetches the parent's child list, picks the first child and then loads page 0, so
 * selectedChild gates every list and publish request. Teacher entry through handleIntent fixes the
 * child before any request is made. Every network answer comes back to onSuccess or onFail, which
 * switch on the request code and push the result into the activity.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.MessageBoardEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.MessageBoardActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageBoardPresenter extends BasePresenter<MessageBoardActivity> implements ResponseCallback {

    /**
     * Each code is echoed back to onSuccess and onFail to pick the branch there, so the values
     * must stay distinct within this presenter.
     */
    private final int REQUEST_GET_CHILD_LIST = 1;
    private final int REQUEST_REFRESH = 2;
    private final int REQUEST_LOAD_MORE = 3;
    private final int REQUEST_PUBLISH = 4;
    private final int REQUEST_UPLOAD_VOICE = 5;

    /**
     * 当前留言的孩子，null 表示还没有获取孩子列表
     */
    private ChildEntity selectedChild;
    /**
     * Index of selectedChild in the child list last shown by the view; it is set back to 0
     * whenever a fresh child list arrives.
     */
    private int selectedChildIndex = 0;
    /**
     * 老师从班级留言进入时为 true
     */
    private boolean isTeacherReply = false;
    /**
     * 已加载的留言，加载更多时追加在后面
     */
    private final List<MessageBoardEntity> messageList = new ArrayList<>();

    /**
     * Once a child is set, the next refresh loads that child's board directly instead of fetching
     * the child list again.
     */
    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    public int getSelectedChildIndex() {
        return selectedChildIndex;
    }

    public void setSelectedChildIndex(int selectedChildIndex) {
        this.selectedChildIndex = selectedChildIndex;
    }

    /**
     * 老师查看某个学生的留言时，学生信息由"child_info"传入
     */
    public void handleIntent(Intent intent) {
        ChildEntity childEntity = intent.getParcelableExtra("child_info");
        // Without the extra, the presenter stays in parent mode and selectedChild is left as it
        // was. With it, the view gets a one-element list so only this student can be chosen, and
        // isTeacherReply makes every successful refresh post the clear-message event.
        if (childEntity != null) {
            isTeacherReply = true;
            selectedChild = childEntity;
            List<ChildEntity> childList = new ArrayList<>();
            childList.add(childEntity);
            getV().setChildInfo(childList);
        }
    }

    public void refreshMessageBoard() {
        // The child list is only requested while no child is known; after that, a refresh always
        // goes straight to page 0.
        if (selectedChild == null) {
            HttpApi.getParentChildList(this, REQUEST_GET_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
        } else {
            getMessageBoardList(REQUEST_REFRESH, 0);
        }
    }

    /**
     * 获取留言列表，每页10条
     */
    public void getMessageBoardList(int requestCode, int pageIndex) {
        if (selectedChild != null) {
            // The offset is pageIndex * 10 and the page size is 10, so page 2 asks for records 20
            // to 29.
            HttpApi.getMessageBoardList(this, requestCode, selectedChild.getEMPID(), AppUserCacheInfo.getUserInfo(),
                    pageIndex * 10, 10, this);
        } else {
            // Without a child nothing is requested, and the view is told that no further page is
            // available.
            getV().setLoadComplete(false);
        }
    }

    /**
     * 发布留言
     *
     * @param content 文字内容或语音地址
     * @param type    1：文字，2：语音
     */
    public void publishMessageBoard(String content, String type) {
        if (selectedChild != null) {
            // 参数依次对应接口的 orgId、receiveId、content、type
            HttpApi.publishMessageBoard(this, REQUEST_PUBLISH, AppUserCacheInfo.getUserInfo(),
                    selectedChild.getORGID(), selectedChild.getEMPID(), content, type, this);
        } else {
            // Nothing is sent without a child, and the loading dialog, such as the one Upload
            // opens, is closed here.
            getV().dismissLoadingDialog();
        }
    }

    /**
     * 上传语音留言，成功后以语音留言发布
     */
    public void Upload(File file, String userId, String path) {
        // Only the existence of file is checked; the upload itself sends path as the voice file.
        if (!file.exists()) {
            ToastUtil.toastMessage(getV(), "录音文件不存在");
            return;
        }
        getV().showLoadingDialog("发送中...");
        // The loading dialog stays open across the upload and the publish that follows it. It is
        // closed by the publish callback or by a failure branch.
        HttpApi.getuploadFilesAction(this, REQUEST_UPLOAD_VOICE, AppUserCacheInfo.getUserInfo(), null,
                null, null, path, null, "", "", "", "", "", this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // A null, empty or unsuccessful child list leaves selectedChild unset and ends loading, so
        // the next refresh asks for the list again.
        if (requestCode == REQUEST_GET_CHILD_LIST) {
            ChildEntity.ResponseEntity responseEntity = (ChildEntity.ResponseEntity) response;
            List<ChildEntity> list = responseEntity.getLIST();
            if (responseEntity.isSUCCESS() && list != null && !list.isEmpty()) {
                getV().setChildInfo(list);
                selectedChildIndex = 0;
                selectedChild = list.get(0);
                getMessageBoardList(REQUEST_REFRESH, 0);
                return;
            }
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_REFRESH) {
            MessageBoardEntity.ResponseEntity responseEntity = (MessageBoardEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                // This event is posted on every successful refresh in teacher mode, even when the
                // board turns out to be empty.
                if (isTeacherReply) {
                    //老师已查看该学生的留言
                    EventBus.getDefault().post(new UserEvent("event_clear_student_message", ""));
                }
                List<MessageBoardEntity> list = responseEntity.getDATA();
                if (list != null && !list.isEmpty()) {
                    // A refresh replaces the messages collected so far, and the same list instance
                    // is handed to the view each time.
                    messageList.clear();
                    messageList.addAll(list);
                    getV().setMessageBoardList(messageList);
                    // A short page (fewer than 10) means the end was reached, so false is passed.
                    // A full page passes true and calls resetPages on the view.
                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Reached on a failed answer or an empty page; the messages already on screen are left
            // as they are.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            MessageBoardEntity.ResponseEntity responseEntity = (MessageBoardEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<MessageBoardEntity> list = responseEntity.getDATA();
                if (list != null && !list.isEmpty()) {
                    // Load-more appends to messageList, and addPages is only called after a full
                    // page of 10.
                    messageList.addAll(list);
                    getV().setMessageBoardList(messageList);
                    if (list.size() < 10) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().setLoadComplete(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_PUBLISH) {
            getV().dismissLoadingDialog();
            // The publish answer arrives as a raw JSON string and is read field by field for
            // SUCCESS and DESC.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "留言成功");
                getV().autoRefresh();
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_UPLOAD_VOICE) {
            FileListEntity entity = (FileListEntity) response;
            // The first uploaded file's server path becomes the content of a voice message (type
            // 2). The dialog stays open until that publish returns.
            if (entity.isSUCCESS() && !UIUtils.isListEmpty(entity.getFILELIST())) {
                publishMessageBoard(entity.getFILELIST().get(0).getFILEPATH(), "2");
            } else {
                getV().dismissLoadingDialog();
                ToastUtil.toastMessage(getV(), entity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Publish and upload failures only close the dialog. List failures pass true to
        // setLoadComplete, unlike the empty-result branches, which pass false.
        if (requestCode == REQUEST_PUBLISH || requestCode == REQUEST_UPLOAD_VOICE) {
            getV().dismissLoadingDialog();
        } else {
            getV().setLoadComplete(true);
        }
    }
}
