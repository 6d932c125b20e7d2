/*
 * A mutable name and value pair; the value is a String, so it is shown as given, not computed.
 */
package com.dalrerio.oasmart.model;

/**
 * One name and value line under a CategoryItem.
 */
public class ChildItem {

    private String itemName;
    private String num;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
