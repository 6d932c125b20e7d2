// Plain stand-in for the unavailable MPAndroidChart library: what a line's data set gives.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);
}
