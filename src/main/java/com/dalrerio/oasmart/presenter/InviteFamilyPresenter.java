/*
 * Drives the family-invite screen: it checks a phone number, asks for an SMS verification code,
 * then sends the invitation with that code and a chosen identity. Both requests go through HttpApi
 * with this presenter as the callback, and onSuccess/onFail tell them apart by request code. A
 * successful code request starts a 60-second countdown on the view's code button. The invite
 * request opens a loading dialog, which the response either replaces with a tip dialog or
 * dismisses.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.InviteFamilyActivity;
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

public class InviteFamilyPresenter extends BasePresenter<InviteFamilyActivity> implements ResponseCallback {

    /**
     * Request codes are handed to HttpApi and come back in onSuccess/onFail, so each must differ
     * from the others in this presenter.
     */
    private final int REQUEST_GET_SMS_CODE = 0x001;
    private final int REQUEST_INVITE_FAMILY = 0x002;

    private String userPhone;

    /**
     * Checks stop at the first failure, show a toast and move focus to the phone field, so no
     * request is sent for empty or non-mobile input.
     */
    public void getSmsVCode(String userPhone) {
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

        // The token is built from the phone, a colon and today's date as yyyy-MM-dd, so it differs
        // from one day to the next.
        String day = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String param;
        try {
            param = DESCryptUtil.encryptContentWithKey(userPhone + ":" + day);
        } catch (Exception e) {
            e.printStackTrace();
            // If building the token throws, nothing is sent and the button keeps its current
            // state.
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        // The button is disabled before sending; onSuccess or onFail later restores it or starts
        // the countdown.
        getV().setGetSmsCodeString("请求中...", false);
        HttpApi.getPhoneSmsCode(this, REQUEST_GET_SMS_CODE, userPhone, param, this);
    }

    /**
     * 设置计时器
     */
    private void schedulerTime(final int times) {
        // Emits ticks 0 to times-1, one per second, on the main thread, and the chain is passed to
        // addDisposable; on completion the enabled label comes back.
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(times)
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) throws Exception {
                                   KLog.i("times:" + aLong);
                                   // The tick starts at 0, so with times = 60 the label shows 60
                                   // after the first second and 1 on the last tick.
                                   getV().setGetSmsCodeString((times - aLong) + "秒后可获取", false);
                               }
                           }, new Consumer<Throwable>() {

                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                // Runs only after the last tick, re-enabling the button.
                                getV().setGetSmsCodeString("获取验证码", true);
                            }
                        }));
    }

    /**
     * Same phone checks as getSmsVCode, then the code; a missing identity only shows a toast
     * because there is no field to focus.
     */
    public void inviteFamily(String userPhone, String imgCode, String identity) {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.toastMessage(getV(), "请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (!RegexUtils.isMobileSimple(userPhone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }
        if (TextUtils.isEmpty(identity)) {
            ToastUtil.toastMessage(getV(), "请选择被邀请者的身份");
            return;
        }
        // The keyboard closes and the loading dialog opens only once every check has passed.
        SoftKeyboardUtil.closeSoftKeyboard(getV());
        getV().showLoadingDialog("生成账号中...");
        // The cached user info goes along with the identity, the invitee's phone and the code.
        HttpApi.inviteFamily(this, REQUEST_INVITE_FAMILY, AppUserCacheInfo.getUserInfo(), identity,
                userPhone, imgCode, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_SMS_CODE) {
            // Both responses arrive as a JSON string with a boolean SUCCESS and, on failure, a
            // DESC message.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("获取验证码成功");
                // On success the countdown keeps the button disabled for 60 seconds.
                schedulerTime(60);
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
                getV().setGetSmsCodeString("获取验证码", true);
            }
        } else if (requestCode == REQUEST_INVITE_FAMILY) {
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                // The loading dialog is not dismissed in this branch; the tip dialog shows the
                // SHARETEXT value.
                getV().showTipDialog(jsonObject.get("SHARETEXT").getAsString());
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
                getV().dismissDialog();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure shows its message; then only the state of the failed request is reset.
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == REQUEST_GET_SMS_CODE) {
            getV().setGetSmsCodeString("获取验证码", true);
        } else if (requestCode == REQUEST_INVITE_FAMILY) {
            getV().dismissDialog();
        }
    }

}
