/*
 * Builds a header row and rows of TextView cells in the constructor, keeping lesson cells in a
 * [section][day] array. Both add methods pass each lesson through putLesson, which grows the grid
 * when needed and fills one cell. The clean methods blank the cells but keep every row. Adding
 * does not clear first, so screens clean before loading a new timetable.
 */
package com.dalrerio.oasmart.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.model.ClassTableEntity;
import com.dalrerio.oasmart.model.TeacherTableEntity;

import java.util.List;

/**
 * A week's timetable: a column per weekday (Monday to Sunday) and a row per lesson section, each
 * lesson shown in its cell as course and teacher. Lessons are placed by their weekDay (1 =
 * Monday) and courseSection (1 = first); one outside the grid grows it by rows or is left out.
 */
public class SchoolTimetableLayout extends LinearLayout {
    /**
     * The order matches weekDay - 1: index 0 is the weekDay 1 column.
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * The grid starts with this many rows even before any lesson arrives.
     */
    private static final int DEFAULT_SECTIONS = 8;
    /**
     * Sections above this are dropped instead of growing the grid.
     */
    private static final int MAX_SECTIONS = 20;

    /**
     * Indexed [section - 1][day - 1]; it starts empty and only ensureSections grows it.
     */
    private TextView[][] cells = new TextView[0][];

    public SchoolTimetableLayout(Context context) {
        this(context, null);
    }

    public SchoolTimetableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolTimetableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The header has a corner cell plus one cell per day, so with weight 1 each, all eight
        // columns get equal widths.
        LinearLayout header = newRow();
        header.addView(newCell("节次", true));
        for (String day : WEEK_DAYS) {
            header.addView(newCell("周" + day, true));
        }
        addView(header);
        ensureSections(DEFAULT_SECTIONS);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(String text, boolean title) {
        TextView cell = new TextView(getContext());
        // A zero width with weight 1 shares the row equally. Title cells are 32dp tall and lesson
        // cells 60dp.
        LayoutParams params = new LayoutParams(0, dp(title ? 32 : 60), 1);
        // Margins are raw pixels, not dp, so cells are separated by 1px gaps.
        params.setMargins(1, 1, 1, 1);
        cell.setLayoutParams(params);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setBackgroundColor(Color.parseColor(title ? "#E3F2FD" : "#F5F5F5"));
        cell.setText(text);
        return cell;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void ensureSections(int sections) {
        // The grid never shrinks; a smaller request keeps every existing row.
        if (sections <= cells.length) {
            return;
        }
        TextView[][] grown = new TextView[sections][];
        // Existing rows keep their TextView objects, so only the new rows are created.
        System.arraycopy(cells, 0, grown, 0, cells.length);
        // Rows are appended in order. Example: section 10 on an 8-row grid adds rows 9 and 10.
        for (int s = cells.length; s < sections; s++) {
            LinearLayout row = newRow();
            row.addView(newCell(String.valueOf(s + 1), true));
            grown[s] = new TextView[WEEK_DAYS.length];
            for (int d = 0; d < WEEK_DAYS.length; d++) {
                grown[s][d] = newCell("", false);
                row.addView(grown[s][d]);
            }
            addView(row);
        }
        cells = grown;
    }

    private void putLesson(int day, int section, String course, String teacher) {
        // Example: day 0 or 8, or section 0 or 21, is silently skipped.
        if (day < 1 || day > WEEK_DAYS.length || section < 1 || section > MAX_SECTIONS) {
            return;
        }
        ensureSections(section);
        TextView cell = cells[section - 1][day - 1];
        String lesson = course == null ? "" : course;
        // A null course shows as empty; with an empty teacher only the course is shown, otherwise
        // course and teacher appear on two lines. A later lesson in the same cell replaces the
        // earlier one.
        cell.setText(TextUtils.isEmpty(teacher) ? lesson : lesson + "\n" + teacher);
        cell.setBackgroundColor(Color.parseColor("#BBDEFB"));
    }

    private void clearCells() {
        // Rows added by earlier lessons stay; only their text and colour are reset.
        for (TextView[] row : cells) {
            for (TextView cell : row) {
                cell.setText("");
                cell.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
        }
    }

    /**
     * Empties the grid of a teacher's or student's timetable.
     */
    public void cleanClassTableData() {
        clearCells();
    }

    /**
     * Empties the grid of a classroom's timetable.
     */
    public void cleanClassData() {
        clearCells();
    }

    public void addClassTimetable(List<TeacherTableEntity.ListBean> list) {
        // A null list is ignored; lessons are added on top of whatever the cells already show.
        if (list == null) {
            return;
        }
        for (TeacherTableEntity.ListBean bean : list) {
            putLesson(bean.getWeekDay(), bean.getCourseSection(), bean.getCourseName(), bean.getTeacherName());
        }
    }

    public void addClassRoomTimetable(List<ClassTableEntity.ListBean> list) {
        if (list == null) {
            return;
        }
        for (ClassTableEntity.ListBean bean : list) {
            putLesson(bean.getWeekDay(), bean.getCourseSection(), bean.getCourseName(), bean.getTeacherName());
        }
    }
}
