/*
 * Click result for a signature field. The int state indexes SignatureState.values(), so its
 * numbering must follow the enum's declaration order; an out-of-range value throws.
 */
package com.dalrerio.oasmart.util.readerview;

/**
 * A click on a signature field: whether it is signed.
 */
class PassClickResultSignature extends PassClickResult {
    public final SignatureState state;

    public PassClickResultSignature(boolean _changed, int _state) {
        super(_changed);
        state = SignatureState.values()[_state];
    }

    @Override
    public void acceptVisitor(PassClickResultVisitor visitor) {
        visitor.visitSignature(this);
    }
}
