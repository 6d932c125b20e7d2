/*
 * Empty-state page whose only content is a tip saying no orders await review.
 */
package com.dalrerio.oasmart.fragment;

public class OrDaipingjiaFragment extends EmptyTipFragment {

    @Override
    protected String tip() {
        return "暂无待评价的订单";
    }
}
