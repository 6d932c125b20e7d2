// Plain stand-in for the unavailable MPAndroidChart library: a chart view that keeps the data
// and settings it is given and draws nothing but its no-data text while it has no data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T> extends View {

    private final Legend legend = new Legend();
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    /**
     * Empty by default, so a chart without data stays blank until setNoDataText is called, where
     * MPAndroidChart shows a default message.
     */
    private String noDataText = "";
    private T data;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        noDataPaint.setColor(Color.GRAY);
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Ignored; MPAndroidChart would draw the marker at a highlighted value.
     */
    public void setMarker(IMarker marker) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void highlightValue(Highlight highlight) {
    }

    public void highlightValues(Highlight[] highlights) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setExtraLeftOffset(float offset) {
    }

    public void setExtraTopOffset(float offset) {
    }

    public void setExtraRightOffset(float offset) {
    }

    /** No animation here: the chart is only redrawn. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** No animation here: the chart is only redrawn. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null && noDataText != null && !noDataText.isEmpty()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
        }
    }
}
