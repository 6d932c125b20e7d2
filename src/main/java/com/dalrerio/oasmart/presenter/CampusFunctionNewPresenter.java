/*
 * Fetches the menu resources for the logged-in user and tells the fragment whether one particular
 * function entry is present. getCampusFunctionList builds the request parameters from the cached
 * user info and sends them. The reply arrives in onSuccess or onFail. Each shown outcome of this
 * request calls isVip once: with the matching entity, with null when no entry matches, with null
 * plus the reply's DESC in a dialog when SUCCESS is false, or with null after a network failure.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.greendao.SchoolListDataSave;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.fragment.CampusLiveFragment;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampusFunctionNewPresenter extends BasePresenter<CampusLiveFragment> implements ResponseCallback {

    public final int REQUEST_GET_FUNCTION = 1;

    SchoolListDataSave singleListDataSave;

    /**
     * 获取菜单功能列表
     */
    public void getCampusFunctionList() {
        HashMap<String, String> map = new HashMap<>();
        UserInfoEntity userInfoCache = AppUserCacheInfo.getUserInfo();
        // Numeric fields of the cached user are converted with String.valueOf because the request
        // takes a string map.
        map.put("userId", String.valueOf(userInfoCache.getID()));
        map.put("unitId", String.valueOf(userInfoCache.getUNITID()));
        map.put("userType", String.valueOf(userInfoCache.getLOGINTYPE()));
        map.put("menuCode", "1002");
        map.put("resultFlag", "3");
        HttpApi.getAppMenuResources(this, REQUEST_GET_FUNCTION, map, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_FUNCTION) {
            MenuResponseEntity menuResponseEntity = (MenuResponseEntity) response;
            boolean success = menuResponseEntity.isSUCCESS();
            if (success) {
                Log.d("TAG", "onSuccess: ");
                // The entries are scanned in order and the first one whose id equals the constant
                // wins. If none match, entity stays null and isVip receives null.
                List<MenuFunctionEntity> function = menuResponseEntity.getDATA().getFunction();
                MenuFunctionEntity entity = null;
                for (MenuFunctionEntity entity1 : function) {
                    if ("100203".equals(entity1.getId())) {
                        entity = entity1;
                        break;
                    }
                }
                getV().isVip(entity);
                return;
            } else {
                getV().isVip(null);
                getV().showInfoDialog(menuResponseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The failure message is toasted for any request code before the fragment is told there is
        // no entry.
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_GET_FUNCTION) {
            getV().isVip(null);
        }
    }
}
