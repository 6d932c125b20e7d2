/*
 * Builds a simple alert dialog entirely in code. The Builder collects a title, a message and an
 * optional positive button. create() lays them out in a vertical white panel with rounded corners,
 * on a transparent window with no title bar. Pressing the button first calls the supplied listener
 * with BUTTON_POSITIVE, then always dismisses the dialog. Builder has no show method, so callers
 * call show() on the dialog that create() returns.
 */
package com.dranedor.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 白底圆角提示框：标题、内容和一个确认按钮。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The string resource is resolved at once, so textId must be a valid string id for this
         * context.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getString(textId);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // FEATURE_NO_TITLE has to be requested before setContentView, which is why it comes
            // first and setContentView comes at the end.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = context.getResources().getDisplayMetrics().density;
            // 16dp of padding around the panel, also used above and below the message.
            int pad = (int) (16 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            // A minimum width of 260dp keeps the box wide even when the texts are short.
            root.setMinimumWidth((int) (260 * density));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            root.setBackground(bg);

            TextView titleView = new TextView(context);
            // The title and message views are always added; when their text is null they simply
            // show nothing.
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setPadding(0, pad, 0, pad);
            root.addView(messageView);

            // The button exists only if setPositiveButton was called; without it the dialog has no
            // button of its own.
            if (positiveButtonText != null) {
                Button positive = new Button(context);
                positive.setText(positiveButtonText);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            // The final local dialog is captured here and passed to the listener
                            // as the DialogInterface.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
                root.addView(positive);
            }
            dialog.setContentView(root);
            // A transparent window background lets the panel's rounded corners show instead of the
            // default window frame.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
