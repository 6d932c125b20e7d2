// Plain stand-in for the unavailable vivo push SDK: the exception type of its initialize call.
package com.vivo.push.util;

public class VivoPushException extends Exception {

    public VivoPushException(String message) {
        super(message);
    }
}
