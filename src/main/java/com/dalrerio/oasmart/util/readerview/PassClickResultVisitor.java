/*
 * Visitor with one callback each for text, choice and signature click results.
 */
package com.dalrerio.oasmart.util.readerview;

abstract class PassClickResultVisitor {
    public abstract void visitText(PassClickResultText result);

    public abstract void visitChoice(PassClickResultChoice result);

    public abstract void visitSignature(PassClickResultSignature result);
}
