/*
 * Empty-state page whose only content is a tip saying there are no saved goods.
 */
package com.dalrerio.oasmart.fragment;

public class CoShangchengFragment extends EmptyTipFragment {

    @Override
    protected String tip() {
        return "暂无收藏的商品";
    }
}
