/*
 * Drives a screen where a user who holds both teacher and parent identities picks one unit entry
 * and logs in with it. handleIntent reads the two identity lists, phone and password from the
 * launching Intent and builds one adapter per list. Both adapters' selection listeners write the
 * shared userInfo field. userIdentityLogin sends that entry's unit and login type with an
 * encrypted phone-and-date code, and the reply comes back to this presenter's onSuccess or onFail.
 * On success the cached user is replaced, an identity-change event is posted, the JPush alias and
 * tags are reset and the main screen opens.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.collection.ArraySet;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.IdentityMultiConfirmActivity;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.dalrerio.oasmart.view.adapter.UserIdentityAdapter;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class IdentityMultiConfirmPresenter extends BasePresenter<IdentityMultiConfirmActivity> implements ResponseCallback {

    /**
     * Request code handed to HttpApi and checked again in onSuccess and onFail, so they can tell
     * this login reply from any other request.
     */
    public final int REQUEST_USER_LOGIN = 1;

    private UserIdentityAdapter teacherAdapter = null;
    private UserIdentityAdapter parentAdapter = null;
    private ArrayList<UserInfoEntity> teacherList = null;
    private ArrayList<UserInfoEntity> parentList = null;

    private int identityType = 1;
    /**
     * Identity that userIdentityLogin submits. It starts as the cached user, then follows
     * whichever row either adapter reports as selected, so the last tap in either list wins.
     */
    private UserInfoEntity userInfo = null;
    private String userPhone;
    private String loginPassword = null;

    public void handleIntent(Intent intent) {
        userInfo = AppUserCacheInfo.getUserInfo();
        parentList = intent.getParcelableArrayListExtra("identity_parent_list");
        teacherList = intent.getParcelableArrayListExtra("identity_teacher_list");
        identityType = intent.getIntExtra("identity_type", 1);
        loginPassword = intent.getStringExtra("login_password");
        userPhone = intent.getStringExtra("user_phone");
        KLog.i("userPhone:" + userPhone);
        // Each list is optional. A missing extra leaves that adapter null and gives the view no
        // adapter for that section.
        if (teacherList != null) {
            teacherAdapter = new UserIdentityAdapter(teacherList);
            getV().setTeacherAdapter(teacherAdapter);
            teacherAdapter.setOnSelectItemListener(new UserIdentityAdapter.OnSelectItemListener() {
                @Override
                public void onSelectedItem(UserInfoEntity userInfoEntity, int position) {
                    KLog.i("选择老师身份");
                    // Both listeners write the same field, so picking a parent row after a teacher
                    // row replaces the teacher choice.
                    userInfo = userInfoEntity;
                }
            });
        }

        if (parentList != null) {
            parentAdapter = new UserIdentityAdapter(parentList);
            getV().setParentAdapter(parentAdapter);
            parentAdapter.setOnSelectItemListener(new UserIdentityAdapter.OnSelectItemListener() {
                @Override
                public void onSelectedItem(UserInfoEntity userInfoEntity, int position) {
                    KLog.i("选择父母身份");
                    userInfo = userInfoEntity;
                }
            });
        }
        // Without a cached user, or when its ID is -1, no row is preselected and userInfo keeps
        // its current value until the user taps a row.
        if (userInfo == null || userInfo.getID() == -1) {
            return;
        }
        // A cached login type of 2 takes the teacher branch and any other value takes the parent
        // branch, so only the matching list gets a default highlight.
        int type = userInfo.getLOGINTYPE();
        if (type == 2) {
            if (teacherList != null) {
                //设置老师身份默认选中
                int i = 0;
                userInfo = AppUserCacheInfo.getUserInfo();
                KLog.i("unitname:" + userInfo.getUNITNAME());
                // Matches by UNITID: i counts rows until the first one whose unit equals the
                // cached user's. For example, with units [5, 8, 9] and a cached unit of 8, the
                // loop breaks at i = 1.
                for (UserInfoEntity user : teacherList) {
                    KLog.i("user_unitname:" + user.getUNITNAME());
                    if (user.getUNITID() == userInfo.getUNITID()) {
                        break;
                    }
                    i++;
                }
                KLog.i("i:" + i);
                getV().setDefaultSelectedTeacher();
                teacherAdapter.setSelectedItem(i);
            }
        } else {
            if (parentList != null) {
                //设置家长身份默认选中
                int i = 0;
                userInfo = AppUserCacheInfo.getUserInfo();
                KLog.i("unitname:" + userInfo.getUNITNAME());
                for (UserInfoEntity user : parentList) {
                    KLog.i("user_unitname:" + user.getUNITNAME());
                    if (user.getUNITID() == userInfo.getUNITID()) {
                        break;
                    }
                    i++;
                }
                KLog.i("i:" + i);
                getV().setDefaultSelectedParent();
                parentAdapter.setSelectedItem(i);
            }
        }
    }

    /**
     * Highlights the first teacher row and makes that entry the login identity. It checks the
     * adapter because handleIntent leaves it null when no teacher list arrived.
     */
    public void setDefaultSelectedTeacher() {
        if (teacherAdapter != null) {
            teacherAdapter.setSelectedItem(0);
            userInfo = teacherList.get(0);
        }
    }

    /**
     * Parent counterpart of setDefaultSelectedTeacher: it highlights row 0 and makes the first
     * parent entry the identity to log in with.
     */
    public void setDefaultSelectedParent() {
        if (parentList != null) {
            parentAdapter.setSelectedItem(0);
            userInfo = parentList.get(0);
        }
    }

    public void userIdentityLogin() {
        if (userInfo == null) {
            ToastUtils.showShort("请选择用户身份");
            return;
        }
        // Stamps the phone number from the Intent onto the chosen entity before the request is
        // built.
        userInfo.setMOBILENO(userPhone);
        // The verify code is the phone, a colon and today's local yyyy-MM-dd date, encrypted by
        // DESCryptUtil, so the plain text changes every calendar day.
        String currentDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String verifyCode;
        try {
            verifyCode = DESCryptUtil.encryptContentWithKey(userPhone + ":" + currentDate);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(this.getV(), "数据加密发生错误了");
            return;
        }
        // The dialog opens only after the code is built, so an encryption failure never leaves it
        // showing. onSuccess and onFail close it.
        getV().showLoadingDialog("登录中...");
        // This presenter is passed both as the first argument and as the ResponseCallback that
        // receives the reply.
        HttpApi.userIdentityAppMultiLogin(this, REQUEST_USER_LOGIN, userPhone, loginPassword,
                userInfo.getUNITID(), userInfo.getLOGINTYPE(), verifyCode,
                AppUserCacheInfo.getAppId(), this);
    }

    @Override
    public <T> void onSuccess(int request, T response) {
        if (request == REQUEST_USER_LOGIN) {
            // The cast relies on HttpApi delivering a LoginResponseEntity for this request code.
            UserInfoEntity.LoginResponseEntity loginResponseEntity = (UserInfoEntity.LoginResponseEntity) response;
            // On success the server's user info replaces the cache first. Subscribers to the
            // identity-change event and the JPush alias below then read the new user id.
            if (loginResponseEntity.isSUCCESS()) {
                //保存登录用户信息
                AppUserCacheInfo.saveUserInfo(loginResponseEntity.getUSERINFO());
                getV().dismissLoadingDialog();
                //发送通知，切换用户身份
                EventBus.getDefault().post(new UserEvent("event_change_user_identity", "ok"));
                ToastUtils.showShort("登录成功");
                Set<String> userTags = null;
                // A null or empty tag list leaves userTags null, and that null is passed to
                // setTags as is.
                if (loginResponseEntity.getTAGS() != null && !loginResponseEntity.getTAGS().isEmpty()) {
                    userTags = new ArraySet<>();
                    userTags.addAll(loginResponseEntity.getTAGS());
                }
                //设置极光别名和标签
                JPushInterface.cleanTags(getV(), 2);
                // Old tags are cleared before the alias (the new user id) and the new tag set are
                // registered. The 1 and 2 are the JPush sequence numbers for these calls.
                JPushInterface.setAlias(getV(), 1, String.valueOf(AppUserCacheInfo.getUserId()));
                JPushInterface.setTags(getV(), 2, userTags);
                //跳转到应用主页
                MainActivity.startMainActivity(getV());
            } else {
                // On a server rejection the dialog closes and the server's DESC message is shown.
                // The cache and push settings are left unchanged.
                getV().dismissLoadingDialog();
                ToastUtils.showShort(loginResponseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int request, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure is shown as a toast, but only the login request owns a loading dialog to
        // close.
        ToastUtils.showShort(throwable.message);
        if (request == REQUEST_USER_LOGIN) {
            getV().dismissLoadingDialog();
        }
    }

    /**
     * Static helper that uses no presenter state. On a new thread it hands the business id and
     * device token to V2TIMManager's offline push manager. An empty or null token is only logged,
     * and both callback outcomes are only logged.
     */
    public static void RegistOfflineToken(final int buisId, final String token) {
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(token)) {
                    Log.d("ddddd", "get token: " + "判断token是否为空" + token);
                    V2TIMOfflinePushConfig tpns = new V2TIMOfflinePushConfig(buisId, token);
                    V2TIMManager.getOfflinePushManager().setOfflinePushConfig(tpns, new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.d("iiiiiiiiiii", "上报离线推送失败,错位代码：" + code + desc);
                        }

                        @Override
                        public void onSuccess() {
                            Log.d("iiiiiiiiiii", "上报离线成功");
                        }
                    });
                } else {
                    Log.d("iiiiiiiiiii", "pushtoken是null");
                }
            }
        }.start();
    }
}
