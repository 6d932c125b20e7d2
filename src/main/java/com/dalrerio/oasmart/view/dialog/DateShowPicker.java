/*
 * An inline date picker: a RelativeLayout that inflates the dialog_date_picker layout into itself
 * so it can sit inside any screen. It offers the same range as DatePickerDialog, from the first
 * day of this month a year ago to the end of this month, with days after now disabled. It has the
 * same today and no-selection checkboxes and the same year and month labels, and reports each
 * choice through OnSelectedDateListener. Nothing is dismissed after a choice, so the view stays on
 * screen and the listener can fire many times.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.htt.framelibrary.log.KLog;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarUtils;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;

public class DateShowPicker extends RelativeLayout implements View.OnClickListener {


    public void setOnSelectedDateListener(OnSelectedDateListener onSelectedDateListener) {
        this.onSelectedDateListener = onSelectedDateListener;
    }

    private OnSelectedDateListener onSelectedDateListener;

    private CheckBox checkToday;
    private CheckBox checkNoSelected;
    private MaterialCalendarView calendarView;
    private TextView tvMonth;
    private TextView tvYear;
    private boolean hasNoSelected;


    public DateShowPicker(Context context, boolean hasNoSelected) {
        super(context);
        // Set before initView, which reads it; with true nothing is preselected and the
        // no-selection checkbox starts checked.
        this.hasNoSelected = hasNoSelected;
        initView(context);
    }

    public DateShowPicker(Context context) {
        // hasNoSelected stays false, so today starts selected.
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout to this view, and the returned
        // view is this view itself.
        View  inflate = inflate(context, R.layout.dialog_date_picker, this);
        tvYear = inflate.findViewById(R.id.tv_year);
        tvMonth = inflate.findViewById(R.id.tv_month);
        checkToday = inflate.findViewById(R.id.checkbox_today);
        checkNoSelected = inflate.findViewById(R.id.checkbox_no_select);
        calendarView = inflate.findViewById(R.id.calendarView);
        calendarView.setTopbarVisible(false);
        if (!hasNoSelected) {
            calendarView.setSelectedDate(Calendar.getInstance());
        } else {
            checkNoSelected.setVisibility(View.VISIBLE);
            checkNoSelected.setChecked(true);
            checkToday.setChecked(false);
        }

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                KLog.i("year:" + date.getYear());
                KLog.i("month:" + date.getMonth());

                // Called before the checkboxes change, for every tap on an enabled day.
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(date);
                }
                Calendar calendar = Calendar.getInstance();
                if (hasNoSelected) {
                    checkNoSelected.setChecked(false);
                }
                // The today checkbox is ticked only when the tapped day matches the current year,
                // month and day.
                if (date.getYear() == CalendarUtils.getYear(calendar)
                        && date.getMonth() == CalendarUtils.getMonth(calendar)
                        && date.getDay() == CalendarUtils.getDay(calendar)) {
                    checkToday.setChecked(true);
                } else {
                    checkToday.setChecked(false);
                }

            }
        });

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                KLog.i("year:" + date.getYear());
                KLog.i("month:" + date.getMonth());
                tvYear.setText(date.getYear() + "年");
                // getMonth is zero-based, so month 0 shows as 1月.
                tvMonth.setText(date.getMonth() + 1 + "月");

            }
        });
        checkToday.setOnClickListener(this);
        checkNoSelected.setOnClickListener(this);

        Calendar instance = Calendar.getInstance();
        // The range runs from day 1 of this month a year back to the last day of this month, as
        // getActualMaximum gives it.
        instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 1);
        instance.set(Calendar.DAY_OF_MONTH, 1);

        Calendar instance2 = Calendar.getInstance();
        instance2.set(Calendar.DAY_OF_MONTH, instance2.getActualMaximum(Calendar.DAY_OF_MONTH));

        calendarView.state()
                .edit()
                .setMinimumDate(instance.getTime())
                .setMaximumDate(instance2.getTime())
                .commit();

        // Days later than now stay visible in the range but cannot be tapped.
        calendarView.addDecorator(new NextDayDayDisableDecorator());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.checkbox_no_select:
                checkToday.setChecked(false);
                checkNoSelected.setChecked(true);
                // The listener then receives getSelectedDate with nothing selected, so it must
                // accept the absence of a date.
                calendarView.clearSelection();
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(calendarView.getSelectedDate());
                }
                break;
            case R.id.checkbox_today:
                // Selects today and scrolls the calendar to today's month; the checkboxes are then
                // updated by hand.
                calendarView.setSelectedDate(Calendar.getInstance());
                calendarView.setCurrentDate(Calendar.getInstance());
                checkToday.setChecked(true);
                if (hasNoSelected) {
                    checkNoSelected.setChecked(false);
                }
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(calendarView.getSelectedDate());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disables the days after the current one
     */
    private static final class NextDayDayDisableDecorator implements DayViewDecorator {


        /**
         * disable day after of current
         *
         * @param day {@linkplain CalendarDay} to possibly decorate
         */
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // getDate is the start of the day, so today stays enabled and every later day is
            // disabled; now is read on each call.
            return day.getDate().getTime() > Calendar.getInstance().getTime().getTime();
        }

        /**
         * @param view View to decorate
         */
        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    public interface OnSelectedDateListener {

        void onSelectedDate(CalendarDay date);

    }
}
