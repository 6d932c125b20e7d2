// Small working replacement for the unavailable TimePickerDialog library, written from the app's calls.
package com.jzxiang.pickerview.data;

/** Which wheels the picker shows: ALL = year, month, day, hour, minute; YEAR_MONTH = year and month. */
public enum Type {
    /**
     * The library's Type also has sets such as YEAR_MONTH_DAY and HOURS_MINS, which this stub
     * lacks.
     */
    ALL,
    YEAR_MONTH
}
