/*
 * Handles login: it checks the username, password and agreement flag, sends the login request with
 * transformed credentials, and on success saves the phone and password and hands the result to
 * LoginResultHandler. It also fetches trusted web URLs and checks the registration time, using
 * bare codes 0x02 and 0x03 that onSuccess matches. userPhone and userPassword hold the raw inputs
 * between userLogin and its response.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CheckRegiEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.LoginResultHandler;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.LoginActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginActivity> implements ResponseCallback {

    private final int REQUEST_USER_LOGIN = 0x001;

    /**
     * Set only in userLogin and read in onSuccess, so a second login before the first reply
     * overwrites them.
     */
    private String userPhone;
    private String userPassword;

    public void userLogin(String username, String password, boolean mngProtocolAgreement) {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort("请输入用户名");
            getV().requestFocus(R.id.et_username);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            getV().requestFocus(R.id.et_password);
            return;
        }
        // The keyboard closes after the field checks but before the agreement check, so it closes
        // even when login is refused for the agreement.
        SoftKeyboardUtil.closeSoftKeyboard(getV());
        if (!mngProtocolAgreement) {
            ToastUtils.showShort("必须同意使用协议后才能登录");
            return;
        }

        this.userPhone = username;
        this.userPassword = password;
        // The local userPassword hides the field; the field keeps the raw password, while the
        // local one holds its transformed form.
        String day = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String userName;
        String userPassword;
        try {
            // The name token is the username, a colon and today's date, run through
            // encryptContentWithKey.
            userName = DESCryptUtil.encryptContentWithKey(username + ":" + day);
            userPassword = DESCryptUtil.encryptContentWithKey(password);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        getV().showLoadingDialog("登录中...");
        // Sends the raw username, the transformed password, the transformed name token and a fixed
        // "1".
        HttpApi.userAppMultiLogin(this, REQUEST_USER_LOGIN, username, userPassword, userName, "1", this);
    }

    public void getTrustWebUrls() {
        // Concatenating with "" turns the unit ID into a string before it is sent.
        String orgId = "" + AppUserCacheInfo.getUserInfo().getUNITID();
        HttpApi.getWebTrustUrls(this, 0x02, TextUtils.isEmpty(orgId) ? "" : orgId, this);
    }

    // 判断注册时间
    public void checkRegisterTimeAction() {
        HttpApi.checkRegisterTimeAction(this, 0x03, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_USER_LOGIN) {
            UserInfoEntity.LoginResponseEntity responseEntity = (UserInfoEntity.LoginResponseEntity) response;
            if (responseEntity.isSUCCESS()) {

                // The login event is posted before the phone and password are saved.
                EventBus.getDefault().post(new UserEvent("event_user_login", "ok"));
                KLog.i("userPhone:" + userPhone);
                AppUserCacheInfo.saveUserPhone(userPhone);
                try {
                    // The stored password is transformed again from the raw field; if that throws,
                    // the error is only printed and login handling goes on.
                    AppUserCacheInfo.saveUserPassword(DESCryptUtil.encryptContentWithKey(userPassword));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KLog.i(responseEntity.getDESC());
                try {
                    LoginResultHandler.handleLoginResult(this, getV(), getV().getLoadingDialog(),
                            responseEntity, userPhone, DESCryptUtil.encryptContentWithKey(userPassword), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On a refused login the dialog closes and the server's DESC is shown.
                getV().dismissLoadingDialog();
                ToastUtils.showShort(responseEntity.getDESC());
            }
        } else if (requestCode == 0x02) {
            // The trusted URLs are saved as the raw response string.
            AppUserCacheInfo.saveTrustWebUrls((String) response);
        } else if (requestCode == 0x03) {
            CheckRegiEntity checkRegiEntity = (CheckRegiEntity) response;
            // Only a successful check passes the default organization and user type to the view.
            if (checkRegiEntity.isSUCCESS()) {
                String defaultorgname = checkRegiEntity.getDATA().getDEFAULTORGNAME();
                String defaultorgid = checkRegiEntity.getDATA().getDEFAULTORGID();
                String usertype = checkRegiEntity.getDATA().getUSERTYPE();
                getV().isVISIBLE(defaultorgname, defaultorgid, usertype);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure shows a toast, but only a login failure closes the loading dialog.
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == REQUEST_USER_LOGIN) {
            getV().dismissLoadingDialog();
        }
    }
}
