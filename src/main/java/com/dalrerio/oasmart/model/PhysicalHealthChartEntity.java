/*
 * Chart point type that adds a survey date and a label to an MPAndroidChart Entry, so a marker can
 * read them back from the point it is given.
 */
package com.dalrerio.oasmart.model;

import com.github.mikephil.charting.data.Entry;

/**
 * One point of the physical health line chart: x is the measurement's position, y its value. The
 * survey date and the label (e.g. 身高(cm)) travel with the point for the chart marker.
 */
public class PhysicalHealthChartEntity extends Entry {

    private String surveyDate;
    private String label;

    public PhysicalHealthChartEntity(int x, float y, String surveyDate, String label) {
        // The int x widens to float in Entry's constructor, e.g. 3 becomes 3.0f.
        super(x, y);
        this.surveyDate = surveyDate;
        this.label = label;
    }

    public String getSurveyDate() {
        return surveyDate;
    }

    public String getLabel() {
        return label;
    }
}
