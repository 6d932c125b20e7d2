package com.dranedor.ui.bsf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 圆角色块按钮，颜色由类型（default / primary / success / info / warning / danger / inverse）决定，
 * 左边可带一个图标（FAText 的图标名）。
 */
public class BSButton extends Button {

    private String type = "default";
    private String leftIcon = "";
    private CharSequence label;

    public BSButton(Context context) {
        this(context, null);
    }

    public BSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
        applyType();
    }

    public void setBSType(String bsType) {
        type = bsType == null ? "default" : bsType;
        applyType();
    }

    public void setLeftIcon(String icon) {
        leftIcon = FAText.glyph(icon);
        showText();
    }

    public void setBSButtonEnabled(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void setText(CharSequence text, BufferType bufferType) {
        label = text;
        super.setText(leftIcon == null || leftIcon.length() == 0 ? text : leftIcon + " " + text, bufferType);
    }

    private void showText() {
        setText(label);
    }

    private void applyType() {
        int color = colorOf(type);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(darker(color)));
        background.addState(new int[]{}, shape(color));
        setBackground(background);
        setTextColor("default".equals(type) ? Color.parseColor("#333333") : Color.WHITE);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        if ("default".equals(type)) {
            d.setStroke(1, Color.parseColor("#CCCCCC"));
        }
        return d;
    }

    static int colorOf(String type) {
        switch (type) {
            case "primary":
                return Color.parseColor("#428BCA");
            case "success":
                return Color.parseColor("#5CB85C");
            case "info":
                return Color.parseColor("#5BC0DE");
            case "warning":
                return Color.parseColor("#F0AD4E");
            case "danger":
                return Color.parseColor("#D9534F");
            case "inverse":
                return Color.parseColor("#454545");
            default:
                return Color.parseColor("#FFFFFF");
        }
    }

    private static int darker(int color) {
        return Color.rgb(Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }
}
