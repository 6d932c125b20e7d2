/*
 * Shows a centered calendar dialog for picking a day for statistics. The range runs from the first
 * day of the current month a year ago to the last day of this month, and days before a publish
 * date or after the current moment are disabled. initView builds everything: it sets the starting
 * selection, wires the date and month listeners and the two checkboxes, and applies the range and
 * a decorator that disables days. Picking a day, tapping "today" or tapping "no selection" each
 * reports through OnSelectedDateListener and then dismisses the dialog. When hasNoSelected is
 * true, the dialog opens with nothing selected and shows the "no selection" checkbox.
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

import androidx.annotation.NonNull;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StaticsDatePickerDialog extends AppCompatDialog implements View
        .OnClickListener {


    private MaterialCalendarView calendarView;
    private TextView tvYear;
    private TextView tvMonth;
    private CheckBox checkToday;
    private CheckBox checkNoSelected;
    /**
     * Read by initView, so it must be set before initView runs; the two-argument constructor
     * leaves it false.
     */
    private boolean hasNoSelected;


    public StaticsDatePickerDialog(Context context, boolean hasNoSelected, String publishtime) {
        super(context);
        this.hasNoSelected = hasNoSelected;
        // Assigned before initView so that the starting selection and checkbox states follow it.
        initView(publishtime);
    }

    public StaticsDatePickerDialog(Context context, String publishtime) {
        super(context);
        initView(publishtime);
    }

    private void initView(String publishtime) {
        setContentView(R.layout.dialog_date_picker);
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        checkToday = (CheckBox) findViewById(R.id.checkbox_today);
        checkNoSelected = (CheckBox) findViewById(R.id.checkbox_no_select);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        calendarView.setTopbarVisible(false);
        // Without the "no selection" option, today is preselected; with it, the dialog opens with
        // no date and that checkbox checked.
        if (!hasNoSelected) {
            calendarView.setSelectedDate(Calendar.getInstance());
        } else {
            checkNoSelected.setVisibility(View.VISIBLE);
            checkNoSelected.setChecked(true);
            checkToday.setChecked(false);
        }

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull
                    CalendarDay date, boolean selected) {

                KLog.i("year:" + date.getYear());
                KLog.i("month:" + date.getMonth());
                // The caller receives the picked day before the checkboxes are updated and the
                // dialog is dismissed.
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(date);
                }
                Calendar nowCalendar = Calendar.getInstance();
                if (hasNoSelected)
                    checkNoSelected.setChecked(false);
                // Compares year, month and day field by field with the current calendar, so
                // picking today's date checks "today".
                if (date.getYear() == CalendarUtils.getYear(nowCalendar) && date
                        .getMonth() == CalendarUtils.getMonth(nowCalendar) && date.getDay() ==
                        CalendarUtils
                                .getDay(nowCalendar)) {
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
                // Adding 1 turns the zero-based month, the same scale that is compared with
                // Calendar above, into the label number: index 2 shows as 3.
                tvMonth.setText(date.getMonth() + 1 + "月");
            }
        });
        checkToday.setOnClickListener(this);
        checkNoSelected.setOnClickListener(this);
        Calendar startDate = Calendar.getInstance();
        // Lower bound is the same month one year earlier, moved to day 1.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 1);
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        Calendar endDate = Calendar.getInstance();
        // Upper bound is the last day of the current month, taken from getActualMaximum, so it is
        // 28 or 29 in February.
        endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendarView.state().edit().setMinimumDate(startDate.getTime()).setMaximumDate(endDate
                .getTime()).commit();
        // The decorator narrows the range further using the publish date string, which must be in
        // yyyy-MM-dd form.
        calendarView.addDecorator(new NextDayDayDisableDecorator(publishtime));
    }

    /**
     * 禁用发布日期之前及当前时间之后的日期
     */
    private static final class NextDayDayDisableDecorator implements DayViewDecorator {
        String publishtime;

        public NextDayDayDisableDecorator(String publishtime) {
            this.publishtime = publishtime;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Compares millisecond instants: the start of the day against the current time, and
            // against midnight of the publish date in the default time zone.
            long nextTime = day.getDate().getTime();
            long nowTime = Calendar.getInstance().getTime().getTime();
            long gotime = 0;
            try {
                // The publish date is parsed again on every call, once for each day that is
                // checked.
                gotime = Long.parseLong(dateToStamp(publishtime));
            } catch (ParseException e) {
                // If parsing fails, gotime stays 0, so only days after now are disabled.
                e.printStackTrace();
            }
            // A day is disabled if it starts before the publish date or after the present instant.
            // Today starts before now, so today stays enabled.
            return nextTime < gotime || nextTime > nowTime;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window settings are applied after super.onCreate, giving a centered dialog 95% of the
        // screen width; a 1080 px screen gives 1026 px.
        setDialogLayoutParam();

    }

    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox_no_select:
                checkToday.setChecked(false);
                checkNoSelected.setChecked(true);
                // The selection is cleared before reporting, so the listener receives whatever
                // getSelectedDate returns when nothing is selected.
                calendarView.clearSelection();
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(calendarView.getSelectedDate());
                }
                dismiss();
                break;
            case R.id.checkbox_today:
                // Selects today and also moves the shown month to the current one, so the grid and
                // the month labels show the current month.
                calendarView.setSelectedDate(Calendar.getInstance());
                calendarView.setCurrentDate(Calendar.getInstance());
                checkToday.setChecked(true);
                if (hasNoSelected) checkNoSelected.setChecked(false);
                if (onSelectedDateListener != null) {
                    onSelectedDateListener.onSelectedDate(calendarView.getSelectedDate());
                }
                dismiss();
                break;
        }
    }

    /**
     * 日期转时间戳
     */
    public static String dateToStamp(String s) throws ParseException {
        // Uses the default locale and time zone. It throws ParseException when the text does not
        // begin with a yyyy-MM-dd date, and returns the epoch milliseconds as a decimal string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    private OnSelectedDateListener onSelectedDateListener;

    public void setOnSelectedDateListener(OnSelectedDateListener onSelectedDateListener) {
        this.onSelectedDateListener = onSelectedDateListener;
    }

    /**
     * Receives the chosen day from taps on the calendar and from both checkboxes.
     */
    public interface OnSelectedDateListener {
        void onSelectedDate(CalendarDay calendarDay);
    }

}
