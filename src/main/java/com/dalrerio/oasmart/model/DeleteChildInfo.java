/*
 * The constructor sets both fields, and no getter or setter in the class exposes or changes them
 * afterwards.
 */
package com.dalrerio.oasmart.model;

/**
 * Request body that unbinds a child from a parent.
 */
public class DeleteChildInfo {

    private String childId;
    private long parentId;

    public DeleteChildInfo(String childId, long parentId) {
        this.childId = childId;
        this.parentId = parentId;
    }
}
