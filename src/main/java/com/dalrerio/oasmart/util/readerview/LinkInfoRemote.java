/*
 * A page link naming another file by fileSpec, plus a page number and a newWindow flag, all set
 * once in the constructor; acceptVisitor routes it to visitRemote.
 */
package com.dalrerio.oasmart.util.readerview;

/**
 * A link to a page of another document.
 */
public class LinkInfoRemote extends LinkInfo {
    public final String fileSpec;
    public final int pageNumber;
    public final boolean newWindow;

    public LinkInfoRemote(float l, float t, float r, float b, String f, int p, boolean n) {
        super(l, t, r, b);
        fileSpec = f;
        pageNumber = p;
        newWindow = n;
    }

    @Override
    public void acceptVisitor(LinkInfoVisitor visitor) {
        visitor.visitRemote(this);
    }
}
