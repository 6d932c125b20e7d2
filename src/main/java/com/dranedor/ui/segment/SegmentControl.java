/*
 * A horizontal bar of equal-width text segments inside a rounded border, built once in the
 * constructor from the split android:text. Each segment's tag holds its index; a click runs
 * select, which recolours every child, and only then tells the listener. selected starts at 0, so
 * the first segment shows as chosen until the user taps another.
 */
package com.dranedor.ui.segment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分段选择条：各段文字取自布局的 android:text（以 "|" 分隔），点一段即选中并回调其序号。
 */
public class SegmentControl extends LinearLayout implements View.OnClickListener {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    /**
     * One colour serves the border, the chosen segment's fill and the other segments' text.
     */
    private static final int COLOR = Color.parseColor("#3F9FE0");

    private OnSegmentControlClickListener listener;
    private int selected;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        CharSequence text = null;
        if (attrs != null) {
            // Only android:text is read from the layout; a bar built in code (attrs null) gets no
            // segments.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            text = a.getText(0);
            a.recycle();
        }
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), COLOR);
        border.setCornerRadius(dp(4));
        setBackground(border);
        if (text != null) {
            // split takes a regex, hence the escaped '|'; trailing empty pieces are dropped, so
            // 'A|B|' gives two segments, while 'A||B' gives an empty middle one.
            setTexts(text.toString().split("\\|"));
        }
    }

    private void setTexts(String[] texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(texts[i]);
            item.setGravity(Gravity.CENTER);
            int pad = dp(6);
            item.setPadding(pad, pad, pad, pad);
            // The index that onClick reads back; the tag must stay an Integer for that cast.
            item.setTag(i);
            item.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar's width equally among the segments.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(selected);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap on the segment already chosen still calls the listener.
        int index = (Integer) v.getTag();
        select(index);
        if (listener != null) {
            listener.onSegmentControlClick(index);
        }
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setBackgroundColor(i == index ? COLOR : Color.TRANSPARENT);
            item.setTextColor(i == index ? Color.WHITE : COLOR);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: dp(4) at density 1.5 is (int)(6.0 + 0.5) = 6.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
