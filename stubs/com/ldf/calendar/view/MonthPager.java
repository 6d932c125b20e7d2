// Small working replacement for the unavailable ldf Calendar library, written from the app's calls.
package com.ldf.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages through months: the page at CURRENT_DAY_INDEX starts on today's month, each page to the
 * right is one month later. Without a fixed height it is six rows of square cells tall.
 */
public class MonthPager extends ViewPager {

    public static final int PAGE_COUNT = 1000;
    public static final int CURRENT_DAY_INDEX = PAGE_COUNT / 2;

    /** Page change callbacks, as for any ViewPager. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    /** Moves by offset months (-1 the month before, 1 the month after). */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int rowHeight = MeasureSpec.getSize(widthMeasureSpec) / 7;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeight * 6, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
