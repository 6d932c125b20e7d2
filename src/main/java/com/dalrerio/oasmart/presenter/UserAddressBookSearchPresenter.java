/*
 * Searches address-book entries with the key typed into the view. If a group came from the intent,
 * the search runs inside that group through the paged list request, with offset 0 and up to 100
 * rows. Without a group it calls the unit-wide search endpoint. Both paths share one request code,
 * so onSuccess handles their replies alike.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserAddressBookEntity;
import com.dalrerio.oasmart.model.UserAddressBookGroupEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.UserAddressBookSearchActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class UserAddressBookSearchPresenter extends BasePresenter<UserAddressBookSearchActivity>
        implements ResponseCallback {
    private String searchKey;

    public final int REQUEST_START_SEARCH = 1;

    private UserAddressBookGroupEntity addressBookGroup = null;

    /**
     * If the extra is missing this sets null, which makes doSearch use the unit-wide search.
     */
    public void setUserAddressBookGroup(Intent intent) {
        addressBookGroup = intent.getParcelableExtra("address_book_group");
    }

    public void doSearch() {
        // The key is read from the view again on every search.
        searchKey = getV().getSearchKeyText();
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        if (addressBookGroup != null) {
            HttpApi.getUserAddressBookList(this, REQUEST_START_SEARCH,
                    AppUserCacheInfo.getUserInfo().getUNITID(),
                    addressBookGroup.getId(), addressBookGroup.getGroupType(),
                    0, 100, searchKey,
                    "" + userInfoEntity.getID(),
                    userInfoEntity.getLOGINNAME(),
                    "" + userInfoEntity.getLOGINTYPE(),
                    this);
        } else {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            HttpApi.searchUserAddressBookList(this, REQUEST_START_SEARCH,
                    userInfo.getUNITID(), userInfo.getID(), searchKey, this);
        }
    }

    @Override
    public <T> void onSuccess(int what, T result) {
        if (what == REQUEST_START_SEARCH) {
            getV().setRefreshFinish();
            UserAddressBookEntity.ResponseEntity res
                    = (UserAddressBookEntity.ResponseEntity) result;
            if (res.isSUCCESS()) {
                List<UserAddressBookEntity> data = res.getDATA();
                if (data != null && !data.isEmpty()) {
                    getV().setUserAddressBookList(data);
                } else {
                    // An empty result clears the list, so rows from an earlier search do not
                    // remain.
                    ToastUtils.showShort("没有搜索到结果");
                    getV().clearUserAddressBookList();
                }
            } else {
                // A reply with SUCCESS false keeps the previous results on screen.
                ToastUtils.showShort("搜索失败");
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtils.showShort(error.message);
        if (what == REQUEST_START_SEARCH) {
            getV().setRefreshFinish();
        }
    }
}
