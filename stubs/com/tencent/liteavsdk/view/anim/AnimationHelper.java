// Stand-in for the unavailable LiteAV demo animation helper, written from its callers: hides one
// view and shows the other, cross-fading when asked to animate.
package com.tencent.liteavsdk.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationHelper {

    private static final long ANIM_DURATION = 250;

    public static void switchViewByAnim(boolean withAnim, Animator.AnimatorListener listener,
                                        final View hideView, final View showView) {
        if (!withAnim) {
            hideView.setVisibility(View.GONE);
            showView.setVisibility(View.VISIBLE);
            return;
        }
        showView.setAlpha(0f);
        showView.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(hideView, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(showView, View.ALPHA, 0f, 1f));
        set.setDuration(ANIM_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
                hideView.setAlpha(1f);
            }
        });
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
