/*
 * Empty-state page whose only content is a tip saying there are no orders.
 */
package com.dalrerio.oasmart.fragment;

public class OrAllFragment extends EmptyTipFragment {

    @Override
    protected String tip() {
        return "暂无订单";
    }
}
