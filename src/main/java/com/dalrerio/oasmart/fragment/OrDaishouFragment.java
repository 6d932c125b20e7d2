/*
 * Empty-state page whose only content is a tip saying no orders await receipt.
 */
package com.dalrerio.oasmart.fragment;

public class OrDaishouFragment extends EmptyTipFragment {

    @Override
    protected String tip() {
        return "暂无待收货的订单";
    }
}
