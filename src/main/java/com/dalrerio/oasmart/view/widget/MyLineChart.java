/*
 * Adds to LineChart two Description objects, one for each axis, created together with the chart.
 * The getters always return these same instances, so callers style and fill them in place.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;

/**
 * A line chart that also carries a unit label for each axis (the x unit, e.g. "日期", and the y
 * unit of the values shown).
 */
public class MyLineChart extends LineChart {
    /**
     * Final: never replaced, so a reference taken from a getter stays current for the chart's
     * life.
     */
    private final Description xDescription = new Description();
    private final Description yDescription = new Description();

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Description getXDescription() {
        return xDescription;
    }

    public Description getYDescription() {
        return yDescription;
    }
}
