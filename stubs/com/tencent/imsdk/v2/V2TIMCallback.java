// Plain stand-in for the unavailable Tencent IM SDK: the result callback of its calls.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
