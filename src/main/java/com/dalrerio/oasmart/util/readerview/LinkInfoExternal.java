/*
 * A page link holding a URL string; acceptVisitor calls visitExternal, so the visitor decides what
 * to do with it.
 */
package com.dalrerio.oasmart.util.readerview;

/**
 * A link to a web address.
 */
public class LinkInfoExternal extends LinkInfo {
    public final String url;

    public LinkInfoExternal(float l, float t, float r, float b, String u) {
        super(l, t, r, b);
        url = u;
    }

    @Override
    public void acceptVisitor(LinkInfoVisitor visitor) {
        visitor.visitExternal(this);
    }
}
