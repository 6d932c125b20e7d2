/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and a new password
 * entered twice. Both the SMS-code text and the next-step button route through onClick: one asks
 * the presenter for a code, the other passes all four fields to handleSetPassword. The presenter
 * can update the code label, move focus, and show the loading and error dialogs through the public
 * helpers. The screen closes when a UserEvent with action "event_modify_password" is received.
 * Keyboard show and hide callbacks slide the content up 200 pixels and back.
 */
package com.dalrerio.oasmart.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.UserForgetPasswordPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.ErrShowDialog;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.SoftKeyboardLayout;
import com.dalrerio.oasmart.view.widget.keyboardlayout.SoftKeyboardSizeWatchLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserForgetPasswordActivity extends BaseActivity<UserForgetPasswordPresenter> implements SoftKeyboardSizeWatchLayout.OnResizeListener, View.OnClickListener {

    @BindView(R.id.layout_soft_keyboard)
    SoftKeyboardLayout softKeyboardLayout;
    @BindView(R.id.layout_view_content)
    LinearLayout layoutViewContent;
    @BindView(R.id.tv_get_sms_send)
    TextView tvGetSmsCode;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_phone_vcode)
    EditText etPhoneVCode;
    @BindView(R.id.et_user_password)
    EditText etUserPassword;
    @BindView(R.id.et_user_password_again)
    EditText etUserPasswordAgain;

    private LoadingDialog loadingDialog = null;
    /**
     * Kept in a field so its own button listener can dismiss it; each showErrDialog call replaces
     * it.
     */
    ErrShowDialog infoDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_forget_password;
    }

    @Override
    public boolean isBindEventBus() {
        // True here because handleSetPasswordEvent must receive UserEvent posts to close the
        // screen.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("忘记密码");
        // Makes OnSoftPop and OnSoftClose fire as the keyboard opens and closes.
        softKeyboardLayout.addOnResizeListener(this);
    }

    @Override
    public UserForgetPasswordPresenter newPresenter() {
        return new UserForgetPasswordPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The next-step button has no bound field, so it is looked up by id; both views share this
        // activity as listener and onClick tells them apart by id.
        RxClickUtil.handleViewClick(findViewById(R.id.btn_next_step),this);
        RxClickUtil.handleViewClick(tvGetSmsCode,this);
    }

    @Override
    public void OnSoftPop(int height) {
        // translationY is in pixels: the content moves from 0 to -200 over 500 ms. The start value
        // is fixed, so a second pop without a close restarts from 0 rather than from the current
        // offset.
        ObjectAnimator animator  = ObjectAnimator.ofFloat(layoutViewContent,"translationY",0,-200f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void OnSoftClose() {
        // Mirror of OnSoftPop: from -200 back to 0 over 500 ms, again from a fixed start value.
        ObjectAnimator animator  = ObjectAnimator.ofFloat(layoutViewContent,"translationY",-200f,0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }

    public void requestFocus(int viewId){
        // Only the phone and code fields are recognised; any other id is ignored.
        if(viewId == R.id.et_user_phone){
            etUserPhone.requestFocus();
        }else if(viewId == R.id.et_phone_vcode){
            etPhoneVCode.requestFocus();
        }
    }

    public void setGetSmsCodeString(String text,boolean enable){
        // Label and tappable state are set together, so the caller decides both in one call.
        tvGetSmsCode.setText(text);
        tvGetSmsCode.setEnabled(enable);
    }

    public void showLoadingDialog(String s){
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

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.btn_next_step:
                // All four strings go over unchecked; matching of the two passwords and other
                // validation is left to the presenter.
                persenter.handleSetPassword(etUserPhone.getText().toString(),etPhoneVCode.getText().toString(),etUserPassword.getText().toString(),etUserPasswordAgain.getText().toString());
                break;
            case R.id.tv_get_sms_send:
                //请求产生验证码
                persenter.getSmsVCode(etUserPhone.getText().toString());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSetPasswordEvent(UserEvent event){
        String action = event.getAction();
        // Other UserEvent actions are ignored; the MAIN thread mode lets finish run on the UI
        // thread.
        if("event_modify_password".equals(action)){
            finish();
        }
    }



    public void showErrDialog(String message) {
        // A null message shows nothing. Each call builds a new dialog: the first button dismisses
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
