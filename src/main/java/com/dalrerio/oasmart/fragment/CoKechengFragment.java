/*
 * Empty-state page whose only content is a tip saying there are no saved courses.
 */
package com.dalrerio.oasmart.fragment;

public class CoKechengFragment extends EmptyTipFragment {

    @Override
    protected String tip() {
        return "暂无收藏的课程";
    }
}
