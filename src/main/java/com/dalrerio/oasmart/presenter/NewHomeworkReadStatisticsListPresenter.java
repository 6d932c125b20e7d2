/*
 * Loads who has read a homework question, for a list fragment. getParamsData must run first: it
 * copies the question id, group id, publish date and read type from the fragment's arguments into
 * fields. getUerReadStatisticsList then sends those fields, with the cached user's identity, as a
 * REQUEST_READ call. onSuccess routes replies by request code. The read reply goes to the fragment
 * together with the stored read type. Refresh and load-more replies carry list pages and drive the
 * fragment's load-finished flag and page counter.
 */
package com.dalrerio.oasmart.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.NewHomeworkLookBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.UserReadStatisticsEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.NewHomeworkReadStatisticsListFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class NewHomeworkReadStatisticsListPresenter extends BasePresenter<NewHomeworkReadStatisticsListFragment> implements ResponseCallback {
    /**
     * Public, non-final request codes compared in onSuccess and onFail; the three values must stay
     * distinct.
     */
    public int REQUEST_REFRESH = 1;
    public int REQUEST_LOAD_MORE = 2;
    public int REQUEST_READ= 3;


    /**
     * Kept apart from newsType, which is where the "read_type" argument is stored.
     */
    private int readType = 0;
    public int getReadType() {
        return readType;
    }

    private long quesid;
    private String publishdata;
    private int newsType;



    public void getParamsData() {
        // Missing keys give 0 for the int and long values and null for the date string, per Bundle
        // defaults.
        Bundle bundle = getV().getArguments();
        groupid = bundle.getInt("groupid");
        quesid = bundle.getLong("quesid");
        publishdata = bundle.getString("publishdata");
        newsType = bundle.getInt("read_type");
    }

    public void getUerReadStatisticsList(String groupId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        String dateYear = null;
        // dateYear is the first four characters of publishdata, the year when the date string
        // starts with one; empty or null publishdata sends a null year.
        if (!TextUtils.isEmpty(publishdata)) {
            dateYear = publishdata.substring(0, 4);
        }


        HttpApi.getViewsByQuesIdAction(this, REQUEST_READ,
                userInfo.getUNITID(),  userInfo.getID(), userInfo.getLOGINTYPE(),
                userInfo.getLOGINNAME(), userInfo.getNAME(), quesid+"", groupId,
                publishdata, dateYear, this);
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if (requestId == REQUEST_REFRESH) {
            // List replies arrive already parsed as ResponseEntity, unlike the read reply.
            UserReadStatisticsEntity.ResponseEntity responseEntity = (UserReadStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserReadStatisticsEntity> listEntities = responseEntity.getLIST();
                if (listEntities == null || listEntities.isEmpty()) {
                    // An empty or missing first page stops further loading.
                    getV().setLoadFinish(false);
                } else {
                    getV().setUserReadStatisticsList(listEntities);
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);

            }
        } else if (requestId == REQUEST_LOAD_MORE) {
            UserReadStatisticsEntity.ResponseEntity responseEntity = (UserReadStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<UserReadStatisticsEntity> listEntities = responseEntity.getLIST();
                if (listEntities == null || listEntities.isEmpty()) {
                    getV().setLoadFinish(false);

                } else {
                    getV().addUserReadStatisticsList(listEntities);
                    // Pages hold up to 30 rows: 30 rows means more may follow, so loading stays on
                    // and the page count grows; 12 rows marks the last page.
                    if (listEntities.size() < 30) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        //页数+1
                        getV().addPages();
                    }
                }
            } else {
                getV().setLoadFinish(false);

            }
        }else if (requestId == REQUEST_READ) {
            Log.d("TAG", "onSuccess: "+response);
            // Loading is stopped before SUCCESS is checked, so a read reply ends it either way.
            getV().setLoadFinish(false);
            NewHomeworkLookBean jsonElement = (NewHomeworkLookBean) response;
            if (jsonElement.isSUCCESS()) {
                NewHomeworkLookBean jsonObject = jsonElement;
                //执行刷新
                getV().setReadStatisticsList(jsonObject,newsType);
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        // A failed list request turns loading back on so it can be retried; a failed read request
        // only shows the toast.
        if (requestId == REQUEST_REFRESH || requestId == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }

    /**
     * Filled from the "groupid" argument in getParamsData.
     */
    private int groupid;

}
