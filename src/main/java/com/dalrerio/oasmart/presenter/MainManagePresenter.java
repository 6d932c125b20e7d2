/*
 * Loads the manage tab. getData fires two independent requests, one for the menu functions
 * (menuCode "1004", resultFlag "3") and one for the user's backlog, and the callbacks route each
 * reply by request code. Only the menu request drives the refresh indicator, which ends on its
 * success or failure. Backlog errors only show a toast.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.UserBacklogEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.MainManageFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class MainManagePresenter extends BasePresenter<MainManageFragment> implements ResponseCallback {

    public final int REQUEST_GET_MENU_FUNCTION = 1;
    public final int REQUEST_GET_USR_BACKLOG = 2;

    /**
     * 获取界面所需数据
     */
    public void getData() {
        // Neither request waits for the other, so their responses may arrive in either order.
        getMenuFunction();

        getUserBacklogList();
    }

    /**
     * 获取页面功能模块
     */
    public void getMenuFunction() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        HashMap<String, String> params = new HashMap<>(5);
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1004");
        params.put("resultFlag", "3");
        // Uses the same menu endpoint as the other tabs; menuCode "1004" selects this tab's
        // functions.
        HttpApi.getAppMenuResources(this, REQUEST_GET_MENU_FUNCTION, params, this);
    }

    /**
     * 获取待办事宜
     */
    public void getUserBacklogList() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Sends the whole cached user info object rather than separate ID fields.
        HttpApi.getUserBacklogList(this, REQUEST_GET_USR_BACKLOG, userInfo, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_GET_MENU_FUNCTION) {
            // Ends the refresh before SUCCESS is checked, so it stops on both outcomes.
            getV().setRefreshFinish();

            MenuResponseEntity responseEntity = (MenuResponseEntity) t;
            if (responseEntity.isSUCCESS()) {
                List<MenuFunctionEntity> list = responseEntity.getDATA().getFunction();
                getV().setMenuFunctionList(list);
            } else {
                getV().showInfoDialog(responseEntity.getDESC());
            }
        }
        else if (requestCode == REQUEST_GET_USR_BACKLOG) {
            UserBacklogEntity.ResponseEntity responseEntity = (UserBacklogEntity.ResponseEntity) t;
            // A backlog reply with SUCCESS false is ignored with no message, and the previously
            // shown list stays.
            if (responseEntity.isSUCCESS()) {
                List<UserBacklogEntity> list = responseEntity.getDATA();
                getV().setUserBacklogList(list);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);

        // Only the menu request ends the refresh here. A backlog failure leaves the indicator
        // alone and only shows the toast.
        if (requestCode == REQUEST_GET_MENU_FUNCTION) {
            getV().setRefreshFinish();
        }
    }
}
