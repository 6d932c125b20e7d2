/*
 * Runs the list of issued notices: it loads the first page, appends further pages of ten, and
 * deletes a notice, then removes its row from the view. getNoticeIssuedList takes the request code
 * from its caller, and onSuccess only knows 1 for a fresh load and 2 for load-more. A reply of
 * fewer than ten items ends paging. A delete remembers the row position until its reply arrives.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MessageNotifyEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.NoticeIssuedActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class NoticeIssuedPresenter extends BasePresenter<NoticeIssuedActivity> implements ResponseCallback {


    private final int REQUEST_GET_NOTICE_ISSUES = 1;
    private final int REQUEST_LOAD_MORE = 2;
    private final int REQUEST_DELETE_NOTICE_ISSUES = 3;
    /**
     * Row of the pending delete. A second delete sent before the first reply overwrites it.
     */
    private int deletePosition;

    /**
     * Sends an offset of page times 10 with a limit of 10, so page 2 asks for items 20 to 29.
     */
    public void getNoticeIssuedList(int requestCode, int page) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getNoticeIssuedList(this, requestCode, userInfo,
                0L, page * 10, 10, this);
    }

    public void deleteMessageNotify(int position, MessageNotifyEntity messageNotify) {
        getV().showLoadingDialog("删除中...");
        deletePosition = position;
        HttpApi.deleteMessageNotify(this, REQUEST_DELETE_NOTICE_ISSUES,
                messageNotify.getID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_NOTICE_ISSUES) {
            MessageNotifyEntity.ResponseEntity responseEntity = (MessageNotifyEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<MessageNotifyEntity> list = responseEntity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    getV().setNotifyIssuedList(list);
                    // A short page is the last one, so loading more is turned off. A full page
                    // allows more and resets the page counter.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                } else {
                    getV().showLoadEmpty();
                }
            }
            // Also reached after an empty or failed first load, so paging is stopped.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {

            MessageNotifyEntity.ResponseEntity responseEntity = (MessageNotifyEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<MessageNotifyEntity> list = responseEntity.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addNotifyIssuedList(list);
                    // Same page-size rule as the first load, but the items are appended and the
                    // page counter is advanced.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_DELETE_NOTICE_ISSUES) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
            // The delete reply is a raw JSON string with SUCCESS and DESC fields. The row is
            // removed only when SUCCESS is true.
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("删除成功");
                getV().removeItem(deletePosition);
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // A failed list load keeps loading more enabled, and only a failed first load replaces the
        // list with the error view. A failed delete just closes the dialog.
        if (requestCode == REQUEST_GET_NOTICE_ISSUES || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            if (requestCode == REQUEST_GET_NOTICE_ISSUES) {
                getV().showLoadError(throwable.message);
            }
        } else if (requestCode == REQUEST_DELETE_NOTICE_ISSUES) {
            getV().dismissLoadingDialog();
        }
    }
}
