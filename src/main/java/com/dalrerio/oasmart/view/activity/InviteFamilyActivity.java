/*
 * Invites a relative: the user enters a phone number, requests an SMS code, enters the code and
 * picks the invitee's identity in a grid. Both buttons go to onClick, which hands the trimmed
 * inputs and the grid selection to the presenter. Results come back through requestFocus,
 * setGetSmsCodeString and the loading dialog methods. showTipDialog finishes the flow: it notifies
 * listeners with an event and offers to copy the account text before closing the page.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.InviteFamilyPresenter;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.adapter.InviteFamilyAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请亲友：输入手机号和验证码，选择被邀请者的身份后生成账号
 */
public class InviteFamilyActivity extends BaseActivity<InviteFamilyPresenter> {

    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_phone_vcode)
    EditText etPhoneVCode;
    @BindView(R.id.tv_get_sms_send)
    TextView tvGetSmsCode;
    @BindView(R.id.grid_family)
    GridView gridFamily;

    private InviteFamilyAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_invite_family;
    }

    @Override
    public InviteFamilyPresenter newPresenter() {
        return new InviteFamilyPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("邀请亲友");
        adapter = new InviteFamilyAdapter(this);
        // The grid adapter holds the identity choice; it is read through getSelectedUser only when
        // the invite button is pressed.
        gridFamily.setAdapter(adapter);
    }

    @OnClick({R.id.tv_get_sms_send, R.id.btn_invite})
    public void onClick(View view) {
        // One handler serves both buttons and dispatches by view id. Inputs are trimmed, so
        // leading or trailing spaces never reach the presenter.
        if (view.getId() == R.id.tv_get_sms_send) {
            persenter.getSmsVCode(etUserPhone.getText().toString().trim());
        } else if (view.getId() == R.id.btn_invite) {
            persenter.inviteFamily(etUserPhone.getText().toString().trim(),
                    etPhoneVCode.getText().toString().trim(), adapter.getSelectedUser());
        }
    }

    /**
     * Lets a caller move focus to the phone or code field by view id; any other id is ignored.
     */
    public void requestFocus(int viewId) {
        if (viewId == R.id.et_user_phone) {
            etUserPhone.requestFocus();
        } else if (viewId == R.id.et_phone_vcode) {
            etPhoneVCode.requestFocus();
        }
    }

    /**
     * Text and enabled state change together, so the SMS button can show a waiting message while
     * it is disabled.
     */
    public void setGetSmsCodeString(String text, boolean enable) {
        tvGetSmsCode.setText(text);
        tvGetSmsCode.setEnabled(enable);
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 邀请成功：显示账号信息，可复制后发给被邀请者
     */
    public void showTipDialog(final String shareText) {
        dismissDialog();
        // InviteFamilyManagerActivity listens for the "event_invite_family" action and refreshes
        // its list when this event is posted.
        EventBus.getDefault().post(new UserEvent("event_invite_family", "ok"));
        // Both buttons close the page; "复制" first puts the whole shareText on the clipboard.
        DialogHelper.getConfirmDialog(this, "邀请成功", shareText, "复制", "关闭", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardUtils.copyText(shareText);
                        ToastUtil.toastMessage(InviteFamilyActivity.this, "已复制");
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }
}
