/*
 * Plain holder with getters and setters for a name, a time, a total and a list of line strings;
 * every value is a string, so any sums or formatting happen outside this class.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * A wage slip or score sheet before it is shown as a CategoryItem.
 */
public class WageAllShelf {

    private String wagesName;
    private String time;
    private String total;
    private List<String> wages;

    public String getWagesName() {
        return wagesName;
    }

    public void setWagesName(String wagesName) {
        this.wagesName = wagesName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<String> getWages() {
        return wages;
    }

    /**
     * Stores the given list itself without copying, so later changes made by the caller show
     * through here.
     */
    public void setWages(List<String> wages) {
        this.wages = wages;
    }
}
