/*
 * Loads the questionnaire list in pages of 10 and runs copy and delete actions on single rows.
 * Refresh and load-more share one paging call and differ only by request code. onSuccess replaces
 * or appends rows and tells the view whether a full page arrived, so the view can move its page
 * counter. Copy and delete remember the row in handlePosition so that the delete result can remove
 * it.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.QuestionnaireEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.QuestionnaireListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class QuestionnaireListPresenter extends BasePresenter<QuestionnaireListActivity> implements ResponseCallback {
    /**
     * Public so the view can pass REFRESH or LOAD_MORE into getQuestionnaireList; onSuccess uses
     * the same code to choose between replacing and appending.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_COPY_QUESTIONNAIRE = 3;
    public final int REQUEST_DELETE_QUESTIONNAIRE = 4;
    /**
     * Row position of the last copy or delete; each call overwrites it, so only the most recent is
     * remembered.
     */
    private int handlePosition = -1;

    public void getQuestionnaireList(int requestType, int pageNum) {
        // pageNum becomes a record offset at a fixed page size of 10, e.g. page 3 asks for 10
        // records starting at 30.
        HttpApi.getQuestionnaireList(this, requestType, AppUserCacheInfo.getUserInfo(), pageNum * 10, 10, this);
    }

    public void copyQuestionnaire(QuestionnaireEntity questionInfo, int position) {
        handlePosition = position;
        getV().showLoadingDialog("请求中...");

        HttpApi.copyQuestionnaire(this, REQUEST_COPY_QUESTIONNAIRE, questionInfo.getPAPERID(), this);
    }

    public void deleteQuestionnaire(QuestionnaireEntity questionInfo, int position) {
        handlePosition = position;
        getV().showLoadingDialog("请求中...");

        HttpApi.deleteQuestionnaire(this, REQUEST_DELETE_QUESTIONNAIRE, questionInfo.getPAPERID(), this);
    }
    @Override
    public <T> void onSuccess(int requestType, T response) {
        JsonObject jsonObject;
        if (requestType == REQUEST_REFRESH || requestType == REQUEST_LOAD_MORE) {
            QuestionnaireEntity.ResponseEntity responseEntity = (QuestionnaireEntity
                    .ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<QuestionnaireEntity> questionInfoList = responseEntity.getLIST();
                if (questionInfoList != null && !questionInfoList.isEmpty()) {
                    if (requestType == REQUEST_REFRESH) {
                        getV().setQuestionnaireList(questionInfoList);
                        // A page shorter than 10 is treated as the last and passes false. A full
                        // page passes true and resets the page counter after a refresh or advances
                        // it after load-more.
                        if (questionInfoList.size() < 10) {
                            getV().setLoadComplete(false);
                        } else {
                            getV().setLoadComplete(true);
                            getV().resetPages();
                        }
                    } else {
                        getV().addQuestionnaireList(questionInfoList);
                        if (questionInfoList.size() < 10) {
                            getV().setLoadComplete(false);
                        } else {
                            getV().setLoadComplete(true);
                            getV().addPages();
                        }
                    }
                    return;
                }
            }
            // Reached for an unsuccessful response or a null or empty list, which the view is told
            // as false, the same as a short page.
            getV().setLoadComplete(false);
        } else if (requestType == REQUEST_COPY_QUESTIONNAIRE) {
            getV().dismissLoadingDialog();
            jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "复制成功");
            } else {
                ToastUtil.toastMessage(getV(), "复制失败");
            }
        } else if (requestType == REQUEST_DELETE_QUESTIONNAIRE) {
            getV().dismissLoadingDialog();
            jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // Removes the row recorded by deleteQuestionnaire; a successful copy only shows a
                // message and leaves the list unchanged.
                getV().removeItem(handlePosition);
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestType == REQUEST_REFRESH || requestType == REQUEST_LOAD_MORE) {
            // A network failure while paging passes true, unlike an empty result, which passes
            // false.
            getV().setLoadComplete(true);
        } else if (requestType == REQUEST_COPY_QUESTIONNAIRE || requestType == REQUEST_DELETE_QUESTIONNAIRE) {
            getV().dismissLoadingDialog();
        }
    }
}
