/*
 * Presenter for a homework list that loads entries in pages of twenty, deletes an entry and routes
 * each reply by its request code to the activity. A delete stores the row position in a field
 * before sending, and a successful reply removes that row. Refresh and load more decide from the
 * size of the returned list whether loading more stays on. Failures toast the message, and list
 * failures also show an error state.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.HomeWorkListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeWorkListPresenter extends BasePresenter<HomeWorkListActivity> implements ResponseCallback {
    final public int REQUEST_REFRESH = 1;
    final public int REQUEST_LOAD_MORE = 2;
    final public int REQUEST_DELETE_HOMEWORK = 3;

    /**
     * The offset is pages times twenty, so pages 2 asks for entries from 40 with limit 20. type is
     * echoed back as the request code.
     */
    public void getHomeworkList(int type, int pages) {
        HttpApi.getHomeworkList(this, type, AppUserCacheInfo.getUserInfo(), 0L, pages * 20, 20, this);
    }

    /**
     * -1 until a delete starts; each new delete overwrites it before the previous reply is
     * handled.
     */
    private int deletePosition = -1;

    /**
     * The loading dialog is dismissed on both the success and the failure path for
     * REQUEST_DELETE_HOMEWORK.
     */
    public void deleteHomework(int position, HomeworkEntity homeworkEntity) {
        deletePosition = position;
        getV().showLoadingDialog("删除中...");
        HttpApi.deleteMessageNotify(this, REQUEST_DELETE_HOMEWORK, homeworkEntity.getID(), this);
    }

    @Override
    public <T> void onSuccess(int type, T result) {
        if (type == REQUEST_REFRESH) {
            HomeworkEntity.ResponseEntity homeworkBean = (HomeworkEntity.ResponseEntity) result;
            if (homeworkBean.isSUCCESS()) {
                List<HomeworkEntity> homeworkBeanList = homeworkBean.getLIST();
                if (homeworkBeanList != null && !homeworkBeanList.isEmpty()) {
                    getV().showLoadContent();
                    // A list of ten or more entries keeps loading more on and resets the view's
                    // page count, while fewer than ten turns it off.
                    if (homeworkBeanList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    getV().setHomeworkList(homeworkBeanList);
                    return;
                }
            }
            // Reached for an unsuccessful reply, a null list or an empty list; all of them end
            // loading and show the empty state.
            getV().setLoadFinish(false);
            getV().showLoadEmpty();
        } else if (type == REQUEST_LOAD_MORE) {
            HomeworkEntity.ResponseEntity homeworkBean = (HomeworkEntity.ResponseEntity) result;
            if (homeworkBean.isSUCCESS()) {
                List<HomeworkEntity> homeworkBeanList = homeworkBean.getLIST();
                if (homeworkBeanList != null && !homeworkBeanList.isEmpty()) {
                    getV().addHomeworkList(homeworkBeanList);
                    // Load more uses the same ten-entry threshold, and a list at or above it
                    // advances the view's page count.
                    if (homeworkBeanList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (type == REQUEST_DELETE_HOMEWORK) {
            getV().dismissLoadingDialog();
            // The delete reply is a raw JSON string. SUCCESS decides the branch, and DESC holds
            // the text shown on failure.
            JsonObject jsonObject = new Gson().fromJson((String) result, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                getV().removeItem(deletePosition);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // A failed list request passes true to setLoadFinish and shows the error message in the
        // view.
        if (type == REQUEST_REFRESH || type == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            getV().showLoadError(responseThrowable.message);
        } else if (type == REQUEST_DELETE_HOMEWORK) {
            getV().dismissLoadingDialog();
        }
    }
}
