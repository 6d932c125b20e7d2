// Stand-in for the unavailable LiteAV demo dialog, written from its callers: a dialog showing a
// message with an OK and a Cancel button, each running the listener it was given.
package com.tencent.liteavsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertTipDialog extends Dialog {

    private final TextView messageView;
    private final Button cancelButton;
    private final Button okButton;

    public AlertTipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        messageView = new TextView(context);
        messageView.setTextSize(16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, padding);
        root.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        okButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    public AlertTipDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public AlertTipDialog setOkButton(String text, View.OnClickListener listener) {
        okButton.setText(text);
        okButton.setOnClickListener(listener);
        okButton.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertTipDialog setCancelButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }
}
