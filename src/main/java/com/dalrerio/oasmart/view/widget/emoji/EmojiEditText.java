/*
 * Adds two behaviours to the app-compat text field, both working on the same ImageSpans. A text
 * watcher reruns the emoji replacement after each text change, so names that are typed or pasted
 * show as pictures. onKeyDown makes a backspace right after a pictured name delete the whole name.
 */
package com.dalrerio.oasmart.view.widget.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that shows the app's emoji names as their pictures while they are typed, and
 * deletes a pictured emoji whole with one backspace.
 */
public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            // Set by onTextChanged and cleared before replaceEmoji runs, so the replacement runs
            // once for each change that reaches onTextChanged.
            private boolean changed;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changed = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!changed) {
                    return;
                }
                changed = false;
                // Sizes the pictures to the field's current text size in pixels.
                EmojiDisplay.replaceEmoji(getContext(), s, (int) getTextSize());
            }
        });
    }

    /**
     * Adds a filter after the ones the field has.
     */
    public void addEmoticonFilter(InputFilter filter) {
        // Copies the existing filters and appends the new one, so a filter already set, such as a
        // length limit, keeps working.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        setFilters(filters);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            Editable text = getText();
            int start = getSelectionStart();
            // Only a collapsed cursor past the start qualifies; with a selection, the normal
            // delete removes the selected text.
            if (text != null && start > 0 && start == getSelectionEnd()) {
                for (ImageSpan span : text.getSpans(start, start, ImageSpan.class)) {
                    // Only a picture ending exactly at the cursor counts; e.g. in "ab[xy]" with
                    // the cursor at 6, the span 2..6 is deleted whole and the cursor moves to 2.
                    if (text.getSpanEnd(span) == start) {
                        int spanStart = text.getSpanStart(span);
                        text.delete(spanStart, start);
                        Selection.setSelection(text, spanStart);
                        // Returning true stops the default single-character delete.
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
