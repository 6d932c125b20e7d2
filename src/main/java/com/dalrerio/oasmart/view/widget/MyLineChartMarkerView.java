/*
 * Styles itself in the constructor as the marker bubble. Padding and corner radius come from one
 * 6dp value, so the bubble's shape scales with screen density.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.mikephil.charting.components.IMarker;

/**
 * The bubble a {@link MyLineChart} shows over a touched point: white text on a rounded dark
 * background.
 */
public class MyLineChartMarkerView extends AppCompatTextView implements IMarker {

    public MyLineChartMarkerView(Context context) {
        super(context);
        // Example: at density 2 this is 12px left and right, 6px top and bottom, and the corners
        // are rounded by 12px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        GradientDrawable background = new GradientDrawable();
        // The colour string carries an alpha byte, so the chart stays partly visible behind the
        // bubble.
        background.setColor(Color.parseColor("#CC333333"));
        background.setCornerRadius(padding);
        setBackground(background);
    }
}
