/*
 * Switches which of two sibling views is visible, either at once or by running a hide animation on
 * the outgoing view and a show animation on the incoming one. The animations come from a
 * ViewAnimProvider, and a fade provider is used when none is passed. Either view may be null, so
 * one call can show a first state with nothing to hide, or hide a view with nothing to show.
 */
package com.dalrerio.oasmart.view.loadview;

import android.view.View;
import android.view.animation.Animation;

import com.dalrerio.oasmart.view.loadview.anim.FadeViewAnimProvider;
import com.dalrerio.oasmart.view.loadview.anim.ViewAnimProvider;

/**
 * @Package: com.dalrerio.oasmart.view.loadview
 * @ClassName: AnimationHelper
 * @Description: 视图切换动画
 */
public class AnimationHelper {
    /**
     * 动画视图切换
     *
     * @param useAnim
     * @param provider
     * @param fromView
     * @param toView
     */
    public static void switchViewByAnim(boolean useAnim, ViewAnimProvider provider, final View fromView, View toView) {
        // Switching a view to itself returns here, so the same view is not sent both a GONE and a
        // VISIBLE change in one call.
        if (fromView == toView) {
            return;
        }
        if (useAnim) {
            if (provider == null) {
                // When the caller passes no provider, a new FadeViewAnimProvider is created for
                // this call only.
                provider = new FadeViewAnimProvider();
            }
            // 初始化隐藏动画
            Animation hideAnimation = provider.hideAnimation();
            // 初始化显示动画
            Animation showAnimation = provider.showAnimation();
            if (fromView != null) {
                // The outgoing view stays visible while it animates out and is set GONE only in
                // onAnimationEnd. If the provider returns no hide animation, the view is hidden at
                // once instead.
                if (hideAnimation != null) {
                    // 当前View执行隐藏动画,动画结束后设置隐藏
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            fromView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // With fill-after off, the view's transform is dropped when the animation
                    // ends, so GONE is the only lasting change.
                    hideAnimation.setFillAfter(false);
                    fromView.startAnimation(hideAnimation);
                } else {
                    fromView.setVisibility(View.GONE);
                }
            }
            if (toView != null) {
                // The incoming view is made VISIBLE before its show animation starts, so the
                // animation runs on a view that can be seen.
                if (toView.getVisibility() != View.VISIBLE) {
                    toView.setVisibility(View.VISIBLE);
                }
                if (showAnimation != null) {
                    showAnimation.setFillAfter(false);
                    toView.startAnimation(showAnimation);
                }
            }
        } else {
            // Without animation, both visibility changes take effect immediately.
            if (fromView != null) {
                fromView.setVisibility(View.GONE);
            }
            if (toView != null) {
                toView.setVisibility(View.VISIBLE);
            }
        }
    }
}
