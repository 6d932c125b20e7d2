/*
 * Drives a phone-number registration screen: requests an SMS code, runs a per-second countdown on
 * the button, verifies the code, then registers the account. Verification and registration are
 * chained: a successful verify reply asks the view to continue, and the view's call to
 * userRegister sends the registration while the same loading dialog stays open. userPhone is
 * stored before either request, because the registration reply saves it and uses it as a
 * preference key. Every reply and failure is routed by request code through onSuccess and onFail,
 * which reset the button label or close the dialog.
 */
package com.dalrerio.oasmart.presenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.RegisterInfo;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.AiRegisterActivity;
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

/**
 * Request codes: 1 asks for the SMS code, 3 verifies it, 2 registers the user.
 * pageOrganByOrgNameAction sends code 4, so its reply does not go through the verification
 * branch of onSuccess.
 */
public class AiRegisterPresenter extends BasePresenter<AiRegisterActivity> implements ResponseCallback {
    /**
     * Written by userRegisterSmsCodeConfirm and userRegister, then read when the code-2 reply
     * arrives.
     */
    private String userPhone;

    /**
     * 拨打电话（跳转拨号界面）
     *
     * @param phone
     */
    public void callPhone(String phone) {
        // requestEach emits one Permission per requested name; only a granted result opens the
        // dialer, and denials are merely logged.
        new RxPermissions(getV())
                .requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            KLog.i(permission.name + "权限");
                            if (TextUtils.isEmpty(phone)) {
                                ToastUtils.showShort("号码不能为空！");
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_DIAL);
                                // ACTION_DIAL puts the number into the dialer without placing the
                                // call, e.g. "tel:" plus 13800000000.
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                getV().startActivity(intent);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            KLog.i(permission.name + "显示权限");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            KLog.i(permission.name + "权限拒绝");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Validation stops at the first failure and moves focus to the phone field; a valid number
     * disables the button with a "requesting" label until the reply or failure handlers restore
     * it.
     */
    public void getRegisterSmsCode(String phone) {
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

        String registerTime = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        getV().setGetSmsCodeString("请求中...", false);
        HttpApi.getAiRegisterSmsCode(this, 1, phone, 3, this);

    }


    public void pageOrganByOrgNameAction(String orgName,int from,int to){
        // The first argument is scaled by ten, so from=2 is sent as 20; to is passed unchanged. A
        // failure under code 4 only shows the error toast.
        HttpApi.pageOrganByOrgNameAction(this, 4, orgName, from*10, to, this);
    }

    /**
     * interval emits 0 to times-1, one per second, so for times=60 the label counts down from 60
     * to 1. On completion the "get code" label and the enabled button come back.
     */
    private void schedulerTime(final int times) {
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(times)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        KLog.i("times:" + aLong);
                        getV().setGetSmsCodeString((times - aLong) + "秒后可获取", false);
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


    /**
     * Runs the same checks as userRegister, then opens the loading dialog and verifies the code
     * under 3. Registration is sent only once the verify reply calls back into the view; the
     * dialog stays open until that chain ends.
     */
    public void userRegisterSmsCodeConfirm(String phone, String smsCode, String orgName, String orgNumber, String pwdNew, String pwdNewConfirm) {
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
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }

        if (TextUtils.isEmpty(pwdNew)) {
            ToastUtils.showShort("请输入密码");
            getV().requestFocus(R.id.et_pwd);
            return;
        }

        if (TextUtils.isEmpty(pwdNewConfirm)) {
            ToastUtils.showShort("请输入确认密码");
            getV().requestFocus(R.id.et_pwd_confirm);
            return;
        }
        if (!pwdNewConfirm.equals(pwdNew)) {
            ToastUtils.showShort("两次密码不一致");
            getV().requestFocus(R.id.et_pwd_confirm);
            return;
        }

        getV().showLoadingDialog("注册中...");
        this.userPhone = phone;
        HttpApi.getAiRegisterSmsCodeConfirm(this, 3, smsCode, phone, this);


    }

    /**
     * Repeats the validation because the view calls it separately; the boolean reports whether the
     * code-2 request was actually sent, and the verify handler uses it to decide whether to close
     * the dialog.
     */
    public boolean userRegister(String phone, String smsCode, String orgName, String orgNumber, String pwdNew, String pwdNewConfirm) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return false;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return false;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return false;
        }

        if (TextUtils.isEmpty(pwdNew)) {
            ToastUtils.showShort("请输入密码");
            getV().requestFocus(R.id.et_pwd);
            return false;
        }

        if (TextUtils.isEmpty(pwdNewConfirm)) {
            ToastUtils.showShort("请输入确认密码");
            getV().requestFocus(R.id.et_pwd_confirm);
            return false;
        }
        if (!pwdNewConfirm.equals(pwdNew)) {
            ToastUtils.showShort("两次密码不一致");
            getV().requestFocus(R.id.et_pwd_confirm);
            return false;
        }


        this.userPhone = phone;
        RegisterInfo registerInfo = new RegisterInfo();
        registerInfo.setMobile(phone);
        registerInfo.setLoginName(phone);
        registerInfo.setPswd(pwdNew);
        registerInfo.setUserType(0);
        registerInfo.setOrgId(0);
        HttpApi.aIregisterUser(this, 2, registerInfo, this);
        return true;
    }


    @Override
    public <T> void onSuccess(int what, T response) {
        if (what == 1) {
            JsonObject jsonObject = (JsonObject) response;
            if (jsonObject.get("status").getAsInt() == 200) {
                ToastUtils.showShort("获取验证码成功");
                schedulerTime(60);  //开始验证码倒计时
            } else {
                ToastUtils.showShort(jsonObject.get("msg").getAsString());
                getV().setGetSmsCodeString("获取验证码", true);
            }
        } else if (what == 3) {
            JsonObject jsonObject = (JsonObject) response;
            if (jsonObject.get("status").getAsInt() == 200) {
                // If the view does not go on to register, no further reply will arrive, so the
                // dialog is closed here; otherwise the code-2 reply closes it.
                boolean toRegister = getV().toRegister();
                if (!toRegister) {
                    getV().dismissLoadingDialog();
                }
            } else {
                ToastUtils.showShort(jsonObject.get("msg").getAsString());
                getV().dismissLoadingDialog();
            }
        } else if (what == 2) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = (JsonObject) response;
            // The phone is saved before the status is checked, so it is cached even when
            // registration fails.
            AppUserCacheInfo.saveUserPhone(userPhone);
            if (jsonObject.get("status").getAsInt() == 200) {
                ToastUtils.showShort("注册成功");
                // On success, a boolean preference keyed by the phone number itself is set to
                // true.
                SPUtils.getInstance().put(userPhone, true);
                getV().finish();
            } else {
                String tips = jsonObject.get("msg").getAsString();
                // When the server message is empty, a generic registration-failed text is shown
                // instead.
                ToastUtils.showShort(TextUtils.isEmpty(tips) ? "注册失败" : tips);
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable e) {
        ToastUtils.showShort(e.message);
        // Code 1 restores the "get code" button so the user can retry; codes 2 and 3 close the
        // loading dialog; any other code only gets the toast above.
        if (what == 1) {
            getV().setGetSmsCodeString("获取验证码", true);
        } else if (what == 2) {
            getV().dismissLoadingDialog();
        } else if(what == 3){
            getV().dismissLoadingDialog();
        }
    }
}
