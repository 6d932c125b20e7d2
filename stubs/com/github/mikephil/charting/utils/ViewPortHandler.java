// Plain stand-in for the unavailable MPAndroidChart library: the drawing area handed to value
// formatters; nothing is drawn here.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
