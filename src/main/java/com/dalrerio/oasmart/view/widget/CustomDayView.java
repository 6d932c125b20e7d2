/*
 * The calendar library sets a day and calls refreshContent, which stores the selection and the
 * day's mark and sets the label. dispatchDraw then paints the selection circle under the children
 * and the mark dot over them. copy builds a new cell from the same layout, so each cell keeps its
 * own state.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.view.DayView;

/**
 * A day cell of the attendance calendar, from the given layout (its text view shows the day
 * number): days of other months greyed, the selected day on a filled circle, and under the number
 * a dot for a day with attendance marks - blue for a full day ("0"), orange for any other ("1").
 */
public class CustomDayView extends DayView {
    private final TextView dateTv;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private String mark;
    private boolean selected;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Takes the first TextView found depth-first in the inflated layout. If there is none, the
        // label is skipped but the circle and dot still draw.
        dateTv = findTextView(this);
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
        setWillNotDraw(false);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void refreshContent() {
        if (day == null) {
            return;
        }
        State state = day.getState();
        selected = state == State.SELECT;
        // Marks are looked up by the date's toString() key, and a date with no entry gives null
        // and no dot.
        mark = Utils.loadMarkData().get(day.getDate().toString());
        if (dateTv != null) {
            dateTv.setText(String.valueOf(day.getDate().getDay()));
            // Selection is checked before month state, so a selected day from another month still
            // shows white on the circle.
            if (selected) {
                dateTv.setTextColor(Color.WHITE);
            } else if (state == State.CURRENT_MONTH) {
                dateTv.setTextColor(Color.parseColor("#333333"));
            } else {
                dateTv.setTextColor(Color.parseColor("#CCCCCC"));
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Drawn before super.dispatchDraw so the number sits on top. The radius is 80% of half the
        // shorter side, so a 90x90 cell gets a radius of 36.
        if (selected) {
            paint.setColor(Color.parseColor("#2196F3"));
            canvas.drawCircle(cx, cy, Math.min(cx, cy) * 0.8f, paint);
        }
        super.dispatchDraw(canvas);
        if (mark != null) {
            // On the selected circle the dot is white so it stays visible. Otherwise any mark
            // other than "0" is orange.
            paint.setColor(selected ? Color.WHITE : Color.parseColor("0".equals(mark) ? "#2196F3" : "#FF9800"));
            // The dot's centre is three radii above the bottom edge, so with a 2.5dp radius it
            // sits 7.5dp up.
            canvas.drawCircle(cx, getHeight() - dotRadius * 3, dotRadius, paint);
        }
    }

    @Override
    public IDayRenderer copy() {
        return new CustomDayView(context, layoutResource);
    }
}
