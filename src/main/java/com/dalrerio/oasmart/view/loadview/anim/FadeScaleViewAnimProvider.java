/*
 * Supplies show and hide animations that combine a fade with a scale about the view's centre;
 * AnimationHelper uses them through ViewAnimProvider. Each call builds a new AnimationSet, so
 * views never share an animation instance. Showing grows the view from 10% to full size while it
 * fades in, and hiding does the reverse.
 */
package com.dalrerio.oasmart.view.loadview.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * @Package: com.dalrerio.oasmart.view.loadview.anim
 * @ClassName: FadeScaleViewAnimProvider
 * @Description: 缩放渐变显示动画
 */
public class FadeScaleViewAnimProvider implements ViewAnimProvider {
    @Override
    public Animation showAnimation() {
        // Passing true makes the set share one interpolator, so the DecelerateInterpolator set
        // below applies to both the alpha and the scale part.
        AnimationSet animationSet = new AnimationSet(true);
        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        // 缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画时长
        animationSet.setDuration(200);
        // The 200 ms set on the AnimationSet applies to its children, so fade and scale run
        // together. Pivot values of 0.5 relative to self place the scale centre at the middle of
        // the view.
        animationSet.setInterpolator(new DecelerateInterpolator());
        // 添加动画
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    @Override
    public Animation hideAnimation() {
        // Mirror of showAnimation: the view fades from opaque to clear while shrinking to 10%
        // about its centre, over the same 200 ms with the same interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        // 缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画时长
        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // 添加动画
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }
}
