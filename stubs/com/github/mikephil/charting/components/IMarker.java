// Plain stand-in for the unavailable MPAndroidChart library: what a chart's marker is.
package com.github.mikephil.charting.components;

/**
 * Empty here; MPAndroidChart's IMarker declares the methods a marker must implement.
 */
public interface IMarker {
}
