/*
 * Validates a phone number and a new password, encrypts the password and a "phone:yyyy-MM-dd"
 * signature, and submits them through HttpApi under request code 1. handleSetPassword runs its
 * checks in a fixed order and stops at the first failure with a toast. Only input that passes
 * every check shows the loading dialog, and both callbacks dismiss it. A successful JSON reply
 * posts a UserEvent on EventBus and then finishes the view.
 */
package com.dalrerio.oasmart.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.UserSetPasswordActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UserSetPasswordPresenter extends BasePresenter<UserSetPasswordActivity> implements ResponseCallback{

    /**
     * Tags this presenter's only request so both callbacks can recognise its reply.
     */
    private final int REQUEST_SET_PASSWORD = 1;

    public void handleSetPassword(String phone, String password, String passwordConfirm) {

        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort("手机号码为空");
            return;
        }

        if(TextUtils.isEmpty(password)){
            ToastUtils.showShort("请输入密码");
            getV().requestFocus(R.id.et_user_password);
            return;
        }

        if(password.length() < 6){
            ToastUtils.showShort("密码至少为6位");
            getV().requestFocus(R.id.et_user_password_again);
            return;
        }

        // A null passwordConfirm makes equals return false, so it is reported as a mismatch
        // instead of throwing.
        if(!password.equals(passwordConfirm)){
            ToastUtils.showShort("两次密码输入不一致");
            getV().requestFocus(R.id.et_user_password_again);
            return;
        }


        // isJudge runs only after the emptiness, length and match checks have passed, so its
        // failure toast is reached only by input that already passed them.
        if (isJudge(password)) {
            // Uses the device's local date at the moment of submission, so the signature has the
            // form phone + ":" + "yyyy-MM-dd".
            String now = DateFormat.format("yyyy-MM-dd", new Date()).toString();
            String stringPassword;
            String stringSignature;
            // Both values are encrypted before any UI change, so an exception returns here before
            // the loading dialog appears and nothing needs dismissing.
            try {
                stringPassword = DESCryptUtil.encryptContentWithKey(password);
                stringSignature = DESCryptUtil.encryptContentWithKey(phone + ":" + now);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toastMessage(getV(), "数据加密发生错误了");
                return;
            }

            getV().showLoadingDialog("请求中...");

            String verification_code = "";
            HttpApi.modifyUserPassword(this, REQUEST_SET_PASSWORD, phone, stringPassword, stringSignature, verification_code, this);

        } else {

            ToastUtil.toastMessage(getV(), "密码必须含有数字和字母组合"+"6~20位");

        }
    }

    /**
     * The whole string must match because matches() is used. The lookaheads reject a string made
     * only of digits or only of ASCII letters, and {6,} again demands at least six characters. The
     * pattern is compiled on every call.
     */
    public boolean isJudge(String password){
        //至少6位字母数字组合（密码）
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)(?!([^(0-9a-zA-Z)]|[\\(\\)])+$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-zA-Z]|[0-9]){6,}$");
        Log.d("inputJudge","pattern: "+pattern);
        Matcher matcher = pattern.matcher(password);
        Log.d("inputJudge","matcher: "+matcher);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
    //检测字符串中只要有一个字母字符立即返回true，否则返回false
    public static boolean isZimuDigit(String content){
        // Stops at the first letter found. Character.isLetter accepts any Unicode letter, not only
        // ASCII, and an empty string returns false.
        boolean flag = false;
        for(int i=0;i<content.length();i++){
            if(Character.isLetter(content.charAt(i))){
                flag=true;
                break;
            }
        }
        return flag;
    }
    //检测字符串中只要有一个阿拉伯数字字符立即返回true，否则返回false
    public static boolean isNumDigit(String content){
        // Stops at the first digit found. Character.isDigit accepts any Unicode decimal digit, and
        // an empty string returns false.
        boolean flag = false;
        for(int i=0;i<content.length();i++){
            if(Character.isDigit(content.charAt(i))){
                flag=true;
                break;
            }
        }
        return flag;
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if(requestCode == REQUEST_SET_PASSWORD) {
            // The dialog is dismissed before parsing, so it closes even if the JSON handling below
            // throws.
            getV().dismissLoadingDialog();
            // The reply is expected as a raw JSON string with a boolean SUCCESS and a string DESC.
            // The server's DESC text is shown on both outcomes.
            String sJson = (String) data;
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(sJson,JsonObject.class);
            boolean isSuccess = jsonObject.get("SUCCESS").getAsBoolean();
            if(isSuccess){
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
                //返回登录界面
                EventBus.getDefault().post(new UserEvent("event_modify_password","ok"));
                getV().finish();
            }else{
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Every failure is toasted, but only this request's code closes the loading dialog.
        ToastUtils.showShort(error.message);
        if(requestCode == REQUEST_SET_PASSWORD) {
            getV().dismissLoadingDialog();
        }
    }
}
