/*
 * Drives the homework publishing screen. It loads the subject and type options under request code
 * 1 and the link-user list under code 5, then validates the form and submits the homework under
 * code 2. Each response comes back through onSuccess or onFail and is routed by its request code.
 * The chosen subject and type live in fields where -1 means nothing is chosen, so the view must
 * call the setters before publishHomeWork can pass its checks. A successful publish posts a
 * UserEvent on EventBus and finishes the activity.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.ProjectTypeEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.HomeworkPublishActivity;
import com.dalrerio.oasmart.view.activity.PublishSelectLinkUserActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeworkPublishPresenter extends BasePresenter<HomeworkPublishActivity> implements ResponseCallback {


    /**
     * -1 stands for no selection, and publishHomeWork refuses to submit while either ID still
     * holds it.
     */
    private long subjectId = -1;
    private long typeId = -1;
    private String subjectName;
    /**
     * Code 5 keeps link-user responses apart from codes 1 and 2 in onSuccess.
     */
    private final int REQUEST_GET_LINK_USER = 5;//获取功能关联人列表

    public void setSubjectId(long subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    /**
     * The picker receives publish_type 3 and the caller's list under the key stringList.
     */
    public void startSelectLinkUser(ArrayList<String> list) {
        Intent intent = new Intent(getV(), PublishSelectLinkUserActivity.class);
        intent.putExtra("publish_type", 3);
        intent.putStringArrayListExtra("stringList", list);
        ActivityUtils.startActivity(intent);
    }

    public void getProjectAndTypeList() {
        getV().showLoadingDialog("加载中...");
        // Code 1 returns to the first branch of onSuccess or onFail, and both of those dismiss the
        // dialog shown here.
        HttpApi.getProjectAndTypeList(this, 1
                , AppUserCacheInfo.getUserInfo().getUNITID(), this);

    }

    /**
     * No loading dialog is shown here, and a failed response under code 5 gets only the generic
     * toast from onFail.
     */
    public void getHomeLinkUser() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER,
                userInfo.getID(), userInfo.getUNITID(), this);
    }

    /**
     * The checks run in a fixed order: subject, type, duration, content or images, then link
     * users. The first check that fails shows a toast and returns before any request is sent.
     */
    public void publishHomeWork(String content, String time) {
        if (subjectId == -1) {
            ToastUtils.showShort("请选择作业科目");
            return;
        }
        if (typeId == -1) {
            ToastUtils.showShort("请选择作业类型");
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtils.showShort("时长不能为空");
            getV().timeEditRequestFocus();
            return;
        }

        // Empty text is accepted as long as at least one image is attached.
        if (TextUtils.isEmpty(content)) {
            String[] publishImages = getV().getPublishImages();
            if (publishImages == null || publishImages.length == 0) {
                ToastUtils.showShort("内容不能为空");
                getV().contentEditRequestFocus();
                return;
            }
        }


        List<LinkUserEntity> selectedLinkUserList = getV().getSelectedLinkUserList();

        if (selectedLinkUserList.isEmpty()) {
            ToastUtils.showShort("请选择关联的人员或班级");
            return;
        }

        // A non-numeric duration is sent as 0. For example, "45" becomes 45, while "4.5" fails
        // isDigitsOnly and stays 0. Digits too large for an int, such as "99999999999", make
        // parseInt throw and also leave 0.
        int timeValue = 0;
        if (!TextUtils.isEmpty(time) &&
                TextUtils.isDigitsOnly(time)) {

            try {
                timeValue = Integer.parseInt(time);
            } catch (Exception e) {

            }
        }


        // Builds a semicolon-separated ID string in which each user contributes its ID, or its GID
        // when the ID is 0. For example, a user with ID 12 and a user with ID 0 and GID 7 give
        // "12;7".
        String linkStr;
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (LinkUserEntity user : selectedLinkUserList) {
            if (index == 0) {
                builder.append(user.getID() != 0 ? user.getID() : user.getGID());
            } else {
                builder.append(";");

                builder.append(user.getID() != 0 ? user.getID() : user.getGID());

            }
            index++;
        }

        linkStr = builder.toString();
        KLog.i("linkStr:" + linkStr);
        getV().showLoadingDialog("提交中...");
        // The 3 passed here is the same value used as publish_type in startSelectLinkUser and
        // carried by the UserEvent posted on success.
        HttpApi.publishHomeWork(this, 2,
                AppUserCacheInfo.getUserInfo(), subjectId, typeId, timeValue,
                content, 3, linkStr, getV().getPublishImages(),
                subjectName, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
            // The cast relies on code 1 responses carrying this entity type. When the server's
            // DESC is empty, a default message is shown instead.
            ProjectTypeEntity.ResponseEntity entity = (ProjectTypeEntity.ResponseEntity) data;
            if (entity.isSUCCESS()) {
                getV().setProjectAndType(entity.getDATA());
            } else {
                String desc = "获取作业科目及类型数据失败";
                if (!TextUtils.isEmpty(entity.getDESC())) {
                    desc = entity.getDESC();
                }
                getV().showErrorDialog(desc);
            }
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();
            // The publish response arrives as a raw JSON string. Its SUCCESS flag is read here,
            // and on failure its DESC text is shown.
            String data1 = (String) data;
            Gson gson = new Gson();

            JsonObject jsonObject = gson.fromJson(data1, JsonObject.class);

            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("发布成功");
                //发通知给通知列表页刷新数据
                EventBus.getDefault().post(new UserEvent("event_user_publish", "3"));
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());

            }

        } else if (requestCode == REQUEST_GET_LINK_USER) {
            // Only successful lists reach the view, and an unsuccessful code 5 response is dropped
            // without a message.
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) data;
            if (responseEntity.isSUCCESS()) {
                getV().getLinkUser(responseEntity);
            }
        }


    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Every failure shows a toast. Only codes 1 and 2 also dismiss the dialog, and code 1
        // additionally opens an error dialog.
        ToastUtil.toastMessage(getV(), e.message);
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
            getV().showErrorDialog("请求数据发生错误:" + e.message);
        } else if (requestCode == 2) {
            getV().dismissLoadingDialog();
        }

    }
}
