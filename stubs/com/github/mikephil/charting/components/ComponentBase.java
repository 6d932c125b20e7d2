// Plain stand-in for the unavailable MPAndroidChart library: what every chart part has,
// an on/off switch.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        // Only stored; in MPAndroidChart false hides the component.
        this.enabled = enabled;
    }
}
