/*
 * Adapts the update library's HttpManager to OkHttp. asyncGet and asyncPost build a request from
 * the url and params, sending an unusable url straight to onError. Both hand the request to
 * enqueue, which runs it on OkHttp's threads and turns each outcome into one onResponse or onError
 * call.
 */
package com.dalrerio.oasmart.util;

import com.vector.update_app.HttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查新版本时使用的网络请求（OkHttp异步请求，回调在后台线程）
 */
public class UpdateAppHttpUtil implements HttpManager {

    /**
     * One shared client, so all update checks reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void asyncGet(String url, Map<String, String> params, HttpManager.Callback callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError("地址错误：" + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // HttpUrl.Builder percent-encodes each parameter and appends it to any query the
                // url already has.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, HttpManager.Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for an unparseable url, which is
            // reported with the same message as in asyncGet.
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            callBack.onError("地址错误：" + url);
            return;
        }
        enqueue(request, callBack);
    }

    private void enqueue(Request request, final HttpManager.Callback callBack) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both callbacks run on OkHttp's background thread, not on the main thread.
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // Reads the whole body as one string. A non-2xx status is reported with
                        // its code, for example "请求失败：404".
                        callBack.onResponse(response.body().string());
                    } else {
                        callBack.onError("请求失败：" + response.code());
                    }
                } finally {
                    // Closing in finally releases the connection even when the callback throws.
                    response.close();
                }
            }
        });
    }
}
