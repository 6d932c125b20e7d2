package com.dalrerio.oasmart.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import cn.jpush.android.api.JPushInterface;

import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.view.activity.IdentityMultiConfirmActivity;
import com.dalrerio.oasmart.view.activity.IdentitySingleConfirmActivity;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import java.util.ArrayList;
import java.util.Set;

public class LoginResultHandler {

    public static void handleLoginResult(BasePresenter presenter, Activity activity, LoadingDialog loadingDialog,
                                         UserInfoEntity.LoginResponseEntity loginInfo, String phone, String password, boolean isFinish) {
        KLog.i("user_phone:" + phone);
        switch (loginInfo.getCODE()) {
            case 0://单一身份登录
                KLog.i("单一身份登录...");
                if (loadingDialog != null) {
                    loadingDialog.dismissLoadingDialog();
                }
                loginInfo.getUSERINFO().setMOBILENO(phone);
                AppUserCacheInfo.saveUserInfo(loginInfo.getUSERINFO());
                //附加个人标签处理
                Set<String> tagsSet = null;
                if (loginInfo.getTAGS() != null && !loginInfo.getTAGS().isEmpty()) {
                    tagsSet = new ArraySet<>();
                    tagsSet.addAll(loginInfo.getTAGS());
                }
                JPushInterface.cleanTags(activity, 2);
                JPushInterface.setAlias(activity, 1, String.valueOf(AppUserCacheInfo.getUserId()));
                JPushInterface.setTags(activity, 2, tagsSet);
                MainActivity.startMainActivity(activity);
                break;
            case 1://多重身份登录
                if (loadingDialog != null) {
                    loadingDialog.dismissLoadingDialog();
                }
                AppUserCacheInfo.saveUserLoginResult(loginInfo);//多重身份临时缓存
                ArrayList<UserInfoEntity> teacherInfoEntities = (ArrayList<UserInfoEntity>) loginInfo.getTEACHERLIST();
                ArrayList<UserInfoEntity> parentInfoEntities = (ArrayList<UserInfoEntity>) loginInfo.getPARENTLIST();
                if (parentInfoEntities == null && teacherInfoEntities != null && !teacherInfoEntities.isEmpty()) {//教师
                    Intent mIntent = new Intent(activity, IdentitySingleConfirmActivity.class);
                    mIntent.putExtra("identity_type", 2);
                    AppUserCacheInfo.saveUserIdentityType(2);
                    mIntent.putExtra("login_password", password);
                    mIntent.putParcelableArrayListExtra("identity_list", teacherInfoEntities);
                    mIntent.putExtra("user_phone", phone);
                    activity.startActivity(mIntent);
                    if (isFinish) activity.finish();
                } else if (teacherInfoEntities == null && parentInfoEntities != null && !parentInfoEntities.isEmpty()) {//家长
                    AppUserCacheInfo.saveUserIdentityType(3);
                    Intent mIntent = new Intent(activity, IdentitySingleConfirmActivity.class);
                    mIntent.putExtra("identity_type", 3);
                    mIntent.putExtra("login_password", password);
                    mIntent.putParcelableArrayListExtra("identity_list", parentInfoEntities);
                    mIntent.putExtra("user_phone", phone);
                    activity.startActivity(mIntent);
                    if (isFinish) activity.finish();
                } else {
                    AppUserCacheInfo.saveUserIdentityType(1);
                    Intent mIntent = new Intent(activity, IdentityMultiConfirmActivity.class);
                    mIntent.putExtra("identity_type", 1);
                    mIntent.putExtra("login_password", password);
                    mIntent.putParcelableArrayListExtra("identity_parent_list", parentInfoEntities);
                    mIntent.putParcelableArrayListExtra("identity_teacher_list", teacherInfoEntities);
                    mIntent.putExtra("user_phone", phone);
                    activity.startActivity(mIntent);
                    if (isFinish) activity.finish();
                }
                break;
            default:
                break;
        }
    }

    public static void RegistOfflineToken(int busId, String token) {
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(token)) {
                    Log.d("ddddd", "get token: 判断token是否为空");
                    V2TIMOfflinePushConfig v2TIMOfflinePushConfig = new V2TIMOfflinePushConfig(busId, token);
                    V2TIMManager.getOfflinePushManager().setOfflinePushConfig(v2TIMOfflinePushConfig, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            Log.d("iiiiiiiiiii", "上报离线成功");
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.d("iiiiiiiiiii", "上报离线推送失败,错位代码：" + code + desc);
                        }
                    });
                } else {
                    Log.d("iiiiiiiiiii", "pushtoken是null");
                }
            }
        }.start();
    }

}
