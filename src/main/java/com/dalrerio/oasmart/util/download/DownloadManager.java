/*
 * Downloads one URL to a file on an IO thread and reports to a DownLoadObserver on the main
 * thread. Progress arrives at most every 200 ms, with one last report before completion. Disposing
 * the subscription cancels the HTTP call and deletes the partly written file.
 */
package com.dalrerio.oasmart.util.download;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：在后台线程下载到指定目录，进度和结果在主线程交给观察者
 */
public class DownloadManager {

    /**
     * volatile, so the double-checked getInstance() never hands another thread a reference to a
     * half-built instance.
     */
    private static volatile DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载url到dirPath目录，fileName为空时取地址中的文件名
     */
    public void download(final String url, final String dirPath, String fileName, DownLoadObserver observer) {
        // An explicit fileName wins; otherwise the URL's last path segment is used (a path ending
        // in /b.pdf gives b.pdf), and if that is empty too, the current time in milliseconds.
        if (TextUtils.isEmpty(fileName)) {
            fileName = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        final File file = new File(dirPath, fileName);
        Observable.create(new ObservableOnSubscribe<DownloadTask>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadTask> emitter) throws Exception {
                Call call = client.newCall(new Request.Builder().url(url).build());
                // Disposing cancels the call, which makes the blocking execute() or read() throw
                // and ends this method on the IO thread.
                emitter.setCancellable(call::cancel);
                DownloadTask task = new DownloadTask(url, file);
                Response response = call.execute();
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed: " + response.code());
                    }
                    // contentLength() is -1 when the server sends no length, and getTotal() passes
                    // that on.
                    task.setTotal(body.contentLength());
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long progress = 0;
                        long lastReport = 0;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            progress += len;
                            task.setProgress(progress);
                            long now = System.currentTimeMillis();
                            // lastReport starts at 0, so the first chunk is always reported. After
                            // that there is at most one report per 200 ms. The same task object
                            // goes out each time, so the observer reads whatever counts it holds
                            // at that moment.
                            if (now - lastReport > 200) {
                                lastReport = now;
                                emitter.onNext(task);
                            }
                        }
                        out.flush();
                    } finally {
                        out.close();
                        in.close();
                    }
                } catch (IOException e) {
                    // 不留下不完整的文件
                    file.delete();
                    // After disposal nobody listens, and throwing would send the error to RxJava's
                    // global error handler.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    throw e;
                } finally {
                    response.close();
                }
                // The final report shows the full byte count even when the last chunk fell inside
                // the 200 ms window.
                emitter.onNext(task);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
