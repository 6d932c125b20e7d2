/*
 * A subclass that only passes the raw result string to the alipay PayResult constructor.
 */
package com.dalrerio.oasmart.util;

/**
 * 支付宝支付结果，与 com.dalrerio.oasmart.pay.alipay.PayResult 相同
 */
public class PayResult extends com.dalrerio.oasmart.pay.alipay.PayResult {

    public PayResult(String rawResult) {
        super(rawResult);
    }
}
