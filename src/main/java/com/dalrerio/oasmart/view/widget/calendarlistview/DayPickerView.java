/*
 * Shows SimpleMonthAdapter's months in a vertical list and forwards selection calls to it. Nothing
 * is shown, and the selection methods do nothing, until setController has created the adapter.
 */
package com.dalrerio.oasmart.view.widget.calendarlistview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A scrolling list of months in which a range of days is picked with two taps.
 */
public class DayPickerView extends RecyclerView {
    private SimpleMonthAdapter monthAdapter;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Builds the months for this controller, which is told of every tap.
     */
    public void setController(DatePickerController controller) {
        // Makes a new adapter on each call; the adapter reads the controller's maximum year once,
        // and any earlier selection is lost.
        monthAdapter = new SimpleMonthAdapter(getContext(), controller);
        setAdapter(monthAdapter);
    }

    /**
     * Marks the range from start to end, both "yyyy-MM-dd".
     */
    public void setSelectedDays(String start, String end) {
        SimpleMonthAdapter.CalendarDay first = SimpleMonthAdapter.CalendarDay.parse(start);
        SimpleMonthAdapter.CalendarDay last = SimpleMonthAdapter.CalendarDay.parse(end);
        // Ignored before setController or when either text fails to parse; the adapter puts the
        // two ends in order itself.
        if (monthAdapter == null || first == null || last == null) {
            return;
        }
        monthAdapter.setSelectedDays(first, last);
    }

    public void clearSelectedDays() {
        if (monthAdapter != null) {
            monthAdapter.clearSelectedDays();
        }
    }
}
