/*
 * Registration screen that collects a phone number, an SMS code and a password entered twice, and
 * sends them to AiRegisterPresenter. orgId and getType start from the launching Intent's extras,
 * and orgId can be replaced by a choice from CommentPopupWindow through onMenuCheckedItem.
 * Submitting requires the agreement checkbox to be ticked first. setGetSmsCodeString and
 * requestFocus are public hooks that update the SMS button and move focus, and the two eye icons
 * toggle password masking through switchStatus.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.refactor.library.SmoothCheckBox;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.DepositEntity;
import com.dalrerio.oasmart.presenter.AiRegisterPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.view.dialog.CommentPopupWindow;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 注冊 体验
 */

public class AiRegisterActivity extends BaseActivity<AiRegisterPresenter> implements View.OnClickListener, CommentPopupWindow.OnFilterMenuCheckedItemListener {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.layout_view_content)
    LinearLayout layoutLoginContent;

    @BindView(R.id.et_user_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_vcode)
    EditText etVCode;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.iv_show)
    ImageView iv_show;

    @BindView(R.id.iv_show_confirm)
    ImageView iv_show_confirm;
    @BindView(R.id.et_pwd_confirm)
    EditText et_pwd_confirm;
    @BindView(R.id.btn_submit_register)
    Button btSubmitRegister;

    @BindView(R.id.back_button)
    ImageView back_button;

    @BindView(R.id.tv_get_sms_send)
    TextView tvGetSmsCode;

    /**
     * orgId and getType stay null unless the launching Intent carries non-empty values; both are
     * passed to the presenter unchanged.
     */
    private String orgId;
    private String orgName;
    private String getType;
    @BindView(R.id.tv_app_agreement)
    TextView tvAppAgreement;
    @BindView(R.id.checked)
    SmoothCheckBox checkBox;
    private CommentPopupWindow window;
    @BindView(R.id.line)
    protected View line;

    private LoadingDialog loadingDialog = null;
    private int start = 0;
    private int moveY = 0;
    List<DepositEntity.DATABean.AmountsBean> depositlist;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_ai_register;
    }

    @Override
    public void initViewData(Intent intent, Bundle data) {
        // An empty or missing extra leaves the field as it was, so an empty string is never
        // stored.
        if (!TextUtils.isEmpty(intent.getStringExtra("getOrgid"))) {
            orgId = intent.getStringExtra("getOrgid");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("getType"))) {
            getType = intent.getStringExtra("getType");
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.light_blue_500)     //统一设置状态栏颜色
                .init();
        back_button.setOnClickListener(this);

        // Needed so the ClickableSpans in the agreement text respond to taps.
        tvAppAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds the agreement line with two clickable titles, each opening WebViewActivity; the
        // first link is made from the app base URL plus "law.html".
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_NORMAL)
                .append("我已阅读并同意").append("《智慧教育使用协议》").setForegroundColor(Color.parseColor("#ffffff")).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.startWebViewTypeActivity(AiRegisterActivity.this, "智慧教育使用协议", AppUserCacheInfo.getAppBaseUrl() + "law.html" , "circleurl");
                    }
                }).append("条款和").append("《隐私政策》").setForegroundColor(Color.parseColor("#ffffff")).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.startWebViewTypeActivity(AiRegisterActivity.this, "隐私政策", "http://docs.example/privacy.html", "circleurl");
                    }
                })
                .into(tvAppAgreement);
        et_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iv_show.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switchStatus((ImageView)v,et_pwd);
            }
        });
        iv_show_confirm.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switchStatus((ImageView)v,et_pwd_confirm);
            }
        });
        // Starts unticked, so the user must tick it before the submit branch in onClick will
        // proceed.
        checkBox.setChecked(false);
    }
    /**
     * Uses the icon's activated flag as the toggle state and flips it on every call. On the first
     * tap the flag goes from false to true and the else branch masks the text with the hide icon.
     * On the next tap the flag goes from true to false and the text is shown plainly with the show
     * icon.
     */
    public void switchStatus(ImageView eyeIcon,EditText editText){
        boolean isActived=eyeIcon.isActivated();
        eyeIcon.setActivated(!isActived);
        if(isActived) {
            //显示密码
            eyeIcon.setImageResource(R.mipmap.eay_show);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            eyeIcon.setImageResource(R.mipmap.eay_hide);
            //隐藏密码
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public AiRegisterPresenter newPresenter() {
        return new AiRegisterPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(tvGetSmsCode, this);
        RxClickUtil.handleViewClick(btSubmitRegister, this);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Only the phone and SMS code ids are handled; any other id is ignored.
     */
    public void requestFocus(int clickId) {
        switch (clickId) {
            case R.id.et_user_phone:
                etPhone.requestFocus();
                break;
            case R.id.et_phone_vcode:
                etVCode.requestFocus();
                break;
        }
    }

    /**
     * Sets the SMS button's label and its enabled state together, so a caller can disable it while
     * showing a different label.
     */
    public void setGetSmsCodeString(String getSmsCodeString, boolean enable) {
        tvGetSmsCode.setText(getSmsCodeString);
        tvGetSmsCode.setEnabled(enable);
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    /**
     * Returns the presenter's result directly and sends the same six values as the submit button
     * does.
     */
    public boolean toRegister() {
        return persenter.userRegister(etPhone.getText().toString(), etVCode.getText().toString(), getType, orgId, et_pwd.getText().toString(), et_pwd_confirm.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.tv_get_sms_send:
                persenter.getRegisterSmsCode(etPhone.getText().toString());
                break;
            case R.id.tv_fugai:
                // A new popup is created on each tap and centred relative to line; this activity
                // is the listener that receives the selection.
                window = new CommentPopupWindow(this, persenter, this);
                window.showAtLocation(this.line, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_submit_register:
                // Nothing is sent until the agreement box is ticked; only then is the presenter's
                // SMS-confirm step called with every form value.
                if (!checkBox.isChecked()) {
                    Toast.makeText(this, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
                    break;
                }
                persenter.userRegisterSmsCodeConfirm(etPhone.getText().toString(), etVCode.getText().toString(), getType, orgId, et_pwd.getText().toString(), et_pwd_confirm.getText().toString());
                break;
        }
    }

    @Override
    public void onMenuCheckedItem(String id, String name) {
        // An empty id or name keeps the previous value instead of clearing it; the popup is closed
        // in either case.
        if (!TextUtils.isEmpty(id)) {
            orgId = id;
        }
        if (!TextUtils.isEmpty(name)) {
            orgName = name;
        }
        if (window != null) {
            window.dismiss();
        }
    }
}
