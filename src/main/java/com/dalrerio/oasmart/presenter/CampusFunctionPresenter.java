/*
 * Loads the campus function menu entries for a fragment, first from a local cache and then from
 * the server, and moves the fragment between its content, empty and error states. The fragment
 * sets the isCreated and isVisibleToUser flags, and getCampusFunctionList sends nothing unless
 * both are true. functionType chooses the menu code in the request and also which list onSuccess
 * reads, so it has to hold the same value when the reply arrives as when the request was sent.
 * isLoadData becomes true once a non-empty list has been shown, whether it came from the cache or
 * the server.
 */
package com.dalrerio.oasmart.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.greendao.SchoolListDataSave;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.fragment.CampusFunctionFragment;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampusFunctionPresenter extends BasePresenter<CampusFunctionFragment> implements ResponseCallback {

    public final int REQUEST_GET_FUNCTION = 1;

    SchoolListDataSave singleListDataSave;

    private String schoolCacheKey = "school_data_";

    /**
     * 1 selects the first menu variant; every other value, including the default 0, selects the
     * second.
     */
    private int functionType = 0;

    private Gson gson = null;

    private boolean isVisibleToUser = false;

    private boolean isCreated = false;

    private boolean isLoadData = false;

    public int getFunctionType() {
        return functionType;
    }

    public boolean isCreated() {
        return this.isCreated;
    }

    public boolean isVisibleToUser() {
        return this.isVisibleToUser;
    }

    public boolean isLoadData() {
        return this.isLoadData;
    }

    public void setCreated(boolean created) {
        this.isCreated = created;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        KLog.i("setVisibleToUser:" + visibleToUser);
        this.isVisibleToUser = visibleToUser;
    }

    /**
     * 获取缓存的数据
     */
    public void getCachedSchoolData() {
        // The cache table is opened with the fragment's activity as context, and the list is read
        // from it under a fixed key.
        singleListDataSave = SchoolListDataSave.getSingleListDataSave(getV().getActivity(), "school_cache_data_table");
        List<MenuFunctionEntity> schoolFunctionList = singleListDataSave.getDataList("school_cache_data");
        // Only a non-empty cached list is applied. Otherwise the view is left alone and isLoadData
        // keeps its current value.
        if (!UIUtils.isListEmpty(schoolFunctionList)) {
            getV().setRecyclerViewBackground();
            setLoadData(true);
            getV().showLoadContent();
            getV().setFunctionList(schoolFunctionList);
        }
    }

    public void setLoadData(boolean loadData) {
        this.isLoadData = loadData;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    /**
     * 获取菜单功能列表
     */
    public void getCampusFunctionList() {
        KLog.i("isCreated:" + isCreated);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        // Both guards have to pass. For example, if the fragment is created but not yet visible,
        // the method returns and no request is sent.
        if (!isCreated) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        UserInfoEntity userInfoCache = AppUserCacheInfo.getUserInfo();

        // Type 1 sends its menu code with resultFlag. Other types send a different menu code with
        // start 0 and limit 100 instead of resultFlag.
        if (functionType == 1) {
            map.put("userId", String.valueOf(userInfoCache.getID()));
            map.put("unitId", String.valueOf(userInfoCache.getUNITID()));
            map.put("userType", String.valueOf(userInfoCache.getLOGINTYPE()));
            map.put("menuCode", "100204");
            map.put("resultFlag", "3");
        } else {
            map.put("userId", String.valueOf(userInfoCache.getID()));
            map.put("unitId", String.valueOf(userInfoCache.getUNITID()));
            map.put("userType", String.valueOf(userInfoCache.getLOGINTYPE()));
            map.put("menuCode", "100202");
            map.put("start", "0");
            map.put("limit", "100");
        }
        HttpApi.getAppMenuResources(this, REQUEST_GET_FUNCTION, map, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_FUNCTION) {
            // Refresh completion is signalled before the reply is inspected, so it happens on
            // every successful callback for this code.
            getV().setRefreshComplete();
            MenuResponseEntity menuResponseEntity = (MenuResponseEntity) response;
            boolean success = menuResponseEntity.isSUCCESS();
            if (success) {
                // The list comes from getFunctionList by default, and type 1 replaces it with
                // getFunction, matching the request variant.
                List<MenuFunctionEntity> schoolFunctionList = menuResponseEntity.getDATA().getFunctionList();
                if (functionType == 1) {
                    schoolFunctionList = menuResponseEntity.getDATA().getFunction();
                }
                // A null or empty list shows the empty state and leaves isLoadData unchanged.
                if (schoolFunctionList != null && !schoolFunctionList.isEmpty()) {
                    getV().setRecyclerViewBackground();
                    setLoadData(true);
                    getV().showLoadContent();
                    getV().setFunctionList(schoolFunctionList);
                } else {
                    getV().showLoadEmpty();
                }
            } else {
                // When SUCCESS is false, the reply's DESC is shown in a dialog and the view state
                // is not changed.
                getV().showInfoDialog(menuResponseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The message is toasted for any code. For the menu request, the refresh is also ended and
        // the error state shown.
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_GET_FUNCTION) {
            getV().setRefreshComplete();
            getV().showLoadError(throwable.getMessage());
        }
    }

}
