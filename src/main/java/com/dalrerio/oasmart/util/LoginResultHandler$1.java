package com.dalrerio.oasmart.util;

import android.app.Activity;

import androidx.collection.ArraySet;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.push.util.PhoneDeviceUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.htt.framelibrary.mvp.BasePresenter;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.Set;

class LoginResultHandler$1 implements V2TIMCallback {
    final /* synthetic */ BasePresenter val$presenter;
    final /* synthetic */ LoadingDialog val$loadingDialog;
    final /* synthetic */ UserInfoEntity.LoginResponseEntity val$loginInfo;
    final /* synthetic */ String val$phone;
    final /* synthetic */ Activity val$activity;

    LoginResultHandler$1(BasePresenter val$presenter, LoadingDialog val$loadingDialog, UserInfoEntity.LoginResponseEntity val$loginInfo, String val$phone, Activity val$activity) {
        this.val$presenter = val$presenter;
        this.val$loadingDialog = val$loadingDialog;
        this.val$loginInfo = val$loginInfo;
        this.val$phone = val$phone;
        this.val$activity = val$activity;
    }

    public void onSuccess() {
        if (!this.val$presenter.isDestroy()) {
            if (this.val$loadingDialog != null) {
                this.val$loadingDialog.dismissLoadingDialog();
            }
            Set<String> tagsSet = null;
            if (this.val$loginInfo.getTAGS() != null && !this.val$loginInfo.getTAGS().isEmpty()) {
                tagsSet = new ArraySet<>();
                tagsSet.addAll(this.val$loginInfo.getTAGS());
            }
            ToastUtils.showShort("登录成功");
            this.val$loginInfo.getUSERINFO().setMOBILENO(this.val$phone);
            AppUserCacheInfo.saveUserInfo(this.val$loginInfo.getUSERINFO());
            JPushInterface.cleanTags(this.val$activity, 2);
            JPushInterface.setAlias(this.val$activity, 1, String.valueOf(AppUserCacheInfo.getUserId()));
            JPushInterface.setTags(this.val$activity, 2, tagsSet);
            MainActivity.startMainActivity(this.val$activity);
            switch (PhoneDeviceUtil.getClientInstType()) {
                case 2000:
                    LoginResultHandler.RegistOfflineToken(19671, AppUserCacheInfo.getXMRegisid());
                    break;
                case 2001:
                    LoginResultHandler.RegistOfflineToken(19672, AppUserCacheInfo.getHWToken());
                    break;
                case 2003:
                    LoginResultHandler.RegistOfflineToken(19675, AppUserCacheInfo.getMZPushid());
                    break;
                case 2004:
                    LoginResultHandler.RegistOfflineToken(19688, AppUserCacheInfo.getOppoToken());
                    HeytapPushManager.requestNotificationPermission();
                    break;
                case 2005:
                    LoginResultHandler.RegistOfflineToken(19677, AppUserCacheInfo.getVivoToken());
                    break;
                default:
                    break;
            }
        }
    }

    public void onError(int code, String desc) {
        if (!this.val$presenter.isDestroy()) {
            if (this.val$loadingDialog != null) {
                this.val$loadingDialog.dismissLoadingDialog();
            }
            this.val$loginInfo.getUSERINFO().setMOBILENO(this.val$phone);
            AppUserCacheInfo.saveUserInfo(this.val$loginInfo.getUSERINFO());
            Set<String> tagsSet = null;
            if (this.val$loginInfo.getTAGS() != null && !this.val$loginInfo.getTAGS().isEmpty()) {
                tagsSet = new ArraySet<>();
                tagsSet.addAll(this.val$loginInfo.getTAGS());
            }

            //附加个人标签处理

            JPushInterface.cleanTags(this.val$activity, 2);
            JPushInterface.setAlias(this.val$activity, 1, String.valueOf(AppUserCacheInfo.getUserId()));
            JPushInterface.setTags(this.val$activity, 2, tagsSet);
            MainActivity.startMainActivity(this.val$activity);
        }
    }
}
