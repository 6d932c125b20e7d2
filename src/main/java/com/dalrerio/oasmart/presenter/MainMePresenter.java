package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.MainMeFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;

public class MainMePresenter extends BasePresenter<MainMeFragment> implements ResponseCallback {

    private final int REQUEST_GET_MENU_FUNCTION = 1;

    /**
     * 获取"我的"页面功能模块
     */
    public void getMenuFunction() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        HashMap<String, String> params = new HashMap<>(5);
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1005");
        params.put("resultFlag", "3");
        HttpApi.getAppMenuResources(this, REQUEST_GET_MENU_FUNCTION, params, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_GET_MENU_FUNCTION) {
            getV().setRefreshFinish();

            MenuResponseEntity responseEntity = (MenuResponseEntity) t;
            if (responseEntity.isSUCCESS()) {
                getV().setMenuFunctionList(responseEntity.getDATA().getFunction());
            } else {
                getV().showInfoDialog(responseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_GET_MENU_FUNCTION) {
            getV().setRefreshFinish();
        }
    }
}
