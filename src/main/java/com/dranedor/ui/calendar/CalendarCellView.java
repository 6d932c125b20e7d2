package com.dranedor.ui.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 日历中的一天：非本月不显示，不可选为浅灰，今天为红字，已选为蓝底，选定区间内为浅蓝底。
 */
public class CalendarCellView extends TextView {

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    void setState(boolean currentMonth, boolean selectable, boolean today, boolean selected, boolean inRange) {
        if (selected) {
            setBackgroundColor(Color.parseColor("#3F9FE0"));
            setTextColor(Color.WHITE);
        } else if (inRange) {
            setBackgroundColor(Color.parseColor("#B8DDF5"));
            setTextColor(Color.BLACK);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            if (!currentMonth) {
                setTextColor(Color.TRANSPARENT);
            } else if (!selectable) {
                setTextColor(Color.LTGRAY);
            } else {
                setTextColor(today ? Color.parseColor("#D9534F") : Color.DKGRAY);
            }
        }
    }
}
