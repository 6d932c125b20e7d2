/*
 * Click result for a text field, carrying the field's text and the base class's changed flag;
 * acceptVisitor routes it to visitText.
 */
package com.dalrerio.oasmart.util.readerview;

/**
 * A click on a text field: the field's current text.
 */
class PassClickResultText extends PassClickResult {
    public final String text;

    public PassClickResultText(boolean _changed, String _text) {
        super(_changed);
        text = _text;
    }

    @Override
    public void acceptVisitor(PassClickResultVisitor visitor) {
        visitor.visitText(this);
    }
}
