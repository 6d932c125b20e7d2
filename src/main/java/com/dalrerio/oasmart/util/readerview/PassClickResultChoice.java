/*
 * The result of a click on a choice field: the option list and the selected entries, kept as the
 * given arrays; acceptVisitor routes it to visitChoice.
 */
package com.dalrerio.oasmart.util.readerview;

/**
 * A click on a choice field: its options and the selected ones.
 */
class PassClickResultChoice extends PassClickResult {
    public final String[] options;
    public final String[] selected;

    public PassClickResultChoice(boolean _changed, String[] _options, String[] _selected) {
        super(_changed);
        options = _options;
        selected = _selected;
    }

    @Override
    public void acceptVisitor(PassClickResultVisitor visitor) {
        visitor.visitChoice(this);
    }
}
