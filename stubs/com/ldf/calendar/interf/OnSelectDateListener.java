// Small working replacement for the unavailable ldf Calendar library, written from the app's calls.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    /** A day was tapped. */
    void onSelectDate(CalendarDate date);

    /** A day of the previous (-1) or next (1) month was tapped. */
    void onSelectOtherMonth(int offset);
}
