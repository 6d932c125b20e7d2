// Small working replacement for the unavailable ldf Calendar library, written from the app's calls.
package com.ldf.calendar.interf;

import android.graphics.Canvas;

import com.ldf.calendar.view.Day;

/** Draws one day cell; the canvas is already moved to the cell. */
public interface IDayRenderer {

    /** Updates the renderer's content for the day it is about to draw. */
    void refreshContent();

    void drawDay(Canvas canvas, Day day);

    /** A new renderer like this one, for another month page. */
    IDayRenderer copy();
}
