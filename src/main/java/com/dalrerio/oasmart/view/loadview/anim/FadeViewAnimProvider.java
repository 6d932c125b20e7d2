/*
 * Default ViewAnimProvider that AnimationHelper uses when given none. Each call returns a new 200
 * ms alpha animation, fading in for show and fading out for hide.
 */
package com.dalrerio.oasmart.view.loadview.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * @Package: com.dalrerio.oasmart.view.loadview.anim
 * @ClassName: FadeViewAnimProvider
 * @Description: 渐变显示动画
 */
public class FadeViewAnimProvider implements ViewAnimProvider {
    @Override
    public Animation showAnimation() {
        //透明度动画,从透明到不透明
        Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(200);
        // Show decelerates, so the view becomes visible quickly and then settles.
        alpha.setInterpolator(new DecelerateInterpolator());
        return alpha;
    }

    @Override
    public Animation hideAnimation() {
        //透明度动画,从不透明到透明
        Animation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(200);
        // Hide eases both in and out instead of decelerating like show.
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        return alpha;
    }
}
