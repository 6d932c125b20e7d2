/*
 * Runs the login screen. On setup it calls the presenter's trust-URL and register-time checks. It
 * shows an agreement dialog until the cached key is "yes", fills the phone field from the cache
 * and builds the brief and agreement texts. Keyboard pop and close callbacks slide the login panel
 * up and back, and the two share moveY. Clicks on forgot password, register and login all arrive
 * in onClick. The presenter calls back into the public dialog, focus and register-visibility
 * methods.
 */
package com.dalrerio.oasmart.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.refactor.library.SmoothCheckBox;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.app.ZhiHuiJiaoYuApplication;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.LoginPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.StatusBarUtil;
import com.dalrerio.oasmart.util.TextViewUtil;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.WebviewDialog;
import com.dalrerio.oasmart.view.widget.SoftKeyboardLayout;
import com.dalrerio.oasmart.view.widget.keyboardlayout.SoftKeyboardSizeWatchLayout;

/**
 * The activity is its own keyboard resize listener and the single click listener for the three
 * views wired in setEventListener.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements SoftKeyboardSizeWatchLayout.OnResizeListener,
        View.OnClickListener {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_app_brief)
    TextView tvAppBrief;
    @BindView(R.id.tv_app_agreement)
    TextView tvAppAgreement;
    @BindView(R.id.softkeyboard_layout)
    SoftKeyboardLayout softKeyboardLayout;
    @BindView(R.id.layout_app_logo)
    LinearLayout layoutAppLogo;
    @BindView(R.id.layout_login_content)
    LinearLayout layoutLoginContent;
    @BindView(R.id.checked)
    SmoothCheckBox checkBox;
    @BindView(R.id.et_username)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_host)
    TextView tvHost;
    private LoadingDialog loadingDialog;
    /**
     * Upward shift in pixels applied by OnSoftPop. It stays 0 when no shift was needed, and
     * OnSoftClose animates back only while it is positive.
     */
    private int moveY = 0;
    /**
     * Set when the register screen is opened. onResume reads it and clears it, so the phone field
     * is refilled once on return.
     */
    boolean isToRegister;// 是否去注册

    @BindView(R.id.view_sx)
    TextView view_sx;
    @BindView(R.id.user_register)
    TextView user_register;

    WebviewDialog infoDialog;
    @BindView(R.id.iv_show)
    ImageView iv_show;
    /**
     * These three values are stored by isVISIBLE and passed as extras to AiRegisterActivity. They
     * are null until isVISIBLE has run.
     */
    private String getName;
    private String getOrgid;
    private String getType;
    /**
     * True while the password is masked. Each tap on the eye icon flips it.
     */
    private boolean isHideFirst = true;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        //获取认证相关信息
        persenter.getTrustWebUrls();

        // 检查时间戳是否过期
        persenter.checkRegisterTimeAction();

        String appKey = AppUserCacheInfo.getAppKey();
        // The dialog is built only for a non-null key other than "yes", so a null key shows no
        // dialog at all.
        if (appKey != null && !appKey.equals("yes")) {
            infoDialog = new WebviewDialog.Builder(LoginActivity.this)
                    .setTitle("温馨提示").setContent(LoginActivity.this, "请你阅读《服务协议》和《隐私政策》")
                    .setButton("拒绝", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Refusing closes the dialog and then ends the whole process through
                            // System.exit.
                            infoDialog.dismiss();
                            System.exit(0);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The old value is read before "yes" is saved, so checkToStartPush
                            // runs only when the key changes to agreed, not on a repeated tap.
                            boolean clickAgreed = "yes".equals(AppUserCacheInfo.getAppKey());
                            AppUserCacheInfo.saveAppKey("yes");
                            if (!clickAgreed) {
                                ((ZhiHuiJiaoYuApplication) getApplicationContext()).checkToStartPush();
                            }
                        }
                    })
                    .create();

            infoDialog.show();
        }

        // The checkbox starts unchecked on every setup, and its state is passed to userLogin when
        // login is tapped.
        checkBox.setChecked(false);

        // On KitKat and later the placeholder view takes the real status bar height, which
        // OnSoftPop also adds to its shift.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取状态栏高度
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);

            //重新设置布局的高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBar.setLayoutParams(params);
        }

        String cacheUserPhone = AppUserCacheInfo.getUserPhone();
        if (!TextUtils.isEmpty(cacheUserPhone)) {
            etPhone.setText(cacheUserPhone);
            // Places the cursor after the cached number so that editing continues at its end.
            etPhone.setSelection(cacheUserPhone.length());
        }


        Resources resources = getResources();
        String appUserCount = AppUserCacheInfo.getAppUserCount();
        String appBriefText = "现有" + appUserCount + "名用户已在使用，赶紧加入我们明远智慧教育的大家庭来吧！";
        // The user count taken from the cache is highlighted in the primary colour inside the
        // sentence.
        TextViewUtil.setTextViewFormatString(tvAppBrief, appBriefText, appUserCount, resources.getColor(R.color.colorPrimary), 1f, null);
        // Without LinkMovementMethod the clickable spans built below would not receive taps.
        tvAppAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_NORMAL)
                .append("我已阅读并同意")
                .append("《智慧教育使用协议》").setForegroundColor(Color.parseColor("#ffffff"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        // The agreement page URL is the cached base URL with "law.html" appended.
                        // The privacy link below uses a fixed address, and both open
                        // WebViewActivity with the "circleurl" type.
                        WebViewActivity.startWebViewTypeActivity(LoginActivity.this, "智慧教育使用协议", AppUserCacheInfo.getAppBaseUrl() + "law.html", "circleurl");
                    }
                })
                .append("条款和").append("《隐私政策》").setForegroundColor(Color.parseColor("#ffffff"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.startWebViewTypeActivity(LoginActivity.this, "隐私政策", "http://down.app.example/privacy.html", "circleurl");
                    }
                })
                .into(tvAppAgreement);

        // This registration is what makes OnSoftPop and OnSoftClose get called.
        softKeyboardLayout.addOnResizeListener(this);

        //小眼睛点击事件
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing switches to HideReturnsTransformationMethod and hiding switches back to
                // PasswordTransformationMethod. The icon changes to match.
                if(isHideFirst){
                    //设置EditText文本为可见的
                    iv_show.setImageResource(R.mipmap.eay_show);
                    HideReturnsTransformationMethod ss = HideReturnsTransformationMethod.getInstance();
                    etPassword.setTransformationMethod(ss);//展示密码
                    isHideFirst = false;
                }else{
                    //设置EditText文本为隐藏的
                    iv_show.setImageResource(R.mipmap.eay_hide);
                    PasswordTransformationMethod pw = PasswordTransformationMethod.getInstance();
                    etPassword.setTransformationMethod(pw);
                    isHideFirst = true;
                }
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etPassword.getText().toString();
                int length = charSequence.length();
                etPassword.setSelection(length);
            }
        });

    }

    @Override
    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // RxClickUtil routes these three views to onClick below.
        RxClickUtil.handleViewClick(findViewById(R.id.lose_password), this); // 忘记密码
        RxClickUtil.handleViewClick(findViewById(R.id.user_register), this); // 注册
        RxClickUtil.handleViewClick(findViewById(R.id.btn_login), this); // 登录

    }

    /**
     * Shifts the panel only when the keyboard covers its bottom. Example: screen 1920, panel
     * bottom 1500 and keyboard 700 leave a 420 gap. The shift is 700 - 420 + a 60 status bar =
     * 340, so the panel animates from 0 to -340 over 500 ms.
     */
    @Override
    public void OnSoftPop(int height) {
        //获取屏幕高度
        int screenHeight = ScreenUtils.getScreenHeight();
        // If the gap below the panel is at least the keyboard height, nothing moves and moveY
        // keeps its old value.
        if (screenHeight - layoutLoginContent.getBottom() < height) {
            moveY = height - (screenHeight - layoutLoginContent.getBottom()) + statusBar.getHeight();
            ObjectAnimator oa = ObjectAnimator.ofFloat(layoutLoginContent, "translationY", 0.0f, -moveY);
            oa.addListener(new Animator.AnimatorListener() {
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
            oa.setDuration(500);
            oa.start();
        }
    }

    @Override
    public void OnSoftClose() {
        //动画复位
        if (moveY > 0) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(layoutLoginContent, "translationY", -moveY, 0.0f);
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    moveY = 0;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    moveY = 0;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

            });
            oa.setDuration(500);
            oa.start();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(String message) {
        // The dialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    /**
     * 取消加载框
     */
    public void dismissLoadingDialog() {
        // Calling this before any dialog was shown does nothing.
        if (loadingDialog != null)
            loadingDialog.dismissLoadingDialog();
    }

    /**
     * 获取输入框焦点
     */
    public void requestFocus(int resId) {
        // Any id other than the two input fields is ignored.
        if (resId == R.id.et_username) {
            etPhone.requestFocus();
        } else if (resId == R.id.et_password) {
            etPassword.requestFocus();
        }
    }

    //判断注册
    public void isGone(){
        // Hides both the register entry and view_sx. The stored register extras are left
        // untouched.
        user_register.setVisibility(View.GONE);
        view_sx.setVisibility(View.GONE);
    }

    //判断注册
    public void isVISIBLE(String getName, String getOrgid, String getType){
        // Keeps the three values for the register click, then shows the register entry and
        // view_sx.
        this.getName = getName;
        this.getOrgid = getOrgid;
        this.getType = getType;
        user_register.setVisibility(View.VISIBLE);
        view_sx.setVisibility(View.VISIBLE);
    }
    public LoadingDialog getLoadingDialog() {
        // Returns null until showLoadingDialog has been called once.
        return loadingDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lose_password: { // 忘记密码
                ActivityUtils.startActivity(UserForgetPasswordActivity.class);
                break;
            }
            case R.id.user_register: {
                // 注册
                Intent intent = new Intent(LoginActivity.this, AiRegisterActivity.class);
                intent.putExtra("getName",getName);
                intent.putExtra("getOrgid",getOrgid);
                intent.putExtra("getType",getType);
                ActivityUtils.startActivity(intent);
                // Marks the trip so onResume refreshes the cached phone number when the user comes
                // back.
                isToRegister = true;
                break;
            }
            case R.id.btn_login: { // 登录
                // 检查时间戳是否过期
                persenter.checkRegisterTimeAction();
                persenter.userLogin(etPhone.getText().toString(), etPassword.getText().toString(), checkBox.isChecked());
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so that later resumes do not overwrite what the user typed. An
        // empty cache leaves the field as it is.
        if (isToRegister) {
            isToRegister = false;
            String cacheUserPhone = AppUserCacheInfo.getUserPhone();
            if (!TextUtils.isEmpty(cacheUserPhone)) {
                etPhone.setText(cacheUserPhone);
                etPhone.setSelection(cacheUserPhone.length());
            }


        }
    }

    @Override
    protected boolean isLightMode() {
        return true;
    }
}
