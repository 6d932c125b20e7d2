/*
 * Widget kinds: none, text, list box, combo box and signature.
 */
package com.dalrerio.oasmart.util.readerview;

public enum WidgetType {
    NONE,
    TEXT,
    LISTBOX,
    COMBOBOX,
    SIGNATURE
}
