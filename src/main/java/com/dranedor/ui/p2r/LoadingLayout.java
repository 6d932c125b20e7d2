package com.dranedor.ui.p2r;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉时露出的头部：图标或进度圈、提示文字、最后更新时间。
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ImageView icon;
    private final ProgressBar progress;
    private final TextView label;
    private final TextView subLabel;

    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "松开立即刷新";
    private CharSequence refreshingLabel = "正在刷新...";

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);

        icon = new ImageView(context);
        icon.setVisibility(GONE);
        addView(icon, new LayoutParams(dp(24), dp(24)));

        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(dp(24), dp(24)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = pad;
        addView(texts, textsParams);

        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setText(pullLabel);
        texts.addView(label);

        subLabel = new TextView(context);
        subLabel.setTextColor(Color.GRAY);
        subLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subLabel.setVisibility(GONE);
        texts.addView(subLabel);
    }

    /** 拉动中：距离够了提示松开，否则提示下拉 */
    void pulled(boolean enough) {
        progress.setVisibility(GONE);
        label.setText(enough ? releaseLabel : pullLabel);
    }

    void refreshing() {
        icon.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
        label.setText(refreshingLabel);
    }

    void reset() {
        progress.setVisibility(GONE);
        icon.setVisibility(icon.getDrawable() == null ? GONE : VISIBLE);
        label.setText(pullLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null || progress.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence text) {
        pullLabel = text;
    }

    @Override
    public void setRefreshingLabel(CharSequence text) {
        refreshingLabel = text;
    }

    @Override
    public void setReleaseLabel(CharSequence text) {
        releaseLabel = text;
    }

    @Override
    public void setTextTypeface(Typeface typeface) {
        label.setTypeface(typeface);
        subLabel.setTypeface(typeface);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
