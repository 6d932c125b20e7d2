// Plain stand-in for the unavailable MPAndroidChart library: a chart's description text,
// kept but not drawn.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlign(Paint.Align align) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setPosition(float x, float y) {
    }
}
