/*
 * Presenter for a home-school link list that loads entries in pages of ten, deletes an entry and
 * records that an entry was viewed. onSuccess routes each reply to the activity by its request
 * code. Delete and look-count calls store the row position in a field before sending, and the
 * matching reply uses that position to remove or mark the row. Each field holds only the latest
 * position, so a second call made before the first reply replaces it. Failures show a toast, and
 * for list requests an error state as well.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.HomeSchoolLinkActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeSchoolLinkPresenter extends BasePresenter<HomeSchoolLinkActivity> implements ResponseCallback {
    final public int REQUEST_REFRESH = 1;
    final public int REQUEST_LOAD_MORE = 2;
    final public int REQUEST_DELETE_HOMEWORK = 3;
    final public int REQUEST_ADD_LOOK_COUNT = 4;

    /**
     * type is the caller's request code, REQUEST_REFRESH or REQUEST_LOAD_MORE. The offset is pages
     * times ten, so pages 3 asks for entries from 30 with limit 10; the 0L argument is fixed.
     */
    public void getHomeSchoolListList(int type, int pages) {
        HttpApi.getHomeSchoolLinkList(this, type, AppUserCacheInfo.getUserInfo(), 0L, pages * 10, 10, this);
    }

    /**
     * -1 until a delete starts; the delete reply reads it to pick the row to remove.
     */
    private int deletePosition = -1;
    private int clickPosition = -1;

    /**
     * The loading dialog shown here is dismissed in both onSuccess and onFail for
     * REQUEST_DELETE_HOMEWORK.
     */
    public void deleteHomework(int position, HomeworkEntity homeworkEntity) {
        deletePosition = position;
        getV().showLoadingDialog("删除中...");
        HttpApi.deleteMessageNotify(this, REQUEST_DELETE_HOMEWORK, homeworkEntity.getID(), this);
    }

    /**
     * No dialog is shown, and only a successful reply marks clickPosition as read.
     */
    public void addMessageLookCount(int position, long messageId, int type) {
        this.clickPosition = position;
        HttpApi.addMessageInfoLookCount(this, REQUEST_ADD_LOOK_COUNT, messageId, AppUserCacheInfo.getUserInfo(), type, this);
    }

    @Override
    public <T> void onSuccess(int type, T result) {
        if (type == REQUEST_REFRESH) {
            HomeworkEntity.ResponseEntity homeworkBean = (HomeworkEntity.ResponseEntity) result;
            if (homeworkBean.isSUCCESS()) {
                List<HomeworkEntity> homeworkBeanList = homeworkBean.getLIST();
                if (homeworkBeanList != null && !homeworkBeanList.isEmpty()) {
                    getV().showLoadContent();
                    getV().setHomeworkList(homeworkBeanList);
                    // Fewer than ten entries ends loading more. Ten or more keeps it on and resets
                    // the view's page count.
                    if (homeworkBeanList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Reached for an unsuccessful reply, a null list or an empty list, and each of these
            // shows the empty state.
            getV().showLoadEmpty();
            getV().setLoadFinish(false);
        } else if (type == REQUEST_LOAD_MORE) {
            HomeworkEntity.ResponseEntity homeworkBean = (HomeworkEntity.ResponseEntity) result;
            if (homeworkBean.isSUCCESS()) {
                List<HomeworkEntity> homeworkBeanList = homeworkBean.getLIST();
                if (homeworkBeanList != null && !homeworkBeanList.isEmpty()) {
                    getV().addHomeworkList(homeworkBeanList);
                    if (homeworkBeanList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // A full page advances the view's page count, so the next load more asks
                        // for the following offset.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (type == REQUEST_DELETE_HOMEWORK) {
            getV().dismissLoadingDialog();
            // Delete and look-count replies arrive as raw JSON strings, not typed beans. SUCCESS
            // decides the branch, and DESC carries the server's error text.
            JsonObject jsonObject = new Gson().fromJson((String) result, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                getV().removeItem(deletePosition);
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        } else if (type == REQUEST_ADD_LOOK_COUNT) {
            JsonObject jsonObject = new Gson().fromJson((String) result, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                KLog.i("发布已阅读事件...");
                getV().updateRead(clickPosition);
            }
        }
    }

    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // A failed list request passes true to setLoadFinish, the same value a full page gives,
        // and shows the error message in the view.
        if (type == REQUEST_REFRESH || type == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            getV().showLoadError(responseThrowable.message);
        } else if (type == REQUEST_DELETE_HOMEWORK) {
            getV().dismissLoadingDialog();
        }
    }
}
