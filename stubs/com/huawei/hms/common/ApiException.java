// Plain stand-in for the unavailable Huawei HMS SDK: the exception type of its token call.
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
