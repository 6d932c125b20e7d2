/*
 * Prepares a notice or homework detail screen and records that the user has read it. Data comes
 * either from the launching Intent through getIntentData, or from the server through
 * getloadClassNewsInfoAction, whose response onSuccess handles. Both paths fill the shared
 * messageType, title and entity fields, set the screen title and attachments, load the item's URL
 * into the web view fragment, and then call addMessageLookCount. When that read-count request
 * reports SUCCESS, an event_user_view UserEvent is posted on the default EventBus.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.MessageNotifyDetailEntity;
import com.dalrerio.oasmart.model.MessageNotifyEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.HomeworkParentReplayActivity;
import com.dalrerio.oasmart.view.activity.HomeworkReplayActivity;
import com.dalrerio.oasmart.view.activity.MessageNotifyDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageNotifyDetailPresenter extends BasePresenter<MessageNotifyDetailActivity> implements ResponseCallback {
    private final int REQUEST_ADD_LOOK_COUNT = 1;//添加阅读数量
    private final int REQUEST_MESS_CONTENT = 2;//消息详情
    private MessageNotifyEntity messageEntity;//校园通知
    private HomeworkEntity homeworkEntity;
    /**
     * getIntentData defaults it to -1 when the extra is absent; the server path keeps the previous
     * value when menuid and messname match none of its cases.
     */
    private int messageType;//消息类型,1:班级通知，3：家庭作业，4：校内通知，6：个人通知，1024：通知下发
    private String title;
    /**
     * Notice name given to getloadClassNewsInfoAction; matched against the four titles to pick
     * messageType and shown as the screen title.
     */
    private String messname;
    /**
     * Message ID as a string; the server path parses it with Long.parseLong, so it must be a
     * decimal long or onSuccess throws NumberFormatException.
     */
    private String messid;
    private String menuid;

    public MessageNotifyDetailPresenter() {

    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return messageType;
    }

    public HomeworkEntity getHomeworkEntity() {
        return homeworkEntity;
    }

    public MessageNotifyEntity getMessageEntity() {
        return messageEntity;
    }

    /**
     * Prefers the homework ID, then the notice ID, and returns 0 when neither entity is set; after
     * a server load both entities carry messid.
     */
    public long getId() {

        if (homeworkEntity != null) {
            return homeworkEntity.getID();
        }
        if (messageEntity != null) {
            return messageEntity.getID();
        }
        return 0;
    }


    /**
     * messId 消息ID
     * messname 通知名称，用于确定通知的类型
     * menuid 菜单ID
     */
    public void getloadClassNewsInfoAction(String messId, String messname, String menuid) {
        // onSuccess reads these fields back, so they are stored before the request is sent.
        this.messname = messname;
        this.messid = messId;
        this.menuid = menuid;
        Log.d("", "getloadClassNewsInfoAction: " + AppUserCacheInfo.getUserInfo().getUNITID());
        HttpApi.getloadClassNewsInfoAction(this, REQUEST_MESS_CONTENT, messId, this);
    }

    public void getIntentData(Intent intent) {
        messageType = intent.getIntExtra("message_type", -1);
        KLog.i("messageType:" + messageType);

        // Defaults for missing extras: a generic title, id -1 and a null URL, which still reach
        // the view and the read-count request.
        title = "资讯详情";
        long id = -1;
        String url = null;
        if (messageType == 3) {
            title = "家庭作业";
            getV().setTitleRightMenuText("反馈");
            homeworkEntity = intent.getParcelableExtra("homework_info");
            if (homeworkEntity != null) {
                id = homeworkEntity.getID();
                url = homeworkEntity.getURL();
                List<HomeworkEntity.AttachFileEntity> attachFileList = homeworkEntity.getATTACHS();
                getV().setAttachFileList(attachFileList);
            }
        } else {
            messageEntity = intent.getParcelableExtra("message_info");
            if (messageEntity != null) {
                id = messageEntity.getID();
                url = messageEntity.getURL();
                if (messageType == 1) {
                    title = "班级通知";
                } else if (messageType == 4) {
                    title = "校内通知";
                } else if (messageType == 6) {
                    title = "个人通知";
                } else if (messageType == 1024) {
                    title = "通知下发";
                }

                // Personal notices (type 6) get no attachment list on this path.
                if (messageType != 6) {
                    List<HomeworkEntity.AttachFileEntity> attachFileList = messageEntity.getATTACHS();
                    getV().setAttachFileList(attachFileList);
                }
            }
        }
        getV().setTitleText(title);
        getV().loadWebViewFragment(url);
        // Type 1024 is counted as 4 on the server: a 1024 notice with id 57 is reported as type 4,
        // while the read event posted later still carries 1024.
        addMessageLookCount(id, (messageType == 1024) ? 4 : messageType);
    }

    /**
     * 添加阅读数量
     */
    public void addMessageLookCount(long id, int messageType) {
        HttpApi.addMessageInfoLookCount(this,
                REQUEST_ADD_LOOK_COUNT,
                id,
                AppUserCacheInfo.getUserInfo(),
                messageType,
                this);
    }

    /**
     * 开始作业反馈
     */
    public void startHomeworkReplay() {
        // Login type 2 opens the teacher feedback screen and any other value opens the parent one;
        // homeworkEntity must already be set by one of the two loading paths.
        int type = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
        KLog.i("type:" + type);
        if (type == 2) {
            //老师端作业反馈
            HomeworkReplayActivity.startHomeworkReplayActivity(getV(), homeworkEntity.getORGID(), homeworkEntity.getID());
        } else {
            //家长端作业反馈
            KLog.i("进入家长端作业反馈");
            HomeworkParentReplayActivity.startHomeworkParentReplayActivity(getV(), homeworkEntity.getORGID(), homeworkEntity.getID());
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_ADD_LOOK_COUNT) {
            String result = (String) response;
            JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
            // The read-count reply is raw JSON text and must contain a boolean SUCCESS member.
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                //发布已经阅读事件
                KLog.i("发布已阅读事件...");
                // The payload is messageType@id, for example "3@120" for homework 120; the ID
                // comes from homeworkEntity only for type 3, so that entity must be set in that
                // case.
                EventBus.getDefault().post(new UserEvent("event_user_view",
                        messageType + "@" + (messageType == 3 ? homeworkEntity.getID() : messageEntity.getID())));
            }
        } else if (requestCode == REQUEST_MESS_CONTENT) {
            Log.d("", "onSuccess: " + response.toString());
            MessageNotifyDetailEntity jsonArray = (MessageNotifyDetailEntity) response;
            if (jsonArray.isSUCCESS()) {
                MessageNotifyDetailEntity.DATABean detailEntity = jsonArray.getDATA();
                // Both entities are rebuilt from this response, so getId and both getters reflect
                // it, and each gets the same ID.
                messageEntity = new MessageNotifyEntity();
                homeworkEntity = new HomeworkEntity();
                List<MessageNotifyDetailEntity.DATABean.ATTACHSBean> attachList = detailEntity.getATTACHS();
                List<HomeworkEntity.AttachFileEntity> attachFileList = new ArrayList<>();
                if (!UIUtils.isListEmpty(attachList)) {
                    for (int i = 0; i < attachList.size(); i++) {
                        String docId = attachList.get(i).getDOCID();
                        String host = attachList.get(i).getHOST();
                        String name = attachList.get(i).getNAME();
                        String shareUrl = attachList.get(i).getSHAREURL();
                        String token = attachList.get(i).getTOKEN();
                        // The cast keeps only the low 32 bits of the attachment ID.
                        int id = (int) attachList.get(i).getID();
                        int status = attachList.get(i).getSTATUS();
                        String suffix = attachList.get(i).getSUFFIX();

                        HomeworkEntity.AttachFileEntity fileInfo = new HomeworkEntity.AttachFileEntity();
                        fileInfo.setHOST(host);
                        fileInfo.setDOCID(docId);
                        fileInfo.setID(id);
                        fileInfo.setNAME(name);
                        fileInfo.setSHAREURL(shareUrl);
                        fileInfo.setSTATUS(status);
                        fileInfo.setTOKEN(token);
                        fileInfo.setSUFFIX(suffix);
                        attachFileList.add(fileInfo);
                    }
                    // One converted list backs both entities, so whichever one the screen reads
                    // later sees these attachments.
                    messageEntity.setATTACHS(attachFileList);
                    homeworkEntity.setATTACHS(attachFileList);
                }
                // This menu ID switches the screen into homework mode: type 3, a feedback menu,
                // and homework fields taken from the detail response.
                if ("10020402".equals(menuid)) {
                    messageType = 3;
                    getV().setTitleRightMenuText("反馈");
                    title = "家庭作业";
                    messname = "家庭作业详情";
                    homeworkEntity.setORGID(detailEntity.getORGID());
                    messageEntity.setID(Long.parseLong(messid));
                    homeworkEntity.setID(Long.parseLong(messid));
                    homeworkEntity.setURL(detailEntity.getURL());
                    homeworkEntity.setTITLE(detailEntity.getTITLE());
                    getV().setAttachFileList(homeworkEntity.getATTACHS());
                } else {
                    homeworkEntity.setID(Long.parseLong(messid));
                    messageEntity.setID(Long.parseLong(messid));
                    // Outside homework mode the type comes from the notice name, matching the
                    // titles getIntentData assigns for types 1, 4, 6 and 1024.
                    if ("班级通知".equals(messname)) {
                        messageType = 1;
                    } else if ("校内通知".equals(messname)) {
                        messageType = 4;
                    } else if ("个人通知".equals(messname)) {
                        messageType = 6;
                    } else if ("通知下发".equals(messname)) {
                        messageType = 1024;
                    }

                    if (messageType != 6) {
                        List<HomeworkEntity.AttachFileEntity> attachFileList2 = messageEntity.getATTACHS();
                        getV().setAttachFileList(attachFileList2);
                    }
                    messageEntity.setURL(detailEntity.getURL());
                    messageEntity.setTITLE(detailEntity.getTITLE());
                }
                // The title shown is messname, not the title field, which this branch updates only
                // in homework mode.
                getV().setTitleText(messname);
                getV().loadWebViewFragment(detailEntity.getURL());
                // Same 1024-to-4 mapping as getIntentData before the read is reported.
                addMessageLookCount(Long.parseLong(messid), (messageType == 1024) ? 4 : messageType);
            }
        }
    }

    /**
     * Failures of both requests end here without any feedback to the view.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
    }
}
