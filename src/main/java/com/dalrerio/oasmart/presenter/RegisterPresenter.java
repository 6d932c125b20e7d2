/*
 * Backs the registration screen. It covers dialing behind a runtime permission, SMS code requests
 * with a 60-second countdown on the code button, a school search, and form validation before the
 * register request. Requests use this presenter as callback, and onSuccess/onFail route by request
 * code. setGetSmsCodeString gets a label and a boolean that is false while a code request or
 * countdown runs and true again on failure or when the countdown ends. Secrets go through
 * DESCryptUtil before sending, and an encryption exception stops the request with a message.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.RegisterActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RegisterPresenter extends BasePresenter<RegisterActivity> implements ResponseCallback {
    private final int REQUEST_REGISTER_SMS_CODE = 1;
    private final int REQUEST_REGISTER = 2;
    private final int REQUEST_SEARCH_SCHOOL = 3;
    private String userPhone;

    public void callPhone(final String number) {
        // requestEach emits a Permission result. Only a grant opens the dialer; both kinds of
        // denial are just logged.
        RxPermissions rxPermissions = new RxPermissions(getV());
        rxPermissions.requestEach("android.permission.CALL_PHONE")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            KLog.i(permission.name + "权限");
                            if (TextUtils.isEmpty(number)) {
                                ToastUtils.showShort("号码不能为空！");
                            } else {
                                Intent intent = new Intent();
                                // ACTION_DIAL with a tel: URI opens the dialer with the number
                                // filled in rather than placing the call.
                                intent.setAction("android.intent.action.DIAL");
                                intent.setData(Uri.parse("tel:" + number));
                                getV().startActivity(intent);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            KLog.i(permission.name + "显示权限");
                        } else {
                            // Denied permission with ask never again
                            KLog.i(permission.name + "权限拒绝");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void getRegisterSmsCode(String userPhone) {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (!RegexUtils.isMobileSimple(userPhone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }

        // The check value is the phone, a colon and today's date in yyyy-MM-dd form, encrypted
        // together, so it depends on the device date.
        CharSequence today = DateFormat.format("yyyy-MM-dd", new Date());
        String checkData;
        try {
            checkData = DESCryptUtil.encryptContentWithKey(userPhone + ":" + today.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        // The button flag is set false before sending and stays false until the response either
        // starts the countdown or restores it.
        getV().setGetSmsCodeString("请求中...", false);
        HttpApi.getRegisterSmsCode(this, REQUEST_REGISTER_SMS_CODE, userPhone, checkData, this);
    }

    public void pageOrganByOrgNameAction(String keyword, int pages, int pageSize) {


        // The offset is pages times 10 regardless of pageSize, e.g. pages 2 gives offset 20.
        HttpApi.pageOrganByOrgNameAction(this, REQUEST_SEARCH_SCHOOL, keyword, pages*10, pageSize, this);
    }

    private void schedulerTime(final int times) {
        // Emits 0, 1, 2 and so on once a second on the main thread and stops after times values.
        // The label therefore counts from times down to 1, e.g. 60 to 1, and onComplete restores
        // the original label with true. The subscription is registered through addDisposable.
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(times).subscribe(new Consumer<Long>() {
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
        }));
    }

    public void userRegister(String userPhone, String smsCode, String userName, String userType,
                             String schoolCode, String password, boolean agreeRegister) {
        // Checks run in a fixed order. The first failure shows a message, moves focus to its field
        // where one exists, and returns, so only one problem is reported per tap.
        if (TextUtils.isEmpty(schoolCode)) {
            ToastUtils.showShort("请选择所在学校");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort("请输入用户名");
            getV().requestFocus(R.id.et_user_name);
            return;
        }
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (!RegexUtils.isMobileSimple(userPhone)) {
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
            getV().requestFocus(R.id.et_pwd);
            return;
        }
        if (!agreeRegister) {
            ToastUtils.showShort("必须同意使用协议后才能注册");
            return;
        }

        try {
            // The password is replaced by its encrypted form, so only that form reaches
            // HttpApi.userRegister.
            password = DESCryptUtil.encryptContentWithKey(password);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        getV().showLoadingDialog("注册中...");
        this.userPhone = userPhone;
        HttpApi.userRegister(this, REQUEST_REGISTER, userPhone, smsCode, userName, userType, schoolCode, password, this);
    }

    @Override
    public <T> void onSuccess(int requestType, T response) {
        JsonObject jsonObject;
        if (requestType == REQUEST_REGISTER_SMS_CODE) {
            // Unlike the register result, this response is cast straight to a JsonObject. A false
            // SUCCESS shows the server's DESC text and restores the button with true.
            jsonObject = (JsonObject) response;
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("获取验证码成功");
                // The countdown starts only after the server confirms, so the false flag holds for
                // the full 60 seconds.
                schedulerTime(60);
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
                getV().setGetSmsCodeString("获取验证码", true);
            }
        } else if (requestType == REQUEST_REGISTER) {
            getV().dismissLoadingDialog();
            UserInfoEntity.ResponseEntity responseEntity = (UserInfoEntity.ResponseEntity) response;

            if (responseEntity.isSUCCESS()) {
                ToastUtils.showShort("注册成功");
                getV().finish();
            } else {
                String desc = responseEntity.getDESC();
                // Falls back to a fixed failure message when the server sends no description.
                ToastUtils.showShort(TextUtils.isEmpty(desc) ? "注册失败" : desc);
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Each failure undoes its own UI state: the code button is restored for an SMS request,
        // and the loading dialog is dismissed for register and school search.
        if (requestType == REQUEST_REGISTER_SMS_CODE) {
            getV().setGetSmsCodeString("获取验证码", true);
        } else if (requestType == REQUEST_REGISTER) {
            getV().dismissLoadingDialog();
        }else if (requestType == REQUEST_SEARCH_SCHOOL) {
            getV().dismissLoadingDialog();
        }
    }
}
