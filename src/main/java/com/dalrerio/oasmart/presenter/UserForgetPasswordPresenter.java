/*
 * Runs the forgot-password flow in three steps. The first checks the phone number, encrypts a
 * "phone:date" key and requests an SMS code; a successful reply starts a 60-second countdown on
 * the request button. The second checks the code and, if the server accepts it, opens the
 * set-password screen with the phone saved in userPhone. The third validates and encrypts the new
 * password, submits it with the same kind of key and, on success, posts a UserEvent and closes.
 * Each request code restores its own button or loading state in onFail.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserForgetPasswordActivity;
import com.dalrerio.oasmart.view.activity.UserSetPasswordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class UserForgetPasswordPresenter extends BasePresenter<UserForgetPasswordActivity> implements ResponseCallback {

    private final int REQUEST_GET_SMS_CODE = 1;

    private final int REQUEST_CHECK_SMS_CODE = 2;

    private final int REQUEST_SET_PASSWORD = 3;

    /**
     * Set by checkSmsCode only after validation passes, and read when that check succeeds; it
     * holds null until then.
     */
    private String userPhone;
    /**
     * 获取手机验证码
     */
    public void getSmsVCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }

        // The same empty-then-format checks repeat in each entry point, each one focusing the
        // phone field.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }

        // The key is the phone, a colon and the device's current date as yyyy-MM-dd, encrypted;
        // handleSetPassword builds it the same way.
        String now = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String keyModify;
        try {
            keyModify = DESCryptUtil.encryptContentWithKey(phone + ":" + now);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }

        // Disables the button while the request is in flight; the countdown end, a failed response
        // or onFail enables it again.
        getV().setGetSmsCodeString("请求中...", false);

        HttpApi.getPhoneSmsCode(this, REQUEST_GET_SMS_CODE, phone, keyModify, this);

    }

    private void schedulerTime(int times) {
        // interval emits 0, 1, 2… one per second on the main thread, and take(times) stops it
        // after times ticks. With 60 the label shows 60 on the first tick and 1 on the last (aLong
        // 59). Completion then restores the enabled "获取验证码" label.
        Disposable disposable = Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(times)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        KLog.i("times:" + aLong);
                        getV().setGetSmsCodeString(times - aLong + "秒后可获取", false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        getV().setGetSmsCodeString("获取验证码", true);
                    }
                });

        addDisposable(disposable);

    }

    /**
     * 校验验证码是否正确
     */
    public void checkSmsCode(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }

        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }
        // The loading dialog is dismissed in both callbacks under REQUEST_CHECK_SMS_CODE.
        getV().showLoadingDialog("请求中...");
        // Stored just before the request so the success branch can pass the checked phone on.
        this.userPhone = phone;
        HttpApi.checkSmsCode(this, REQUEST_CHECK_SMS_CODE, phone, code, this);
    }

    /**
     * 忘记密码后发送的
     *
     * @param phone           手机号码
     * @param smsCode         短信验证码
     * @param password        密码
     * @param confirmPassword 密码
     */
    public void handleSetPassword(String phone, String smsCode, String password, String confirmPassword) {
        // An empty phone here only toasts and moves no focus, unlike the other entry points.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号码为空");
            return;
        }

        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            getV().requestFocus(R.id.et_user_password);
            return;
        }

        // Passwords shorter than 6 characters are rejected before the match check.
        if (password.length() < 6) {
            ToastUtils.showShort("密码至少为6位");
            getV().requestFocus(R.id.et_user_password_again);
            return;
        }

        // equals also treats a null confirmPassword as a mismatch.
        if (!password.equals(confirmPassword)) {
            ToastUtils.showShort("两次密码输入不一致");
            getV().requestFocus(R.id.et_user_password_again);
            return;
        }


        String now = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String newPassword;
        String keyModify;
        try {
            // Both the password and the key are encrypted inside one try, so if either fails
            // nothing is sent.
            newPassword = DESCryptUtil.encryptContentWithKey(password);
            keyModify = DESCryptUtil.encryptContentWithKey(phone + ":" + now);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        getV().showLoadingDialog("请求中...");

        // The SMS code is sent as entered, next to the encrypted password and key.
        HttpApi.modifyUserPassword(this, REQUEST_SET_PASSWORD, phone, newPassword, keyModify, smsCode, this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_SMS_CODE) {
            // Responses are raw JSON strings; each branch reads SUCCESS and DESC from the parsed
            // object.
            JsonObject smsCodeObject = new Gson().fromJson((String) response,
                    JsonObject.class);
            if (smsCodeObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("获取验证码成功");
                // Only a successful SMS request starts the 60-second countdown; a failure enables
                // the button at once.
                schedulerTime(60);
            } else {
                ToastUtils.showShort(smsCodeObject.get("DESC").getAsString());
                getV().setGetSmsCodeString("获取验证码", true);
            }
        } else if (requestCode == REQUEST_CHECK_SMS_CODE) {
            getV().dismissLoadingDialog();
            JsonObject checkCodeObject = new Gson().fromJson((String) response, JsonObject.class);
            if (checkCodeObject.get("SUCCESS").getAsBoolean()) {
                //成功
                ToastUtils.showShort("验证手机号码成功");
                // Opens UserSetPasswordActivity with the phone saved by checkSmsCode under
                // "user_phone"; this activity is not finished.
                Intent intent = new Intent(getV(), UserSetPasswordActivity.class);
                intent.putExtra("user_phone", userPhone);
                ActivityUtils.startActivity(intent);
            } else {
                ToastUtils.showShort(checkCodeObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_SET_PASSWORD) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
                // Posts "event_modify_password" with "ok" on the default EventBus so subscribers
                // learn of the change, then closes this screen.
                EventBus.getDefault().post(new UserEvent("event_modify_password", "ok"));
                getV().finish();
            } else {
                // A failed password change shows the server's DESC in an error dialog rather than
                // a toast.
                getV().showErrDialog(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Always toasts the failure, then undoes the UI state that the matching request set.
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == REQUEST_GET_SMS_CODE) {
            getV().setGetSmsCodeString("获取验证码", true);
        } else if (requestCode == REQUEST_CHECK_SMS_CODE) {
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_SET_PASSWORD) {
            getV().dismissLoadingDialog();
        }
    }
}
