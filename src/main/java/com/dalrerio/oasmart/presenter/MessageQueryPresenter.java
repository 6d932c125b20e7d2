/*
 * Fetches the current user's message list for the message center and turns the reply into the
 * view's content, empty or load-finished states. The caller picks the request code, and refresh
 * and load-more send the identical request with no page argument.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MessCenterListEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.MessageCenterActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MessageQueryPresenter extends BasePresenter<MessageCenterActivity> implements ResponseCallback {
    /**
     * These codes are public so the view can pass them to getMessQueryList.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;


    /**
     * The argument is used directly as the request code. Values other than 1 or 2 have their
     * success reply ignored, though failures are still toasted.
     */
    public void getMessQueryList(int i) {

        HttpApi.getListUserMessage(this, i, "" + AppUserCacheInfo.getUserInfo().getID(), (AppUserCacheInfo.getUserInfo().getUNITID() + ""), this);

    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        // A REQUEST_LOAD_MORE reply carries the same whole list as a refresh, so both are handled alike.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            KLog.d("data" + data.toString());
            MessCenterListEntity bean = (MessCenterListEntity) data;
            // A successful reply always passes false to setLoadFinish, whether the list has items
            // or not. A server-side failure, or a network failure in onFail, passes true.
            if (bean.isSUCCESS()) {
                List<MessCenterListEntity.DATABean> list = bean.getDATA();
                if (!UIUtils.isListEmpty(list)) {
                    getV().setMessList(list);
                    getV().showLoadContent();
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                }

            } else {
                getV().setLoadFinish(true);
                getV().showLoadEmpty();
            }

        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
        // The toast is shown for any request code, and the load state changes only for the two
        // known codes.
        ToastUtil.toastMessage(getV(), exception.message);
        if (requestCode == REQUEST_LOAD_MORE || (requestCode == REQUEST_REFRESH)) {
            getV().setLoadFinish(true);
        }
    }

}
