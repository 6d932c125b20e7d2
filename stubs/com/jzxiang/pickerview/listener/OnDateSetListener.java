// Small working replacement for the unavailable TimePickerDialog library, written from the app's calls.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/** Receives the picked moment, in milliseconds since the epoch, when the sure button is pressed. */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
