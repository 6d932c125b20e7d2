/*
 * Visitor with one callback per link kind: internal, external and remote.
 */
package com.dalrerio.oasmart.util.readerview;

public abstract class LinkInfoVisitor {
    public abstract void visitInternal(LinkInfoInternal li);

    public abstract void visitExternal(LinkInfoExternal li);

    public abstract void visitRemote(LinkInfoRemote li);
}
