/*
 * Loads lists of the current user's fans or viewers, 10 at a time, and tells the view whether more
 * can be loaded. The caller passes REQUEST_REFRESH or REQUEST_LOAD_MORE as the request type, and
 * onSuccess uses it to either replace or extend the list. getParamsData reads jump_type from the
 * launching intent.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.FansBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.LookedOrMyFansActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class LookedOrMyFansPresenter extends BasePresenter<LookedOrMyFansActivity> implements ResponseCallback {

    /**
     * Public so the view can pass them as the type argument; each is echoed back as requestCode.
     */
    public final int REQUEST_REFRESH = 0x001;
    public final int REQUEST_LOAD_MORE = 0x002;

    String jump_type;

    public void getParamsData() {
        Intent intent = getV().getIntent();
        jump_type = intent.getStringExtra("jump_type");
    }

    public void getFansListActionList(int type, int pages) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Sends pages * 10 and a page size of 10, so pages = 2 gives 20.
        HttpApi.getFansListAction(this, type, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), pages * 10, 10, this);
    }


    public void getViewListAction(int type, int pages) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Same paging as the fans list, and its reply is also read as a FansBean.
        HttpApi.getViewListAction(this, type, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), pages * 10, 10, this);
    }

    public String getJumpType() {
        return jump_type;
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            //粉丝列表
            FansBean fansBean = (FansBean) response;
            if (fansBean.isSUCCESS()) {
                List<FansBean.LISTBean> listBeans = fansBean.getLIST();
                if (listBeans == null || listBeans.isEmpty()) {
                    getV().showLoadEmpty();
                } else {
                    getV().showLoadContent();
                    getV().setFansList(listBeans);
                    // Fewer than 10 items means the last page, so loading more is turned off; a
                    // full page turns it on and resets the view's page counter.
                    if (listBeans.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Reached when the reply is unsuccessful or the list is empty; loading more is then
            // turned off.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            FansBean fansBean = (FansBean) response;
            if (fansBean.isSUCCESS()) {
                List<FansBean.LISTBean> list = fansBean.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().addFansList(list);
                    // A full page turns loading more on and advances the page count, so the next
                    // request starts 10 items further.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // An unsuccessful reply or an empty page also ends paging.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {

    }
}
