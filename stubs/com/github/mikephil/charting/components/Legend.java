// Plain stand-in for the unavailable MPAndroidChart library: a legend that keeps the custom
// entries it is given.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    /**
     * Only LINE here; MPAndroidChart offers more forms.
     */
    public enum LegendForm {
        LINE
    }

    private List<LegendEntry> customEntries = new ArrayList<>();

    public void setCustom(List<LegendEntry> entries) {
        customEntries = entries;
    }

    public void setXEntrySpace(float space) {
    }
}
