package com.dalrerio.oasmart.model;

import java.util.List;

public class WageAllShelf {

    private String time;
    private String total;
    private List<String> wages;
    private String wagesName;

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

    public void setWages(List<String> wages) {
        this.wages = wages;
    }

    public String getWagesName() {
        return wagesName;
    }

    public void setWagesName(String wagesName) {
        this.wagesName = wagesName;
    }
}
