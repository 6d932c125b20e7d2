/*
 * Lets the user pick a date range by tapping two days in a DayPickerView, and reports it as a pair
 * of yyyy-MM-dd strings. The first tap is held in tempDate and the second completes the range. The
 * pair is put in ascending order, and after a 10 ms delay the listener's onSelectDate is called
 * and the dialog is dismissed. When built with istime set to true, the reset button is hidden and
 * ranges more than 30 days apart are refused with a toast. The isSelectedDays flag tells the
 * dismiss handler whether a result was already delivered, so onDialogDismiss fires only when the
 * dialog closes without one.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.calendarlistview.DatePickerController;
import com.dalrerio.oasmart.view.widget.calendarlistview.DayPickerView;
import com.dalrerio.oasmart.view.widget.calendarlistview.SimpleMonthAdapter;
import com.htt.framelibrary.log.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历对话框，选择日期范围
 */
public class CalendarListDialog extends AppCompatDialog implements DatePickerController, View.OnClickListener {
    /**
     * Optional. While it is null, day taps are ignored entirely and no range is built.
     */
    private OnSelectDateListener onSelectDateListener;
    /**
     * Current range bounds in yyyy-MM-dd form. The second tap rewrites both, and reset sets both
     * to empty strings.
     */
    private String startDate;
    private String endDate;
    private Button btCancel;
    private Button btReset;
    private DayPickerView dayPickerView = null;
    /**
     * 0 means the next tap starts a new range, and 1 means a start day is waiting in tempDate. It
     * goes back to 0 on completion, cancel, reset and dismiss.
     */
    private int clickCount = 0;//点击的次数
    /**
     * Set to true just before a dismiss that already delivered a result. The dismiss handler then
     * skips onDialogDismiss and clears the flag again.
     */
    private boolean isSelectedDays = false;//是否选择了时间
    private boolean getistime = false;

