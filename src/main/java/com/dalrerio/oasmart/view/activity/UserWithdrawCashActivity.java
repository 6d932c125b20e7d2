/*
 * Withdrawal screen. setUserWithdrawCashInfo shows the available amount and the withdrawal rules.
 * The withdraw button sends the typed text to the presenter, and the "all" link copies the
 * presenter's profit figure into the input. The presenter reads the launching intent during
 * initViewData.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.UserWithdrawCashPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.TextViewUtil;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.zzhoujay.richtext.RichText;

public class UserWithdrawCashActivity extends BaseActivity<UserWithdrawCashPresenter> implements View.OnClickListener {

    @BindView(R.id.tv_price)
    protected TextView tvCash;
    @BindView(R.id.et_price)
    protected EditText etCash;
    @BindView(R.id.tv_tip)
    protected TextView tvTip;
    @BindView(R.id.btn_withdrawals)
    protected Button btWithDrawCash;
    @BindView(R.id.tv_all)
    protected TextView tvAll;

    private LoadingDialog loadingDialog;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_withdraw_cash;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("提现");
        persenter.handleIntent(intent);
    }

    @Override
    public UserWithdrawCashPresenter newPresenter() {
        return new UserWithdrawCashPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btWithDrawCash, this);
        RxClickUtil.handleViewClick(tvAll, this);
    }

    /**
     * Builds the label by appending the float after the currency sign, then passes the same number
     * text so the helper can style that part of the label. Example: 150.5f gives "可提现金额：¥150.5"
     * with "150.5" as the styled part, and 100f gives "100.0". The tip is fixed HTML with two
     * colored spans, rendered by RichText.
     */
    public void setUserWithdrawCashInfo(float myProfit) {
        String strCash = "可提现金额：¥"+myProfit;
        TextViewUtil.setTextViewFormatString(tvCash,strCash,
                String.valueOf(myProfit),Color.parseColor("#ff0000"),1.2f,null);

        RichText.from("根据公司账务需求，提现时间固定为<font color='#00a9f2'>每月20号</font>，金额必须大于<font color='#00a9f2'>100元</font>才能提现。")
                .into(tvTip);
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

    public void editCashRequestFocus() {
        etCash.requestFocus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_withdrawals:
                // Sends the raw input text, including an empty string; no parsing or amount check
                // is done in this class.
                persenter.userWithdrawCash(etCash.getText().toString());
                break;
            case R.id.tv_all:
                // Fills the field with the profit figure and moves the cursor to its end; for
                // example, "150.5" puts the cursor at index 5.
                String cash = String.valueOf(persenter.getMyProfit());
                etCash.setText(cash);
                etCash.setSelection(cash.length());
                break;
            default:
                break;
        }
    }
}
