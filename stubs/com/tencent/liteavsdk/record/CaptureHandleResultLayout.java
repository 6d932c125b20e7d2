// Stand-in for the unavailable LiteAV demo result bar, written from its callers: a horizontal
// layout holding the cancel and OK buttons (bt_cancel, bt_ok in the layout file). startAnim shows
// it, sliding the buttons apart from the middle; stopAnim hides it again.
package com.tencent.liteavsdk.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CaptureHandleResultLayout extends LinearLayout {

    private static final long ANIM_DURATION = 250;

    public CaptureHandleResultLayout(Context context) {
        this(context, null);
    }

    public CaptureHandleResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setVisibility(GONE);
    }

    public void startAnim() {
        setVisibility(VISIBLE);
        // Runs after the next layout pass, once the buttons have their places.
        post(new Runnable() {
            @Override
            public void run() {
                float middle = getWidth() / 2f;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    float childMiddle = child.getLeft() + child.getWidth() / 2f;
                    child.setTranslationX(middle - childMiddle);
                    child.animate().translationX(0).setDuration(ANIM_DURATION).start();
                }
            }
        });
    }

    public void stopAnim() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            child.setTranslationX(0);
        }
        setVisibility(GONE);
    }
}
