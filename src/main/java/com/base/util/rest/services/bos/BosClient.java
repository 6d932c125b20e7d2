/*
 * Stores a file at endpoint/key with one HTTP PUT through OkHttp and returns that same address as
 * the file's URL. Each instance reuses a single OkHttpClient for every upload.
 */
package com.base.util.rest.services.bos;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 对象存储客户端（平实的替代实现）：把文件以 HTTP PUT 存到 endpoint/对象键 下，
 * 成功后该地址就是文件的访问地址。
 */
public class BosClient {

    private final String endpoint;
    private final OkHttpClient http;

    public BosClient(String endpoint) {
        // One trailing slash is trimmed so that joining with "/" and the key does not produce a
        // double slash.
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        // The long write timeout leaves room for large video bodies to stream, while the connect
        // and read limits stay short.
        this.http = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 上传文件，返回其访问地址
     *
     * @throws IOException 网络错误或服务端未接受
     */
    public String putObject(String key, File file, String contentType) throws IOException {
        String url = endpoint + "/" + key;
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.parse(contentType), file))
                .build();
        // execute blocks the calling thread until the response arrives, so this must run off the
        // main thread.
        Response response = http.newCall(request).execute();
        try {
            // Any non-2xx status becomes an IOException, which uploadAndGetUrl turns into an empty
            // string.
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
            return url;
        } finally {
            // Closing the response releases its connection whether or not the status was accepted.
            response.close();
        }
    }
}
