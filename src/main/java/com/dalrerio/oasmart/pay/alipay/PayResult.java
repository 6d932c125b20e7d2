/*
 * Splits the raw result string into its parts and keeps the bracketed values of resultStatus,
 * result and memo; toString writes them back in the same shape, printing null for any part that
 * was missing.
 */
package com.dalrerio.oasmart.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝客户端同步返回的支付结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three values null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Splits only at a semicolon followed by a key and "={", so a semicolon inside a value is
        // kept; "memo={a;b};result={x}" gives two parts.
        for (String resultParam : rawResult.split(";(?=\\w+=\\{)")) {
            // resultStatus is tested before result because "resultStatus" also starts with
            // "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix)) {
            return null;
        }
        // Uses the last closing brace, so "memo={a}b}" yields "a}b"; with no closing brace the
        // value is null, and "memo={}" yields an empty string.
        int end = content.lastIndexOf('}');
        return end < prefix.length() ? null : content.substring(prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * 结果码，"9000"为支付成功，"8000"为处理中
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 同步返回需要验证的信息
     */
    public String getResult() {
        return result;
    }
}
