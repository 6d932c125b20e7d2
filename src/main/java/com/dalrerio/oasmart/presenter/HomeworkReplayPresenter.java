/*
 * Backs the homework reply screen. It reads an organisation ID and a homework ID from the Intent,
 * then loads the list of repliers and a paged list of replies, and adds or deletes comments. Pages
 * hold 10 items. A page shorter than 10 tells the view no more remain, while a full page resets or
 * advances the view's page counter. handleIntent must run before getData, because every request
 * uses orgId and id. handleId and handlePosition are shared state: setHandleId or
 * deleteHomeworkReplay writes them, and the add request and the delete response read them.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkReplayEntity;
import com.dalrerio.oasmart.model.HomeworkReplayUserEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.HomeworkReplayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeworkReplayPresenter extends BasePresenter<HomeworkReplayActivity> implements ResponseCallback {
    /**
     * These codes are public so the view can pass REFRESH or LOAD_MORE to getHomeworkReplayList.
     */
    public final int REQUEST_REPLAY_USER_LIST = 1;//回复人员列表
    public final int REQUEST_REPLAY_REFRESH = 2;//获取列表
    public final int REQUEST_REPLAY_LOAD_MORE = 3;//加载更多
    public final int REQUEST_ADD_COMMENT = 4;//添加评论
    public final int REQUEST_DELETE_COMMENT = 5;//删除评论
    private int orgId;
    private long id;
    private String handleId;

    /**
     * Stays -1 until set and is handed back to the view with handleId when a delete succeeds.
     */
    private int handlePosition = -1;

    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }

    public void setHandlePosition(int handlePosition) {
        this.handlePosition = handlePosition;
    }

    public void handleIntent(Intent intent) {

        // Missing extras leave both IDs at -1.
        orgId = intent.getIntExtra("org_id", -1);
        id = intent.getLongExtra("id", -1);

    }

    /**
     * The first page of replies is fetched with the REFRESH code at page 0, so its result replaces
     * the view's list.
     */
    public void getData() {

        //获取回复人的列表数据
        getHomeworkReplayUserList();
        //获取作业的回复列表数据
        getHomeworkReplayList(REQUEST_REPLAY_REFRESH, 0);


    }

    public void getHomeworkReplayUserList() {

        HttpApi.getHomeworkReplayUserList(this, REQUEST_REPLAY_USER_LIST,
                orgId, id, this);

    }


    public void getHomeworkReplayList(int requestCode, int currentPage) {

        // The offset is currentPage * 10 with a page size of 10, so page 2 asks for items 20 to
        // 29. The code chosen by the caller decides whether the result replaces or appends to the
        // list.
        HttpApi.getHomeworkReplayList(this, requestCode,
                id, AppUserCacheInfo.getUserInfo(), currentPage * 10, 10, this);

    }


    public void addHomeworkReply(String content) {

        getV().showLoadingDialog("提交中...");

        // handleId is whatever setHandleId or deleteHomeworkReplay stored last, and it is sent
        // alongside the reply text.
        HttpApi.addHomeworkReplay(this, REQUEST_ADD_COMMENT,
                id + "", AppUserCacheInfo.getUserInfo(), handleId, content, this);

    }


    public void deleteHomeworkReplay(String handleId, int position) {
        // The ID and position are stored so the delete response handler can tell the view which
        // row to remove. A later call therefore overwrites them.
        this.handlePosition = position;
        this.handleId = handleId;
        HttpApi.deleteHomeworkComment(this, REQUEST_DELETE_COMMENT, handleId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_REPLAY_USER_LIST) {

            HomeworkReplayUserEntity.ResponseEntity responseEntity = (HomeworkReplayUserEntity.ResponseEntity) data;

            if (responseEntity.isSUCCESS()) {

                getV().setReplayUserInfo(responseEntity);
            }

        } else if (requestCode == REQUEST_REPLAY_REFRESH) {

            HomeworkReplayEntity.ResponseEntity replayEntity = (HomeworkReplayEntity.ResponseEntity) data;

            if (replayEntity.isSUCCESS()) {

                List<HomeworkReplayEntity> replayList = replayEntity.getComment();

                // A null or empty page ends loading with false, and the view's list is not
                // replaced.
                if (replayList == null || replayList.isEmpty()) {
                    getV().setLoadFinish(false);
                    return;
                }

                getV().setReplayList(replayList);

                // For example, 7 items means no further pages. 10 items means more may exist, and
                // the page counter is reset after a refresh.
                if (replayList.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().resetPages();
                }
                return;
            }

            // An unsuccessful response also ends loading with false.
            getV().setLoadFinish(false);

        } else if (requestCode == REQUEST_REPLAY_LOAD_MORE) {
            HomeworkReplayEntity.ResponseEntity replayEntity = (HomeworkReplayEntity.ResponseEntity) data;

            if (replayEntity.isSUCCESS()) {

                List<HomeworkReplayEntity> replayList = replayEntity.getComment();

                if (replayList == null || replayList.isEmpty()) {
                    getV().setLoadFinish(false);
                    return;
                }

                getV().addReplayList(replayList);

                // As with refresh, a short page stops paging. A full page of 10 appends and
                // advances the counter through addPages.
                if (replayList.size() < 10) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().addPages();
                }
                return;
            }
            getV().setLoadFinish(false);

        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();

            // The add response is raw JSON, and on success autoRefresh has the view reload its
            // list.
            JsonObject jsonObject = gson.fromJson((String) data, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "回复成功");
                getV().autoRefresh();
            } else {
                ToastUtil.toastMessage(getV(), "回复失败");
            }
        } else if (requestCode == REQUEST_DELETE_COMMENT) {
            getV().dismissLoadingDialog();
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) data, JsonObject.class);
            // The row removed is identified by the stored handleId and handlePosition, so it
            // reflects the most recent deleteHomeworkReplay call.
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                getV().deleteTeacherReply(handleId, handlePosition);
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtil.toastMessage(getV(), e.message);
        // Paging failures pass true to setLoadFinish, whereas empty or unsuccessful pages pass
        // false. Failures of the user list get only the toast.
        if (requestCode == REQUEST_REPLAY_REFRESH || requestCode == REQUEST_REPLAY_LOAD_MORE) {
            getV().setLoadFinish(true);
        } else if (requestCode == REQUEST_ADD_COMMENT || requestCode == REQUEST_DELETE_COMMENT) {
            getV().dismissLoadingDialog();

        }

    }
}
