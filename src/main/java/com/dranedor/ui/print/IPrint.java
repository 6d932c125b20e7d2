/*
 * Contract for a widget whose icon is glyph text, read and replaced as a CharSequence.
 */
package com.dranedor.ui.print;

/**
 * 以字形文字作图标的控件
 */
public interface IPrint {

    CharSequence getIconText();

    void setIconText(CharSequence iconText);
}
