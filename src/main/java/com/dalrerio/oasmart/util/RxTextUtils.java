/*
 * Builds styled text one segment at a time. The builder holds one pending segment plus its pending
 * styles, and both append and create first flush that segment into the SpannableStringBuilder with
 * those styles, then clear them. Styles therefore apply to the text most recently passed to
 * getBuilder or append. For example, getBuilder("Read ").append("terms").setBold().create() leaves
 * Read plain and makes terms bold.
 */
package com.dalrerio.oasmart.util;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 分段设置样式的文字：样式作用在最近一次append的那段文字上
 */
public class RxTextUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean hasForegroundColor;
        private boolean isBold;
        private Layout.Alignment align;
        private ClickableSpan clickSpan;
        /**
         * Unlike the other style fields, this flag is never reset, so into turns on link movement
         * if any segment was clickable.
         */
        private boolean hasClickSpan;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        public Builder setBold() {
            this.isBold = true;
            return this;
        }

        public Builder setAlign(Layout.Alignment align) {
            this.align = align;
            return this;
        }

        /**
         * 这段文字可点击，into时会给TextView设置LinkMovementMethod
         */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            this.hasClickSpan = true;
            return this;
        }

        /**
         * 结束当前这段文字，开始新的一段
         */
        public Builder append(CharSequence text) {
            applySpans();
            this.text = text;
            return this;
        }

        /**
         * Returns the internal builder itself; a second create call adds nothing and returns the
         * same object.
         */
        public SpannableStringBuilder create() {
            applySpans();
            text = null;
            return builder;
        }

        public void into(TextView textView) {
            textView.setText(create());
            if (hasClickSpan) {
                // A ClickableSpan only receives taps when its TextView uses LinkMovementMethod.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        private void applySpans() {
            if (text == null) {
                return;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // An empty segment gets no spans but still clears the pending styles below.
            if (end > start) {
                // Exclusive at both ends, so text inserted later at a segment's edges does not
                // take on its styles.
                int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                if (hasForegroundColor) {
                    builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
                }
                if (isBold) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
                }
                if (align != null) {
                    builder.setSpan(new AlignmentSpan.Standard(align), start, end, flag);
                }
                if (clickSpan != null) {
                    builder.setSpan(clickSpan, start, end, flag);
                }
            }
            // Resetting here stops one segment's styles from carrying over to the next.
            text = null;
            hasForegroundColor = false;
            isBold = false;
            align = null;
            clickSpan = null;
        }
    }
}
