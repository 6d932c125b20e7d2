/*
 * Empty-state page whose only content is a tip saying no orders await payment.
 */
package com.dalrerio.oasmart.fragment;

public class OrDaifuFragment extends EmptyTipFragment {

    @Override
    protected String tip() {
        return "暂无待付款的订单";
    }
}
