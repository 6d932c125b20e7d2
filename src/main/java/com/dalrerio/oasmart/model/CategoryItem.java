/*
 * Holds one expandable row of a list: a heading with a time and a total, a show flag for whether
 * its child lines are visible, and the ChildItem lines themselves. Every field has a setter, so
 * rows can be built and toggled in code.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One expandable row of the wage and score query lists.
 */
public class CategoryItem {

    private int index;
    private boolean show;
    private String categoryName;
    private String time;
    /**
     * Nothing in this class derives total from childItems; the two are set independently.
     */
    private String total;
    private List<ChildItem> childItems;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public List<ChildItem> getChildItems() {
        return childItems;
    }

    public void setChildItems(List<ChildItem> childItems) {
        this.childItems = childItems;
    }
}
