/*
 * Turns loosely typed values into display text and tests strings for blankness.
 */
package com.dranedor.utils;

/**
 * 对象转换工具：服务端 JSON 经 Gson 解析成 Map 后，数字都是 Double，这里转成界面和 parseInt 可用的文本。
 */
public class ObjectUtil {

    /**
     * null 得到空串；整数值的浮点数去掉 ".0"（Gson 把 5 解析成 5.0）；其余取 toString()。
     */
    public static String objToString(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof Double || obj instanceof Float) {
            double d = ((Number) obj).doubleValue();
            // 5.0 gives '5' and 2.5 gives '2.5'; values at or beyond 1e15, NaN and infinities fall
            // to toString, so 1e20 gives '1.0E20'.
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
        }
        return obj.toString();
    }

    public static boolean isEmpty(String str) {
        // Whitespace alone counts as empty, so '  ' is empty.
        return str == null || str.trim().length() == 0;
    }
}
