// Small working replacement for the unavailable MNDialog library, written from the app's calls.
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark loading box: a spinner with an optional message, or a ring that fills with the
 * progress given to setDialogProgress. Calls from any thread are carried out on the main thread.
 */
public class MProgressDialog {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Dialog dialog;
    private final ProgressBar spinner;
    private final RingView ring;
    private final TextView message;

    public MProgressDialog(Context context) {
        this(context, new Builder(context));
    }

    private MProgressDialog(Context context, Builder config) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * dp);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (100 * dp));
        box.setMinimumHeight((int) (100 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);

        spinner = new ProgressBar(context);
        box.addView(spinner, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        ring = new RingView(context, config);
        box.addView(ring, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setTextSize(13);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, (int) (8 * dp), 0, 0);
        box.addView(message);

        dialog = new Dialog(context);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0.2f);
        }
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            main.post(action);
        }
    }

    private void showWith(final boolean withRing, final String text) {
        onMain(new Runnable() {
            @Override
            public void run() {
                spinner.setVisibility(withRing ? View.GONE : View.VISIBLE);
                ring.setVisibility(withRing ? View.VISIBLE : View.GONE);
                ring.setProgress(0f);
                message.setText(text);
                message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public void show(String msg) {
        showWith(false, msg);
    }

    public void showNoText() {
        showWith(false, null);
    }

    public void showWithProgress() {
        showWith(true, null);
    }

    /** progress is a fraction from 0 to 1. */
    public void setDialogProgress(final float progress, final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                ring.setProgress(progress);
                message.setText(msg);
                message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void dismiss() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private int progressColor = Color.WHITE;
        private int rimColor = 0x44FFFFFF;
        private int rimWidth;

        public Builder(Context context) {
            this.context = context;
            this.rimWidth = (int) (2 * context.getResources().getDisplayMetrics().density);
        }

        public Builder setProgressColor(int color) {
            progressColor = color;
            return this;
        }

        public Builder setProgressRimColor(int color) {
            rimColor = color;
            return this;
        }

        public Builder setProgressRimWidth(int width) {
            rimWidth = width;
            return this;
        }

        public MProgressDialog build() {
            return new MProgressDialog(context, this);
        }
    }

    /** A rim circle with an arc over it that grows clockwise from the top with the progress. */
    private static class RingView extends View {
        private final Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private float progress;

        RingView(Context context, Builder config) {
            super(context);
            float stroke = Math.max(config.rimWidth, 2 * context.getResources().getDisplayMetrics().density);
            rim.setStyle(Paint.Style.STROKE);
            rim.setColor(config.rimColor);
            rim.setStrokeWidth(config.rimWidth);
            arc.setStyle(Paint.Style.STROKE);
            arc.setColor(config.progressColor);
            arc.setStrokeWidth(stroke);
        }

        void setProgress(float value) {
            progress = Math.max(0f, Math.min(1f, value));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = arc.getStrokeWidth() / 2;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawOval(bounds, rim);
            canvas.drawArc(bounds, -90, progress * 360, false, arc);
        }
    }
}
