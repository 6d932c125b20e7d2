/*
 * Small working replacement for the unavailable com.htt.framelibrary: the answer of one server
 * call, handed back on the main thread by HttpResultHandler.
 */
package com.htt.framelibrary.network.https;

import com.htt.framelibrary.network.HttpExceptionHandler;

public interface ResponseCallback {

    <T> void onSuccess(int requestCode, T response);

    void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable);
}
