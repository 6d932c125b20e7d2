/*
 * Loads theme lists for SelectThemeActivity. Code 1 fetches the top tab list and code 2 fetches
 * the list for a chosen type, and onSuccess and onFail separate the two by request code. Both
 * calls read ID, UNITID and LOGINTYPE from the cached user. Only the type request opens a loading
 * dialog, and the code 2 branches close it.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.SelectThemeActivity;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class SelectThemePresenter extends BasePresenter<SelectThemeActivity> implements ResponseCallback {
    ThemeTabAdapter adapter;
    private final int REQUEST_GET_THEME_DATA = 1;
    private final int REQUEST_GET_SELECT_THEME_DATA = 2;

    public SelectThemePresenter() {
    }


    public void getData() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getThemeList(this, REQUEST_GET_THEME_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), 0, this);
    }

    public void getSelectTheme(String typeId) {
        // The dialog is closed in the code 2 branch of onSuccess whether or not SUCCESS is set,
        // and also in onFail.
        getV().showLoadingDialog("加载中");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getSelectThemeList(this, REQUEST_GET_SELECT_THEME_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), typeId, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (REQUEST_GET_THEME_DATA == requestCode) {
            ThemeEntity entity = (ThemeEntity) response;
            // A false SUCCESS leaves the top tabs as they were and shows no message.
            if (entity.isSUCCESS()) {
                List<ThemeEntity.LISTBean> list = entity.getLIST();
                getV().setTopData(list);
            }
        } else if (REQUEST_GET_SELECT_THEME_DATA == requestCode) {
            ThemeEntity entity = (ThemeEntity) response;
            if (entity.isSUCCESS()) {
                List<ThemeEntity.LISTBean> list = entity.getLIST();
                // An empty or unsuccessful type list leaves the previous selection data in place,
                // and setRefreshflish is not called. Only a non-empty list updates the view and
                // ends the refresh.
                if (!UIUtils.isListEmpty(list)) {
                    getV().setSelectData(list);
                    getV().setRefreshflish();
                }
            }
            getV().dismissLoadingDialog();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Used for both request codes. It shows the server message and, for the select-theme
        // request, closes the loading dialog.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (REQUEST_GET_SELECT_THEME_DATA == requestCode) getV().dismissLoadingDialog();

    }
}
