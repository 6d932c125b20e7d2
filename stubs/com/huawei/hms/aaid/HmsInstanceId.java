// Plain stand-in for the unavailable Huawei HMS SDK: gives no push token; no push service here.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Always null here, unlike HMS, which requests a push token.
     */
    public String getToken(String appId, String scope) throws ApiException {
        return null;
    }
}