    public CalendarListDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_calendar_list);
        initView();
    }

    /**
     * istime must be stored before initView runs, because initView reads it to decide whether the
     * reset button is shown.
     */
    public CalendarListDialog(Context context, boolean istime) {
        super(context);
        setContentView(R.layout.dialog_calendar_list);
        getistime = istime;
        initView();
    }

    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }

    private void initView() {
        setTitle("日历");
        dayPickerView = (DayPickerView) findViewById(R.id.day_picker_view);
        dayPickerView.setController(this);
        dayPickerView.scrollToPosition(dayPickerView.getAdapter().getItemCount() - 1);
        setCanceledOnTouchOutside(true);
        btCancel = (Button) findViewById(R.id.btn_cancel);
        btCancel.setOnClickListener(this);
        btReset = (Button) findViewById(R.id.btn_reset);
        btReset.setOnClickListener(this);
        if(getistime){
            btReset.setVisibility(View.GONE);
        }else {
            btReset.setVisibility(View.VISIBLE);
        }
        // Runs on every dismissal, including a tap outside the dialog. It discards a half-made
        // range and fires onDialogDismiss unless a result was just delivered.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                clickCount = 0;
                KLog.i("isSelectedDays:" + isSelectedDays);
                if (isSelectedDays) {
                    isSelectedDays = false;
                } else {
                    if (onSelectDateListener != null) {
                        onSelectDateListener.onDialogDismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogLayoutParam();
    }

    private void setDialogLayoutParam() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 99% of the screen width, truncated to whole pixels. On a 1080-pixel-wide screen this
        // gives 1069.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.99);
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public int getMaxYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 设置日期范围
     */
    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        // If either bound is empty or null, the picker's highlight is cleared instead of setting a
        // half-open range.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            dayPickerView.clearSelectedDays();
        } else {
            dayPickerView.setSelectedDays(startDate, endDate);
        }
    }

    private String tempDate;

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        KLog.i("year:" + year + " month:" + month + " day" + day);
        // The month is shifted up by one, and both month and day are padded to two digits. For
        // example, month 8 and day 5 become "-09-05".
        month = month + 1;
        if (onSelectDateListener != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(year);
            stringBuilder.append("-");
            stringBuilder.append(month >= 10 ? month : "0" + month);
            stringBuilder.append("-");
            stringBuilder.append(day >= 10 ? day : "0" + day);

            // The first tap only remembers the day. The second tap closes the range and resets the
            // counter, so a third tap starts over.
            if (clickCount == 0) {
                clickCount++;
                tempDate = stringBuilder.toString();
            } else {
                clickCount = 0;
                startDate = tempDate;
                endDate = stringBuilder.toString();
                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date begin = dfs.parse(startDate);
                    Date end = dfs.parse(endDate);
                    long between = (begin.getTime() - end.getTime());// 得到两者的毫秒数
                    // A positive difference means the first tap was the later day, so the bounds
                    // are swapped to keep startDate on or before endDate.
                    if (between > 0) {
                        String temp = endDate;
                        endDate = startDate;
                        startDate = temp;
                    }
                    dayPickerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getistime) {
                                // 定义日期时间格式
                                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");

                                Date date_end = null;
                                Date date_start = null;
                                Calendar calendar1 = Calendar.getInstance();
                                Calendar calendar2 = Calendar.getInstance();

                                try {
                                    date_start = simple.parse(startDate);
                                    date_end = simple.parse(endDate);
                                    calendar1.setTime(date_start);
                                    calendar2.setTime(date_end);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Whole days between the bounds, computed as milliseconds divided
                                // by 86,400,000. The 1st to the 31st of a month gives 30 and
                                // passes. The 1st to the 1st of the month after a 31-day month
                                // gives 31 and is refused.
                                long diff = (calendar2.getTimeInMillis() - calendar1.getTimeInMillis())
                                        / (1000 * 60 * 60 * 24);//得到天数
                                if (diff > 30) {
                                    Toast.makeText(getContext(), "查询时间不能超过31天", Toast.LENGTH_SHORT).show();
                                    // Returning here leaves the dialog open with no result.
                                    // clickCount is already 0, so the next tap begins a fresh
                                    // range.
                                    return;
                                }
                            }
                            isSelectedDays = true;
                            onSelectDateListener.onSelectDate(startDate, endDate);
                            dismiss();
                        }
                    }, 10);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Signed count of whole days from start to end. It is negative when end comes first.
     */
    static long until(LocalDate start, LocalDate end) {
        return start.until(end, ChronoUnit.DAYS);
    }

    /**
     * 计算两个日期之间相差的天数
     */
    public int getDateInterval(String date1, String date2) throws RuntimeException {
        // 定义日期时间格式
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        Date date_end = null;
        Date date_start = null;
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        try {
            date_start = simple.parse(date1);
            date_end = simple.parse(date2);
            calendar1.setTime(date_start);
            calendar2.setTime(date_end);

        } catch (ParseException e) {
            // An unparsable string surfaces as an unchecked RuntimeException wrapping the
            // ParseException.
            throw new RuntimeException(e);
        }

        // Subtracts the day-of-year values. For example, the 1st and the 10th of March in one year
        // give 9.
        return calendar2.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR);

    }


    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        // Range results come from onDayOfMonthSelected. This callback only logs the tap counter.
        SimpleMonthAdapter.CalendarDay startCalendar = selectedDays.getFirst();
        SimpleMonthAdapter.CalendarDay endCalendar = selectedDays.getLast();
        KLog.i("clickCount:" + clickCount);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel clears the flag, so the dismiss handler reports onDialogDismiss.
                clickCount = 0;
                isSelectedDays = false;
                dismiss();
                break;
            case R.id.btn_reset:
                // Reset clears the picker and delivers an empty pair. The flag is set only when a
                // listener received that pair, so onDialogDismiss is skipped in that case.
                clickCount = 0;
                dayPickerView.clearSelectedDays();
                startDate = "";
                endDate = "";
                if (onSelectDateListener != null) {
                    onSelectDateListener.onSelectDate("", "");
                    isSelectedDays = true;
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSelectDateListener {
        /**
         * Receives ascending yyyy-MM-dd bounds, or two empty strings after reset.
         */
        void onSelectDate(String startDate, String endDate);

        /**
         * Called when the dialog closes without delivering a range, for example after cancel or an
         * outside tap.
         */
        void onDialogDismiss();
    }
}
