/*
 * Immutable row data read by TopRightMenu. The one-argument constructor leaves icon at -1, and any
 * icon not above 0 counts as no icon there.
 */
package com.dalrerio.oasmart.view.toprightmenu;

/**
 * One row of a {@link TopRightMenu}: an icon (-1 for none) and its text.
 */
public class MenuItem {
    private int icon = -1;
    private String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
