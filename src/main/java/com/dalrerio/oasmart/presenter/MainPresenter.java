package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.Childbean;
import com.dalrerio.oasmart.model.MessSetEntity;
import com.dalrerio.oasmart.model.StatusBean;
import com.dalrerio.oasmart.model.TabBarMenuBean;
import com.dalrerio.oasmart.model.UpgradeVipPackageEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.imsdk.v2.V2TIMCallback;

public class MainPresenter extends BasePresenter<MainActivity> implements ResponseCallback {

    public final int REQUEST_MENU_BAR_CONFIG = 1;
    public final int REQUEST_ANALYSIS_USER_DATA = 2;
    public final int REQUEST_CHECK_VIP = 3;
    public final int REQUEST_UNREAD_MESSAGE = 4;
    public final int REQUEST_CHECK_TOPIC = 5;
    public final int REQUEST_CHECK_VALID_TIME = 6;
    public final int REQUEST_CHECK_GROUP = 7;
    public final int REQUEST_GET_CHILD = 8;

    private long backPressedTime = 0;

    private boolean hasNewMessage = false;

    /**
     * 页面重建时保存的状态，只在第一次加载菜单时交给界面
     */
    private Bundle savedInstanceState;

    public long getBackPressedTime() {
        return backPressedTime;
    }

    public void setBackPressedTime(long backPressedTime) {
        this.backPressedTime = backPressedTime;
    }

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    /**
     * app启动配置：底部菜单配置、会员状态
     */
    public void startAppConfig(Intent intent, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        getAppMenuBarConfig();

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        if (userInfo.getLOGINTYPE() == 3) {
            HttpApi.getVipPackage(this, REQUEST_CHECK_VIP, userInfo, this);
        }
    }

    public void handleIntent(Intent intent) {
        getV().setIntent(intent);
    }

    /**
     * 获取底部菜单配置
     */
    public void getAppMenuBarConfig() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getAppMenuBarConfig(this, REQUEST_MENU_BAR_CONFIG, String.valueOf(userInfo.getLOGINTYPE()),
                String.valueOf(userInfo.getUNITID()), String.valueOf(userInfo.getID()), this);
    }

    /**
     * 统计用户登录信息
     */
    public void analysisUserData() {
        HttpApi.analysisUserData(this, REQUEST_ANALYSIS_USER_DATA, AppUserCacheInfo.getUserId(), 1, 0, 0, this);
    }

    /**
     * 检查IM登录
     */
    public void checkUserIMLogin() {
        HttpApi.checkTIMLogin(this, AppUserCacheInfo.getUserInfo(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                KLog.i("IM登录成功");
            }

            @Override
            public void onError(int code, String desc) {
                KLog.i("IM登录失败:" + code + desc);
            }
        });
    }

    /**
     * 获取未读消息数量
     */
    public void getfindUnReadMessage() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getfindUnReadMessage(this, REQUEST_UNREAD_MESSAGE, String.valueOf(userInfo.getID()),
                String.valueOf(userInfo.getUNITID()), this);
    }

    public void checkTopicAction(String actionId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.checkTopicAction(this, REQUEST_CHECK_TOPIC, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), actionId, this);
    }

    public void checkValidTimeAction(String startDate, String endDate) {
        HttpApi.checkValidTimeAction(this, REQUEST_CHECK_VALID_TIME, startDate, endDate, this);
    }

    public void checkInGroupAction(String groupId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.checkInGroupAction(this, REQUEST_CHECK_GROUP, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), groupId, this);
    }

    public void getChildFormParentId(String actionId, String topicId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getChildFormParentId(this, REQUEST_GET_CHILD, userInfo.getID(), userInfo.getUNITID(), actionId, topicId, userInfo.getLOGINTYPE(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_MENU_BAR_CONFIG) {
            TabBarMenuBean menuBean = (TabBarMenuBean) response;
            if (menuBean.isSUCCESS() && menuBean.getDATA() != null) {
                getV().startLoadData(takeSavedInstanceState(), menuBean.getDATA().getFunction());
            } else {
                getV().startLoadData(takeSavedInstanceState(), null);
            }
        } else if (requestCode == REQUEST_CHECK_VIP) {
            UpgradeVipPackageEntity.ResponseEntity entity = (UpgradeVipPackageEntity.ResponseEntity) response;
            if (entity.isSUCCESS() && entity.getDATA() != null) {
                getV().setCheckVip(entity.getDATA());
            }
        } else if (requestCode == REQUEST_UNREAD_MESSAGE) {
            MessSetEntity bean = (MessSetEntity) response;
            if (bean.isSUCCESS() && bean.getDATA() != null) {
                String count = String.valueOf(bean.getDATA().getCount());
                getV().setMessageDot(count);
                getV().showBadgeNum(count);
            }
        } else if (requestCode == REQUEST_CHECK_TOPIC) {
            StatusBean statusBean = (StatusBean) response;
            if (statusBean.isSUCCESS()) {
                getV().setCheckCircle(statusBean.getDATA().getCIRCLECHECK());
            }
        } else if (requestCode == REQUEST_CHECK_VALID_TIME) {
            StatusBean statusBean = (StatusBean) response;
            if (statusBean.isSUCCESS()) {
                getV().setCheckTimeJoin(statusBean);
            }
        } else if (requestCode == REQUEST_CHECK_GROUP) {
            StatusBean statusBean = (StatusBean) response;
            if (statusBean.isSUCCESS()) {
                getV().setCheckGroupJoin(statusBean.getDATA().getJOINTYPE());
            }
        } else if (requestCode == REQUEST_GET_CHILD) {
            Childbean childbean = (Childbean) response;
            if (childbean.isSUCCESS()) {
                getV().setCheckParentCircle(childbean.getLIST());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        KLog.i("requestCode:" + requestCode + " " + throwable.message);
        // 菜单配置获取失败时使用默认菜单
        if (requestCode == REQUEST_MENU_BAR_CONFIG) {
            getV().startLoadData(takeSavedInstanceState(), null);
        }
    }

    private Bundle takeSavedInstanceState() {
        Bundle state = savedInstanceState;
        savedInstanceState = null;
        return state;
    }
}
