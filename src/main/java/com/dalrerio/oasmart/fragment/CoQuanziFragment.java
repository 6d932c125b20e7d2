/*
 * Empty-state page whose only content is a tip saying there are no saved circles.
 */
package com.dalrerio.oasmart.fragment;

public class CoQuanziFragment extends EmptyTipFragment {

    @Override
    protected String tip() {
        return "暂无收藏的圈子";
    }
}
