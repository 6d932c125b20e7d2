// Plain stand-in for the unavailable MPAndroidChart library: a pie chart view that keeps its
// data and centre text and draws no slices, only the centre text (the subject name a card shows there).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {

    private CharSequence centerText = "";
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerTextSize = 12f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centerText == null || centerText.length() == 0) {
            return;
        }
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(centerTextSize * getResources().getDisplayMetrics().scaledDensity);
        String[] lines = centerText.toString().split("\n");
        float step = centerPaint.getFontSpacing();
        float y = getHeight() / 2f - step * (lines.length - 1) / 2f - (centerPaint.ascent() + centerPaint.descent()) / 2f;
        for (String line : lines) {
            canvas.drawText(line, getWidth() / 2f, y, centerPaint);
            y += step;
        }
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
    }

    /**
     * Ignored, so the centre text is still drawn after false, which hides it in MPAndroidChart.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }
}
