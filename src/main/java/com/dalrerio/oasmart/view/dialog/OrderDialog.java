/*
 * Shows a centred payment prompt with an amount and a style name passed to the constructor. The
 * values wait in fields and are copied into the views only in onCreate. That is also where the
 * close icon gets its dismiss handler and the pay button gets whatever listener was set through
 * setOnClickShareListener before the dialog was first shown.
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

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalrerio.oasmart.R;

public class OrderDialog extends Dialog {

    TextView tvPayMoneys;
    TextView tvPayTip;
    TextView tv_style_name;
    String money;
    String styname;
    Button btTip;
    Button btPay;

    ImageView iv_close;
    private int type = 0;

    public OrderDialog(@NonNull Context context,  String money,String styname) {
        //自定义主题
        super(context, R.style.UpdateAppDialog);
        // Touches outside the window do not dismiss it, so the close icon is the on-screen way
        // out.
        setCanceledOnTouchOutside(false);
        this.money=money;
        this.styname=styname;
    }

    private View.OnClickListener onClickShareListener;

    /**
     * Must be called before the dialog is first shown, because onCreate binds this listener to the
     * pay button once; setting it later leaves the button unchanged.
     */
    public void setOnClickShareListener(View.OnClickListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window width and gravity are applied before super.onCreate and before the content
        // view is inflated.
        setDialogLayoutParam();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xiangce);
        tvPayMoneys=findViewById(R.id.tv_money);
        tv_style_name=findViewById(R.id.tv_style_name);
        iv_close=findViewById(R.id.iv_close);
        btPay=findViewById(R.id.bt_pay_wx);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvPayMoneys.setText(money);
        tv_style_name.setText(styname);
        btPay.setOnClickListener(onClickShareListener);
    }

    /**
     * 设置dialog大小
     */
    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 70 percent of the screen width, truncated to an int; for example a 1080 px wide
        // screen gives 756 px.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

}
