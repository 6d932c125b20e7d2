/*
 * Pages through the members of one address-book group. handleIntent must run first: it reads the
 * group from the intent extra and sets the screen title. getUserAddressBookList sends nothing
 * while the group is null. Replies are routed by the refresh or load-more code the view passed in.
 * Refresh replaces the list and resets the view's page counter, and load-more appends and advances
 * it.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserAddressBookEntity;
import com.dalrerio.oasmart.model.UserAddressBookGroupEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.UserAddressBookActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class UserAddressBookPresenter extends BasePresenter<UserAddressBookActivity>
        implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;


    /**
     * Set only by handleIntent. It stays null if the intent has no "address_book_group" extra.
     */
    private UserAddressBookGroupEntity addressBookGroup = null;

    public void handleIntent(Intent intent) {
        if ((addressBookGroup = (UserAddressBookGroupEntity)
                intent.getParcelableExtra("address_book_group")) != null) {
            getV().setTitleText(addressBookGroup.getName());
        }
    }

    public UserAddressBookGroupEntity getAddressBookGroup() {
        return addressBookGroup;
    }

    /**
     * refreshOrLoadMore must be REQUEST_REFRESH or REQUEST_LOAD_MORE, since it becomes the reply's
     * what. The offset is page*20 and the limit is 20, so page 2 asks for rows starting at 40. The
     * search key is sent empty.
     */
    public void getUserAddressBookList(int refreshOrLoadMore, int page) {
        if (addressBookGroup != null) {
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            HttpApi.getUserAddressBookList(this, refreshOrLoadMore, AppUserCacheInfo.getUserInfo().getUNITID(),
                    addressBookGroup.getId(), addressBookGroup.getGroupType(),
                    page * 20, 20, "",
                    "" + userInfoEntity.getID(), userInfoEntity.getLOGINNAME(),
                    "" + userInfoEntity.getLOGINTYPE(),
                    this);
        }
    }

    @Override
    public <T> void onSuccess(int what, T result) {
        if (what == REQUEST_REFRESH) {
            UserAddressBookEntity.ResponseEntity res
                    = (UserAddressBookEntity.ResponseEntity) result;
            // setLoadFinish(true) runs before the reply is checked, so the loading state ends even
            // when SUCCESS is false or no rows arrived.
            getV().setLoadFinish(true);
            if (res.isSUCCESS()) {
                List<UserAddressBookEntity> data = res.getDATA();
                // An empty refresh keeps the old list and does not reset the page counter.
                if (data != null && !data.isEmpty()) {
                    getV().setUserAddressBookList(data);
                    getV().resetPages();
                }
            }
        } else if (what == REQUEST_LOAD_MORE) {
            UserAddressBookEntity.ResponseEntity res
                    = (UserAddressBookEntity.ResponseEntity) result;
            getV().setLoadFinish(true);
            if (res.isSUCCESS()) {
                List<UserAddressBookEntity> data = res.getDATA();
                if (data != null && !data.isEmpty()) {
                    getV().addUserAddressBookList(data);
                    // The page counter advances only when rows arrived, so an empty page requests
                    // the same offset next time.
                    getV().addPages();
                }
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        // Both list codes end the loading state the same way after the toast.
        if (what == REQUEST_REFRESH) {
            getV().setLoadFinish(true);
        } else if (what == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
