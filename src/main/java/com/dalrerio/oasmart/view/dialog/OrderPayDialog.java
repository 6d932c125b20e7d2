/*
 * Bottom sheet that lets the user pick a payment method and reports the choice through
 * OnPayOrderListener. One constructor inflates a two-button layout fixed to Alipay and WeChat. The
 * other inflates a three-button layout and shows each of WeChat, Alipay and bank payment only when
 * its flag is "1". A single onClick handles the ids of both layouts, calls the matching listener
 * method if one is set, and then dismisses the dialog.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrerio.oasmart.R;

public class OrderPayDialog extends AppCompatDialog implements View.OnClickListener {

    private OnPayOrderListener onPayOrderListener;

    /**
     * Reuses a generic two-button layout and relabels its buttons, so in onClick the video button
     * means Alipay and the image-text button means WeChat.
     */
    public OrderPayDialog(Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_class_circle_publish);
        Button btn_video_circle = findViewById(R.id.btn_video_circle);
        btn_video_circle.setText("支付宝支付");
        btn_video_circle.setOnClickListener(this);
        Button btn_image_text_circle = findViewById(R.id.btn_image_text_circle);
        btn_image_text_circle.setText("微信支付");
        btn_image_text_circle.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Each flag is tested with "1".equals, so null, "0" or any other value hides that button with
     * GONE instead of throwing.
     */
    public OrderPayDialog(Context context,String wxPay,String alipay,String abcpay) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_class_circle_pay_publish);
        View btn_ali_pay = findViewById(R.id.btn_ali_pay);
        btn_ali_pay.setOnClickListener(this);
        View btn_wx_pay = findViewById(R.id.btn_wx_pay);
        btn_wx_pay.setOnClickListener(this);
        View btn_abc_pay = findViewById(R.id.btn_abc_pay);
        btn_abc_pay.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        if("1".equals(wxPay)){
            btn_wx_pay.setVisibility(View.VISIBLE);
        }else{
            btn_wx_pay.setVisibility(View.GONE);
        }
        if("1".equals(alipay)){
            btn_ali_pay.setVisibility(View.VISIBLE);
        }else{
            btn_ali_pay.setVisibility(View.GONE);
        }
        if("1".equals(abcpay)){
            btn_abc_pay.setVisibility(View.VISIBLE);
        }else{
            btn_abc_pay.setVisibility(View.GONE);
        }

    }

    public void setOnPayOrderListener(OnPayOrderListener onPayOrderListener) {
        this.onPayOrderListener = onPayOrderListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    /**
     * 设置dialog大小
     */
    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width -1 is MATCH_PARENT, so the sheet spans the full screen width and sits at the
        // bottom edge.
        layoutParams.width = -1;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Payment buttons notify the listener only when one is set, and every branch except the
        // default dismisses the dialog, so one tap delivers at most one choice.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_image_text_circle:
                if (null != onPayOrderListener) {
                    onPayOrderListener.onWeChatPay();
                }
                dismiss();
                break;
            case R.id.btn_video_circle:
                if (null != onPayOrderListener) {
                    onPayOrderListener.onAliPay();
                }
                dismiss();
                break;
            case R.id.btn_ali_pay:
                if (null != onPayOrderListener) {
                    onPayOrderListener.onAliPay();
                }
                dismiss();
                break;
            case R.id.btn_wx_pay:
                if (null != onPayOrderListener) {
                    onPayOrderListener.onWeChatPay();
                }
                dismiss();
                break;
            case R.id.btn_abc_pay:
                if (null != onPayOrderListener) {
                    onPayOrderListener.onBankPay();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the selected payment method; one method runs per tapped payment button, and the
     * bank method is reachable only from the three-button layout.
     */
    public interface OnPayOrderListener {

        void onWeChatPay();

        void onAliPay();

        void onBankPay();

    }
}
