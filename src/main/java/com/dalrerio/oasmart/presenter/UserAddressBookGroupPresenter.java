/*
 * Loads the current user's address-book groups for the group activity. It sends one request keyed
 * by user id and unit id, and passes the typed reply's data to the view when its SUCCESS flag is
 * set. The refresh indicator stops on both success and failure.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserAddressBookGroupEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.UserAddressBookGroupActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserAddressBookGroupPresenter extends BasePresenter<UserAddressBookGroupActivity>
        implements ResponseCallback {
    private final int REQUEST_GET_DATA = 1;

    public void getUserAddressBookGroupList() {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getUserAddressBookGroupList(this, REQUEST_GET_DATA, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int what, T result) {
        if (what == REQUEST_GET_DATA) {
            getV().setRefreshFinish();

            UserAddressBookGroupEntity.ResponseEntity res
                    = (UserAddressBookGroupEntity.ResponseEntity) result;
            // A reply with SUCCESS false leaves the existing list as it was and shows no message.
            if (res.isSUCCESS()) {
                getV().setUserAddressBookGroupList(res.getDATA());
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        // The failure message is shown for any request code, but only REQUEST_GET_DATA stops the
        // refresh indicator.
        ToastUtils.showShort(error.message);
        if (what == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
        }
    }
}
