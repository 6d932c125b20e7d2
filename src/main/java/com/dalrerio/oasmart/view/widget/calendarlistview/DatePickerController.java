package com.dalrerio.oasmart.view.widget.calendarlistview;

/**
 * What a {@link DayPickerView} asks of, and tells, its owner.
 */
public interface DatePickerController {
    /**
     * The last year the picker shows.
     */
    int getMaxYear();

    /**
     * A day was tapped; month counts from 0.
     */
    void onDayOfMonthSelected(int year, int month, int day);

    /**
     * A second tap closed a range.
     */
    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
