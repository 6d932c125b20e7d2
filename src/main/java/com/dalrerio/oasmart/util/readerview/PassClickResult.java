/*
 * Immutable result carrying a single changed flag set at construction.
 */
package com.dalrerio.oasmart.util.readerview;

class PassClickResult {
    public final boolean changed;

    public PassClickResult(boolean _changed) {
        changed = _changed;
    }

    public void acceptVisitor(PassClickResultVisitor v) {
    }
}
