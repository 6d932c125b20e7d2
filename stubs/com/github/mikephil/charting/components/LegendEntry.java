// Plain stand-in for the unavailable MPAndroidChart library: one legend entry.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;
    public Legend.LegendForm form;
}
