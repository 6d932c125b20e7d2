package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrerio.oasmart.view.activity.ChildBindActivity;

/**
 * Tells a parent that no child is bound yet and offers to bind one (opens the child binding
 * page); closed once a child is bound.
 */
public class ChildBindTipDialog extends AppCompatDialog {

    public ChildBindTipDialog(final Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setText("您还没有绑定孩子，绑定后即可查看孩子的信息");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(Color.parseColor("#333333"));
        content.addView(message);
        Button bind = new Button(context);
        bind.setText("去绑定");
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ChildBindActivity.class));
            }
        });
        content.addView(bind);
        setContentView(content);
    }
}
