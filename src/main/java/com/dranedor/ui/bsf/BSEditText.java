package com.dranedor.ui.bsf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 圆角描边的输入框
 */
public class BSEditText extends EditText {

    public BSEditText(Context context) {
        this(context, null);
    }

    public BSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(Math.max(1, (int) density), Color.parseColor("#CCCCCC"));
        background.setCornerRadius(6 * density);
        setBackground(background);
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);
    }
}
