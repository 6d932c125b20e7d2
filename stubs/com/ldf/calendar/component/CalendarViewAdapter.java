// Small working replacement for the unavailable ldf Calendar library, written from the app's calls.
package com.ldf.calendar.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.Day;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;

/**
 * Month pages for a MonthPager. Three Calendar views are reused: the page at position p is
 * getPagers().get(p % 3). The page at the seed position shows the seed date's month, others
 * are that many months away. Tapping a day selects it on every page and tells the listener.
 */
public class CalendarViewAdapter extends PagerAdapter {

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final OnSelectDateListener onSelectDateListener;
    private CalendarDate seedDate = new CalendarDate();
    private int seedPosition = MonthPager.CURRENT_DAY_INDEX;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;
    private CalendarDate selectedDate = new CalendarDate();

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.CalendarType calendarType, CalendarAttr.WeekArrayType weekArrayType,
                               IDayRenderer dayRenderer) {
        this.onSelectDateListener = onSelectDateListener;
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, this, i == 0 ? dayRenderer : dayRenderer.copy()));
        }
    }

    /** Only the month view exists, so the type never changes and this listener is never called. */
    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    /** Called by a Calendar when one of its days is tapped. */
    public void onClickDate(Day day) {
        selectedDate = day.getDate();
        for (Calendar calendar : calendars) {
            calendar.update();
        }
        if (onSelectDateListener != null) {
            onSelectDateListener.onSelectDate(day.getDate());
            if (day.getState() == State.PAST_MONTH) {
                onSelectDateListener.onSelectOtherMonth(-1);
            } else if (day.getState() == State.NEXT_MONTH) {
                onSelectDateListener.onSelectOtherMonth(1);
            }
        }
    }

    /** Redraws the pages, e.g. after the marks changed. */
    public void invalidateCurrentCalendar() {
        for (Calendar calendar : calendars) {
            calendar.update();
        }
    }

    /** Makes the page now shown show (and select) the given date's month. */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = date;
        seedPosition = currentPosition;
        selectedDate = date;
        for (Calendar calendar : calendars) {
            if (calendar.getPosition() >= 0) {
                calendar.showMonth(calendar.getPosition(), monthAt(calendar.getPosition()));
            }
        }
    }

    private CalendarDate monthAt(int position) {
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.clear();
        month.set(seedDate.getYear(), seedDate.getMonth() - 1, 1);
        month.add(java.util.Calendar.MONTH, position - seedPosition);
        return new CalendarDate(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH) + 1, 1);
    }

    @Override
    public int getCount() {
        return MonthPager.PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        if (calendar.getParent() instanceof ViewGroup) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        calendar.showMonth(position, monthAt(position));
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Calendar calendar = (Calendar) object;
        // The view may already serve another position (views are reused three ways).
        if (calendar.getPosition() == position) {
            container.removeView(calendar);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }
}
