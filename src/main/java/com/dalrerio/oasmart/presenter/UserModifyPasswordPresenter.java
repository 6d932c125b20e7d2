/*
 * Drives the change-password screen. It checks a phone number, signs it and requests an SMS code,
 * then encrypts the passwords and a signature made from the cached login name and today's date
 * before it submits the change. Both requests report back through onSuccess and onFail, which tell
 * them apart by the request codes below and put the view's loading dialog and SMS button back to
 * normal on every outcome. After a successful SMS request, a 60-tick, one-second countdown keeps
 * the button disabled until it completes.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserModifyPasswordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 修改用户密码Presenter
 */
public class UserModifyPasswordPresenter extends BasePresenter<UserModifyPasswordActivity> implements ResponseCallback {

    /**
     * Request codes are passed to HttpApi and come back to onSuccess and onFail. They must stay
     * distinct so that each callback branch handles only its own response.
     */
    private final int REQUEST_MODIFY_PASSWORD = 1;
    private final int REQUEST_GET_SMS_CODE = 2;

    /**
     * 修改旧密码
     *
     * @param oldPasswordString 旧密码
     * @param newPasswordString 新密码
     */
    public void modifyUserPassword(String oldPasswordString, String newPasswordString, String verifyCode, String phone) {

        // Reads the logged-in user from the app cache; its login name feeds the signature below.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

        String sign;
        String oldPassword;
        String newPassword;

        // 加密数据
        try {
            // The signature is the encrypted form of the login name, a colon and today's date
            // formatted as yyyy-MM-dd, so it changes every day.
            sign = DESCryptUtil.encryptContentWithKey(userInfo.getLOGINNAME() + ":" + DateFormat.format("yyyy-MM-dd", new Date()));
            oldPassword = DESCryptUtil.encryptContentWithKey(oldPasswordString);
            newPassword = DESCryptUtil.encryptContentWithKey(newPasswordString);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }

        // The dialog is dismissed in the REQUEST_MODIFY_PASSWORD branch of onSuccess or onFail.
        getV().showLoadingDialog("提交中...");

        // This presenter is passed both as the first argument and as the callback that receives
        // the response.
        HttpApi.modifyUserPassword(this, REQUEST_MODIFY_PASSWORD, phone, newPassword, sign, verifyCode, this);
    }

    /**
     * 获取短信验证码
     */
    public void getSmsVCode(String phone) {

        // 判断手机号合法性
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号码不合规则");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号码为空");
            return;
        }

        // The SMS signature uses the same pattern as the password signature, but with the phone
        // number in place of the login name, i.e. phone, colon, yyyy-MM-dd.
        String date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String tmpParams = phone + ":" + date;

        String sign;

        try {
            sign = DESCryptUtil.encryptContentWithKey(tmpParams);
        } catch (Exception e) {
            e.printStackTrace();
            // 提示数据加密发生了错误
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }

        // Disables the button while the request is in flight. It is enabled again by the failure
        // branch of onSuccess, by onFail, or when the countdown completes.
        getV().setGetSmsCodeString("请求中...", false);

        HttpApi.getPhoneSmsCode(this, REQUEST_GET_SMS_CODE, phone, sign, this);
    }

    /**
     * 开启定时器
     *
     * @param times
     */
    private void schedulerTime(int times) {
        // interval emits 0, 1, … once per second on the Android main thread, so the view can be
        // updated directly. take(times) stops after times ticks and then fires the completion
        // Action. The subscription is handed to addDisposable from BasePresenter.
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(times)//循环次数
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        KLog.i("times:" + aLong);
                        // times - aLong counts down: with times = 60 the label shows 60 on the
                        // first tick (aLong = 0) and 1 on the last (aLong = 59), never 0.
                        getV().setGetSmsCodeString((times - aLong) + "秒后可获取", false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion restores the label and enables the button again.
                        getV().setGetSmsCodeString("获取验证码", true);
                    }
                }));
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_MODIFY_PASSWORD) {
            getV().dismissLoadingDialog();

            // The modify response arrives as a raw JSON string. SUCCESS chooses between closing
            // the screen and showing the server's DESC text in an error dialog.
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            boolean success = result.get("SUCCESS").getAsBoolean();
            if (success) {
                ToastUtil.toastMessage(getV(), "修改密码成功");
                getV().finish();
            } else {
                getV().showErrDialog(result.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_GET_SMS_CODE) {
            // 获取短信验证码
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            boolean success = result.get("SUCCESS").getAsBoolean();
            if (success) {
                // 60s后可再次获取短信验证码
                ToastUtils.showShort("获取验证码成功");
                // The countdown starts only when the server confirms that the code was sent.
                schedulerTime(60);
            } else {
                ToastUtils.showShort(result.get("DESC").getAsString());
                getV().setGetSmsCodeString("获取验证码", true);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        // Every failure shows the message first, then undoes the UI state of whichever request
        // failed.
        ToastUtil.toastMessage(getV(), e.message);
        if (requestCode == REQUEST_MODIFY_PASSWORD) {
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_GET_SMS_CODE) {
            getV().setGetSmsCodeString("获取验证码", true);
        }
    }
}
