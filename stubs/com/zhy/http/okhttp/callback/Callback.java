// Small working replacement for the unavailable okhttputils library, written from the app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns a response into T (on a background thread), then gets onResponse or onError on the main
 * thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress, 0..1, on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }
}
