/*
 * Pages through the user's circle messages and handles approve and delete actions on them.
 * getmessageListAction takes its request code from the caller, so one method serves both
 * pull-to-refresh and load-more. onSuccess then replaces the list for a refresh and appends to it
 * for load-more. The activity owns the page counter: a full refresh page resets it, a full
 * load-more page advances it, and a page shorter than 10 turns loading more off.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MessageBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.CircleMessageListActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class CircleMessageListPresenter extends BasePresenter<CircleMessageListActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;        //下拉刷新
    public final int REQUEST_LOAD_MORE = 2;        //上拉加载
    public final int REQUEST_AGREEN = 3;        //同意
    public final int REQUEST_DELETE = 4;        //删除
    String jump_type;

    public void getParamsData() {
        Intent intent = getV().getIntent();
        jump_type = intent.getStringExtra("jump_type");

    }

    //获取消息列表界面
    public void getmessageListAction(int code, int page) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Offset is page times 10, with 10 rows per page; page 2 asks for rows from offset 20.
        // code should be REQUEST_REFRESH or REQUEST_LOAD_MORE, because onSuccess handles the reply
        // according to it.
        HttpApi.getmessageListAction(this, code, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), page * 10, 10, this);
    }

    //审核
    public void joinAgreeOrNotAction(String messageid, String touserid, String topicId, String status) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Argument order here is message id, status, target user, then topic, which differs from
        // this method's own parameter order.
        HttpApi.joinAgreeOrNotAction(this, REQUEST_AGREEN, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), messageid, status, touserid, topicId, this);
    }

    //删除消息
    public void delMessageAction(String topicId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.delMessageAction(this, REQUEST_DELETE, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), topicId, this);
    }

    public String getJumpType() {

        return jump_type;
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            MessageBean messageBean = (MessageBean) response;
            if (messageBean.isSUCCESS()) {
                List<MessageBean.LISTBean> messagebean = messageBean.getLIST();
                if (messagebean != null && !messagebean.isEmpty()) {
                    getV().showLoadContent();
                    getV().setMessList(messagebean);
                    // A page with fewer than 10 rows is taken as the last one. With exactly 10
                    // rows left, the next load-more comes back empty and turns loading off there.
                    if (messagebean.size() < 10) {
                        //数据全部加载完毕
                        getV().setLoadFinish(false);
                    } else {
                        //成功获得更多的数据
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    // Returning here skips the setLoadFinish(false) below, so loading more stays
                    // as just set.
                    return;
                } else {
                    getV().showLoadEmpty();
                }
            }
            // Reached on a refusal or an empty page. A refusal does not show the empty view; it
            // only turns loading more off.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            MessageBean messageBean = (MessageBean) response;
            if (messageBean.isSUCCESS()) {
                List<MessageBean.LISTBean> messagebean = messageBean.getLIST();
                if (messagebean != null && !messagebean.isEmpty()) {
                    getV().addMessList(messagebean);
                    if (messagebean.size() < 10) {
                        //数据全部加载完毕
                        getV().setLoadFinish(false);
                    } else {
                        //成功获得更多的数据
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // An empty or refused page leaves the current list untouched and stops further
            // loading.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_AGREEN) {
            MessageBean messageBean = (MessageBean) response;
            if (messageBean.isSUCCESS()) {
                Log.d("bb", "onSuccess: "+response.toString());
                Toast.makeText(getV(), "已审核", Toast.LENGTH_SHORT).show();
                getV().setIsAgreenData();
            }
            // Turns loading more off after every approve reply, whether or not it succeeded.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_DELETE) {
            MessageBean messageBean = (MessageBean) response;
            if (messageBean.isSUCCESS()) {
                Log.d("", "onSuccess: "+response.toString());
                Toast.makeText(getV(), "已删除", Toast.LENGTH_SHORT).show();
                // The activity removes the item only after the server confirms the delete.
                getV().deleteItemData();
            }
        }
    }

    /**
     * Refresh and load-more failures are reported, and loading more is turned off.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            Toast.makeText(getV(), "加载失败", Toast.LENGTH_SHORT).show();
            getV().setLoadFinish(false);
        }
    }
}
