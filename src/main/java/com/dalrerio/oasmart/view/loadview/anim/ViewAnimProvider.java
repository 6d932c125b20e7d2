package com.dalrerio.oasmart.view.loadview.anim;

import android.view.animation.Animation;

/**
 * @Package: com.dalrerio.oasmart.view.loadview.anim
 * @ClassName: ViewAnimProvider
 * @Description: 显示隐藏动画提供接口
 */
public interface ViewAnimProvider {
    /**
     * 显示动画
     *
     * @return
     */
    Animation showAnimation();

    /**
     * 隐藏动画
     *
     * @return
     */
    Animation hideAnimation();
}
