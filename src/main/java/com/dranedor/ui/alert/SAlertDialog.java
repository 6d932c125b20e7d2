package com.dranedor.ui.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示框：按类型显示图标（普通、错误、成功、警告）或进度圈，带标题、内容、确认和取消按钮。
 * 类型可以在显示后用 changeAlertType 切换（如"操作中"进度框变成"操作成功"）。
 */
public class SAlertDialog extends Dialog implements View.OnClickListener {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SAlertDialog sweetAlertDialog);
    }

    private final TextView iconView;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    private final ProgressHelper progressHelper;

    private int alertType;
    private String titleText;
    private String contentText;
    private String confirmText = "确定";
    private String cancelText = "取消";
    private boolean showCancel;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    public SAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        root.setMinimumWidth((int) (260 * density));

        iconView = new TextView(context);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        iconView.setGravity(Gravity.CENTER);
        root.addView(iconView);

        progressBar = new ProgressBar(context);
        root.addView(progressBar, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        progressHelper = new ProgressHelper(progressBar);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTextColor(Color.parseColor("#575757"));
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(Color.parseColor("#797979"));
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, pad / 2, 0, 0);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, pad, 0, 0);
        cancelButton = button(context, Color.parseColor("#D0D0D0"));
        confirmButton = button(context, Color.parseColor("#AEDEF4"));
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.alertType = alertType;
    }

    private Button button(Context context, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        Button b = new Button(context);
        b.setTextColor(Color.WHITE);
        b.setAllCaps(false);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(4 * density);
        b.setBackground(bg);
        b.setOnClickListener(this);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) (40 * density));
        p.leftMargin = p.rightMargin = (int) (6 * density);
        b.setLayoutParams(p);
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
    }

    private void refresh() {
        progressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        iconView.setVisibility(View.VISIBLE);
        switch (alertType) {
            case ERROR_TYPE:
                iconView.setText("\u2716");
                iconView.setTextColor(Color.parseColor("#F27474"));
                break;
            case SUCCESS_TYPE:
                iconView.setText("\u2714");
                iconView.setTextColor(Color.parseColor("#A5DC86"));
                break;
            case WARNING_TYPE:
                iconView.setText("!");
                iconView.setTextColor(Color.parseColor("#F8BB86"));
                break;
            default:
                iconView.setVisibility(View.GONE);
                break;
        }
        titleView.setText(titleText);
        titleView.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
        contentView.setText(contentText);
        contentView.setVisibility(contentText == null ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
        confirmButton.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(showCancel && alertType != PROGRESS_TYPE ? View.VISIBLE : View.GONE);
    }

    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        refresh();
    }

    public SAlertDialog setTitleText(String text) {
        titleText = text;
        refresh();
        return this;
    }

    public SAlertDialog setContentText(String text) {
        contentText = text;
        refresh();
        return this;
    }

    public SAlertDialog setConfirmText(String text) {
        confirmText = text;
        refresh();
        return this;
    }

    public SAlertDialog setCancelText(String text) {
        cancelText = text;
        showCancel = text != null;
        refresh();
        return this;
    }

    public SAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        refresh();
        return this;
    }

    public SAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(this);
            } else {
                dismiss();
            }
        } else if (v == cancelButton) {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(this);
            } else {
                cancel();
            }
        }
    }
}
