// Small working replacement for the unavailable okhttputils library, written from the app's calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET request; the parameters go into the query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl.Builder withParams = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            withParams.addQueryParameter(p.getKey(), p.getValue());
        }
        return new RequestCall(new Request.Builder().url(withParams.build()).tag(tag).get().build());
    }
}
