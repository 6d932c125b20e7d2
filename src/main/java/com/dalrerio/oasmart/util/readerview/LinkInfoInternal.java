/*
 * A page link holding a target page number; acceptVisitor routes it to visitInternal, letting
 * callers handle each link kind without instanceof checks.
 */
package com.dalrerio.oasmart.util.readerview;

/**
 * A link to another page of the same document.
 */
public class LinkInfoInternal extends LinkInfo {
    public final int pageNumber;

    public LinkInfoInternal(float l, float t, float r, float b, int p) {
        super(l, t, r, b);
        pageNumber = p;
    }

    @Override
    public void acceptVisitor(LinkInfoVisitor visitor) {
        visitor.visitInternal(this);
    }
}
