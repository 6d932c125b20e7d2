// Plain stand-in for the unavailable MPAndroidChart library: a highlighted point; the chart
// stand-in highlights nothing.
package com.github.mikephil.charting.highlight;

/**
 * Empty here; MPAndroidChart's Highlight carries the x, y and data set index of the point.
 */
public class Highlight {
}
