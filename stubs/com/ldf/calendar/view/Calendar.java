// Small working replacement for the unavailable ldf Calendar library, written from the app's calls.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;

/**
 * One month page: six rows of seven days from Monday, the days before and after the month
 * filling the first and last rows. Each cell is drawn by the day renderer; a tap on a cell
 * selects its day through the adapter.
 */
public class Calendar extends View {

    private static final int ROWS = 6, COLUMNS = 7;

    private final CalendarViewAdapter adapter;
    private final IDayRenderer renderer;
    private final Day[][] days = new Day[ROWS][COLUMNS];
    private final int touchSlop;
    private CalendarDate seedDate = new CalendarDate();
    private int position = -1;
    private float downX, downY;

    public Calendar(Context context, CalendarViewAdapter adapter, IDayRenderer renderer) {
        super(context);
        this.adapter = adapter;
        this.renderer = renderer;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The pager position this page shows, or -1. */
    public int getPosition() {
        return position;
    }

    /** Shows the month of the given date, for the given pager position. */
    public void showMonth(int position, CalendarDate date) {
        this.position = position;
        seedDate = new CalendarDate(date.getYear(), date.getMonth(), 1);
        update();
    }

    /** The first day of the month shown. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Recomputes the cells (after the selection changed) and redraws. */
    public void update() {
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(seedDate.getYear(), seedDate.getMonth() - 1, 1);
        int mondayOffset = (cursor.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -mondayOffset);
        int shownMonth = seedDate.getYear() * 12 + seedDate.getMonth();
        CalendarDate selected = adapter.getSelectedDate();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                CalendarDate date = new CalendarDate(cursor.get(java.util.Calendar.YEAR),
                        cursor.get(java.util.Calendar.MONTH) + 1, cursor.get(java.util.Calendar.DAY_OF_MONTH));
                int month = date.getYear() * 12 + date.getMonth();
                State state = month < shownMonth ? State.PAST_MONTH : month > shownMonth ? State.NEXT_MONTH
                        : date.equals(selected) ? State.SELECT : State.CURRENT_MONTH;
                days[row][col] = new Day(state, date, row, col);
                cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cellWidth = getWidth() / COLUMNS, cellHeight = getHeight() / ROWS;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        if (renderer instanceof View) {
            View cell = (View) renderer;
            cell.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            cell.layout(0, 0, cellWidth, cellHeight);
        }
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                int save = canvas.save();
                canvas.translate(col * cellWidth, row * cellHeight);
                canvas.clipRect(0, 0, cellWidth, cellHeight);
                renderer.drawDay(canvas, days[row][col]);
                canvas.restoreToCount(save);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop
                        && getWidth() > 0 && getHeight() > 0) {
                    int col = Math.min(COLUMNS - 1, (int) (event.getX() * COLUMNS / getWidth()));
                    int row = Math.min(ROWS - 1, (int) (event.getY() * ROWS / getHeight()));
                    if (row >= 0 && col >= 0) {
                        adapter.onClickDate(days[row][col]);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
