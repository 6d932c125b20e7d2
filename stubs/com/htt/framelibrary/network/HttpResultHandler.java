/*
 * Small working replacement for the unavailable com.htt.framelibrary: runs one server call off
 * the main thread and hands its answer, or its failure as a ResponseThrowable, to the callback on
 * the main thread. The call belongs to the presenter: it is disposed when the presenter's screen
 * goes, and no answer reaches a destroyed presenter.
 */
package com.htt.framelibrary.network;

import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HttpResultHandler {

    public static <T> void handleHttpResult(BasePresenter presenter, int requestCode,
                                            Observable<T> observable, ResponseCallback callback) {
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<T>(presenter, requestCode, callback),
                        new FailConsumer(presenter, requestCode, callback));
        presenter.addDisposable(disposable);
    }

    public static <T> void handleHttpResult(BasePresenter presenter, int requestCode,
                                            Flowable<T> flowable, ResponseCallback callback) {
        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<T>(presenter, requestCode, callback),
                        new FailConsumer(presenter, requestCode, callback));
        presenter.addDisposable(disposable);
    }

    private static class SuccessConsumer<T> implements Consumer<T> {
        private final BasePresenter presenter;
        private final int requestCode;
        private final ResponseCallback callback;

        SuccessConsumer(BasePresenter presenter, int requestCode, ResponseCallback callback) {
            this.presenter = presenter;
            this.requestCode = requestCode;
            this.callback = callback;
        }

        @Override
        public void accept(T response) {
            if (!presenter.isDestroy()) {
                callback.onSuccess(requestCode, response);
            }
        }
    }

    private static class FailConsumer implements Consumer<Throwable> {
        private final BasePresenter presenter;
        private final int requestCode;
        private final ResponseCallback callback;

        FailConsumer(BasePresenter presenter, int requestCode, ResponseCallback callback) {
            this.presenter = presenter;
            this.requestCode = requestCode;
            this.callback = callback;
        }

        @Override
        public void accept(Throwable throwable) {
            KLog.e("HttpResultHandler", "request " + requestCode + " failed: " + throwable);
            if (!presenter.isDestroy()) {
                callback.onFail(requestCode, HttpExceptionHandler.handleException(throwable));
            }
        }
    }
}
