/*
 * Drives the screen where a user picks which identity to log in as. handleIntent reads the phone,
 * password, identity list and type from the launching Intent, fills the adapter and tracks the
 * chosen entry in userInfo through the adapter's listener. userIdentityLogin must run after
 * handleIntent, since it sends the stored phone and password along with a DES-encrypted verify
 * code. The server reply comes back through onSuccess or onFail, keyed by REQUEST_USER_LOGIN. On
 * success the returned user is cached, listeners are told through EventBus, push alias and tags
 * are set, and MainActivity is opened.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.format.DateFormat;

import androidx.collection.ArraySet;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.IdentitySingleConfirmActivity;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.dalrerio.oasmart.view.adapter.UserIdentityAdapter;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class IdentitySingleConfirmPresenter extends BasePresenter<IdentitySingleConfirmActivity> implements ResponseCallback {

    private String userPhone;
    private String loginPassword;

    public final int REQUEST_USER_LOGIN = 1;
    private ArrayList<UserInfoEntity> identityList;
    private int identityType;
    private UserIdentityAdapter adapter = null;
    private UserInfoEntity userInfo = null;

    public void handleIntent(Intent result) {
        // Starts from the cached user, so a null identity list still leaves an entity to log in
        // with.
        userInfo = AppUserCacheInfo.getUserInfo();
        //获取用户手机号和密码信息
        userPhone = result.getStringExtra("user_phone");
        loginPassword = result.getStringExtra("login_password");
        identityList = result.getParcelableArrayListExtra("identity_list");
        // A missing extra defaults to 2 (teacher); values other than 2 or 3 leave the label unset.
        identityType = result.getIntExtra("identity_type", 2);
        if (identityType == 2) {
            getV().setIdentityType("教师");
        } else if (identityType == 3) {
            getV().setIdentityType("家长");
        }
        if (identityList != null) {
            adapter = new UserIdentityAdapter(identityList);
            getV().setUserIdentityAdapter(adapter);
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            if (userInfoEntity != null) {
                // Preselects the cached user's row if there is one, otherwise the first row.
                adapter.setSelectedItem(userInfoEntity);
            } else {
                adapter.setSelectedItem(0);
            }
            // Math.max turns a negative selected index into 0, so a selection of -1 resolves to
            // the first identity.
            userInfo = identityList.get(Math.max(adapter.getSelectedItem(), 0));
            adapter.setOnSelectItemListener(new UserIdentityAdapter.OnSelectItemListener() {
                @Override
                public void onSelectedItem(UserInfoEntity userInfoEntity, int position) {
                    // Keeps userInfo in step with each tap so the login sends the row the user
                    // last chose.
                    userInfo = userInfoEntity;
                }
            });
        }
    }

    public void userIdentityLogin() {
        if (userInfo == null) {
            ToastUtils.showShort("请选择用户身份");
            return;
        }
        // Writes the phone onto the selected entity itself before it is sent.
        userInfo.setMOBILENO(userPhone);
        String currentDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String verifyCode;
        try {
            // The verify code is the encryption of "phone:yyyy-MM-dd" built from the device's
            // current date.
            verifyCode = DESCryptUtil.encryptContentWithKey(userPhone + ":" + currentDate);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(this.getV(), "数据加密发生错误了");
            // Returns before the loading dialog is shown, so there is nothing to dismiss.
            return;
        }
        getV().showLoadingDialog("登录中...");
        HttpApi.userIdentityAppMultiLogin(this, REQUEST_USER_LOGIN, userPhone, loginPassword,
                userInfo.getUNITID(), userInfo.getLOGINTYPE(), verifyCode,
                AppUserCacheInfo.getAppId(), this);
    }

    @Override
    public <T> void onSuccess(int request, T response) {
        if (request == REQUEST_USER_LOGIN) {
            // The cast holds only for REQUEST_USER_LOGIN replies, which the enclosing check
            // ensures.
            UserInfoEntity.LoginResponseEntity loginResponseEntity = (UserInfoEntity.LoginResponseEntity) response;
            if (loginResponseEntity.isSUCCESS()) {
                //保存登录用户信息
                AppUserCacheInfo.saveUserInfo(loginResponseEntity.getUSERINFO());
                getV().dismissLoadingDialog();
                //发送通知，切换用户身份
                EventBus.getDefault().post(new UserEvent("event_change_user_identity", "ok"));
                ToastUtils.showShort("登录成功");
                // userTags stays null when the server sends no tags or an empty list, and null is
                // what setTags receives.
                Set<String> userTags = null;
                if (loginResponseEntity.getTAGS() != null && !loginResponseEntity.getTAGS().isEmpty()) {
                    userTags = new ArraySet<>();
                    userTags.addAll(loginResponseEntity.getTAGS());
                }
                //设置极光别名和标签
                JPushInterface.setAlias(getV(), 1, String.valueOf(AppUserCacheInfo.getUserId()));
                JPushInterface.setTags(getV(), 2, userTags);
                //跳转到应用主页
                MainActivity.startMainActivity(getV());
            } else {
                getV().dismissLoadingDialog();
                ToastUtils.showShort(loginResponseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int request, HttpExceptionHandler.ResponseThrowable throwable) {
        // The toast is shown for any failed request, while the dialog is closed only for the login
        // request.
        ToastUtils.showShort(throwable.message);
        if (request == REQUEST_USER_LOGIN) {
            getV().dismissLoadingDialog();
        }
    }
}
