/*
 * Builds a word one character at a time, growing its rectangle and the text in w.
 */
package com.dalrerio.oasmart.util.readerview;

import android.graphics.RectF;

/**
 * A word of page text and the area it covers.
 */
public class TextWord extends RectF {
    public String w;

    public TextWord() {
        super();
        w = new String();
    }

    /** Appends one character and grows the area to cover it. */
    public void add(RectF charRect, char c) {
        // The rectangle starts empty, and RectF.union on an empty rectangle simply takes the other
        // one, so the first character sets the area.
        super.union(charRect);
        w = w.concat(String.valueOf(c));
    }
}
