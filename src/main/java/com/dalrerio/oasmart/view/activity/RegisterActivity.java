/*
 * Registration screen that collects phone number, SMS code, user name, password, organization and
 * agreement consent, and passes them to RegisterPresenter. The organization comes from intent
 * extras at start-up, or later from a CommentPopupWindow that reports the user's pick through
 * onMenuCheckedItem. Either way the id is kept in orgId and the name is shown in the deposit
 * spinner. The presenter drives the screen back through requestFocus, setGetSmsCodeString and the
 * loading-dialog methods. The overrides give BaseActivity the layout id and the presenter, and opt
 * out of event-bus registration.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.refactor.library.SmoothCheckBox;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.DepositEntity;
import com.dalrerio.oasmart.presenter.RegisterPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.view.dialog.CommentPopupWindow;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * Implements the popup's item listener so a CommentPopupWindow built with this activity can report
 * the chosen organization back here.
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements View.OnClickListener, CommentPopupWindow.OnFilterMenuCheckedItemListener {
    @BindView(R.id.btn_submit_register)
    Button btSubmitRegister;
    @BindView(R.id.tv_get_sms_send)
    TextView tvGetSmsCode;
    @BindView(R.id.et_user_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_vcode)
    EditText etVCode;
    @BindView(R.id.tv_fugai)
    TextView tv_fugai;
    @BindView(R.id.layout_view_content)
    LinearLayout layoutLoginContent;
    @BindView(R.id.iv_show)
    ImageView iv_show;
    @BindView(R.id.tv_app_agreement)
    TextView tvAppAgreement;
    List<DepositEntity.DATABean.AmountsBean> depositlist;
    @BindView(R.id.nice_spinner_deposit)
    NiceSpinner spinnerDeposit;

    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    /**
     * Passed unchanged to userRegister; stays null when the "getType" extra is missing or empty.
     */
    private String getType;
    /**
     * Set from the "getOrgid" extra or a popup pick. Only non-empty values overwrite it, so an
     * empty pick keeps the earlier id.
     */
    private String orgId;
    private String orgName;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.checked)
    SmoothCheckBox checkBox;
    @BindView(R.id.back_button)
    ImageView back_button;
    /**
     * Created lazily by showLoadingDialog and reused for later calls.
     */
    private LoadingDialog loadingDialog = null;
    private int start = 0;
    private int moveY = 0;
    @BindView(R.id.line)
    protected View line;
    private CommentPopupWindow window;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_newregister;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle aBundle) {
        // Each extra is read only when non-empty; otherwise the matching field keeps its earlier
        // value, which starts out null.
        if (!TextUtils.isEmpty(intent.getStringExtra("getName"))) {
            orgName = intent.getStringExtra("getName");
            spinnerDeposit.setText(orgName);
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("getOrgid"))) {
            orgId = intent.getStringExtra("getOrgid");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("getType"))) {
            getType = intent.getStringExtra("getType");
        }
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.light_blue_500).init();
        back_button.setOnClickListener(this);
        // Without LinkMovementMethod the ClickableSpans below would be drawn but taps on them
        // would do nothing.
        tvAppAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds the consent sentence with two clickable titles in white; each title opens
        // WebViewActivity on its own page. The first page's address is the app base URL plus
        // "law.html".
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_NORMAL)
                .append("我已阅读并同意").append("《智慧教育使用协议》").setForegroundColor(Color.parseColor("#ffffff"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.startWebViewTypeActivity(RegisterActivity.this, "智慧教育使用协议", AppUserCacheInfo.getAppBaseUrl() + "law.html", "circleurl");

                    }

                })
                .append("条款和").append("《隐私政策》").setForegroundColor(Color.parseColor("#ffffff"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        WebViewActivity.startWebViewTypeActivity(RegisterActivity.this, "隐私政策", "http://docs.example/privacy.html", "circleurl");

                    }
                })
                .into(tvAppAgreement);
        et_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Consent starts unticked; its state is sent to userRegister as the last argument.
        checkBox.setChecked(false);

    }

    @Override
    public RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The SMS, submit and organization views are wired through RxClickUtil. The back button
        // uses the plain listener set in initViewData.
        RxClickUtil.handleViewClick(tvGetSmsCode, this);
        RxClickUtil.handleViewClick(btSubmitRegister, this);
        RxClickUtil.handleViewClick(tv_fugai, this);

    }

    /**
     * Only the phone and code fields are handled; any other id is ignored.
     */
    public void requestFocus(int res_id) {
        if (res_id == R.id.et_user_phone) {
            etPhone.requestFocus();
        } else if (res_id == R.id.et_phone_vcode) {
            etVCode.requestFocus();
        }
    }

    /**
     * Label and enabled state are set together, so the caller decides both what the SMS button
     * says and whether it can be tapped again.
     */
    public void setGetSmsCodeString(String text, boolean f) {
        tvGetSmsCode.setText(text);
        tvGetSmsCode.setEnabled(f);
    }

    public void showLoadingDialog(String str) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(str);
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_register:
                // All inputs are read at tap time; getType and orgId may still be null if no extra
                // or pick supplied them.
                persenter.userRegister(etPhone.getText().toString(), etVCode.getText().toString(), et_user_name.getText().toString(), getType, orgId, et_pwd.getText().toString(), checkBox.isChecked());
                break;
            case R.id.tv_get_sms_send:
                persenter.getRegisterSmsCode(etPhone.getText().toString());
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.tv_fugai:
                // A new popup is built on each tap and kept in window, so onMenuCheckedItem can
                // dismiss it. It is given the presenter and this activity as its listener.
                window = new CommentPopupWindow(this, persenter, this);
                window.showAtLocation(line, Gravity.CENTER, 0, 0);
                break;

        }
    }

    /**
     * 单位名称点击后回调的方法
     *
     * @param orgid
     * @param orgName
     */

    @Override
    public void onMenuCheckedItem(String orgid, String orgName) {
        // Empty values are ignored, so a pick with only a name keeps the earlier orgId.
        if (!TextUtils.isEmpty(orgid)) {
            orgId = orgid;
        }

        if (!TextUtils.isEmpty(orgName)) {
            this.orgName = orgName;
            spinnerDeposit.setText(orgName);
        }
        // Closes the popup after a pick; guarded because the callback could arrive before any
        // popup was created here.
        if (window != null)
            window.dismiss();
    }
}
