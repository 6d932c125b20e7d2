/*
 * Loads theme lists for the call-card subject screen and passes them to
 * CallCardSelectSubjectActivity. Both requests use this presenter as their callback, and onSuccess
 * and onFail tell them apart by request code: 1 for the top tab list and 2 for the list under a
 * chosen type. Each request reads ID, UNITID and LOGINTYPE from the cached user, so a user must be
 * cached before either call. Only the type request shows a loading dialog, and the callbacks close
 * it.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.CallCardSelectSubjectActivity;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class SelectCallcardPresenter extends BasePresenter<CallCardSelectSubjectActivity> implements ResponseCallback {
    ThemeTabAdapter adapter;
    private final int REQUEST_GET_THEME_DATA = 1;
    private final int REQUEST_GET_SELECT_THEME_DATA = 2;

    public SelectCallcardPresenter() {
    }


    public void getData() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // No loading dialog is opened for code 1, so onFail closes the dialog only for code 2.
        HttpApi.getThemeList(this, REQUEST_GET_THEME_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), 0, this);
    }

    public void getSelectTheme(String typeId) {
        // This dialog is closed in onSuccess for REQUEST_GET_SELECT_THEME_DATA whether or not
        // SUCCESS is set. onFail shows a toast and closes it too.
        getV().showLoadingDialog("加载中");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getSelectThemeList(this, REQUEST_GET_SELECT_THEME_DATA, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), typeId, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Any request code other than 1 or 2 is ignored.
        if (REQUEST_GET_THEME_DATA == requestCode) {
            // The cast expects HttpApi to deliver a ThemeEntity for both codes. When SUCCESS is
            // false the view gets nothing and no message is shown.
            ThemeEntity entity = (ThemeEntity) response;
            if (entity.isSUCCESS()) {
                List<ThemeEntity.LISTBean> list = entity.getLIST();
                getV().setTopData(list);
            }
        } else if (REQUEST_GET_SELECT_THEME_DATA == requestCode) {
            ThemeEntity entity = (ThemeEntity) response;
            if (entity.isSUCCESS()) {
                List<ThemeEntity.LISTBean> list = entity.getLIST();
                UIUtils.isListEmpty(list);
            }
            getV().dismissLoadingDialog();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // For both request codes the server message is shown. For the select-theme request the
        // loading dialog is also closed.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (REQUEST_GET_SELECT_THEME_DATA == requestCode) {
            getV().dismissLoadingDialog();
        }

    }
}
