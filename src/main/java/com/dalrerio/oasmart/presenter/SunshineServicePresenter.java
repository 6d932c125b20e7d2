/*
 * Pages the list of sunshine-service topics for the current user's unit, filtered by searchKey,
 * into SunshineServiceActivity. The caller picks REQUEST_REFRESH or REQUEST_LOAD_MORE, and
 * onSuccess then replaces the view's list or appends to it. The load flag is set from the page
 * size of 10. The search key is kept here between calls, so setSearchKey must come before the
 * request that should use it.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.SunshineServiceEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.SunshineServiceActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class SunshineServicePresenter extends BasePresenter<SunshineServiceActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 0x1;

    public final int REQUEST_LOAD_MORE = 0x2;

    /**
     * The key is sent with every list request; it starts empty and keeps the last value set.
     */
    private String searchKey = "";

    public SunshineServicePresenter() {
    }

    public void setSearchKey(String key) {
        searchKey = key;
    }

    public void getSunshineServiceList(int requestCode, int page) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The offset is page*10 with a limit of 10, so page 1 fetches from offset 10.
        HttpApi.getSunshineServiceList(this, requestCode, userInfo.getUNITID(),
                userInfo.getID(), searchKey, page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            SunshineServiceEntity.ResponseEntity resultData = (SunshineServiceEntity.ResponseEntity) response;
            if (resultData.isSUCCESS()) {
                List<SunshineServiceEntity> contentList = resultData.getLIST();
                if (null != contentList && !contentList.isEmpty()) {
                    getV().setSunshineServiceList(contentList);
                    // For example, 10 rows calls setLoadFinish(true) and resetPages, while 6 rows
                    // calls setLoadFinish(false).
                    if (contentList.size() < 10) {
                        getV().setLoadFinish(false);
                    }else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // An unsuccessful or empty refresh leaves the view's current list as it is, and only
            // the load flag changes.
            getV().setLoadFinish(false);
        } else if(requestCode == REQUEST_LOAD_MORE) {
            SunshineServiceEntity.ResponseEntity resultData = (SunshineServiceEntity.ResponseEntity) response;
            if (resultData.isSUCCESS()) {
                List<SunshineServiceEntity> contentList = resultData.getLIST();
                if (null != contentList && !contentList.isEmpty()) {
                    getV().addSunshineServiceList(contentList);
                    if (contentList.size() < 10) {
                        getV().setLoadFinish(false);
                    }else {
                        getV().setLoadFinish(true);
                        // A full page advances the view's page counter, so the next load-more asks
                        // for the following offset.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Both list codes call setLoadFinish(true) on failure, the opposite value to an empty
        // result; other codes only show the message.
        if(requestCode == REQUEST_REFRESH) {
            getV().setLoadFinish(true);
        } else if(requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
