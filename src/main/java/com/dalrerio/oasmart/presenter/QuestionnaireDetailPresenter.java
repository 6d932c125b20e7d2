/*
 * Drives the questionnaire detail screen. handleIntent reads the questionnaire from the launching
 * intent and loads a web page for it. The submit action then either publishes the questionnaire to
 * chosen classes or stops answer collection, depending on ISPUBLISH. The teacher's class list is
 * fetched once and kept in linkUserList with a parallel checkedItems array. The selection dialog
 * and the two string builders reuse both. All requests pass this presenter as callback, and
 * onSuccess/onFail route the results by request code and update questionInfo in place.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.QuestionnaireEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.QuestionnaireAnswerListActivity;
import com.dalrerio.oasmart.view.activity.QuestionnaireDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class QuestionnaireDetailPresenter extends BasePresenter<QuestionnaireDetailActivity> implements ResponseCallback {
    private final int REQUEST_PUBLISH = 1;
    private final int REQUEST_STOP_COLLECT = 2;
    private final int REQUEST_TEACHER_LIST = 3;
    /**
     * Set by handleIntent; every other method dereferences it, so handleIntent must run first.
     */
    private QuestionnaireEntity questionInfo = null;
    private List<LinkUserEntity> linkUserList;
    /**
     * One flag per linkUserList entry at the same index; created together with the list in
     * onSuccess.
     */
    private boolean[] checkedItems = null;

    public void handleIntent(Intent intent) {
        questionInfo = intent.getParcelableExtra("question_info");
        String url = AppUserCacheInfo.getAppBaseUrl();

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        getV().setTitleBarRightMenu(userInfo, questionInfo);
        // Login type 2 gets the blank paper page. Any other type gets the answer page with
        // usertype=3 and the user's ID, e.g. paper 12 and user 7 append
        // doPaperInfoAction.action?id=12&usertype=3&userid=7 to the base URL.
        if (userInfo.getLOGINTYPE() == 2) {
            url += "loadBlankPaperInfoAction.action?id=" + questionInfo.getPAPERID();
        } else {
            url += "doPaperInfoAction.action?id=" + questionInfo.getPAPERID() + "&usertype=3&userid=" + userInfo.getID();
        }
        getV().loadWebViewFragment(url);
    }

    public void goToQuestionnaireAnswerList() {
        QuestionnaireAnswerListActivity.startQuestionnaireAnswerListActivity(getV(), questionInfo.getPAPERID());
    }

    public void handleQuestionnaireSubmit() {
        int ispublish = questionInfo.getISPUBLISH();
        // 0 shows the class picker and 1 shows the stop dialog. Any other value, such as the 2 set
        // after stopping, does nothing.
        if (ispublish == 0) {
            // The class list is fetched only on the first submit. Later submits reuse it and pass
            // the same checkedItems array again, so earlier flags are kept.
            if (linkUserList == null) {
                getTeacherClassList();
            } else {
                getV().showSelectClassDialog(linkUserList, checkedItems);
            }
        } else if (ispublish == 1) {
            getV().showStopCollectAlertDialog();
        }
    }

    public void getTeacherClassList() {
        getV().showLoadingDialog("加载中...");

        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_TEACHER_LIST, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);
    }

    public String getPublishSelectedClass() {
        StringBuilder builder = new StringBuilder();

        int selectCount = 0;
        // Joins the GIDs of flagged entries with semicolons, e.g. flags [true, false, true] over
        // GIDs 5, 7, 9 give "5;9". Nothing flagged gives an empty string, which
        // publishQuestionnaire rejects.
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                long gid = linkUserList.get(i).getGID();
                if (selectCount == 0) {
                    builder.append(gid);
                } else {
                    builder.append(";");
                    builder.append(gid);
                }
                selectCount++;
            }
        }
        return builder.toString();
    }

    public String getPublishClassName() {
        StringBuilder builder = new StringBuilder();

        int selectCount = 0;
        // Same walk as getPublishSelectedClass, but joins GNAME values with commas for display.
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                if (selectCount == 0) {
                    builder.append(linkUserList.get(i).getGNAME());
                } else {
                    builder.append(",");
                    builder.append(linkUserList.get(i).getGNAME());
                }
                selectCount++;
            }
        }
        return builder.toString();
    }

    public void publishQuestionnaire() {
        String selectGid = getPublishSelectedClass();
        if (TextUtils.isEmpty(selectGid)) {
            ToastUtil.toastMessage(getV(), "请选择需要发布到的班级");
            return;
        }
        getV().showLoadingDialog("发布中...");
        HttpApi.publishQuestionnaire(this, REQUEST_PUBLISH, AppUserCacheInfo.getUserInfo(), questionInfo.getPAPERID(), selectGid, this);
    }

    public void stopCollectQuestionAnswer() {
        getV().showLoadingDialog("取消中...");

        HttpApi.stopCollectQuestionAnswer(this, REQUEST_STOP_COLLECT, questionInfo.getPAPERID(), this);
    }

    @Override
    public <T> void onSuccess(int requestType, T response) {
        JsonObject jsonObject;
        if (requestType == REQUEST_TEACHER_LIST) {
            getV().dismissLoadingDialog();
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                linkUserList = responseEntity.getLIST();
                if (linkUserList != null && !linkUserList.isEmpty()) {
                    // A fresh all-false array of matching length keeps indexes aligned with
                    // linkUserList. A null or empty list opens no dialog.
                    checkedItems = new boolean[linkUserList.size()];
                    getV().showSelectClassDialog(linkUserList, checkedItems);
                }
            }
        } else if (requestType == REQUEST_PUBLISH) {
            getV().dismissLoadingDialog();
            // Publish and stop responses arrive as raw JSON text and are parsed here; only the
            // boolean SUCCESS field is read.
            jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "发布成功");
                // Marking the local entity as published (1) makes the next submit open the stop
                // dialog instead of the class picker. MEMO takes the comma-joined class names.
                questionInfo.setMEMO(getPublishClassName());
                questionInfo.setISPUBLISH(1);
                questionInfo.setISPUBLISHCN("收集中");
            } else {
                ToastUtil.toastMessage(getV(), "发布失败");
            }
        } else if (requestType == REQUEST_STOP_COLLECT) {
            getV().dismissLoadingDialog();
            jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "停止收集成功");
                questionInfo.setISPUBLISH(2);
                questionInfo.setISPUBLISHCN("已结束");
            } else {
                ToastUtil.toastMessage(getV(), "停止收集失败");
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable throwable) {
        // The error text is shown for every request, and the loading dialog is dismissed for all
        // three known codes.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestType == REQUEST_TEACHER_LIST || requestType == REQUEST_PUBLISH || requestType == REQUEST_STOP_COLLECT) {
            getV().dismissLoadingDialog();
        }
    }
}
