/*
 * Lets the user type a new password twice and, when confirm is clicked, passes the intent's phone
 * number and both entries to UserSetPasswordPresenter.handleSetPassword. The activity registers
 * itself as the soft keyboard layout's resize listener: when the keyboard opens the content slides
 * up, and when it closes the content slides back down. requestFocus, showLoadingDialog and
 * dismissLoadingDialog are public so callers can move focus to a field and show or hide a single
 * loading dialog that is reused.
 */
package com.dalrerio.oasmart.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.UserSetPasswordPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.SoftKeyboardLayout;
import com.dalrerio.oasmart.view.widget.keyboardlayout.SoftKeyboardSizeWatchLayout;

public class UserSetPasswordActivity extends BaseActivity<UserSetPasswordPresenter> implements SoftKeyboardSizeWatchLayout.OnResizeListener {

    @BindView(R.id.layout_view_content) LinearLayout layoutViewContent;
    @BindView(R.id.layout_soft_keyboard) SoftKeyboardLayout softKeyboardLayout;

    @BindView(R.id.et_user_password) EditText etUserPassword;
    @BindView(R.id.et_user_password_again) EditText etUserPasswordAgain;

    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public UserSetPasswordPresenter newPresenter() {
        return new UserSetPasswordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_set_password;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("设置密码");
        // Registering here routes keyboard open and close events to OnSoftPop and OnSoftClose.
        softKeyboardLayout.addOnResizeListener(this);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The confirm button is not a bound field, so it is looked up directly, after
        // super.setEventListener has run.
        View btnConfirm = findViewById(R.id.btn_confirm_modify);
        RxClickUtil.handleViewClick(btnConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone extra and both texts are read at click time, so later edits are used;
                // getStringExtra gives null if "user_phone" was not passed.
                persenter.handleSetPassword(getIntent().getStringExtra("user_phone"), etUserPassword.getText().toString(), etUserPasswordAgain.getText().toString());
            }
        });
    }

    @Override
    public void OnSoftPop(int i) {
        // The content moves from 0 to -200 pixels whatever keyboard height i reports.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutViewContent, "translationY", 0, -200);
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
        // Each slide takes 500 ms.
        animator.setDuration(500L);
        animator.start();
    }

    @Override
    public void OnSoftClose() {
        // The slide always starts at -200, so a close that arrives while the up slide is still
        // running makes the content jump to -200 and then return to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutViewContent, "translationY", -200, 0);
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
        animator.setDuration(500L);
        animator.start();
    }

    public void requestFocus(int viewId) {
        // Only the two password field ids move focus; any other id is ignored.
        if (viewId == R.id.et_user_password) {
            etUserPassword.requestFocus();
        } else if (viewId == R.id.et_user_password_again) {
            etUserPasswordAgain.requestFocus();
        }
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        // Does nothing if no dialog was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
