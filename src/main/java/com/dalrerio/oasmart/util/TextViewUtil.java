/*
 * Builds a SpannableString so that only the first match of a keyword is recolored, resized and
 * optionally restyled, then sets the result on the TextView.
 */
package com.dalrerio.oasmart.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 文字中关键字的样式
 */
public class TextViewUtil {

    /**
     * 显示text，其中第一次出现的keyword使用color颜色、size倍字号和style字体样式（如Typeface.BOLD，为null时不变）
     */
    public static void setTextViewFormatString(TextView textView, String text, String keyword, int color, float size, Integer style) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        // A null or empty keyword counts as not found, so the text is shown unstyled. indexOf
        // finds only the first match: "共5人5组" with keyword "5" styles only index 1 to 2.
        int start = TextUtils.isEmpty(keyword) ? -1 : text.indexOf(keyword);
        if (start >= 0) {
            int end = start + keyword.length();
            // EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is later inserted at
            // either edge of the keyword.
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (style != null) {
                spannable.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }
}
