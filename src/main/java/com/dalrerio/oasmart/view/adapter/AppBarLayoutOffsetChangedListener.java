/*
 * Watches AppBarLayout scrolling and reports to a subclass on every offset change. The report
 * carries whether the bar is fully collapsed, meaning the offset equals minus the total scroll
 * range, and the raw offset.
 */
package com.dalrerio.oasmart.view.adapter;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarLayoutOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * -1 means the range has not been read yet. With a range of 300, an offset of -300 gives 0 and
     * isShow is true, while -120 sets it to false.
     */
    int mScrollRange  = -1;
    boolean isShow = false;
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        //往上滑动缩进处理
        if (mScrollRange == -1) {
            mScrollRange = appBarLayout.getTotalScrollRange();
        }
        if (mScrollRange + offset == 0) {
            //重置title根据offset的变化，对控件的显隐进行调整
            isShow = true;
        } else if (isShow) {
            //重置title根据offset的变化，对控件的显隐进行调整
            isShow = false;
        }
        onAppBarLayoutVisibility(isShow, offset);
    }

    public void resetRange() {
        mScrollRange = -1;
    }

    /**
     * 当AppBarLayout是否隐藏时
     *
     * @param isVisibility 是否已完全折叠， true:已折叠，false：未折叠
     * @param verticalOffset
     */
    public abstract void onAppBarLayoutVisibility(boolean isVisibility, int verticalOffset);

}
