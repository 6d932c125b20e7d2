/*
 * Wraps a MaterialCalendarView in a dialog that lets the user pick a day between the first day of
 * this month a year ago and today, then reports it through OnSelectedDateListener and closes.
 * Three paths end in the listener and dismiss: tapping a day, the today checkbox, and the
 * no-selection checkbox, which is shown only when hasNoSelected is true. The two checkboxes mirror
 * the current selection, and the month listener keeps the year and month labels in step with the
 * page shown. Views are built in the constructor, while the window width is applied in onCreate.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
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

public class DatePickerDialog extends AppCompatDialog implements View.OnClickListener {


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


    public DatePickerDialog(Context context, boolean hasNoSelected) {
        super(context);
        // Must be set before initView, which reads it to decide whether today is preselected or
        // the no-selection checkbox starts checked.
        this.hasNoSelected = hasNoSelected;
        initView();
    }

    /**
     * hasNoSelected keeps its default of false, so today starts selected.
     */
    public DatePickerDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_date_picker);
        tvYear = findViewById(R.id.tv_year);
        tvMonth = findViewById(R.id.tv_month);
        checkToday = findViewById(R.id.checkbox_today);
        checkNoSelected = findViewById(R.id.checkbox_no_select);
        calendarView = findViewById(R.id.calendarView);
        // The built-in title bar is hidden; tvYear and tvMonth take its place through the month
        // listener.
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

                // The listener is called before the checkboxes change and before dismiss, so it
                // receives the day that was just tapped.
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
                dismiss();
            }
        });

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                KLog.i("year:" + date.getYear());
                KLog.i("month:" + date.getMonth());
                tvYear.setText(date.getYear() + "年");
                // getMonth is zero-based, hence the +1: the first month of the year is 0 and shows
                // as 1月.
                tvMonth.setText(date.getMonth() + 1 + "月");

            }
        });
        checkToday.setOnClickListener(this);
        checkNoSelected.setOnClickListener(this);

        Calendar instance = Calendar.getInstance();
        // The minimum is day 1 of this month one year back. The maximum below is the last day of
        // this month from getActualMaximum, for example the 29th in a leap-year February.
        instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 1);
        instance.set(Calendar.DAY_OF_MONTH, 1);

        Calendar instance2 = Calendar.getInstance();
        instance2.set(Calendar.DAY_OF_MONTH, instance2.getActualMaximum(Calendar.DAY_OF_MONTH));

        calendarView.state()
                .edit()
                .setMinimumDate(instance.getTime())
                .setMaximumDate(instance2.getTime())
                .commit();

        // Days after now are disabled even though the maximum reaches the end of the month, so
        // they are visible but cannot be picked.
        calendarView.addDecorator(new NextDayDayDisableDecorator());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied here, when the dialog window is created, rather than in the constructor. Width
        // is 95% of the screen, so 1080 pixels becomes 1026.
        setDialogLayoutParam();
    }

    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.checkbox_no_select:
                checkToday.setChecked(false);
                checkNoSelected.setChecked(true);
                // After clearing, the listener gets whatever getSelectedDate returns with nothing
                // selected, so it must cope with the absence of a date.
                calendarView.clearSelection();
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(calendarView.getSelectedDate());
                }
                dismiss();
                break;
            case R.id.checkbox_today:
                // Selects today and also moves the visible page to today's month; the checkboxes
                // are set by hand afterwards.
                calendarView.setSelectedDate(Calendar.getInstance());
                calendarView.setCurrentDate(Calendar.getInstance());
                checkToday.setChecked(true);
                if (hasNoSelected) {
                    checkNoSelected.setChecked(false);
                }
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(calendarView.getSelectedDate());
                }
                dismiss();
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
            // getDate is the start of that day, so today compares as earlier than now and stays
            // enabled, while tomorrow is already later and is disabled; now is read again on each
            // call.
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
