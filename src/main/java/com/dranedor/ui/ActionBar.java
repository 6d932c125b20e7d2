/*
 * Title bar built entirely in code on a RelativeLayout. It holds a hidden home button on the left,
 * a horizontal row of action buttons on the right, a small progress spinner just left of that row
 * and a single-line title centred over the whole bar. Callers pass Action objects that supply an
 * icon resource and a click handler: setHomeAction wires and shows the home button, and addAction
 * appends one more button to the row. All sizes are converted from dp to pixels with the screen
 * density.
 */
package com.dranedor.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左边返回（home）按钮，中间标题，右边动作按钮和加载进度。
 */
public class ActionBar extends RelativeLayout {

    /**
     * 标题栏上的一个按钮：图标和点击动作
     */
    public interface Action {
        /**
         * A drawable resource id, used directly as the button's image.
         */
        int getDrawable();

        void performAction(View view);
    }

    private final ImageButton homeButton;
    private final TextView titleView;
    private final LinearLayout actions;
    private final ProgressBar progressBar;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp is the side of the home button, the height of the actions row and each side margin
        // of the title.
        int size = dp(48);

        homeButton = new ImageButton(context);
        homeButton.setId(View.generateViewId());
        homeButton.setBackgroundColor(Color.TRANSPARENT);
        homeButton.setVisibility(GONE);
        LayoutParams homeParams = new LayoutParams(size, size);
        homeParams.addRule(ALIGN_PARENT_LEFT);
        homeParams.addRule(CENTER_VERTICAL);
        addView(homeButton, homeParams);

        actions = new LinearLayout(context);
        // The generated id is needed because the progress bar's LEFT_OF rule refers to this
        // container.
        actions.setId(View.generateViewId());
        actions.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams actionsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        actionsParams.addRule(ALIGN_PARENT_RIGHT);
        actionsParams.addRule(CENTER_VERTICAL);
        addView(actions, actionsParams);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(dp(24), dp(24));
        // Because the spinner is anchored to the left edge of the actions row, it shifts left each
        // time an action is added.
        progressParams.addRule(LEFT_OF, actions.getId());
        progressParams.addRule(CENTER_VERTICAL);
        addView(progressBar, progressParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // The title is centred on the full bar width, not on the space between the buttons;
        // margins of one button width keep short titles clear of the home button area.
        titleParams.leftMargin = size;
        titleParams.rightMargin = size;
        addView(titleView, titleParams);

        // A default colour is applied only when no background came from the attributes passed to
        // super.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#3F9FE0"));
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setHomeAction(final Action action) {
        homeButton.setImageResource(action.getDrawable());
        homeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Setting a home action always shows the button; setDisplayHomeAsUpEnabled(false) can hide
        // it again afterwards.
        homeButton.setVisibility(VISIBLE);
    }

    public void setDisplayHomeAsUpEnabled(boolean show) {
        homeButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void addAction(final Action action) {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setImageResource(action.getDrawable());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each call adds a new 48dp-wide button as tall as the row. Nothing removes actions, so
        // repeated calls keep adding buttons.
        actions.addView(button, new LinearLayout.LayoutParams(dp(48), LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setProgressBarVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 24dp at density 1.33 gives 31.92 + 0.5 = 32.42, which
        // truncates to 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
