/*
 * Runs as an OkHttp interceptor that checks each request's encoded path once and rebuilds only a
 * path under /brand/ on the base parsed in the constructor before the chain continues. The rebuilt
 * request comes from request.newBuilder(), so its method, headers and body stay the same. The
 * parsed base is shared by all calls and never changes.
 */
package com.dalrerio.oasmart.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the brand server's requests to the brand base URL in use. HttpService names the brand
 * calls with a fixed address whose path starts with "brand/"; such a request is moved onto the
 * chosen brand base URL, keeping the rest of its path and its query. Other requests pass as they are.
 */
public class HttpUrlInterceptor implements Interceptor {

    /**
     * The leading slash matters because encodedPath always begins with one.
     */
    private static final String BRAND_PATH = "/brand/";

    private final HttpUrl brandBaseUrl;

    public HttpUrlInterceptor(String brandBaseUrl) {
        this.brandBaseUrl = HttpUrl.parse(brandBaseUrl.endsWith("/") ? brandBaseUrl : brandBaseUrl + "/");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String path = url.encodedPath();
        // HttpUrl.parse gives null for a base it cannot read; in that case every request passes
        // through unchanged.
        if (brandBaseUrl == null || !path.startsWith(BRAND_PATH)) {
            return chain.proceed(request);
        }
        // Example: path /brand/shop/list with query id=3 and a base whose path is /api/ becomes
        // /api/shop/list?id=3; the substring drops the seven characters of /brand/, and a null
        // query stays absent.
        HttpUrl newUrl = brandBaseUrl.newBuilder()
                .addEncodedPathSegments(path.substring(BRAND_PATH.length()))
                .encodedQuery(url.encodedQuery())
                .build();
        return chain.proceed(request.newBuilder().url(newUrl).build());
    }
}
