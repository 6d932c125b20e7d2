// Small working replacement for the unavailable SweetAlert dialog library, written from the app's calls.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An alert dialog with a type mark (progress spinner, warning "!", success tick), a title, a
 * content text and confirm / cancel buttons. Everything can be changed while it is showing,
 * including the type. A button with no listener just closes the dialog.
 */
public class SweetAlertDialog extends Dialog {

    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final ProgressBar progress;
    private final TextView mark;
    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;
    private int alertType;
    private boolean showCancel;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        root.setBackground(bg);
        root.setMinimumWidth((int) (260 * dp));

        progress = new ProgressBar(context);
        root.addView(progress, new LinearLayout.LayoutParams((int) (56 * dp), (int) (56 * dp)));
        mark = new TextView(context);
        mark.setGravity(Gravity.CENTER);
        mark.setTextSize(32);
        mark.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(mark, new LinearLayout.LayoutParams((int) (64 * dp), (int) (64 * dp)));

        title = new TextView(context);
        title.setTextSize(19);
        title.setTextColor(0xFF575757);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, pad / 2, 0, 0);
        root.addView(title);
        content = new TextView(context);
        content.setTextSize(15);
        content.setTextColor(0xFF797979);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, pad / 2, 0, 0);
        content.setVisibility(View.GONE);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, pad, 0, 0);
        cancel = makeButton(context, "取消", 0xFFD0D0D0, dp);
        confirm = makeButton(context, "确定", 0xFFAEDEF4, dp);
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the dialog closes at once here, unlike the library's dialog,
                // which plays its closing animation first.
                if (confirmListener != null) {
                    confirmListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        changeAlertType(alertType);
    }

    private Button makeButton(Context context, String text, int color, float dp) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setAllCaps(false);
        button.setBackground(buttonBackground(color));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (40 * dp));
        lp.setMargins((int) (6 * dp), 0, (int) (6 * dp), 0);
        button.setMinWidth((int) (90 * dp));
        button.setLayoutParams(lp);
        return button;
    }

    /** Switches the mark and buttons to another type; a progress dialog has no buttons. */
    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        progress.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        mark.setVisibility(alertType == SUCCESS_TYPE || alertType == WARNING_TYPE ? View.VISIBLE : View.GONE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setStroke((int) (3 * getContext().getResources().getDisplayMetrics().density),
                alertType == SUCCESS_TYPE ? 0xFFA5DC86 : 0xFFF8BB86);
        mark.setBackground(circle);
        mark.setText(alertType == SUCCESS_TYPE ? "\u2713" : "!");
        mark.setTextColor(alertType == SUCCESS_TYPE ? 0xFFA5DC86 : 0xFFF8BB86);
        confirm.setBackground(buttonBackground(alertType == WARNING_TYPE ? 0xFFDD6B55 : 0xFFAEDEF4));
        updateButtons();
    }

    private GradientDrawable buttonBackground(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(5 * getContext().getResources().getDisplayMetrics().density);
        return bg;
    }

    private void updateButtons() {
        confirm.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        cancel.setVisibility(alertType != PROGRESS_TYPE && showCancel ? View.VISIBLE : View.GONE);
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        content.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    /** Setting a cancel text also shows the cancel button. */
    public SweetAlertDialog setCancelText(String text) {
        cancel.setText(text);
        return showCancelButton(text != null);
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        updateButtons();
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }
}
