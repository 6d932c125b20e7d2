/*
 * Turns a view's click or long click into an RxJava stream that lets through only the first event
 * in each one-second window, then forwards it to the given listener. Subscribing is what installs
 * the view listener, so each handle call replaces whatever click or long-click listener the view
 * already had. The view is checked for null before any stream is built.
 */
package com.dalrerio.oasmart.util;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxClickUtil {
    public static void handleViewClick(View view, final View.OnClickListener listener) {
        // throttleFirst passes one event and then drops the rest for one second: taps at 0 ms, 400
        // ms and 1200 ms reach the listener at 0 ms and 1200 ms only.
        clickView(view)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        // A null listener still installs the view listener, so taps are simply
                        // swallowed.
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
    }

    public static void handleViewLongClick(View view, final View.OnLongClickListener listener) {
        longClickView(view)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        if (listener != null) {
                            listener.onLongClick(v);
                        }
                    }
                });
    }

    private static Observable<View> clickView(View host) {
        checkNoNull(host);
        return Observable.create(new ViewClickOnSubscribe(host));
    }

    private static Observable<View> longClickView(View host) {
        checkNoNull(host);
        return Observable.create(new ViewLongClickOnSubscribe(host));
    }

    private static <T> void checkNoNull(T value) {
        if (value == null) {
            // Thrown before any listener is set, so the view is left unchanged.
            throw new NullPointerException("generic value here is null");
        }
    }


    private static class ViewClickOnSubscribe implements ObservableOnSubscribe<View> {
        private View view;

        public ViewClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the subscription is disposed, clicks are dropped instead of emitted.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(v);
                    }
                }
            });
        }

    }

    private static class ViewLongClickOnSubscribe implements ObservableOnSubscribe<View> {
        private View view;

        public ViewLongClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(v);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

    }
}
