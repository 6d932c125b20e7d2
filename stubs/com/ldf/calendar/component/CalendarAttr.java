// Small working replacement for the unavailable ldf Calendar library, written from the app's calls.
package com.ldf.calendar.component;

/** Calendar settings: a whole month is shown, weeks start on Monday. */
public class CalendarAttr {

    public enum CalendarType {
        /**
         * The library also has a WEEK type, which this stub lacks.
         */
        MONTH
    }

    public enum WeekArrayType {
        Monday
    }
}
