// Small working replacement for the unavailable ldf Calendar library, written from the app's calls.
package com.ldf.calendar.component;

/** How a day cell relates to the month shown: in it, before it, after it, or the selected day. */
public enum State {
    CURRENT_MONTH,
    PAST_MONTH,
    NEXT_MONTH,
    SELECT
}
