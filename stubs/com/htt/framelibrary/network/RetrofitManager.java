/*
 * Small working replacement for the unavailable com.htt.framelibrary: holds the one Retrofit the
 * app's calls go through. initRetrofit (re)builds it for a base URL, an HTTP cache folder and the
 * app's own interceptor; getService hands out the Retrofit service for an interface. Replies
 * typed String are read as plain text, all others (entities, JsonObject) by Gson; calls come back
 * as RxJava 2 Observable/Flowable.
 */
package com.htt.framelibrary.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    private static final long CACHE_SIZE = 20 * 1024 * 1024;

    /**
     * Used only until initRetrofit runs: the calls made before it (the start-up config request)
     * name their own absolute URL, so this base is never actually reached by them.
     */
    private static final String DEFAULT_BASE_URL = "http://localhost/";

    private static Cache cache;
    private static Retrofit retrofit;

    public static synchronized void initRetrofit(Context context, String baseUrl, String cacheDir, Interceptor interceptor) {
        File dir = TextUtils.isEmpty(cacheDir) ? new File(context.getCacheDir(), "http") : new File(cacheDir);
        // One Cache per folder: a second one on the same files would corrupt its journal.
        if (cache == null || !cache.directory().equals(dir)) {
            if (cache != null) {
                try {
                    cache.close();
                } catch (IOException ignored) {
                }
            }
            cache = new Cache(dir, CACHE_SIZE);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache);
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        retrofit = build(baseUrl, builder.build());
    }

    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            retrofit = build(DEFAULT_BASE_URL, new OkHttpClient());
        }
        return retrofit.create(service);
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
