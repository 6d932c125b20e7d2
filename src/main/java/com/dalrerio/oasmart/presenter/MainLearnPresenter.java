/*
 * Loads the learn tab from one menu request (menuCode "1003") and fills MainLearnFragment with its
 * banner, live URL and bottom menu functions. The success branch decides between an info dialog
 * and rendering by looking at both the SUCCESS flag and whether any banners came back.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MenuBannerEntity;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.MainLearnFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class MainLearnPresenter extends BasePresenter<MainLearnFragment> implements ResponseCallback {

    /**
     * The only request code, matched in both callbacks.
     */
    private final int REQUEST_GET_DATA = 1;

    public void getData() {
        HashMap<String, String> params = new HashMap<>(5);

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1003");

        HttpApi.getAppMenuResources(this, REQUEST_GET_DATA, params, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_GET_DATA) {
            // Ends the refresh indicator before the response is inspected, whatever its outcome.
            getV().setRefreshFinish();

            MenuResponseEntity responseEntity = (MenuResponseEntity) t;

            // DATA is read before the success flag; when it is absent, both values stay null.
            String liveUrl = responseEntity.getDATA() == null ? null : responseEntity.getDATA().getLiveUrl();
            List<MenuBannerEntity> menuBannerEntities=responseEntity.getDATA() == null ? null : responseEntity.getDATA().getBanner();

            // The dialog appears only when the request failed and there are no banners. A failed
            // response with two banners still renders, and a successful one always renders.
            boolean isShowDialog=!responseEntity.isSUCCESS()&&(menuBannerEntities==null||menuBannerEntities.isEmpty());
            if (isShowDialog)
                getV().showInfoDialog(responseEntity.getDESC());
            else {
                getV().setBannerData(responseEntity.getDATA().getBanner(), liveUrl);

                List<MenuFunctionEntity> list = responseEntity.getDATA().getFunction();
                // The function list is passed to the bottom menu as returned, without filtering.
                getV().setBottomMenu(list);
            }

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // A failure only toasts and ends the refresh. No dialog or error view is shown.
        if (requestCode == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
        }
    }
}
