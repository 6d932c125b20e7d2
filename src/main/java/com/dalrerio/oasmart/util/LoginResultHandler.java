/*
 * Routes a login response by its CODE. Code 0 caches the user, sets the JPush alias and tags, and
 * opens MainActivity. Code 1 caches the whole response and opens an identity confirmation screen
 * chosen from the teacher and parent lists. ImLoginCallback completes the same single-identity
 * steps once the IM SDK answers, and on success it also registers the device's vendor push token.
 * RegistOfflineToken sends that token to the IM SDK on a background thread. It only calls the SDK
 * when the token is non-empty.
 */
package com.dalrerio.oasmart.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.view.activity.IdentityMultiConfirmActivity;
import com.dalrerio.oasmart.view.activity.IdentitySingleConfirmActivity;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.push.util.PhoneDeviceUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import java.util.ArrayList;
import java.util.Set;

public class LoginResultHandler {

    /**
     * Expects a non-null loginInfo, whose CODE picks the path. phone is written into the cached
     * user and passed on as an extra, while password is only passed as an extra for the
     * confirmation screen. isFinish decides whether the calling activity closes after a
     * confirmation screen opens; the code 0 path never finishes it. Any CODE other than 0 or 1
     * does nothing and leaves the loading dialog shown.
     */
    public static void handleLoginResult(BasePresenter presenter, Activity activity, LoadingDialog loadingDialog,
                                         UserInfoEntity.LoginResponseEntity loginInfo, String phone, String password, boolean isFinish) {
        KLog.i("user_phone:" + phone);
        switch (loginInfo.getCODE()) {
            case 0://单一身份登录
                KLog.i("单一身份登录...");
                if (loadingDialog != null) {
                    loadingDialog.dismissLoadingDialog();
                }
                // The mobile number is set before saving so the cached user carries the number
                // typed at login.
                loginInfo.getUSERINFO().setMOBILENO(phone);
                AppUserCacheInfo.saveUserInfo(loginInfo.getUSERINFO());
                //附加个人标签处理
                Set<String> tagsSet = null;
                // tagsSet stays null when the response has no tags or an empty list, so setTags
                // below then receives null rather than an empty set.
                if (loginInfo.getTAGS() != null && !loginInfo.getTAGS().isEmpty()) {
                    tagsSet = new ArraySet<>();
                    tagsSet.addAll(loginInfo.getTAGS());
                }
                // Old tags are cleared first. The alias reads the user id back from the cache, so
                // it depends on saveUserInfo having run above.
                JPushInterface.cleanTags(activity, 2);
                JPushInterface.setAlias(activity, 1, String.valueOf(AppUserCacheInfo.getUserId()));
                JPushInterface.setTags(activity, 2, tagsSet);
                MainActivity.startMainActivity(activity);
                break;
            case 1://多重身份登录
                if (loadingDialog != null) {
                    loadingDialog.dismissLoadingDialog();
                }
                // The whole response is kept in the cache while the user picks an identity on the
                // next screen.
                AppUserCacheInfo.saveUserLoginResult(loginInfo);//多重身份临时缓存
                ArrayList<UserInfoEntity> teacherInfoEntities = (ArrayList<UserInfoEntity>) loginInfo.getTEACHERLIST();
                ArrayList<UserInfoEntity> parentInfoEntities = (ArrayList<UserInfoEntity>) loginInfo.getPARENTLIST();
                // Teacher-only case: the parent list is null and the teacher list has entries, so
                // identity type 2 is stored and sent with the teacher list to the single-choice
                // screen.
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

    /**
     * Returns at once, because the work runs on a new thread. A null or empty token only logs.
     * Otherwise the IM SDK receives an offline push config built from busId and token, and both
     * outcomes of its callback only log.
     */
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

    /**
     * Callback for the IM login that holds everything it needs to finish the app login when the
     * SDK answers.
     */
    static class ImLoginCallback implements V2TIMCallback {
        final BasePresenter presenter;
        final LoadingDialog loadingDialog;
        final UserInfoEntity.LoginResponseEntity loginInfo;
        final String phone;
        final Activity activity;

        ImLoginCallback(BasePresenter presenter, LoadingDialog loadingDialog, UserInfoEntity.LoginResponseEntity loginInfo, String phone, Activity activity) {
            this.presenter = presenter;
            this.loadingDialog = loadingDialog;
            this.loginInfo = loginInfo;
            this.phone = phone;
            this.activity = activity;
        }

        /**
         * Does nothing once the presenter is destroyed. Otherwise it repeats the single-identity
         * steps of handleLoginResult with a success toast, then registers the device's vendor push
         * token with the IM SDK.
         */
        public void onSuccess() {
            if (!this.presenter.isDestroy()) {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismissLoadingDialog();
                }
                Set<String> tagsSet = null;
                if (this.loginInfo.getTAGS() != null && !this.loginInfo.getTAGS().isEmpty()) {
                    tagsSet = new ArraySet<>();
                    tagsSet.addAll(this.loginInfo.getTAGS());
                }
                ToastUtils.showShort("登录成功");
                this.loginInfo.getUSERINFO().setMOBILENO(this.phone);
                AppUserCacheInfo.saveUserInfo(this.loginInfo.getUSERINFO());
                JPushInterface.cleanTags(this.activity, 2);
                JPushInterface.setAlias(this.activity, 1, String.valueOf(AppUserCacheInfo.getUserId()));
                JPushInterface.setTags(this.activity, 2, tagsSet);
                MainActivity.startMainActivity(this.activity);
                // Each vendor sends its own cached token under its own busId. OPPO devices are
                // also asked for notification permission, and any other device registers no token.
                switch (PhoneDeviceUtil.getClientInstType()) {
                    case PhoneDeviceUtil.CLIENT_XIAOMI:
                        LoginResultHandler.RegistOfflineToken(19671, AppUserCacheInfo.getXMRegisid());
                        break;
                    case PhoneDeviceUtil.CLIENT_HUAWEI:
                        LoginResultHandler.RegistOfflineToken(19672, AppUserCacheInfo.getHWToken());
                        break;
                    case PhoneDeviceUtil.CLIENT_MEIZU:
                        LoginResultHandler.RegistOfflineToken(19675, AppUserCacheInfo.getMZPushid());
                        break;
                    case PhoneDeviceUtil.CLIENT_OPPO:
                        LoginResultHandler.RegistOfflineToken(19688, AppUserCacheInfo.getOppoToken());
                        HeytapPushManager.requestNotificationPermission();
                        break;
                    case PhoneDeviceUtil.CLIENT_VIVO:
                        LoginResultHandler.RegistOfflineToken(19677, AppUserCacheInfo.getVivoToken());
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * A failed IM login still completes the app login with the same caching, alias, tags and
         * navigation as onSuccess, but without the toast or the offline token registration.
         */
        public void onError(int code, String desc) {
            if (!this.presenter.isDestroy()) {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismissLoadingDialog();
                }
                this.loginInfo.getUSERINFO().setMOBILENO(this.phone);
                AppUserCacheInfo.saveUserInfo(this.loginInfo.getUSERINFO());
                Set<String> tagsSet = null;
                if (this.loginInfo.getTAGS() != null && !this.loginInfo.getTAGS().isEmpty()) {
                    tagsSet = new ArraySet<>();
                    tagsSet.addAll(this.loginInfo.getTAGS());
                }

                //附加个人标签处理

                JPushInterface.cleanTags(this.activity, 2);
                JPushInterface.setAlias(this.activity, 1, String.valueOf(AppUserCacheInfo.getUserId()));
                JPushInterface.setTags(this.activity, 2, tagsSet);
                MainActivity.startMainActivity(this.activity);
            }
        }
    }
}
