/*
 * Strips emoji characters from each edit before it reaches the field and keeps the rest in order.
 */
package com.dalrerio.oasmart.view.widget.emoji;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the system keyboard's emoji characters out of a text field; the app's own emoji are
 * written as names and pass.
 */
public class ExpressionFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null until the first emoji, so input without any is accepted as typed; "a", a
        // surrogate pair, "b" returns "ab", and all-emoji input returns an empty builder.
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmojiChar(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input as it is
        return kept;
    }

    private static boolean isEmojiChar(char c) {
        // Surrogate halves cover every character above U+FFFF; the two symbol ranges, the
        // variation selector U+FE0F and the zero-width joiner U+200D are also dropped.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0xFE0F || c == 0x200D;
    }
}
