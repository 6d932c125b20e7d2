// Small working replacement for the unavailable AgentWeb library, written from the app's calls.
package com.just.agentweb.download;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.just.agentweb.PermissionInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The WebView's download listener: asks the app's listener first (onStart), then the permission
 * interceptor, then downloads the file with OkHttp into the app's external "Download" folder,
 * reporting bind, progress, unbind and the result.
 */
public class DefaultDownloadImpl implements DownloadListener {

    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final ExecutorService PARALLEL = Executors.newCachedThreadPool();

    private final Activity activity;
    private final DownloadListenerAdapter listener;
    private final DownloadListenerAdapter progressListener;
    private final PermissionInterceptor permissionInterceptor;
    private final Handler main = new Handler(Looper.getMainLooper());

    private DefaultDownloadImpl(Activity activity, DownloadListenerAdapter listener,
                                DownloadListenerAdapter progressListener, PermissionInterceptor permissionInterceptor) {
        this.activity = activity;
        this.listener = listener != null ? listener : new DownloadListenerAdapter();
        this.progressListener = progressListener != null ? progressListener : new DownloadListenerAdapter();
        this.permissionInterceptor = permissionInterceptor;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, DownloadListenerAdapter listener,
                                             DownloadListenerAdapter progressListener,
                                             PermissionInterceptor permissionInterceptor) {
        return new DefaultDownloadImpl(activity, listener, progressListener, permissionInterceptor);
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        AgentWebDownloader.Extra extra = new AgentWebDownloader.Extra();
        if (listener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) {
            return;
        }
        if (permissionInterceptor != null && permissionInterceptor.intercept(url,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "download");
        }
        final File target = new File(dir, URLUtil.guessFileName(url, contentDisposition, mimetype));

        Request.Builder request = new Request.Builder().url(url);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        for (Map.Entry<String, String> header : extra.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        long callTimeout = extra.downloadTimeOut > 0 && extra.downloadTimeOut <= Integer.MAX_VALUE ? extra.downloadTimeOut : 0;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(extra.connectTimeOut, TimeUnit.MILLISECONDS)
                .callTimeout(callTimeout, TimeUnit.MILLISECONDS)
                .build();
        final Call call = client.newCall(request.build());
        final DownloadingService service = new DownloadingService() {
            @Override
            public void shutdownNow() {
                call.cancel();
            }
        };
        progressListener.onBindService(url, service);
        (extra.parallelDownload ? PARALLEL : SERIAL).execute(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                try {
                    save(call, url, target);
                } catch (Exception e) {
                    failure = e;
                    target.delete();
                }
                final Throwable result = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progressListener.onUnbindService(url, service);
                        listener.onResult(result == null ? target.getAbsolutePath() : null, url, result);
                    }
                });
            }
        });
    }

    private void save(Call call, final String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        final long start = SystemClock.elapsedRealtime();
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            final long length = response.body().contentLength();
            long loaded = 0, lastReport = 0;
            byte[] buffer = new byte[8192];
            // The file is always rewritten from its first byte and no Range header is sent, so a
            // broken download starts over here, unlike AgentWeb's downloader, which can resume
            // from a break point.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    loaded += read;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= 300 || loaded == length) {
                        lastReport = now;
                        final long done = loaded, used = now - start;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(url, done, length, used);
                            }
                        });
                    }
                }
            }
        }
    }
}
