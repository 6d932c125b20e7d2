/*
 * Presenter for the list of comments on one homework. handleIntent has to run first, because it
 * sets the homework id that the list and add requests use. The list is fetched in pages of 10, and
 * the caller's type serves as the request code, which decides whether the page replaces or extends
 * the list. Adding or deleting a comment opens a loading dialog that both callbacks close. A
 * successful add refreshes the list, and a successful delete removes the row at the position saved
 * when the delete was sent.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkReplayEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.HomeworkParentReplayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 作业评价C层
 */

public class HomeworkParentReplayPresenter extends BasePresenter<HomeworkParentReplayActivity> implements ResponseCallback {

    /**
     * Public so the activity can pass the refresh or load-more code as the type argument of
     * getHomeworkReplayList.
     */
    public final int REQUEST_REPLAY_REFRESH = 0X2;//刷新评价列表
    public final int REQUEST_REPLAY_LOAD_MORE = 0X3;//加载评价列表
    public final int REQUEST_ADD_COMMENT = 0X4;//添加评论
    public final int REQUEST_DELETE_COMMENT = 0X5;//删除评论
    private int orgId;
    private long id;

    /**
     * Position of the row from the latest delete call, read back when the reply arrives. A second
     * delete sent before the first reply overwrites it.
     */
    private int deletePosition = -1;

    public void handleIntent(Intent intent) {
        orgId = intent.getIntExtra("org_id", -1);
        // A missing extra leaves -1 in the field.
        id = intent.getLongExtra("id", -1);
    }


    public void getHomeworkReplayList(int type, int page) {//作业评价列表获取
        // The offset is page * 10 and the size is 10, so page 3 starts at item 30.
        HttpApi.getHomeworkReplayList(this, type, id, AppUserCacheInfo.getUserInfo(), page * 10, 10, this);
    }

    public void addHomeworkReplay(String content) {
        getV().showLoadingDialog("提交中...");
        //添加评论
        HttpApi.addHomeworkReplay(this, REQUEST_ADD_COMMENT, String.valueOf(id), AppUserCacheInfo.getUserInfo(), "0", content, this);
    }

    public void deleteHomeworkComment(String commentId, int position) {
        getV().showLoadingDialog("删除中...");
        deletePosition = position;
        //删除评论
        HttpApi.deleteHomeworkComment(this, REQUEST_DELETE_COMMENT, commentId, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T result) {
        switch (requestCode) {
            case REQUEST_REPLAY_REFRESH://刷新评价列表
                HomeworkReplayEntity.ResponseEntity entity = (HomeworkReplayEntity.ResponseEntity) result;
                if (entity.isSUCCESS()) {
                    List<HomeworkReplayEntity> comment = entity.getComment();
                    if (comment != null && !comment.isEmpty()) {
                        // A full page of 10 passes true and resets the page counter. A shorter
                        // page, such as 4 items, passes false as the last page.
                        getV().setReplayList(comment);
                        //是否需要加载更多
                        if (comment.size() < 10) {
                            //最后一页了，加载完成
                            getV().setLoadFinish(false);
                        } else {
                            //不是最后一页
                            getV().setLoadFinish(true);
                            getV().resetPages();
                        }
                    } else {
                        //没有数据
                        getV().setLoadFinish(false);
                    }
                } else {
                    getV().setLoadFinish(false);
                }
                break;
            case REQUEST_REPLAY_LOAD_MORE://加载更多评价列表
                HomeworkReplayEntity.ResponseEntity loadMoreEntity = (HomeworkReplayEntity.ResponseEntity) result;
                if (loadMoreEntity.isSUCCESS()) {
                    List<HomeworkReplayEntity> comment = loadMoreEntity.getComment();
                    if (comment != null && !comment.isEmpty()) {
                        // The new page is appended, and the page counter advances only when 10
                        // items arrived.
                        getV().addReplayList(comment);
                        //是否需要加载更多
                        if (comment.size() < 10) {
                            //最后一页了，加载完成
                            getV().setLoadFinish(false);
                        } else {
                            //不是最后一页
                            getV().setLoadFinish(true);
                            getV().addPages();
                        }
                    } else {
                        //没有更多数据了
                        getV().setLoadFinish(false);
                    }
                } else {
                    getV().setLoadFinish(false);
                }
                break;
            case REQUEST_ADD_COMMENT://评论提交成功
                getV().dismissLoadingDialog();
                // The reply is JSON text. On success, autoRefresh reloads the list so the new
                // comment appears.
                JsonObject json = new Gson().fromJson((String) result, JsonObject.class);
                boolean success = json.get("SUCCESS").getAsBoolean();
                if (success) {
                    ToastUtil.toastMessage(getV(), "评论成功");
                    getV().autoRefresh();
                } else {
                    ToastUtil.toastMessage(getV(), "评论失败");
                }
                break;
            case REQUEST_DELETE_COMMENT:
                getV().dismissLoadingDialog();
                JsonObject deleteJson = new Gson().fromJson((String) result, JsonObject.class);
                boolean deleteSuccess = deleteJson.get("SUCCESS").getAsBoolean();
                if (deleteSuccess) {
                    ToastUtil.toastMessage(getV(), "删除成功");
                    // Removes the row at the position recorded in deleteHomeworkComment.
                    getV().deleteReplay(deletePosition);
                } else {
                    ToastUtil.toastMessage(getV(), "删除失败");
                }
                break;
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        switch (requestCode) {
            case REQUEST_REPLAY_REFRESH:
            case REQUEST_REPLAY_LOAD_MORE://加载更多评价列表
                // A network failure on either list code passes true, while an empty or
                // unsuccessful reply passes false.
                getV().setLoadFinish(true);
                break;
            case REQUEST_ADD_COMMENT:
                getV().dismissLoadingDialog();
                break;
            case REQUEST_DELETE_COMMENT:
                getV().dismissLoadingDialog();
                break;
        }
    }
}
