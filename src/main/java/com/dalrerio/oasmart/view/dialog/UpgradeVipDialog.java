/*
 * Shows a centered VIP dialog in one of two modes: a plain tip, or a payment summary whose pay
 * button calls the caller's listener. The first constructor chooses the mode with type and
 * supplies the tip text. The second supplies the payment data and listener and leaves type at 0.
 * onCreate sizes the window, inflates the layout and fills in whichever section type selects.
 */
package com.dalrerio.oasmart.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UpgradeVipPayEntity;
import com.dalrerio.oasmart.util.TextViewUtil;

/**
 * 充值vip
 */

public class UpgradeVipDialog extends Dialog {

    private int type = 0;
    String payTip = "";
    UpgradeVipPayEntity payData;
    View.OnClickListener onClickPayListener;
    TextView tvCost;
    TextView tvCostSummary;
    TextView tvDiscount;
    TextView tvPayMoneys;
    Button btPay;
    ImageView iv_close;
    TextView tvPayTip;
    Button btTip;

    /**
     * Tip mode when type is 1; any other value shows the payment section.
     */
    public UpgradeVipDialog(Context context, int type, String payTip) {
        super(context, R.style.UpdateAppDialog);
        setCanceledOnTouchOutside(false);
        this.type = type;
        this.payTip = payTip;
    }

    public UpgradeVipDialog(Context context, UpgradeVipPayEntity payData, View.OnClickListener onClickListener) {
        super(context, R.style.UpdateAppDialog);
        setCanceledOnTouchOutside(false);
        this.payData = payData;
        this.onClickPayListener = onClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window is 70% of the screen width and centered; a 1080 px screen gives 756 px.
        setDialogLayoutParam();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_vip);
        tvCost = (TextView) findViewById(R.id.tv_coast);
        tvCostSummary = (TextView) findViewById(R.id.tv_coast_summary);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvPayMoneys = (TextView) findViewById(R.id.tv_pay_moneys);
        btPay = (Button) findViewById(R.id.bt_pay_moneys);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tvPayTip = (TextView) findViewById(R.id.tv_pay_tip);
        btTip = (Button) findViewById(R.id.bt_tip);
        btTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // type 1 hides the payment block and shows the tip block with payTip.
        if (type == 1) {
            findViewById(R.id.layout_vip_pay).setVisibility(View.GONE);
            findViewById(R.id.layout_vip_tip).setVisibility(View.VISIBLE);
            tvPayTip.setText(payTip);
        } else {
            // With no payData, the payment section keeps the layout's default text and the pay
            // button gets no listener.
            if (payData != null) {
                // Amounts are stored in hundredths and divided by 100 as floats, so 1500 shows as
                // ¥15.0 and 1999 as ¥19.99.
                String coast = "¥" + payData.getCost() / 100.0f;
                tvCost.setText(coast);
                // The summary shows the memo in parentheses, then the unit price, then "x" and the
                // quantity; the unit-price text is passed to TextViewUtil with a fixed color.
                String coastSummary = "(" + payData.getMemo() + ")  ¥" + payData.getPrice() / 100.0f +
                        "x" + payData.getAmount();
                TextViewUtil.setTextViewFormatString(tvCostSummary, coastSummary, "¥" + payData.getPrice() / 100.0f
                        , 0xFFDAA411, 1f, null);
                tvDiscount.setText(payData.getDiscount());
                String payMoneys = "¥" + payData.getPaycost() / 100.0f;
                tvPayMoneys.setText(payMoneys);
                // The tag lets the shared pay listener read the payment data from the clicked
                // view.
                btPay.setTag(payData);
                btPay.setOnClickListener(onClickPayListener);
            }
        }


    }

    private void setDialogLayoutParam() {
        /* 获取Window的LayoutParams */
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

    }


}
