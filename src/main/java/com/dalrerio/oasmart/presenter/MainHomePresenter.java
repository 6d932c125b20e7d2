/*
 * Drives the home tab. Each public method sends one request through HttpApi, tagged with one of
 * the request codes and with this presenter as the callback. onSuccess and onFail branch on that
 * code to update the MainHomeFragment returned by getV(). A successful home menu response is
 * written to disk as Gson JSON under a per-user key, and getCachedHomeData renders that copy the
 * same way as a live response. The requestType field carries state from getMessageList to its
 * response, and switching identity logs out first, then hands the stored login result to
 * LoginResultHandler.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeMessagentity;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.MenuResponseEntity;
import com.dalrerio.oasmart.model.StatusBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.LoginResultHandler;
import com.dalrerio.oasmart.view.fragment.MainHomeFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class MainHomePresenter extends BasePresenter<MainHomeFragment> implements ResponseCallback {

    /**
     * Each code tags one request so the callbacks can tell which response arrived. The values must
     * stay distinct.
     */
    public final int REQUEST_GET_HOME_INFO = 1;
    public final int REQUEST_SWITCH_USER_IDENTITY = 2;
    public final int REQUEST_HOME_ADVERTISEMENT = 3;
    public final int REQUEST_HOME_MESSAGE = 4;
    public final int REQUEST_HOME_MESSAGE_LIST = 5;
    public final int REQUEST_GET_FUNCTION = 6;
    public final int REQUEST_GET_CHILD = 7;
    public final int REQUEST_CHECK_GROUP = 9;

    /**
     * Set by getMessageList and read only when a REQUEST_HOME_MESSAGE response arrives, so the
     * value used is the one from the most recent call.
     */
    private String requestType = "1";
    private Gson gson = null;

    /**
     * Only the prefix. The constructor appends the user ID and unit ID, so user 12 in unit 5 gives
     * "home_data_12_5" and each user and unit pair gets its own cache entry.
     */
    private String homeCacheKey = "home_data_";


    public MainHomePresenter() {
        gson = new Gson();

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The key is built once, from the user cached when the presenter is created.
        homeCacheKey = homeCacheKey + userInfo.getID() + "_" + userInfo.getUNITID();
    }

    /**
     * Sends the fixed arguments 0 and 10 with the search text. The response body is never parsed;
     * its arrival only triggers reFreshMessHot.
     */
    public void getMessQueryList(String content) {
        String userId = AppUserCacheInfo.getUserInfo().getID()+"";
        String unitId = AppUserCacheInfo.getUserInfo().getUNITID()+"";
        HttpApi.getListUserSubMessage(this, REQUEST_HOME_MESSAGE_LIST, userId, content, unitId, 0, 10, this);
    }

    /**
     * Asks for menu "1002" with resultFlag "3". The REQUEST_GET_FUNCTION branch looks for function
     * "100203" in the reply to decide the VIP state.
     */
    public void getCampusFunctionList() {
        HashMap<String, String> params = new HashMap<>();
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1002");
        params.put("resultFlag", "3");

        HttpApi.getAppMenuResources(this, REQUEST_GET_FUNCTION, params, this);
    }


    public void getCachedHomeData() {
         // A missing or empty cache entry renders nothing. Cached JSON goes through the same
         // ishideBar check as a live response.
         String result=CacheDiskUtils.getInstance().getString(homeCacheKey);
        if (!TextUtils.isEmpty(result)) {
            MenuResponseEntity responseEntity = gson.fromJson(result, MenuResponseEntity.class);
            boolean ishideBar = ishideBar(responseEntity);
            getV().addHomeInfo(responseEntity.getDATA(), ishideBar);
        }
    }

    /**
     * 获取未读消息
     * @param type 为 "1" 时作为消息列表显示，否则作为通知列表显示
     */
    public void getMessageList(String type) {
        // Stored before the request goes out so the response branch knows whether to fill the
        // message list or the notice list.
        this.requestType =type;
        UserInfoEntity userModel= AppUserCacheInfo.getUserInfo();
        HttpApi.listUserUnreadMessage(this, REQUEST_HOME_MESSAGE, userModel.getUNITID(), userModel.getID(), this);
    }

    /**
     * Menu "1001" with resultFlag "1" is the request whose successful reply gets cached.
     */
    public void getHomeInfo() {
        HashMap<String, String> params = new HashMap<>(5);

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1001");
        params.put("resultFlag", "1");

        HttpApi.getAppMenuResources(this, REQUEST_GET_HOME_INFO, params, this);
    }

    public void switchUserIdentity() {
        // The dialog opened here is closed in both outcomes: directly on failure, or handed to
        // LoginResultHandler on success.
        getV().showLoadingDialog("切换身份中...");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.userLogout(this, REQUEST_SWITCH_USER_IDENTITY, userInfo.getID(), userInfo.getLOGINTYPE(), AppUserCacheInfo.getAppId(), this);
    }

    public void getHomeAdvertisement() {
        HttpApi.getHomeAdvertisement(this, REQUEST_HOME_ADVERTISEMENT, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == REQUEST_GET_HOME_INFO) {
            // Ends the pull-to-refresh indicator whether or not SUCCESS is true.
            getV().setRefreshFinish();

            MenuResponseEntity responseEntity = (MenuResponseEntity) t;
            boolean isSuccess = responseEntity.isSUCCESS();
            if (isSuccess) {
                String result = gson.toJson(responseEntity);
                // Keeps the entry for 60 * 60 * 48 = 172800 seconds, which is 48 hours.
                CacheDiskUtils.getInstance().put(homeCacheKey, result, 60 * 60 * 48);

                getV().showLoadContent();
                boolean ishideBar = ishideBar(responseEntity);
                getV().addHomeInfo(responseEntity.getDATA(), ishideBar);
            } else {
                // The cache is not touched on failure, so data saved by an earlier success still
                // remains for getCachedHomeData.
                getV().showLoadEmpty();
                getV().showInfoDialog(responseEntity.getDESC());
            }
        } else if (requestCode == REQUEST_SWITCH_USER_IDENTITY) {
            JsonObject responseObject = new Gson().fromJson((String) t, JsonObject.class);
            boolean isSuccess = responseObject.get("SUCCESS").getAsBoolean();

            if (isSuccess) {
                UserInfoEntity.LoginResponseEntity loginResponseEntity = AppUserCacheInfo.getUserLoginResult();
                KLog.json(new Gson().toJson(loginResponseEntity));
                KLog.json(new Gson().toJson(AppUserCacheInfo.getUserInfo()));
                // Re-runs the normal login flow with the stored login result, phone and password.
                // It passes the loading dialog so that flow can close it.
                LoginResultHandler.handleLoginResult(this, getV().getActivity(), getV().getLoadingDialog(), loginResponseEntity, AppUserCacheInfo.getUserPhone(), AppUserCacheInfo.getUserPassword(), false);
            } else {
                getV().dismissLoadingDialog();
                ToastUtils.showShort(responseObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_HOME_ADVERTISEMENT) {
            JsonObject responseObject = new Gson().fromJson((String) t, JsonObject.class);
            boolean isSuccess = responseObject.get("SUCCESS").getAsBoolean();
            if (isSuccess) {
                JsonElement dataElement = responseObject.get("DATA");
                // The floating ad is added only when DATA is a JSON object. A missing or
                // non-object DATA shows nothing.
                if (dataElement != null && dataElement.isJsonObject()) {
                    getV().addFloatAdvertisementView(dataElement.getAsJsonObject());
                }
            }
        } else if (requestCode == REQUEST_HOME_MESSAGE) {
            Log.d("aa", "onSuccess: "+t);
            HomeMessagentity messagentity = (HomeMessagentity) t;
            if (messagentity.isSUCCESS()) {
                // "1" picks the message list. Any other value, including null, picks the notice
                // list.
                if ("1".equals(requestType)) {
                    getV().setHomeMessageList(messagentity);
                } else {
                    getV().setHomeNoticeMessageList(messagentity);
                }

            }
        } else if (requestCode == REQUEST_HOME_MESSAGE_LIST) {
            Log.d("aa", "onSuccess: "+t);
            getV().reFreshMessHot();
        } else if (requestCode == REQUEST_GET_FUNCTION) {//查找功能 100203，用于判断 VIP 状态
            MenuResponseEntity responseEntity = (MenuResponseEntity) t;
            boolean isSuccess = responseEntity.isSUCCESS();
            MenuFunctionEntity entity = null;
            if (isSuccess) {
                Log.d("TAG", "onSuccess: ");
                List<MenuFunctionEntity> list = responseEntity.getDATA().getFunction();
                // The first function whose ID is "100203" wins. With no match, entity stays null,
                // so setisVip gets null both then and on failure.
                for (MenuFunctionEntity function : list) {
                    if ("100203".equals(function.getId())) {
                       entity = function;
                       break;
                    }
                }

                getV().setisVip(entity);
            } else {
                getV().setisVip(null);
            }
        } else if (requestCode == REQUEST_CHECK_GROUP) {
            StatusBean bean = (StatusBean)t;
            if (bean.isSUCCESS()) {
                // The JOINTYPE string is passed to the fragment unchanged. A failed response
                // leaves the view as it was.
                String status = bean.getDATA().getJOINTYPE();
                getV().setCheckGroupJoin(status);
            }
        }
    }

    public void checkInGroupAction(String userId) {
        // The userId argument is the user being checked. The current user's ID, unit and login
        // type are sent alongside it.
        HttpApi.checkInGroupAction(this, REQUEST_CHECK_GROUP,AppUserCacheInfo.getUserInfo().getID(), AppUserCacheInfo.getUserInfo().getUNITID() , AppUserCacheInfo.getUserInfo().getLOGINTYPE(),userId, this);
    }

    /**
     * Returns true only when the first function's isShowMenu is "1". It returns false when the
     * function list is empty, since only list.get(0) is read.
     */
    private boolean ishideBar(MenuResponseEntity responseEntity) {
        List<MenuFunctionEntity> list = responseEntity.getDATA().getFunction();
        if (list.isEmpty()) {
            return false;
        }
        MenuFunctionEntity entity = list.get(0);
        String isShowMenu = entity.getIsShowMenu();
        boolean ishideBar = false;
        if (!TextUtils.isEmpty(isShowMenu)) {//第一个功能的 isShowMenu 为 "1" 时返回 true
            ishideBar = "1".equals(isShowMenu);
        }
        return ishideBar;
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows a toast. Only the home-info and identity-switch requests also
        // restore UI state; the others only toast.
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_GET_HOME_INFO) {
            getV().setRefreshFinish();
            getV().showLoadError(throwable.message);
        } else if (requestCode == REQUEST_SWITCH_USER_IDENTITY) {
            getV().dismissLoadingDialog();
        }
    }
}
