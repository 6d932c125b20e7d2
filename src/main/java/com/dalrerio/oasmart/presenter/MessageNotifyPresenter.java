/*
 * Backs a notice list fragment with paged loading and deletion for personal, public campus or
 * private campus notices, chosen by notifyType. The fragment reports its lifecycle through
 * setCreated and setVisibleToUser, and getMessageNotifyList sends nothing until both are true, so
 * those setters must be called before a load. Refresh and load-more responses drive the fragment's
 * list, its page counter and its setLoadFinish flag. A delete remembers the row position so
 * onSuccess can remove that row once the server confirms.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MessageNotifyEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.MessageNotifyFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 校园通知消息
 */
public class MessageNotifyPresenter extends BasePresenter<MessageNotifyFragment> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;//下拉刷新
    public final int REQUEST_LOAD_MORE = 2;//加载更多
    public final int REQUEST_DELETE_MESSAGE_NOTIFY = 3;//删除校园通知/私信
    /**
     * Selects the endpoint: 6 is personal, 1 public campus and 4 private campus; with the default
     * 0 or any other value getMessageNotifyList sends nothing.
     */
    private int notifyType = 0;//通知类型
    private boolean isVisibleToUser = false;//是否对用户可见
    private boolean isCreated = false;//是否已经创建
    /**
     * Within this class only onSuccess sets it, to true, on the first non-empty refresh; the
     * fragment reads it through isLoadData.
     */
    private boolean isLoadData = false;//是否已经加载数据
    /**
     * Row position of the latest deleteMessageNotify call, read when a delete response arrives; a
     * second delete sent before the first replies overwrites it.
     */
    private int deletePosition;

    public MessageNotifyPresenter(){

    }

    public boolean isCreated() {
        return isCreated;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public boolean isLoadData() {
        return isLoadData;
    }

    public void setCreated(boolean created) {
        isCreated = created;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        KLog.i("setVisibleToUser:"+visibleToUser);
        isVisibleToUser = visibleToUser;
    }

    public void setLoadData(boolean loadData) {
        isLoadData = loadData;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getNotifyType() {
        return notifyType;
    }

    /**
     * 获取校园通知/私信
     *
     * @param requestCode 1:刷新 2：加载更多
     * @param pageIndex   分页页数
     */
    public void getMessageNotifyList(int requestCode, int pageIndex) {

        if (!isCreated){
            return;
        }

        if (!isVisibleToUser){
            return;
        }

        // Offset is pageIndex * 10 with a page of 10, so pageIndex 3 loads rows 30 to 39; only the
        // public campus list also sends the login type.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        long userId = userInfo.getID();
        int orgId = userInfo.getUNITID();
        int type = userInfo.getLOGINTYPE();
        if (notifyType == 6) {
            HttpApi.getPersonalMessageList(this, requestCode, userId, orgId, pageIndex * 10, 10, this);
        } else if (notifyType == 1) {
            HttpApi.getCampusPublicMessageList(this, requestCode, userId, type, orgId, 0, pageIndex * 10, 10, this);
        } else if (notifyType == 4) {
            HttpApi.getCampusPrivateMessageList(this, requestCode, userId, orgId, 0, pageIndex * 10, 10, this);
        }
    }

    /**
     * 删除校园通知/私信
     */

    public void deleteMessageNotify(int position, MessageNotifyEntity messageNotify) {
        getV().showLoadingDialog("删除中...");
        deletePosition = position;
        // Personal notices use their own delete endpoint, and every other type uses the general
        // one.
        if (notifyType == 6) {
            HttpApi.deletePersonalMessageNotify(this, REQUEST_DELETE_MESSAGE_NOTIFY, messageNotify.getID(), this);
        } else {
            HttpApi.deleteMessageNotify(this, REQUEST_DELETE_MESSAGE_NOTIFY, messageNotify.getID(), this);
        }
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            MessageNotifyEntity.ResponseEntity result = (MessageNotifyEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<MessageNotifyEntity> list = result.getLIST();
                if (list != null && !list.isEmpty()) {
                    setLoadData(true);
                    getV().showLoadContent();
                    getV().setMessageNotifyList(list);
                    // A full page of 10 keeps paging open and resets the page counter; fewer rows,
                    // for example 6, mean this was the last page.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    // Returning here skips the trailing setLoadFinish(false), which otherwise runs
                    // after an empty or unsuccessful refresh.
                    return;
                } else {
                    getV().showLoadEmpty();
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            MessageNotifyEntity.ResponseEntity result = (MessageNotifyEntity.ResponseEntity) response;
            if (result.isSUCCESS()) {
                List<MessageNotifyEntity> list = result.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addMessageNotifyList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // Load-more appends rather than replaces, and only a full page advances
                        // the page counter.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_DELETE_MESSAGE_NOTIFY) {
            getV().dismissLoadingDialog();
            // The delete reply is raw JSON text with a boolean SUCCESS and, on failure, a DESC
            // message.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("删除成功");
                // The row is removed only after the server confirms, using the position remembered
                // by deleteMessageNotify.
                getV().removeItem(deletePosition);
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {

        ToastUtil.toastMessage(getV().getActivity(), responseThrowable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // A failed page request leaves setLoadFinish(true), unlike an empty reply, and only a
            // failed refresh also shows the error view with the message.
            getV().setLoadFinish(true);
            if (requestCode == REQUEST_REFRESH) {
                getV().showLoadError(responseThrowable.message);
            }
        } else if (requestCode == REQUEST_DELETE_MESSAGE_NOTIFY) {
            // The loading dialog opened by deleteMessageNotify is closed on failure as well as on
            // success.
            getV().dismissLoadingDialog();
        }
    }
}
