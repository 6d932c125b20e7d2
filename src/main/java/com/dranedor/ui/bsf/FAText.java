package com.dranedor.ui.bsf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 图标文字：按图标名（"fa-check" 等）显示对应的符号字符。
 */
public class FAText extends TextView {

    private static final Map<String, String> GLYPHS = new HashMap<String, String>();

    static {
        GLYPHS.put("fa-check", "\u2714");
        GLYPHS.put("fa-yen", "\u00A5");
        GLYPHS.put("fa-wrench", "\u2692");
        GLYPHS.put("fa-sign-in", "\u21E5");
        GLYPHS.put("fa-sign-out", "\u21E4");
        GLYPHS.put("fa-question-circle", "?");
    }

    public FAText(Context context) {
        super(context);
    }

    public FAText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(String icon) {
        setText(glyph(icon));
    }

    static String glyph(String icon) {
        String g = icon == null ? null : GLYPHS.get(icon);
        return g == null ? "" : g;
    }
}
