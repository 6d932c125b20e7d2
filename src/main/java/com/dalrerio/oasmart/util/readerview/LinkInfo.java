/*
 * Base of page links: it holds the link's rectangle and dispatches to the visitor method for its
 * subtype.
 */
package com.dalrerio.oasmart.util.readerview;

import android.graphics.RectF;

/**
 * A link on a page: its area, and the visitor call for its kind.
 */
public abstract class LinkInfo {
    public final RectF rect;

    public LinkInfo(float l, float t, float r, float b) {
        rect = new RectF(l, t, r, b);
    }

    public abstract void acceptVisitor(LinkInfoVisitor visitor);
}
