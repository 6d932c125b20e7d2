/*
 * Fetches the user's message list page by page, and the homework detail behind a tapped message,
 * and passes the results to the list activity. getMessQueryList sends its type argument in the
 * slot the other HttpApi calls use for the request code, so that value decides whether onSuccess
 * takes the refresh or the load-more branch. Pages hold 10 rows, and the view keeps the page
 * counter through resetPages and addPages.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.Toast;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.MessCenterListEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.MessageListActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MessageListPresenter extends BasePresenter<MessageListActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;//下拉刷新
    public final int REQUEST_LOAD_MORE = 2;//加载更多
    public final int REQUEST_REQUEST_HOME = 3;//点击消息获取作业


    /**
     * Offset is num * 10 with a limit of 10, so num 2 asks for rows 20 to 29; the user ID and unit
     * ID are sent as strings.
     */
    public void getMessQueryList(int type, int num, String title) {
        HttpApi.getListUserSubMessage(this,
                type,
                AppUserCacheInfo.getUserInfo().getID() + "",
                title,
                AppUserCacheInfo.getUserInfo().getUNITID() + "",
                num * 10,
                10, this);
    }

    //点击消息获取作业详情
    public void gethomeSchool(String homeschoolId) {
        HttpApi.gethomeSchool(this, REQUEST_REQUEST_HOME, homeschoolId, this);

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {

        if (requestCode == REQUEST_REFRESH) {//下拉刷新
            MessCenterListEntity mess = (MessCenterListEntity) response;
            if (mess.isSUCCESS()) {
                List<MessCenterListEntity.DATABean> message = mess.getDATA();
                if (UIUtils.isListEmpty(message)) {
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                } else {
                    getV().showLoadContent();
                    getV().setLoadFinish(true);
                    getV().setMessList(message);
                    getV().resetPages();
                }
            } else {
                // A refresh the server rejects also shows the empty state, and the server's DESC
                // text is toasted.
                getV().showLoadEmpty();
                Toast.makeText(getV(), mess.getDESC(), Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == REQUEST_LOAD_MORE) {//加载更多
            MessCenterListEntity detailEntity = (MessCenterListEntity) response;
            if (detailEntity.isSUCCESS()) {
                List<MessCenterListEntity.DATABean> message = detailEntity.getDATA();
                if (!UIUtils.isListEmpty(message)) {
                    // A short page ends paging: 7 rows give setLoadFinish(false) and no addPages,
                    // while exactly 10 rows advance the page counter for the next request.
                    if (message.size() < 10) {
                        getV().showLoadContent();
                        getV().setLoadFinish(false);
                        getV().setMessList(message);
                    } else {
                        getV().showLoadContent();
                        getV().setLoadFinish(true);
                        getV().setMessList(message);
                        getV().addPages();
                    }

                } else {
                    // An empty load-more page also ends paging and tells the user there is no more
                    // data.
                    getV().setLoadFinish(false);
                    Toast.makeText(getV(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getV(), detailEntity.getDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_REQUEST_HOME) {//点击消息获取作业详情
            HomeworkEntity.ResponseEntity result = (HomeworkEntity.ResponseEntity) response;
            // An unsuccessful homework lookup is silent and nothing reaches the view.
            if (result.isSUCCESS()) {
                HomeworkEntity homeworkEntity = result.getDATA();
                getV().setHomeSchoolData(homeworkEntity);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Failures only toast; the list's loading state is left unchanged for every request code.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
    }

}
