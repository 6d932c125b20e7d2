// Plain stand-in for the unavailable Alipay SDK: no payment service here, so every payment answers
// unpaid, status 6001 (cancelled), in the SDK's "resultStatus={..};memo={..};result={..}" form.
// Only a test's own call to setResultForTest may give another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID_RESULT = "resultStatus={6001};memo={no Alipay payment service in this build};result={}";

    private static volatile String result = UNPAID_RESULT;

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and returns at once; the Alipay SDK blocks while the payment runs.
     */
    public String pay(String orderInfo) {
        return result;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return result;
    }

    /** For tests only: the answer the next payments give; null restores the unpaid answer. */
    static void setResultForTest(String testResult) {
        result = testResult == null ? UNPAID_RESULT : testResult;
    }
}
