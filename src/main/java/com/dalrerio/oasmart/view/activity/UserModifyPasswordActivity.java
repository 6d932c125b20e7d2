/*
 * Changes the signed-in user's password after SMS verification to the phone number in the cached
 * user info. initViewData stores that number and shows it masked in a read-only field. The code
 * button requests an SMS to the stored number, and the modify button runs modifyUserPassword.
 * modifyUserPassword checks the new password, its confirmation and the code in a fixed order
 * before calling the presenter. Loading and error dialogs are exposed for the presenter to drive.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.UserModifyPasswordPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.dialog.ErrShowDialog;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserModifyPasswordActivity extends BaseActivity<UserModifyPasswordPresenter>{

    @BindView(R.id.et_now_password)
    protected EditText etNowPassword;
    @BindView(R.id.et_new_password)
    protected EditText etNewPassword;
    @BindView(R.id.et_sure_password)
    protected EditText etSurePassword;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.tv_get_sms_send)
    TextView tvGetSmsCode;
    @BindView(R.id.et_phone_vcode)
    EditText etPhoneVCode;
    @BindView(R.id.et_now_phone)
    AppCompatEditText et_now_phone;

    private LoadingDialog loadingDialog;
    private String mobile;
    ErrShowDialog infoDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_modify_password;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("修改密码");
        // The trimmed number is reused as the SMS target and as the last argument on submit.
        mobile = AppUserCacheInfo.getUserInfo().getMOBILENO().trim();
        // Keeps the first three and everything from index 7. For example, "13812345678" becomes
        // "138****5678", with indexes 3 to 6 hidden; a number shorter than 7 characters makes
        // substring throw.
        String newMobile = mobile.substring(0,3)+"****"+mobile.substring(7,mobile.length());
        et_now_phone.setHint(newMobile);
        // Shown only as a hint and made unfocusable, so the number cannot be edited.
        et_now_phone.setFocusable(false);

    }

    @Override
    public UserModifyPasswordPresenter newPresenter() {
        return new UserModifyPasswordPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btnModify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyUserPassword();
            }
        });
        RxClickUtil.handleViewClick(tvGetSmsCode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求产生验证码
                persenter.getSmsVCode(mobile);
            }
        });
    }

    public void setGetSmsCodeString(String text,boolean enable){
        tvGetSmsCode.setText(text);
        tvGetSmsCode.setEnabled(enable);
    }

    public void modifyUserPassword(){
        String nowPassword  =etNowPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String surePassword = etSurePassword.getText().toString();
        String vcode = etPhoneVCode.getText().toString();

        // Checks run in order and stop at the first failure, which shows a message and, for most
        // checks, focuses the field to fix.
        if(TextUtils.isEmpty(newPassword)){
            ToastUtil.toastMessage(this,"请输入新密码");
            etNewPassword.requestFocus();
            return;
        }

        // For example, "abc12" (5 characters) is rejected and "abc123" passes; only length is
        // checked here.
        if(newPassword.length()<6){
            ToastUtil.toastMessage(this,"密码至少需要6个字符");
            etNewPassword.requestFocus();
            return;
        }

        if(TextUtils.isEmpty(surePassword)){
            ToastUtil.toastMessage(this,"请输入确认的新密码");
            etSurePassword.requestFocus();
            return;
        }

        // A mismatch shows a short toast but moves no focus.
        if(!newPassword.equals(surePassword)){
            ToastUtils.showShort("两次密码输入不一致");
            return;
        }

        // The code is checked last, so a missing code is reported only once both passwords are
        // valid.
        if(TextUtils.isEmpty(vcode)){
            ToastUtils.showShort("请输入验证码");
            requestFocus(R.id.et_phone_vcode);
            return;
        }

        // Arguments are current password, new password, code, then the stored mobile number.
        persenter.modifyUserPassword(nowPassword,newPassword,vcode,mobile);
    }

    private void requestFocus(int viewId){
        // Only the code field is handled; other ids are ignored.
        if(viewId == R.id.et_phone_vcode){
            etPhoneVCode.requestFocus();
        }
    }

    /**
     * 密码格式校验，至少6个字符
     */
    public boolean isJudge(String  password) {
        // The lookaheads reject strings made only of digits, only of letters, or only of other
        // characters. The whole must be 6 or more characters, so "abc123" and "ab_123" match while
        // "123456" and "abcdef" do not. The class [^(0-9a-zA-Z)] also excludes parentheses, so
        // they are allowed back in explicitly.
        final String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?!([^(0-9a-zA-Z)]|[\\(\\)])+$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-zA-Z]|[0-9]){6,}$";
        Pattern pattern = Pattern.compile(regex);
        Log.d("inputJudge","pattern: "+pattern);
        Matcher matcher = pattern.matcher(password);
        Log.d("inputJudge","matcher: "+matcher);
        return matcher.matches();
    }


    public void showLoadingDialog(String s){
        // Created on first use and reused afterwards; dismissLoadingDialog does nothing before
        // that.
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(s);
    }

    public void dismissLoadingDialog(){
        if(loadingDialog!=null){
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void showErrDialog(String message) {
        // A null message shows nothing; each call replaces infoDialog. The first button dismisses
        // it and the second listener does nothing.
        if (message != null) {
            infoDialog = new ErrShowDialog.Builder(this).setTitle(message).setButton("拒绝", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).create();
            infoDialog.show();
        }
    }

}
