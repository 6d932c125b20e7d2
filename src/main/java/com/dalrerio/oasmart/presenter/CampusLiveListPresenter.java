/*
 * Pages through the campus live list for a fragment, 20 items at a time, and handles refresh and
 * load-more replies. getCampusLiveList sends nothing unless the fragment has set both isCreated
 * and isVisibleToUser. It sends the offset page * 20 and the current liveType. The caller passes
 * REQUEST_REFRESH or REQUEST_LOAD_MORE as the request code, and onSuccess branches on it. The page
 * counter lives in the fragment. A refresh resets it and a load-more advances it, and only when a
 * full page of 20 came back. A shorter page calls setLoadComplete(false).
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CampusLiveEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.fragment.CampusLiveListFragment;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class CampusLiveListPresenter extends BasePresenter<CampusLiveListFragment> implements ResponseCallback {

    /**
     * These request codes are supplied by the caller of getCampusLiveList and tell the two reply
     * branches apart.
     */
    public int REQUEST_REFRESH = 1;
    public int REQUEST_LOAD_MORE = 2;

    /**
     * Sent with every request and changed only through setLiveType.
     */
    private int liveType = 1;

    private boolean isVisibleToUser = false;

    private boolean isCreated = false;

    private boolean isLoadData = false;

    public boolean isCreated() {
        return this.isCreated;
    }

    public boolean isVisibleToUser() {
        return this.isVisibleToUser;
    }

    public boolean isLoadData() {
        return this.isLoadData;
    }

    public void setCreated(boolean created) {
        this.isCreated = created;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        KLog.i("setVisibleToUser:" + visibleToUser);
        this.isVisibleToUser = visibleToUser;
    }

    public void setLoadData(boolean loadData) {
        this.isLoadData = loadData;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void getCampusLiveList(int requestCode, int page) {
        KLog.i("isCreated:" + isCreated);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        if (!isCreated) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        UserInfoEntity userInfoCache = AppUserCacheInfo.getUserInfo();
        // The offset is the page times the page size of 20. For example, page 0 gives offset 0 and
        // page 2 gives 40.
        HttpApi.getCampusLiveList(this, requestCode, userInfoCache.getID(), userInfoCache.getUNITID(), liveType, page * 20, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            CampusLiveEntity.CampusLiveResponseEntity responseEntity = (CampusLiveEntity.CampusLiveResponseEntity) response;
            boolean success = responseEntity.isSUCCESS();
            if (success) {
                List<CampusLiveEntity> campusLiveList = responseEntity.getLIST();
                if (campusLiveList != null && !campusLiveList.isEmpty()) {
                    setLoadData(true);
                    getV().showLoadContent();
                    getV().setLiveList(campusLiveList);
                    // A short page is treated as the last one. For example, 15 items calls
                    // setLoadComplete(false) without resetting pages. Exactly 20 items resets the
                    // page counter and calls setLoadComplete(true).
                    if (campusLiveList.size() < 20) {
                        ///此处加载在没有数据
                        getV().setLoadComplete(false);
                    } else {
                        getV().resetPages();
                        getV().setLoadComplete(true);
                    }
                    // Returning here skips the trailing setLoadComplete(false), which is used for
                    // an empty list or a SUCCESS of false.
                    return;
                } else {
                    getV().showLoadEmpty();
                }
            }
            // Reached after showLoadEmpty or when SUCCESS is false. The second case shows no
            // message and leaves the view's current content.
            getV().setLoadComplete(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            CampusLiveEntity.CampusLiveResponseEntity responseEntity = (CampusLiveEntity.CampusLiveResponseEntity) response;
            boolean success = responseEntity.isSUCCESS();
            if (success) {
                List<CampusLiveEntity> campusLiveList = responseEntity.getLIST();
                if (campusLiveList != null && !campusLiveList.isEmpty()) {
                    // New items are appended. The page counter advances only when a full page of
                    // 20 arrived.
                    getV().addLiveList(campusLiveList);
                    if (campusLiveList.size() < 20) {
                        getV().setLoadComplete(false);
                    } else {
                        getV().addPages();
                        getV().setLoadComplete(true);
                    }
                    return;
                }
            }
            // An empty or unsuccessful load-more leaves the list as it is and calls
            // setLoadComplete(false).
            getV().setLoadComplete(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The message is toasted for every code. Both codes then call setLoadComplete(true), but
        // only a refresh switches to the error state, so content already loaded stays visible
        // after a failed load-more.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_REFRESH) {
            getV().setLoadComplete(true);
            getV().showLoadError(throwable.message);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadComplete(true);
        }
    }

}
