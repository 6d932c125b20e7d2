/*
 * Base RxJava observer for download progress. It keeps the subscription and the latest task for
 * subclasses, which override the callbacks they need.
 */
package com.dalrerio.oasmart.util.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 下载进度的观察者：onNext收到进度，onComplete表示下载完成，onError表示失败
 */
public abstract class DownLoadObserver implements Observer<DownloadTask> {

    /**
     * Stored so that a subclass can dispose it and stop receiving progress.
     */
    protected Disposable disposable;
    protected DownloadTask downloadTask;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(DownloadTask downloadTask) {
        // A subclass overriding onNext must call super to keep downloadTask current.
        this.downloadTask = downloadTask;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
