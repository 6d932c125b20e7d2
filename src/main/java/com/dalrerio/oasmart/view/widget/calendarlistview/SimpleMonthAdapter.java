/*
 * Lays out one row per month and keeps the single selection that every month draws from. The
 * constructor fixes the month range, and onBindViewHolder maps a row position to a year and month.
 * Each MonthView turns a tap into onDayClick, which updates the shared SelectedDays, tells the
 * controller and redraws every row. MonthView reads the selection back through getSelectedDays
 * while drawing, so the adapter owns the state and the views only read it. CalendarDay supplies
 * the ordering that both the range check and the swap of the range's ends rely on.
 */
package com.dalrerio.oasmart.view.widget.calendarlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

/**
 * The months of a {@link DayPickerView}, one row each: from January two years before the
 * controller's last year up to the current month (or to December of the last year, if that
 * comes first). A tap on a day tells the controller; the first tap starts a range, the second
 * closes it (the earlier day first) and the range is drawn across the months.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthHolder> {
    private static final int YEARS_BACK = 2;

    private final Context context;
    private final DatePickerController controller;
    private final int firstYear;
    private final int monthCount;
    /**
     * Stays one object for the adapter's lifetime: its ends are changed in place, and this same
     * instance is passed to the controller.
     */
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
        Calendar now = Calendar.getInstance();
        int maxYear = controller.getMaxYear();
        firstYear = maxYear - YEARS_BACK;
        int lastYear = maxYear;
        int lastMonth = Calendar.DECEMBER;
        // When the last year has come or is still ahead, the list stops at the current month
        // rather than at December.
        if (maxYear >= now.get(Calendar.YEAR)) {
            lastYear = now.get(Calendar.YEAR);
            lastMonth = now.get(Calendar.MONTH);
        }
        // E.g. when maxYear is the current year and it is now March (month 2), the count is 2·12 +
        // 2 + 1 = 27 rows. A maxYear three or more years ahead makes the sum zero or negative, and
        // the floor of 1 keeps one row.
        monthCount = Math.max(1, (lastYear - firstYear) * 12 + lastMonth + 1);
    }

    @Override
    public int getItemCount() {
        return monthCount;
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MonthView view = new MonthView(context, this);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthHolder(view);
    }

    /**
     * Each year takes twelve rows counted from January, so row 14 becomes firstYear + 1, month 2.
     */
    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        ((MonthView) holder.itemView).setMonth(firstYear + position / 12, position % 12);
    }

    /**
     * Every tap is reported first. With nothing picked, or with a range already closed, the tap
     * starts a new range; otherwise it closes the open one, and only then is onDateRangeSelected
     * called.
     */
    void onDayClick(CalendarDay day) {
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
        if (selectedDays.getFirst() == null || selectedDays.getLast() != null) {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        } else {
            // Tapping day 10 and then day 3 of a month ends with first day 3 and last day 10;
            // tapping the same day twice gives a one-day range.
            if (day.compareTo(selectedDays.getFirst()) < 0) {
                selectedDays.setLast(selectedDays.getFirst());
                selectedDays.setFirst(day);
            } else {
                selectedDays.setLast(day);
            }
            // The controller gets the live object, which later taps change.
            controller.onDateRangeSelected(selectedDays);
        }
        // Rebinds every month, because a range can cover rows other than the tapped one.
        notifyDataSetChanged();
    }

    /**
     * Sets a range without telling the controller; the ends are swapped if they come in reverse
     * order.
     */
    void setSelectedDays(CalendarDay first, CalendarDay last) {
        if (first.compareTo(last) > 0) {
            CalendarDay swap = first;
            first = last;
            last = swap;
        }
        selectedDays.setFirst(first);
        selectedDays.setLast(last);
        notifyDataSetChanged();
    }

    void clearSelectedDays() {
        selectedDays.setFirst(null);
        selectedDays.setLast(null);
        notifyDataSetChanged();
    }

    SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    static final class MonthHolder extends RecyclerView.ViewHolder {
        MonthHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A day; month counts from 0.
     */
    public static class CalendarDay implements Comparable<CalendarDay> {
        /**
         * Package-private so the adapter and MonthView read them directly; month counts from 0, as
         * in Calendar.
         */
        final int year;
        final int month;
        final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        /**
         * "yyyy-MM-dd" (MM from 1) to a day, or null when it is no such date text.
         */
        static CalendarDay parse(String text) {
            if (text == null) {
                return null;
            }
            // Only the first three parts are used, and the day keeps its first two characters, so
            // a third part such as "dd HH:mm" keeps only "dd".
            String[] parts = text.trim().split("-");
            if (parts.length < 3) {
                return null;
            }
            try {
                // The text counts months from 1 and CalendarDay counts from 0, hence the minus
                // one; any part that is not a number yields null.
                return new CalendarDay(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                        Integer.parseInt(parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2]));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public int compareTo(CalendarDay other) {
            // Orders by year, then month, then day, and returns only -1, 0 or 1.
            if (year != other.year) {
                return year < other.year ? -1 : 1;
            }
            if (month != other.month) {
                return month < other.month ? -1 : 1;
            }
            return day < other.day ? -1 : day == other.day ? 0 : 1;
        }
    }

    /**
     * The two ends of a picked range; the last is null while only the first is picked.
     */
    public static class SelectedDays<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }

    /**
     * One month: its title, the weekday names and the days in a Sunday-first grid.
     */
    static class MonthView extends View {
        /**
         * Starts on Sunday to match firstWeekday, which counts Sunday as 0.
         */
        private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
        private final SimpleMonthAdapter adapter;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Used for two stacked rows, the month title and the weekday names, so the day grid begins
         * at twice this height.
         */
        private final int titleHeight;
        private final int rowHeight;
        private int year;
        private int month;
        private int firstWeekday;
        private int daysInMonth;

        MonthView(Context context, SimpleMonthAdapter adapter) {
            super(context);
            this.adapter = adapter;
            titleHeight = dp(40);
            rowHeight = dp(44);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        void setMonth(int year, int month) {
            this.year = year;
            this.month = month;
            Calendar calendar = Calendar.getInstance();
            // Clearing first drops the current time fields, so the calendar holds exactly the
            // first of the month.
            calendar.clear();
            calendar.set(year, month, 1);
            // 0 when the month starts on a Sunday and 6 on a Saturday; it is also the number of
            // blank cells before day 1.
            firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The number of week rows can differ from the previous month's, so the height must be
            // measured again.
            requestLayout();
            invalidate();
        }

        private int rows() {
            // Rounds the cells up to whole weeks: 6 blanks and 31 days give (6+31+6)/7 = 6 rows,
            // and no blanks with 28 days give 4.
            return (firstWeekday + daysInMonth + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is taken as offered; height is the two title rows plus one rowHeight per week.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), titleHeight * 2 + rows() * rowHeight);
        }

        /**
         * With only a first day picked, that day alone is lit; with both ends picked, every day
         * between them is lit, ends included.
         */
        private boolean isInRange(CalendarDay day) {
            SelectedDays<CalendarDay> selected = adapter.getSelectedDays();
            CalendarDay first = selected.getFirst();
            CalendarDay last = selected.getLast();
            if (first == null) {
                return false;
            }
            if (last == null) {
                return day.compareTo(first) == 0;
            }
            return day.compareTo(first) >= 0 && day.compareTo(last) <= 0;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            textPaint.setColor(Color.parseColor("#333333"));
            textPaint.setFakeBoldText(true);
            canvas.drawText(year + "年" + (month + 1) + "月", getWidth() / 2f, titleHeight * 0.65f, textPaint);
            textPaint.setFakeBoldText(false);
            textPaint.setColor(Color.parseColor("#999999"));
            for (int i = 0; i < 7; i++) {
                canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), titleHeight * 1.65f, textPaint);
            }
            selectPaint.setColor(Color.parseColor("#2196F3"));
            for (int d = 1; d <= daysInMonth; d++) {
                // Cell number counted from the month's top-left; with firstWeekday 3, day 1 is
                // index 3 (row 0, column 3) and day 5 is index 7 (row 1, column 0).
                int index = firstWeekday + d - 1;
                float cx = cellWidth * (index % 7 + 0.5f);
                float top = titleHeight * 2 + (index / 7) * rowHeight;
                boolean selected = isInRange(new CalendarDay(year, month, d));
                if (selected) {
                    canvas.drawCircle(cx, top + rowHeight / 2f, Math.min(cellWidth, rowHeight) * 0.4f, selectPaint);
                }
                textPaint.setColor(selected ? Color.WHITE : Color.parseColor("#333333"));
                // Moves the baseline so the digits' ascent and descent sit evenly around the
                // cell's centre.
                canvas.drawText(String.valueOf(d), cx, top + rowHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Claiming the down is what lets this view receive the up; a drag that the
            // RecyclerView takes as a scroll ends in a cancel, which selects nothing.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // Touches on the title or weekday rows give a negative y and are ignored.
                float y = event.getY() - titleHeight * 2;
                if (y >= 0) {
                    int column = (int) (event.getX() / (getWidth() / 7f));
                    // The column is clamped to 0..6, so a touch at the very right edge (x equal to
                    // the width) stays in the last column.
                    int index = (int) (y / rowHeight) * 7 + Math.min(6, Math.max(0, column));
                    // Blank cells before day 1 or after the last day give a d outside
                    // 1..daysInMonth; e.g. firstWeekday 3 and a tap in row 0, column 1 give d =
                    // -1.
                    int d = index - firstWeekday + 1;
                    if (d >= 1 && d <= daysInMonth) {
                        adapter.onDayClick(new CalendarDay(year, month, d));
                    }
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
